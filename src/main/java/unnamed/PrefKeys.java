package unnamed;

import android.app.Activity;

import com.mc.miband1.model.UserPreferences;

/**
 * The project's billing stand-in for supporter and token purchases. This build makes no server
 * call and holds no key: no purchase token is verified and no supporter record exists.
 */
public final class PrefKeys {
    private static PrefKeys instance;

    /** The supporter action the user picked last (codes of 100 and above). */
    public int selectedAction;

    public static synchronized PrefKeys getInstance() {
        if (instance == null) {
            instance = new PrefKeys();
        }
        return instance;
    }

    /** The supporter record of these preferences; null means not a supporter. */
    public final String getSupporterInfo(UserPreferences userPreferences) {
        return null;
    }

    /** Verifies a purchase token: nothing is verified in this build, so the answer is false. */
    public final boolean verify(Activity activity, String purchaseToken, String sku) {
        return false;
    }
}
