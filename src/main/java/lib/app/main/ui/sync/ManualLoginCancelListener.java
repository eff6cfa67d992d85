package lib.app.main.ui.sync;

import com.mc.miband1.ui.externalSync.StravaOauth;

/** Cancel in the manual login dialog: the dialog closes and the sign-in page stays; nothing is stored. */
public final class ManualLoginCancelListener implements Runnable {

    public final StravaOauth activity;

    public ManualLoginCancelListener(StravaOauth activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
