package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Takes the value picked in a settings option list: code 4 stores the power mode and refreshes its
 * warning, code 5 keeps the notification icon style on the activity until the settings are saved.
 */
public final class SettingsResultHandler extends IntCallback {
    public final SettingsActivity activity;
    public final int code;

    public SettingsResultHandler(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onValue(int value) {
        SettingsActivity activity = this.activity;
        if (this.code == 4) {
            UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
            preferences.setPowerMode(value);
            preferences.savePreferences(activity);
            activity.updatePowerModeWarning();
        } else {
            activity.backupInterval = value;
        }
    }
}
