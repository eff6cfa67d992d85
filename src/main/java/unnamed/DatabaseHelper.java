package unnamed;

import android.content.Context;

import com.mc.miband1.ApplicationMC;

/** Remembers up to which day the band's sleep data has been synced. */
public final class DatabaseHelper {

    private static final String PREFS = "sleepSync";
    private static final String KEY_LAST_DAY = "lastSyncedDay";

    private DatabaseHelper() {
    }

    public static void markSleepDaySynced(long day) {
        Context context = ApplicationMC.getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_DAY, day).apply();
    }
}
