package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/**
 * Tells whether the paired device reports heart rate support.
 */
public final class HeartSupportHelper {

    private HeartSupportHelper() {
    }

    public static boolean isSupported(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        return userPreferences != null && userPreferences.isHeartRateSupported();
    }
}
