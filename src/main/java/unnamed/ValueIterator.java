package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Returns the held value as many times as the count given to the constructor (ObjectIterable
 * passes 1).
 */
public final class ValueIterator implements Iterator {
    public final Object value;
    public int remaining;

    public ValueIterator(Object value, int count) {
        this.value = value;
        this.remaining = count;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0;
    }

    @Override
    public final Object next() {
        if (this.remaining <= 0) {
            throw new NoSuchElementException();
        }
        this.remaining--;
        return this.value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
