/*
 * Dialog button handler for ReplaceTextActivity: taskId 0 closes the activity, and any other value
 * validates and saves. The action depends only on taskId, not on which button was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.settings.ReplaceTextActivity;

public final class ReplaceTextClickListener implements DialogInterface.OnClickListener {
    public final ReplaceTextActivity activity;
    public final int taskId;

    public ReplaceTextClickListener(ReplaceTextActivity activity, int taskId) {
        super();
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int taskId = this.taskId;
        ReplaceTextActivity activity = this.activity;
        switch (taskId) {
            case 0:
                activity.finish();
                return;
            default:
                int i2 = ReplaceTextActivity.DEFAULT_VALUE;
                activity.validateAndSave();
                return;
        }
    }
}
