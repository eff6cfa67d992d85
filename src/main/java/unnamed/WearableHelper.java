package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.mc.miband1.ui.welcome.WelcomeActivity;

/**
 * Opens the band setup (the welcome screen) when the app still has to be set up.
 */
public final class WearableHelper {
    private WearableHelper() {
    }

    /** Starts the setup screen over the activity; the flag is not used here. */
    public static void showSetup(Activity activity, boolean fromWelcome) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }
}
