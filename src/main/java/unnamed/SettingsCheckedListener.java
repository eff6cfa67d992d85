package unnamed;

import android.widget.CompoundButton;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Stores one settings switch as soon as it changes: code 7 is the unmanaged connection switch,
 * code 8 the Mi Fit autostart switch.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int code;

    public SettingsCheckedListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        if (this.code == 7) {
            preferences.setUnmanageConnection(checked);
        } else {
            preferences.setMiFitAutostart(checked);
        }
        preferences.savePreferences(activity);
    }
}
