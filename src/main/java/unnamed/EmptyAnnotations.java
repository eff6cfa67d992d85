/*
 * A single shared empty list, reachable only through EMPTY because the constructor is private,
 * that also acts as a FilterableSource whose lookups find nothing.
 */
package unnamed;

import java.util.AbstractList;

/** No annotations: an empty list that finds nothing. */
public final class EmptyAnnotations extends AbstractList implements FilterableSource {
    public static final EmptyAnnotations EMPTY = new EmptyAnnotations();

    private EmptyAnnotations() {
    }

    @Override
    public Object get(int index) {
        // Size is always 0, so every index is out of range and get always throws.
        throw new IndexOutOfBoundsException("Empty annotations have no element at " + index);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public FilterableItem find(CacheKey key) {
        // Any key, null included, gives null.
        return null;
    }

    @Override
    public String toString() {
        return "EMPTY";
    }
}
