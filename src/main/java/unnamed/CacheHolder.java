/*
 * Resolves entries for a scope through a cached function that is built once from the scope's store
 * and fed by an EntryLoader over this holder. The constructor needs scope.store to be a
 * ValueCache, and getOrCreate sends each lookup through that function. supportedKeys is filled
 * once, when the class loads, from the default key list.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Set;

public final class CacheHolder {

    public static final CacheHolder.Companion COMPANION = new CacheHolder.Companion((DefaultConstructorMarker) null);
    public static final Set supportedKeys;
    public final CacheEntry scope;
    public final ValueCache.CachedFunction cachedFactory;

    public CacheHolder(CacheEntry scope) {
        this.scope = scope;
        CacheStore store = scope.store;
        this.cachedFactory = ((ValueCache) store).createFactory(new EntryLoader(this));
    }

    public final ResolvedEntry getOrCreate(ScopeOwner owner, ScopeParams params) {
        CacheHolder.CacheKey key = new CacheHolder.CacheKey(owner, params);
        // CacheKey equality ignores params, so two calls with the same owner but different params
        // present equal keys.
        return (ResolvedEntry) this.cachedFactory.invoke(key);
    }

    static {
        supportedKeys = SetUtils.toSet(ScopeOwner.getKeys(Defaults.INSTANCE.getKeys()));
    }

    // Cache key compared by owner only
    public static final class CacheKey {
        public final ScopeOwner key;
        public final ScopeParams params;

        public CacheKey(ScopeOwner owner, ScopeParams params) {
            this.key = owner;
            this.params = params;
        }

        @Override
        public final boolean equals(Object other) {
            if (other instanceof CacheKey) {
                ScopeOwner otherKey = ((CacheKey)other).key;
                // owner must be non-null: a null key throws NullPointerException here and in
                // hashCode.
                if (key.equals(otherKey)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
