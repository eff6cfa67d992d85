/*
 * Keeps a map of nullability annotation states and a memoized function over them, created from a
 * labelled ValueCache and computed by a CaseFunction for this registry.
 */
package unnamed;

import java.util.Map;

public final class NullabilityRegistry implements NullabilityStates {
    public final ValueCache.MemoizedFunction cache;
    public final Map<CacheKey, Object> states;

    public NullabilityRegistry(Map<CacheKey, Object> map) {
        map.getClass();
        this.states = map;
        this.cache = new ValueCache("Java nullability annotation states").createMemoizedFunction(new CaseFunction(this, 22));
    }
}
