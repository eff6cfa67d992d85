package unnamed;

import java.util.HashMap;

/** The activity samples and day summaries of the running sync, cleared when the band is up to date. */
public final class ActivityCache {
    public final HashMap<Long, Object> samples = new HashMap<>();
    public final HashMap<Long, Object> summaries = new HashMap<>();
}
