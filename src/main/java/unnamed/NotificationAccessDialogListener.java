/*
 * Dialog click handler for two steps of turning off notification access. Action 0 asks for
 * confirmation, and any other action opens the system notification listener settings.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.main10.notif.AppsActivity;

public final class NotificationAccessDialogListener implements DialogInterface.OnClickListener
{
    /**
     * 0 shows the confirmation dialog; any other value opens settings.
     */
    public final int action;
    public final AppsActivity activity;
    
    public NotificationAccessDialogListener(final AppsActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int action = this.action;
        final AppsActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Yes chains to a new listener with action 1, which opens settings; cancel goes to
                // DialogClickListener with code 16.
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.confirm_disable_notification_access)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.yes, new NotificationAccessDialogListener(activity, 1)).setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 16)).show();
                return;
            }
            default: {
                // Started for a result with request code 10048, so AppsActivity receives the
                // outcome in onActivityResult.
                activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
                return;
            }
        }
    }
}
