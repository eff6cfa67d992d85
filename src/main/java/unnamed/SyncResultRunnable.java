package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

/**
 * Reports the outcome of a sync step on the main thread, chosen by the kind given at construction:
 * from the notification self check (settings screen, notification apps page), 0 timed out and 1
 * done, shown as the help screens show them; from the sync results, 0/1 export, 3/4 import, 6/7
 * push, 9/10 send and 12/13 write (failure/success).
 */
public final class SyncResultRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SyncResultRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.target instanceof SettingsAction ? ((SettingsAction) this.target).activity
                : this.target instanceof TaskRunnable3 ? ((NotificationAppsFragment) ((TaskRunnable3) this.target).target).getActivity() : null;
        switch (this.kind) {
            case 0:
                HomeFragment.showSelfCheckFailedDialog(activity);
                return;
            case 1:
                if (activity != null) {
                    new MaterialAlertDialogBuilder(activity)
                            .setMessage(activity.getString(R.string.help_notification_selfcheck_ok_message))
                            .setTitle(activity.getString(R.string.notice_alert_title))
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
                return;
            default:
                // What the sync results show is not visible where they are created (nothing
                // creates their listener), so none is run here.
                return;
        }
    }
}
