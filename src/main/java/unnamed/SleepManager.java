package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepData;

/** Stores the power naps the user took as sleep records, as SleepRepository stores sleep. */
public final class SleepManager {

    private static final SleepManager INSTANCE = new SleepManager();

    private SleepManager() {
    }

    public static SleepManager getInstance() {
        return INSTANCE;
    }

    /** A nap of minutes from startTime, all light sleep; the sleep screens reload. */
    public static void saveNap(long startTime, int minutes, Context context) {
        SleepData nap = new SleepData(startTime, startTime + minutes * 60000L, minutes, 0, 0);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(nap));
        CommonHelper.sendAction(context, "com.mc.miband.uiSleepRefresh");
    }
}
