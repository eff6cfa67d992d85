/*
 * Dialog button listener for the watchface restore activity. Mode 0 only finishes the activity.
 * Any other mode first calls restoreWatchface and then finishes, so the restore is requested
 * before the activity is asked to close.
 */
package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.tasker.TaskerRestoreWatchfaceActivity;

public final class TaskerRestoreClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TaskerRestoreWatchfaceActivity activity;

    public TaskerRestoreClickListener(TaskerRestoreWatchfaceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int currentMode = this.mode;
        TaskerRestoreWatchfaceActivity taskerRestoreWatchfaceActivity = this.activity;
        switch (currentMode) {
            case 0:
                taskerRestoreWatchfaceActivity.finish();
                return;
            default:
                int lastMode = TaskerRestoreWatchfaceActivity.lastMode;
                taskerRestoreWatchfaceActivity.restoreWatchface();
                taskerRestoreWatchfaceActivity.finish();
                return;
        }
    }
}
