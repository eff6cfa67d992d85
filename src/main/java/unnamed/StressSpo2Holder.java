package unnamed;

import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;

/**
 * Holds the stress and SpO2 settings that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class StressSpo2Holder {
    public final StressSpo2SettingsActivity activity;

    public StressSpo2Holder(StressSpo2SettingsActivity activity) {
        this.activity = activity;
    }
}
