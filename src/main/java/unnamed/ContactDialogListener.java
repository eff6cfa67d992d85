package unnamed;

import android.content.DialogInterface;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The "contact me" button of a settings error dialog: opens the mail composer with the error
 * details filled in.
 */
public final class ContactDialogListener implements DialogInterface.OnClickListener {
    public final int code;
    public final SettingsActivity activity;
    public final String details;

    public ContactDialogListener(int code, SettingsActivity activity, String details) {
        this.code = code;
        this.activity = activity;
        this.details = details;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonHelper.sendSupportEmail(activity, details == null ? "" : details);
    }
}
