/*
 * Handles a click on the offline auth-key screen, with the mode set at construction choosing the
 * action. Mode 0 opens the app whose package getMiFitPackage returns; any other mode reloads the
 * activity or, once retries run out, shows an option dialog.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.AuthKeyZeppOfflineActivity;

public final class AuthKeyClickListener implements View.OnClickListener {

    public final int mode;
    public final AuthKeyZeppOfflineActivity activity;
    public AuthKeyClickListener(AuthKeyZeppOfflineActivity a, int m){
        mode = m;
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CommonHelper.launchApp(activity, MiFitConnectionHelper.getMiFitPackage(activity), false);
                break;
            default:
                // retries is held on the activity, so the count carries across clicks. Values 0 to
                // 4 each allow one more reload, and at 5 every later click shows the dialog
                // instead.
                if (activity.retries < 5) {
                    activity.retries += 1;
                    activity.reload();
                } else
                    activity.dialog = DialogUtils.createOptionDialog(activity,
                            activity.getString(R.string.authkey_offline_waiting_logs_title),
                            activity.getString(R.string.authkey_offline_waiting_logs_msg),
                            new ActivityRunnable(this, 0), false,
                            new SimpleTask(7), activity.getString(R.string.alternative_method),
                            new ActivityRunnable(this, 1));
                break;
        }
    }
}
