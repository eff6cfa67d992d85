/*
 * Runs one of two UI actions on the restore-watchface screen, chosen by type: 0 shows a notice
 * dialog with the band-found warning and an OK button, and any other value shows the pro-only
 * message as a long toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.tasker.TaskerRestoreWatchfaceActivity;

public final class WatchfaceRestoreTask implements Runnable {
    public final int type;
    public final TaskerRestoreWatchfaceActivity activity;

    public WatchfaceRestoreTask(TaskerRestoreWatchfaceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // setCancelable(false) stops the back key or an outside tap from closing the
                // dialog, so it is closed through its OK button.
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title)).setMessage(R.string.welcome_band_found_warning).setCancelable(false).setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(7)).show();
                break;
            }
            default: {
                Toast.makeText(activity, AppConstants.proOnlyMessage, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
