package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Gives each attribute key a stable small id, in the order the keys are first seen. */
public final class KeyRegistry {
    public final ConcurrentHashMap keyIds = new ConcurrentHashMap();
    private final AtomicInteger nextId = new AtomicInteger();

    public int idOf(Object key) {
        Object id = keyIds.computeIfAbsent(key, k -> nextId.getAndIncrement());
        return ((Number) id).intValue();
    }
}
