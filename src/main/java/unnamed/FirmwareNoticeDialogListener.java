package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

/**
 * Buttons of the firmware text notice on the app settings screen: action 1 turns on the forced
 * notification text mode and saves it, action 0 opens the firmware update tutorial.
 */
public final class FirmwareNoticeDialogListener implements DialogInterface.OnClickListener {
    public final SettingsClickListener owner;
    public final int action;

    public FirmwareNoticeDialogListener(SettingsClickListener owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettingsV2Activity activity = this.owner.activity;
        if (this.action == 1) {
            UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
            preferences.setForceNotificationTextMode(true);
            preferences.savePreferences(activity.getApplicationContext());
            return;
        }
        activity.startActivity(MiFitConnectionHelper.buildHelpIntent(activity));
    }
}
