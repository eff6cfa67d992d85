package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * A store of values kept by key, each computed once.
 */
public abstract class CacheBase {

    /** Returns the value kept for key, computing it with supplier and keeping it when there is none. */
    public abstract Object getOrCompute(CacheKey key, Function0<?> supplier);

    /** The kept values by key. */
    public abstract Map<CacheKey, Object> convert();
}
