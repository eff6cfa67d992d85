package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * Supplies the current value of one choice row of the band settings screen, chosen by code. The
 * modes the screen buffers come from its fields; the others from the preferences.
 */
public final class SpinnerClickListener extends IntGetter {
    public final BandSettingsActivity activity;
    public final int code;

    public SpinnerClickListener(BandSettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final int getValue() {
        BandSettingsActivity activity = this.activity;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (code) {
            case 0:
                return activity.silentModeOff;
            case 1:
                return preferences.getBandLanguage();
            case 2:
                return activity.wearLocation;
            case 3:
                return activity.wristSpeedMode;
            case 4:
                return preferences.getTimeFormat();
            case 5:
                return preferences.getMiBand2DistanceFormat();
            case 6:
                return activity.dndMode;
            case 7:
                return activity.aodMode;
            case 8:
                return activity.nightModeOption;
            default:
                return activity.silentModeOn;
        }
    }
}
