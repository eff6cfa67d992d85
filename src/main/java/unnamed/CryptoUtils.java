package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Picture formats of the band screens. Callers treat null as "no picture format known for this
 * band" and send or crop nothing.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * The picture format of the connected band's screen. The per-model screen sizes and encodings
     * are not in this build, so there is none.
     */
    public static IconSize getIconSize(UserPreferences preferences) {
        return null;
    }

    /** A watch face can be customized with a picture only when the screen's picture format is known. */
    public static boolean isCustomizeSupported(UserPreferences preferences) {
        return getIconSize(preferences) != null;
    }

    /** The encoder of pictures sent to the band: the same format as getIconSize. */
    public static IconSize getEncoder(UserPreferences preferences) {
        return getIconSize(preferences);
    }
}
