/*
 * Runnable bound to the Tasker watchface upload activity. Mode 0 fires FireReceiver with the
 * activity. Every other mode shows the pro_only message in a long toast.
 */
package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.tasker.TaskerWatchfaceUploadActivity;

public final class TaskerUploadRunnable implements Runnable {
    public final int mode;
    public final TaskerWatchfaceUploadActivity activity;

    public TaskerUploadRunnable(TaskerWatchfaceUploadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any mode other than 0, including negative values, takes the default branch, so only 0
        // reaches FireReceiver.
        switch (mode) {
            case 0:
                UserPreferences.getInstance(activity.getApplicationContext());
                FireReceiver.fire(activity);
                return;
            default:
                Toast.makeText(
                        activity,
                        activity.getString(R.string.pro_only),
                        Toast.LENGTH_LONG)
                        .show();
                return;
        }
    }
}
