/*
 * Runs when a firmware or app removal step ends: it closes the progress dialog if it is still
 * shown, shows a long toast saying done or failed on the task's activity, and after two seconds
 * posts a follow-up action on the main thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.zepposapp.RemoveAppTask;

public final class FirmwareUpdateFinisher implements Runnable {
    public final SleepNotificationHandler context;
    public final ProgressDialog dialog;
    public final boolean success;

    public FirmwareUpdateFinisher(SleepNotificationHandler context, ProgressDialog dialog, boolean success) {
        this.context = context;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The handler's second value must be a RemoveAppTask, or the cast throws
        // ClassCastException.
        RemoveAppTask removeAppTask = (RemoveAppTask) context.second;
        Toast.makeText(removeAppTask.activity, success ? R.string.done : R.string.failed, Toast.LENGTH_LONG).show();
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable3(context, 12), 2000);
    }
}
