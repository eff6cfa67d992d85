package unnamed;

import java.util.HashMap;

/**
 * The last record time seen per sync data type. Callers lock on the instance around reads and
 * writes of the map.
 */
public final class TimestampCache {
    public final HashMap<Integer, Long> lastTimes = new HashMap<>();
}
