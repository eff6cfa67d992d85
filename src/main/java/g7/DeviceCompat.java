package g7;

import com.mc.miband1.model.UserPreferences;

/**
 * What the connected band can show of a notification's text.
 */
public final class DeviceCompat {

    /**
     * True when the band shows accented letters itself, so they need not be stripped: every band
     * but the legacy ones, whose font lacks them.
     */
    public static boolean isCompatible(UserPreferences userPreferences) {
        return !userPreferences.isLegacyDevice();
    }
}
