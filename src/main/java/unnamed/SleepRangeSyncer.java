package unnamed;

import android.content.Context;

/**
 * Takes the sleep the band itself recorded over a range. The band's sleep records and their byte
 * layout are not in this build, so the result reports that nothing ran (status -2, no days, no
 * intervals) and the caller keeps its own figures.
 */
public final class SleepRangeSyncer {

    public static SleepSyncResult syncRange(Context context, long startTime, long endTime, boolean save, boolean notify) {
        return new SleepSyncResult();
    }
}
