package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Stores the option picked in a settings option dialog: code 2 is the health sync protocol, 3 the
 * caller name field.
 */
public final class SettingsOptionSetter extends IntCallback {
    public final SettingsActivity activity;
    public final int code;

    public SettingsOptionSetter(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onValue(int value) {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        if (this.code == 2) {
            preferences.setSimpleHealthSyncProtocol(value);
        } else {
            preferences.setCallerNameField(value);
        }
        preferences.savePreferences(activity);
    }
}
