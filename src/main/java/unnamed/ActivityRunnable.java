package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.mc.miband1.ui.settings.AuthKeyZeppOfflineActivity;

/**
 * Mode 0 launches the app; any other mode closes the activity with result code 10222 and an empty
 * intent. Made for a plain activity instead (modes 5 and 10), it makes that activity anew.
 */
public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final AuthKeyClickListener host;

    public ActivityRunnable(AuthKeyClickListener host, int mode) {
        this.mode = mode;
        this.host = host;
        this.activity = null;
    }

    /** The screen whose content is built again (modes 5 and 10), once its stored data changed. */
    public final Activity activity;

    public ActivityRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.host = null;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AuthKeyClickListener host = this.host;
        if (host == null) {
            // Modes 5 and 10: the stored data of the screen changed (e.g. the Strava tokens were
            // cleared), so the screen is made anew to show it, unless it is closing.
            if (this.activity != null && !this.activity.isFinishing()) {
                this.activity.recreate();
            }
            return;
        }
        switch (i) {
            case 0:
                AuthKeyZeppOfflineActivity activity = host.activity;
                CommonHelper.launchApp(activity, MiFitConnectionHelper.getMiFitPackage(activity), false);
                break;
            default:
                Intent intent = new Intent();
                Activity activity2 = host.activity;
                // The result must be set before finish for the caller to receive it.
                activity2.setResult(10222, intent);
                activity2.finish();
                break;
        }
    }
}
