package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * A button of a dialog on the settings screen, chosen by kind. Kind 2 is "redo login" of the
 * Google Drive backup warning: it asks for the Drive sign-in again.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsDialogListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            BackupManager.requestSignIn(activity);
        }
    }
}
