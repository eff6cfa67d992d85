package unnamed;

import com.mc.miband1.ui.ls.LLoginActivity;

/**
 * Holds the login screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class LoginActivityCallback {
    public final LLoginActivity activity;

    public LoginActivityCallback(LLoginActivity activity) {
        this.activity = activity;
    }
}
