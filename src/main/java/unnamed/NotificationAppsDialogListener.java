package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Buttons of the failed self check dialog of the notification apps page: action 1 opens the
 * notification listener settings, action 0 hides the dialog.
 */
public final class NotificationAppsDialogListener implements DialogInterface.OnClickListener {
    public final NotificationAppsFragment fragment;
    public final int action;

    public NotificationAppsDialogListener(NotificationAppsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.action == 1) {
            this.fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } else {
            dialog.dismiss();
        }
    }
}
