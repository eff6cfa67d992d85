/*
 * Combines several FilterableSource parts into one, answering emptiness, lookup and iteration
 * across them in list order. Every method walks the stored parts list, and find and iterator build
 * lazy sequences over it. The getClass calls throw NullPointerException on null arguments.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CompositeMatcher implements FilterableSource {

    public final List parts;

    public CompositeMatcher(FilterableSource... parts) {
        this(ListUtils.asList(parts));
    }

    /**
     * The list reference is stored as is, so later changes the caller makes to it are seen here.
     */
    public CompositeMatcher(List<? extends FilterableSource> parts) {
        parts.getClass();
        this.parts = parts;
    }

    @Override
    public final boolean isEmpty() {
        // True when the list is empty or every part is empty; the scan stops at the first
        // non-empty part.
        Iterable sources = (Iterable) this.parts;
        if (sources instanceof Collection && ((Collection) sources).isEmpty()) {
            return true;
        }
        for (FilterableSource part : (Iterable<FilterableSource>) sources) {
            if (!part.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        Iterable sources = (Iterable) this.parts;
        sources.getClass();
        IterableSequence iterableSequence = new IterableSequence(sources);
        // Each part is mapped through ContextWrapperFunction lazily, as the iterator advances.
        ContextWrapperFunction mapper = ContextWrapperFunction.INSTANCE;
        mapper.getClass();
        TransformingSequence mapped = new TransformingSequence(iterableSequence, mapper, SequenceDefaults.DEFAULT);
        return new SequenceIterator(mapped);
    }

    @Override
    public final FilterableItem find(CacheKey key) {
        key.getClass();
        Iterable sources = (Iterable) this.parts;
        sources.getClass();
        IterableSequence iterableSequence = new IterableSequence(sources);
        // Returns the first part the MatchPredicate for this key accepts, or null when none does.
        MatchPredicate predicate = new MatchPredicate(key, 0);
        FilteredSequence filtered = SequenceFilters.filter(iterableSequence, predicate);
        SequenceIterator iterator = new SequenceIterator(filtered);
        return iterator.hasNext() ? (FilterableItem) iterator.next() : null;
    }

    @Override
    public final boolean contains(CacheKey key) {
        key.getClass();
        Iterable sources = (Iterable) this.parts;
        sources.getClass();
        // Asks each part in order and stops at the first that contains the key.
        for (FilterableSource source : (Iterable<FilterableSource>) new IterableSequence(sources).iterable) {
            if (source.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
