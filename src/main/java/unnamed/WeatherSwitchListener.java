/*
 * Writes each switch change of the weather screen into UserPreferences and, for two of the
 * switches, shows or hides the view that depends on that switch.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;

/**
 * Switches of the weather screen: 0 weather on (stored as disabled), 1 automatic location,
 * 2 translation (stored as disabled). Each change is saved at once.
 */
public final class WeatherSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final WeatherActivity activity;
    public final int mode;

    public WeatherSwitchListener(WeatherActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WeatherActivity activity = this.activity;
        Context context = activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Any mode other than 0 or 1 takes the translation branch.
        switch (this.mode) {
            case 0:
                // Inverted on purpose: turning the switch on clears the disable flag.
                userPreferences.setWeatherDisable(!isChecked);
                // The settings container shows only while weather is on.
                activity.findViewById(R.id.container).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case 1:
                userPreferences.setWeatherLocationAuto(isChecked);
                break;
            default:
                userPreferences.setWeatherTranslateDisable(!isChecked);
                // The improve-translation button is visible only while the switch is on, and
                // hidden when it is off.
                activity.findViewById(R.id.buttonImproveTranslation).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
        // Runs after every branch, so the change is written even when no view changes, as with the
        // location switch.
        userPreferences.savePreferences(context);
    }
}
