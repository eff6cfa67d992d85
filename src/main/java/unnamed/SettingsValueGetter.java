package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Supplies the current value of one settings row to its picker, chosen by the row code. Hour
 * pickers work in seconds, so the stored hours are multiplied by 3600.
 */
public final class SettingsValueGetter extends IntGetter {
    public final SettingsActivity activity;
    public final int code;

    public SettingsValueGetter(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final int getValue() {
        SettingsActivity activity = this.activity;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (this.code) {
            case 5:
                return preferences.getAutoStartApp();
            case 6:
                return activity.forceInstallMode;
            case 7:
                return preferences.getSimpleHealthSyncProtocol();
            case 8:
                return preferences.getCallerNameField();
            case 11:
                return preferences.getPowerMode();
            case 12:
                return activity.hourStart * 3600;
            case 13:
                // Holds the initial steps of the morning auto sync.
                return activity.notificationIconMode;
            case 14:
                return activity.dayHourStart * 3600;
            case 15:
                return activity.dayInterval;
            case 16:
                // Holds the notification icon style.
                return activity.backupInterval;
            case 17:
                return activity.widgetTheme;
            case 21:
                return preferences.getHomeTheme();
            default:
                return preferences.getHomeHeartMode();
        }
    }
}
