package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Takes the value picked on one of the notification-bar choice rows of the settings screen: 0 the
 * background (its colour row follows), 1 the steps mode (kept until the settings are saved),
 * 2 the heart button mode, 6 the characters per line of right-to-left text, 17 the theme.
 */
public final class ValueChangeCallback extends IntCallback {
    public final SettingsActivity activity;
    public final int code;

    public ValueChangeCallback(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onValue(int value) {
        SettingsActivity activity = this.activity;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (code) {
            case 0:
                preferences.setNotificationBackgroundMode(value);
                activity.updateNotificationBackgroundVisibility();
                return;
            case 1:
                activity.stepsDisplayMode = value;
                return;
            case 2:
                preferences.setNotificationHeartMode(value);
                return;
            case 6:
                preferences.setRTLNotificationCharactersLine(value);
                return;
            default:
                preferences.setNotificationTheme(value);
        }
    }
}
