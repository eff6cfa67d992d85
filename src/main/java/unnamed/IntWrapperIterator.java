/*
 * Read-only iterator over an int array that returns each element wrapped in an UnsignedInt, in
 * index order.
 */
package unnamed;

import java.util.Iterator;

public final class IntWrapperIterator implements Iterator, SequenceBase {

    /**
     * Next index to return; it starts at 0 and advances only on a successful next.
     */
    public int index;
    public final int[] values;

    public IntWrapperIterator(final int[] values) {
        values.getClass();
        this.values = values;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.values.length;
    }

    @Override
    public final Object next() {
        final int index = this.index;
        final int[] values = this.values;
        if (index < values.length) {
            this.index = index + 1;
            return new UnsignedInt(values[index]);
        } else {
            // Past the end, the exception message is the out-of-range index, which equals the
            // array length.
            throw new java.util.NoSuchElementException(String.valueOf(index));
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
