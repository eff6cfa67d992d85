package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;

/**
 * The answer to "save the settings?" when a settings screen is left: 0 closes the screen without
 * saving; any other value saves the settings and then closes it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object activity;
    public final int action;

    public DialogButtonListener(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != 0) {
            if (activity instanceof AppIncomingCallSettingsActivity) {
                ((AppIncomingCallSettingsActivity) activity).saveSettings();
            } else if (activity instanceof AppIncomingCallSettingsPaceActivity) {
                ((AppIncomingCallSettingsPaceActivity) activity).saveSettings();
            } else if (activity instanceof MediaProjectionSettingsActivity) {
                ((MediaProjectionSettingsActivity) activity).saveSettings();
            }
            // saveSettings closes the screen once saved; after a failed save it stays open.
            return;
        }
        ((Activity) activity).finish();
    }
}
