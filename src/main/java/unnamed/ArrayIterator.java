/*
 * Iterates read-only over an object array in order, advancing the public index on each next call,
 * while hasNext compares that index with the array length; remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator, SequenceBase {
    public final Object[] array;
    public int index;

    public ArrayIterator(Object[] array) {
        // Dereferences the argument so a null array fails here with NullPointerException instead
        // of later in hasNext or next.
        array.getClass();
        this.array = array;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // java.util.Iterator
    public final Object next() {
        try {
            Object[] objArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return objArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment made before the failed read, so a read past the end leaves
            // index unchanged before the message goes to ErrorUtils.
            this.index--;
            String message = e.getMessage();
            ErrorUtils.handleMissingElement(message);
            return null;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
