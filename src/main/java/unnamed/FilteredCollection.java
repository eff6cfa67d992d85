/*
 * Presents only the items of a FilterableSource whose key is non-null and accepted by the
 * predicate. Iteration and emptiness scan the source and test each item's key, while find and
 * contains test the given key first and ask the source only if it passes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilteredCollection implements FilterableSource {

    @NotNull
    public final FilterableSource source;

    @NotNull
    public final Function1 predicate;

    public final boolean negated;

    public FilteredCollection(
            @NotNull FilterableSource source,
            boolean negated,
            @NotNull Function1 predicate
    ) {
        this.source = source;
        this.negated = negated;
        this.predicate = predicate;
    }

    public FilteredCollection(
            @NotNull FilterableSource source,
            @NotNull Function1 predicate
    ) {
        this(source, false, predicate);
    }

    @Override
    public @NotNull Iterator iterator() {
        // Builds a full snapshot list before returning, so later changes to the source are not
        // seen and each call scans the whole source.
        ArrayList items = new ArrayList<>();
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            CacheKey key = ((FilterableItem) item).getKey();
            // Items must be FilterableItem, and the predicate must return a non-null Boolean, or
            // the cast or the unboxing throws.
            if (key != null && (Boolean) predicate.invoke(key)) {
                items.add(item);
            }
        }
        return items.iterator();
    }

    @Override
    public boolean isEmpty() {
        boolean anyMatch = false;
        // A source that is an empty Collection skips the scan; otherwise the scan stops at the
        // first match.
        if (!(source instanceof Collection) || !((Collection) source).isEmpty()) {
            Iterator iterator = source.iterator();
            while (iterator.hasNext()) {
                CacheKey key = ((FilterableItem) iterator.next()).getKey();
                if (key != null && (Boolean) predicate.invoke(key)) {
                    anyMatch = true;
                    break;
                }
            }
        }

        // Empty when no item passes the filter, as the iterator then returns none
        return !anyMatch;
    }

    @Override
    public @Nullable FilterableItem find(@NotNull CacheKey key) {
        // The source is not consulted for a key the predicate rejects.
        return (Boolean) predicate.invoke(key) ? source.find(key) : null;
    }

    @Override
    public boolean contains(@NotNull CacheKey key) {
        boolean result;
        if ((Boolean) predicate.invoke(key) && source.contains(key)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

}
