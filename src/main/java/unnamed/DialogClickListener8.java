package unnamed;

import android.content.DialogInterface;

/**
 * The buttons of the "save settings?" question that CustomNotificationActivity2 asks when it is
 * left: kind 1 (yes) saves the settings and closes the screen, kind 0 (no) closes it without
 * saving.
 */
public final class DialogClickListener8 implements DialogInterface.OnClickListener {
    public final CustomNotificationActivity2 activity;
    public final int kind;

    public DialogClickListener8(CustomNotificationActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                activity.saveSettings();
                activity.finish();
                return;
            case 0:
                activity.finish();
                return;
            default:
                // No other kind is created.
                return;
        }
    }
}
