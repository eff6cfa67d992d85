/*
 * Runs one step of a backup import on the settings screen. The handler's arg3 must be a
 * ServiceHolder whose activity is the SettingsActivity. A step that arrives after the screen is
 * finishing or destroyed is ignored, so late replies cannot touch a dead screen. Step 1 only
 * changes the progress message, while the other steps dismiss the dialog first.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * A step of a NAK backup import (an ActivityResultHandler2 of kind 4) shown on the settings
 * screen: 0 the service could not restore the backup, 1 the settings were loaded, 2 done (the app
 * starts again from its main screen).
 */
public final class BackupCallback implements Runnable {
    public final ActivityResultHandler2 handler;
    public final int step;

    public BackupCallback(ActivityResultHandler2 handler, int step) {
        this.handler = handler;
        this.step = step;
    }

    @Override
    public final void run() {
        SettingsActivity activity = (SettingsActivity) ((ServiceHolder) this.handler.arg3).activity;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = activity.progressDialog;
        switch (this.step) {
            case 1:
                if (dialog != null && dialog.isShowing()) {
                    dialog.setMessage(activity.getString(R.string.settings_import_stage_finalizing));
                }
                return;
            case 2: {
                dismiss(dialog);
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing main screen in the task, and
                // the settings screen also finishes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Exit me", true);
                activity.startActivity(intent);
                Toast.makeText(activity.getApplicationContext(), R.string.settings_import_done_reopenapp, Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            }
            // Step 0 and any unknown step both end here. They dismiss the dialog and show the
            // import error hint.
            default:
                dismiss(dialog);
                activity.showErrorMessage(activity.getString(R.string.settings_import_error_hint), null);
        }
    }

    /**
     * Dismisses only a dialog that exists and is still showing, so any step can call it whatever
     * state the dialog is in.
     */
    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
