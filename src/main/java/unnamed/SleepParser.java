package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/** The local sleep parser over the minute samples (8 bytes each) that SleepRepository writes. */
public final class SleepParser {

    /**
     * The parsing algorithm (samples to sleep records) is not in this build: no records are found,
     * so nothing is saved from it.
     */
    public static ArrayList parse(byte[] samples, long fromDay, UserPreferences preferences, ArrayList extraSleep) {
        return new ArrayList();
    }

    /**
     * The end of the sleep the user last edited by hand (the "lastSleepEditManual" setting that
     * SleepRepository.saveLastManualEdit keeps): parsed records ending by then are left alone. 0
     * when not set.
     */
    public static long getLastParsedEnd(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("key", "lastSleepEditManual");
        BaseBundle result = ContentProviderDB.call(context, "72b3029c-32bc-4707-9ab0-6a05e4780143", bundle);
        return result != null ? result.getLong("data", 0) : 0L;
    }
}
