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
            case 0:
                return activity.stepsDisplayMode;
            case 1:
                return preferences.getNotificationHeartMode();
            case 2:
                // Holds the workout calories formula.
                return activity.mapZoom;
            case 3:
                // Holds the workout type compare option.
                return activity.mapStyle;
            case 4:
                // Holds the workout map type.
                return activity.lastImportResult;
            case 5:
                return preferences.getAutoStartApp();
            case 6:
                return activity.forceInstallMode;
            case 7:
                return preferences.getSimpleHealthSyncProtocol();
            case 8:
                return preferences.getCallerNameField();
            case 9:
                // The zen mode is stored one above its position in the list.
                return preferences.getZenMode() - 1;
            case 10:
                return preferences.getRTLNotificationCharactersLine();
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
            case 18:
                return preferences.getAppTheme();
            case 19:
                // Holds the app colour theme until the settings are saved.
                return activity.notificationPaddingStart;
            case 20:
                return preferences.getLauncherTheme();
            case 21:
                return preferences.getHomeTheme();
            case 23:
                return preferences.getNotificationTheme();
            case 24:
                return preferences.getNotificationBackgroundMode();
            default:
                return preferences.getHomeHeartMode();
        }
    }
}
