package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Takes the entry picked in one of the settings choice dialogs. Code 3 (workout map type) and 13
 * (app colour theme) are kept on the activity and stored when the settings are saved; 12 (app
 * theme) and 14 (launcher colour theme) are stored at once.
 */
public final class ItemSelectListener extends IntCallback {
    public final SettingsActivity activity;
    public final int code;

    public ItemSelectListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onValue(int value) {
        SettingsActivity activity = this.activity;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (this.code) {
            case 0:
                // The workout calories formula, kept until the settings are saved.
                activity.mapZoom = value;
                return;
            case 1:
                // The workout type compare option, kept until the settings are saved.
                activity.mapStyle = value;
                return;
            case 3:
                activity.lastImportResult = value;
                return;
            case 12:
                preferences.setAppTheme(value);
                preferences.savePreferences(activity);
                return;
            case 13:
                activity.notificationPaddingStart = value;
                return;
            default:
                preferences.setLauncherTheme(value);
                preferences.savePreferences(activity);
        }
    }
}
