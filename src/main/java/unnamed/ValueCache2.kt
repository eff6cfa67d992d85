/*
 * A concurrent cache that computes each entry on its first request and reuses it afterwards;
 * convert returns the live map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ValueCache2: CacheBase() {
    private val cache = ConcurrentHashMap<CacheKey, Any?>()

    override fun getOrCompute(key: CacheKey, supplier: Function0<out Any?>): Any? {
        val value = cache.get(key)
        if (value != null) return value

        // Defer result creation until we know we'll need it
        val result = supplier() ?: return null
        // If another thread stored a value first, putIfAbsent returns that value, so all callers
        // share one instance.
        return cache.putIfAbsent(key, result) ?: result
    }

    override fun convert(): MutableMap<CacheKey, Any?> {
        return cache
    }
}
