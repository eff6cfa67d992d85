package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * The band's unlock switch: the choice goes to the preferences at once, so screens that read it
 * before this one is saved (the workout lock screen) already see it.
 */
public final class UnlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BandSettingsActivity activity;
    public final UserPreferences preferences;

    public UnlockSwitchListener(BandSettingsActivity activity, UserPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setMiBandMenuUnlock(isChecked);
    }
}
