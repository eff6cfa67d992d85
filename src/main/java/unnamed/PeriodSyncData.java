package unnamed;

import java.util.ArrayList;

/** The current period as PeriodSyncer sends it: its first and last day (day starts, ms) and its day entries. */
public final class PeriodSyncData {
    public final long startMillis;
    public final long endMillis;
    public final ArrayList entries;

    public PeriodSyncData(long startMillis, long endMillis, ArrayList entries) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.entries = entries;
    }
}
