/*
 * When a workout-export switch changes, its new state is stored in the user preferences, the
 * preferences are saved, and then that export's status icon is refreshed. The code given at
 * construction picks both the setter and the icon method.
 */
package unnamed;

import android.widget.CompoundButton;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Turns one workout export on or off and refreshes its status icon: 2 Strava, 3 RunKeeper, 4 TCX
 * files, 5 GPX files, 6 Runalyze.
 */
public final class SyncSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int code;

    public SyncSwitchListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingsActivity activity = this.activity;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        // Any code other than 2 to 5 reaches the default branch, so an unknown code toggles
        // Runalyze.
        switch (this.code) {
            case 2:
                preferences.setSyncStrava(checked);
                break;
            case 3:
                preferences.setSyncRunKeeper(checked);
                break;
            case 4:
                preferences.setSyncTCX(checked);
                break;
            case 5:
                preferences.setSyncGPX(checked);
                break;
            default:
                preferences.setSyncRunalyze(checked);
                break;
        }
        // The preferences are saved once, after the setter has run and before the icon is
        // refreshed.
        preferences.savePreferences(activity);
        // The code cases here match the first switch, so each setter stays paired with its icon. A
        // new export needs a case in both switches.
        switch (this.code) {
            case 2:
                activity.updateSyncStravaIcon();
                break;
            case 3:
                activity.updateSyncRunKeeperIcon();
                break;
            case 4:
                activity.updateSyncTcxIcon();
                break;
            case 5:
                activity.updateSyncGpxIcon();
                break;
            default:
                activity.updateSyncRunalyzeIcon();
                break;
        }
    }
}
