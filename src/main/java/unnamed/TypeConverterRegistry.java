package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class TypeConverterRegistry {
    /**
     * Fallback entry with a single identity step between Object types.
     */
    public static final TypeConverterEntry DEFAULT_ENTRY = new TypeConverterEntry(Object.class, Object.class, Object.class, Collections.singletonList(new TypeConverterStep(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new IdentityConverter(), null)), null);
    public final ObjectCache cache = new ObjectCache();
    public final AtomicReference cachedRef = new AtomicReference<>();

    public final void lock(Class sourceClass, Class middleClass, Class targetClass, TypeConverterEntry entry) {
        // Puts are synchronized on the cache. A null entry is stored as DEFAULT_ENTRY, so the
        // cache never holds null.
        synchronized(this.cache) {
            this.cache.put(new TypeKey(sourceClass, middleClass, targetClass), entry == null ? DEFAULT_ENTRY : entry);
        }
    }

}
