package unnamed;

/**
 * The annotations on a declaration or a type: iterates its FilterableItems and finds one by the
 * key of its class.
 */
public interface FilterableSource extends Iterable {

    boolean isEmpty();

    FilterableItem find(CacheKey key);

    /** True when an annotation with this key is present. */
    default boolean contains(CacheKey key) {
        return find(key) != null;
    }
}
