package unnamed;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Hands the settings screen to the tasks it starts, which reach its fields and methods through
 * activity.
 */
public final class SettingsHost2 {
    public final SettingsActivity activity;

    public SettingsHost2(SettingsActivity activity) {
        this.activity = activity;
    }
}
