package unnamed;

import android.util.SparseArray;

/**
 * The newest record time seen per data kind during a sync; callers synchronise on the cache
 * itself while reading and updating it.
 */
public final class TimestampCache {
    public final SparseArray<Long> lastTimes = new SparseArray<>();
}
