/*
 * Creates one value per class on first lookup, using the supplied function, and keeps it in a
 * concurrent map. Later lookups for the same class return the stored value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassInstanceCache extends ClassKeyedCache {
    public final Function1 factory;
    public final ConcurrentHashMap instances;

    public ClassInstanceCache(Function1 predicate2) {
        predicate2.getClass();
        this.factory = predicate2;
        this.instances = new ConcurrentHashMap();
    }

    public final Object getInstance(Class cls) {
        Object created;
        cls.getClass();
        ConcurrentHashMap concurrentHashMap = this.instances;
        Object obj = concurrentHashMap.get(cls);
        if (obj == null) {
            created = this.factory.invoke(cls);
            // Two threads can both miss and both run the factory. putIfAbsent keeps whichever
            // value was stored first, both callers return that value, and the other one is
            // discarded.
            Object existing = concurrentHashMap.putIfAbsent(cls, created);
            if (existing != null) {
                return existing;
            }
        } else {
            created = obj;
        }
        return created;
    }
}
