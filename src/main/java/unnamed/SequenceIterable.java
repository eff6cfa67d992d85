package unnamed;

import java.util.Iterator;

/**
 * An Iterable that starts a new run of the block for each iterator it hands out.
 */
public final class SequenceIterable implements ElementIterable {
    public final BiPredicate source;

    public SequenceIterable(BiPredicate source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        BiPredicate source = this.source;
        GeneratorIterator iterator = new GeneratorIterator();
        iterator.nextStep = ContinuationFactory.create(source, iterator, iterator);
        return iterator;
    }
}
