package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.heartmonitor.HeartZonesSettingsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Colour picker answers. Kind 29 stores the picked colour as heart zone 4's, saves the
 * preferences and redraws the zones of the settings screen; kind 19 stores it as the band's
 * default (LED) colour of the settings screen.
 */
public final class ColorChosenHandler implements ColorSelectionListener {
    public final Object target;
    public final int kind;

    public ColorChosenHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onColorSelected(int color) {
        switch (kind) {
            case 29: {
                HeartZonesSettingsActivity activity = ((HeartZonesClickListener) target).activity;
                UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                preferences.setHeartZone4Color(color);
                preferences.savePreferences(activity.getApplicationContext());
                activity.refreshZones();
                break;
            }
            case 19: {
                // The settings screen's LED colour: stored as the band's default colour.
                SettingsActivity activity = ((SettingsClickListener4) target).activity;
                UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                preferences.setMBandColourDefault(color);
                preferences.savePreferences(activity.getApplicationContext());
                activity.updateColorLedPreview();
                break;
            }
            default:
                // No other kind is created.
                break;
        }
    }
}
