package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * Takes the value picked on one choice row of the band settings screen, chosen by code. Modes the
 * screen buffers go to its fields (saveSettings writes them); the others go to the preferences,
 * which saveSettings saves.
 */
public final class BandSettingsChoiceCallback extends IntCallback {
    public final BandSettingsActivity activity;
    public final int code;

    public BandSettingsChoiceCallback(BandSettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onValue(int value) {
        BandSettingsActivity activity = this.activity;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (code) {
            case 0:
                activity.silentModeOff = value;
                return;
            case 1:
                activity.wearLocation = (byte) value;
                return;
            case 2:
                activity.wristSpeedMode = value;
                activity.refreshWristSpeedView();
                return;
            case 3:
                preferences.setMiBand2TimeFormat(value);
                return;
            case 4:
                preferences.setMiBand2DistanceFormat(value);
                return;
            case 5:
                // Mode 3 is the custom interval, the only one with start and end times.
                activity.dndMode = value;
                activity.findViewById(R.id.relativeDNDTime).setVisibility(value == 3 ? View.VISIBLE : View.GONE);
                return;
            case 6:
                activity.aodMode = value;
                activity.findViewById(R.id.relativeAODTime).setVisibility(value == 3 ? View.VISIBLE : View.GONE);
                return;
            case 7:
                activity.nightModeOption = value;
                activity.findViewById(R.id.relativeNightModeTime).setVisibility(value == 3 ? View.VISIBLE : View.GONE);
                return;
            case 8:
                activity.silentModeOn = value;
                return;
            default:
                preferences.setBandLanguage(value);
        }
    }
}
