/*
 * Wraps a character sequence as an Iterable, handing out a new CharSequenceIterator over it on
 * every iterator call.
 */
package unnamed;

import java.util.Iterator;

public final class CharSequenceIterable implements Iterable {

    public final CharSequence sequence;

    public CharSequenceIterable(CharSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        return new CharSequenceIterator(sequence);
    }

}
