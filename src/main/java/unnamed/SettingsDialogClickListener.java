/*
 * Handles a dialog button press for the fragment owned by a HelpMenuClickListener. Action 0 opens
 * the system notification listener settings. Any other value opens the help center and sends a
 * test notification. The pressed button index is ignored, so each button given this listener does
 * the same thing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mc.miband1.ui.help.HelpCenterActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    
    public final HelpMenuClickListener owner;
    
    // 0 = open notification listener settings, otherwise open help and send a test
    public final int action;

    public SettingsDialogClickListener(HelpMenuClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fragment is read from the owner at click time, not when the listener is built.
        NotificationAppsFragment fragment = this.owner.fragment;

        switch (this.action) {
            case 0:
                // Open Notification Listener Settings
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                fragment.startActivity(intent);
                break;

            default:
                // The help screen is opened before the test notification is sent.
                HelpCenterActivity.showHelpCenter(fragment.getContext());
                fragment.sendTestNotification(true);
                break;
        }
    }
}
