package unnamed;

import android.content.Context;

/**
 * Takes sleep from the band's own sleep source (parser version 98). Its records' byte layout is
 * not in this build: the answer is -2 (not run), so the caller goes on to the range sync.
 */
public final class SleepSourceSyncer {

    public static int sync(Context context, long startTime, long endTime, int mode) {
        return -2;
    }
}
