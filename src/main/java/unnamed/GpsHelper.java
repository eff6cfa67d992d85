package unnamed;

import android.content.Context;
import com.mc.miband1.model.UserPreferences;

/**
 * Whether the paired band records GPS on its own, in which case the phone GPS is not needed for
 * workouts.
 */
public final class GpsHelper {
    private GpsHelper() {
    }

    public static boolean hasDeviceGps(Context context, boolean refresh) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        return preferences != null && preferences.isGpsRecordingEnabled();
    }
}
