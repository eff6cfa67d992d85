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
     * Runs action once the user is past the lock screen: at once when the phone is not locked;
     * from an activity, after the user dismissed the lock screen; otherwise not at all.
     */
    public static void withAuthentication(android.content.Context context, final Runnable action) {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) context.getSystemService(android.content.Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardLocked()) {
            action.run();
            return;
        }
        if (context instanceof android.app.Activity && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            keyguard.requestDismissKeyguard((android.app.Activity) context, new android.app.KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    action.run();
                }
            });
        }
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
