package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the "no notifications" help dialog: what SettingsDialogClickListener does for the
 * same page (0 opens the notification listener settings, 1 the help and a test notification).
 */
public final class NoNotificationsDialogListener implements DialogInterface.OnClickListener {
    public final ClickListenerAction owner;
    public final int action;

    public NoNotificationsDialogListener(ClickListenerAction owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new SettingsDialogClickListener(new HelpMenuClickListener(this.owner.fragment, this.owner.actionId), this.action).onClick(dialog, which);
    }
}
