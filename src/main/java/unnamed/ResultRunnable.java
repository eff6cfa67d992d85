/*
 * Applies one posted step of a settings import to the settings screen. run takes that screen from
 * the task's fifthArg and stops at once if the screen is finishing or destroyed. Otherwise steps 0
 * to 2 only replace the progress dialog's message. Step 3 closes the dialog and sends the user
 * back to the main screen, and any other step closes it and shows an error. Both helpers leave a
 * null or hidden dialog alone, so a step that arrives after the dialog has closed changes nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * A step of a settings import (a BackgroundActionRunnable of kind 3) shown on the settings screen:
 * 0 an encoded file was read, 1 the settings were loaded, 2 the band's keys were checked, 3 done
 * (the app starts again from its main screen), 4 the file held no settings.
 */
public final class ResultRunnable implements Runnable {
    public final BackgroundActionRunnable task;
    public final int step;

    public ResultRunnable(BackgroundActionRunnable task, int step) {
        this.task = task;
        this.step = step;
    }

    @Override
    public final void run() {
        // The cast holds only when the task was built with the settings screen as its fifth
        // argument; any other object throws ClassCastException here.
        SettingsActivity activity = (SettingsActivity) this.task.fifthArg;
        // This keeps message changes, dismissals and new screens from being started from a screen
        // that is going away.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = activity.progressDialog;
        switch (this.step) {
            case 0:
                setMessage(dialog, activity.getString(R.string.settings_import_stage_extracting));
                return;
            case 1:
                setMessage(dialog, activity.getString(R.string.settings_import_stage_files));
                return;
            case 2:
                setMessage(dialog, activity.getString(R.string.settings_import_stage_finalizing));
                return;
            case 3: {
                dismiss(dialog);
                Intent intent = new Intent(activity, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen in this task to the top
                // and closes the screens above it; the boolean extra goes along with the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Exit me", true);
                activity.startActivity(intent);
                Toast.makeText(activity.getApplicationContext(), R.string.settings_import_done_reopenapp, Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            }
            // This branch handles step 4 and also any step value not listed above.
            default:
                dismiss(dialog);
                activity.showErrorMessage(activity.getString(R.string.settings_import_error_hint), null);
        }
    }

    private static void setMessage(ProgressDialog dialog, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(message);
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
