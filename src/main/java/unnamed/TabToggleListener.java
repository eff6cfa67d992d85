/*
 * Turns a switch change into one of five disable-tab preferences, picked by code, then saves the
 * preferences right away. A checked switch stores true, which means the tab is disabled.
 */
package unnamed;

import android.widget.CompoundButton;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Hides or shows one main screen tab: 0 SpO2, 1 reminders, 2 button, 3 watchfaces, 4 alarms.
 */
public final class TabToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int code;

    public TabToggleListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        // Only codes 0 to 3 have their own case; any other code, not only 4, falls to the alarms
        // tab.
        switch (this.code) {
            case 0:
                preferences.setDisableTabSpo2(checked);
                break;
            case 1:
                preferences.setDisableTabReminders(checked);
                break;
            case 2:
                preferences.setDisableTabButton(checked);
                break;
            case 3:
                preferences.setDisableTabWatchfaces(checked);
                break;
            default:
                preferences.setDisableTabAlarms(checked);
                break;
        }
        // Saving runs after every branch, so each toggle is written through the activity as soon
        // as it happens.
        preferences.savePreferences(activity);
    }
}
