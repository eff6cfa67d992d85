package unnamed;

import android.app.ProgressDialog;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Closes the progress dialog of a failed settings request on the UI thread, unless the screen is
 * already going away.
 */
public final class ProgressFinishRunnable implements Runnable {
    public final SettingsActivity activity;
    public final ProgressDialog progressDialog;
    public final int requestType;
    public final String key;

    public ProgressFinishRunnable(SettingsActivity activity, ProgressDialog progressDialog, int requestType, String key) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.requestType = requestType;
        this.key = key;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
