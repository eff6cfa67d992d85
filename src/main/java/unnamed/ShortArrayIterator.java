/*
 * Iterates a short array from front to back, wrapping each element in an UnsignedShort. index
 * holds the next position to read, and removal always throws.
 */
package unnamed;

import java.util.Iterator;

public final class ShortArrayIterator implements Iterator, SequenceBase {
    public int index;
    public final short[] data;

    public ShortArrayIterator(short[] data) {
        // Calling getClass throws a NullPointerException here when the array is null.
        data.getClass();
        this.data = data;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return index < data.length;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = index;
        short[] array = data;
        // Past the end, ExceptionHelper.throwNoSuchElement receives the index as text, and index
        // is not advanced.
        if (i >= array.length) {
            ExceptionHelper.throwNoSuchElement(String.valueOf(i));
            return null;
        }
        index = i + 1;
        short s = array[i];
        return new UnsignedShort(s);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
