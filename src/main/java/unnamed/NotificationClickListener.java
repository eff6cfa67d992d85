/*
 * Click listener for the notification settings fragment: code 0 opens help, code 1 opens the
 * system notification access screen, and any other code refreshes the fragment through its static
 * refresh.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

public final class NotificationClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationSettingsFragment owner;

    public NotificationClickListener(NotificationSettingsFragment fragment, int flag) {
        this.action = flag;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        NotificationSettingsFragment owner = this.owner;
        switch (action) {
            case 0:
                MiFitConnectionHelper.openHelp(owner.getContext());
                break;
            case 1:
                // This string is the value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                // where the user grants apps notification access.
                owner.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            default:
                NotificationSettingsFragment.refresh(owner);
                break;
        }
    }
}
