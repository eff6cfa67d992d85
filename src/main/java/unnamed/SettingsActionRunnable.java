/*
 * Runs one action on the settings activity held by the host, chosen by kind. Kinds 0, 3 and 4 show
 * the completed, error and idle states. Kinds 1 and 2 advance or reset the progress dialog, and
 * every other kind dismisses the snackbar.
 */
package unnamed;

import android.app.ProgressDialog;

import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.ui.settings.SettingsActivity;

public final class SettingsActionRunnable implements Runnable {
    public final int kind;
    public final SettingsHost2 host;

    public SettingsActionRunnable(SettingsHost2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        SettingsHost2 host = this.host;
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = host.activity;
                settingsActivity.showCompletedState();
                return;
            case 1:
                // A null dialog makes this step do nothing. Each run adds 20, so five runs after a
                // kind-2 reset advance the bar by 100.
                ProgressDialog progressDialog = host.activity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(20);
                    return;
                }
                return;
            case 2:
                ProgressDialog resetDialog = host.activity.progressDialog;
                if (resetDialog != null) {
                    resetDialog.setProgress(0);
                    return;
                }
                return;
            case 3:
                SettingsActivity errorActivity = host.activity;
                errorActivity.showErrorState();
                return;
            case 4:
                SettingsActivity idleActivity = host.activity;
                idleActivity.showIdleState();
                return;
            default:
                // Every kind outside 0 to 4 reaches this branch, and a null snackbar is skipped.
                Snackbar snackbar = host.activity.snackbar;
                if (snackbar != null) {
                    snackbar.dismiss();
                    return;
                }
                return;
        }
    }
}
