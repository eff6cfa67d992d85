/*
 * Opens a color picker for one heart zone when the view is clicked, with kind choosing the zone.
 * The picker starts from that zone's color in UserPreferences. It reports the choice to a handler
 * object built around this listener with its own code, so each zone's result reaches a separate
 * branch.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.heartmonitor.HeartZonesSettingsActivity;

public final class HeartZonesClickListener implements View.OnClickListener {
    /**
     * Picks the zone: 0 is zone 4, 1 is zone 5, 2 is zone 6, 3 is zone 1, 4 is zone 2, and any
     * other value is zone 3.
     */
    public final int kind;
    public final HeartZonesSettingsActivity activity;

    public HeartZonesClickListener(HeartZonesSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        // The activity serves both as the Context for the preference lookup and as the picker's
        // host.
        Context activity = this.activity;
        switch (kind) {
            case 0:
                // Zone 4 reports through ColorChosenHandler with code 29; the other cases use
                // ActivityCallbackHandler with codes 0 to 4.
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getHeartZone4Color(activity), new ColorChosenHandler(this, 29), false);
                return;
            case 1:
                // Zones 5 and 6 read their start color through the OrDefault getters, unlike the
                // other four zones.
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getHeartZone5ColorOrDefault(activity), new ActivityCallbackHandler(this, 0), false);
                return;
            case 2:
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getHeartZone6ColorOrDefault(activity), new ActivityCallbackHandler(this, 1), false);
                return;
            case 3:
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getHeartZone1Color(activity), new ActivityCallbackHandler(this, 2), false);
                return;
            case 4:
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getHeartZone2Color(activity), new ActivityCallbackHandler(this, 3), false);
                return;
            default:
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getHeartZone3Color(activity), new ActivityCallbackHandler(this, 4), false);
                return;
        }
    }
}
