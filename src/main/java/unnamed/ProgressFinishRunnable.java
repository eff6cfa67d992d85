package unnamed;

import android.app.ProgressDialog;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Ends a failed settings request on the UI thread, unless the screen is already going away: the
 * progress dialog closes and the export error tells the stage (requestType) and details (key),
 * as BackgroundTask2's settings-screen kind does.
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
        new BackgroundTask2(activity, progressDialog, requestType, key).run();
    }
}
