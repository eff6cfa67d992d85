/*
 * Wraps an Iterable as a SourceContract, fails fast on null arguments and sets up a cache
 * initializer for the given store.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class IterableSource implements SourceContract {
    public final Iterable source;

    public IterableSource(ValueStore cache, Iterable<? extends Object> input) {
        // getClass on each argument throws NullPointerException at once if it is null.
        cache.getClass();
        input.getClass();

        source = input;

        // The cast throws ClassCastException unless cache is a ValueCache.
        ValueCache store = (ValueCache) cache;
        String cacheKey = ValueCache.defaultKey;
        ConcurrentHashMap cacheData = new ConcurrentHashMap<>(3, 1.0F, 2);
        new ValueCacheInitializer(store, cacheData);
    }
}
