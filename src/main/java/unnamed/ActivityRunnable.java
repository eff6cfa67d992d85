package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.mc.miband1.ui.settings.AuthKeyZeppOfflineActivity;

/**
 * Mode 0 launches the app; any other mode closes the activity with result code 10222 and an empty
 * intent.
 */
public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final AuthKeyClickListener host;

    public ActivityRunnable(AuthKeyClickListener host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AuthKeyClickListener host = this.host;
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
