package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Buttons of the settings screen's "no notifications" help: kind 1 runs the notification self
 * check (a test notification), kind 0 opens the system's notification access settings.
 */
public final class NotificationHelpClickListener implements DialogInterface.OnClickListener {
    public final SettingsActionClickListener owner;
    public final int kind;

    public NotificationHelpClickListener(SettingsActionClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = owner.settingsActivity;
        if (kind == 1) {
            activity.sendTestNotification();
            return;
        }
        CommonHelper.startActivitySafe(activity, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), -1);
    }
}
