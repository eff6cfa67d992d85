package unnamed;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;

/**
 * An Iterable that starts a new run of the block for each iterator it hands out.
 */
public final class SequenceIterable implements ElementIterable {
    public final Function2 source;

    public SequenceIterable(Function2 source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        Function2 source = this.source;
        // The Kotlin sequence builder runs source as a coroutine that yields the elements.
        return kotlin.sequences.SequencesKt.iterator(source);
    }
}
