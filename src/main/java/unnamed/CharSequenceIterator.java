/*
 * Walks the sequence from index 0 upward and boxes each char as a Character. The length is read on
 * every call, so the walk follows the sequence's current length.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the chars of a CharSequence, in order.
 */
public final class CharSequenceIterator implements Iterator {
    public final CharSequence sequence;
    public int index;

    public CharSequenceIterator(CharSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.sequence.length();
    }

    @Override
    public Object next() {
        // Past the end it throws NoSuchElementException, as the Iterator contract requires,
        // instead of letting charAt fail.
        if (this.index >= this.sequence.length()) {
            throw new NoSuchElementException();
        }
        return this.sequence.charAt(this.index++);
    }
}
