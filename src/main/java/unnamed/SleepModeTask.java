package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sleep told by the phone (sleep parser 7: do-not-disturb, 6: airplane mode). Turning the mode on
 * marks the sleep start; turning it off saves the sleep from that start to the given time.
 */
public final class SleepModeTask implements Runnable {
    private static final String KEY_START = "sleepModeStart";

    public final BandActionReceiver receiver;
    public final boolean on;
    public final long time;

    public SleepModeTask(BandActionReceiver receiver, boolean on, long time) {
        this.receiver = receiver;
        this.on = on;
        this.time = time;
    }

    @Override
    public final void run() {
        Context context = receiver.service.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
        long start = prefs.getLong(KEY_START, 0);
        if (on) {
            // A mode change while already on (e.g. another DND filter) keeps the first start.
            if (start == 0) {
                prefs.edit().putLong(KEY_START, time).apply();
            }
            return;
        }
        if (start == 0) {
            return;
        }
        prefs.edit().remove(KEY_START).apply();
        if (time > start) {
            SleepRepository.saveManualSleep(context, start, time, 0, 0, 0, 0);
        }
    }
}
