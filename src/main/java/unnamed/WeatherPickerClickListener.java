/*
 * Turns a position picked in a weather choice list into a stored preference and saves it at once;
 * for the interval, the position indexes WeatherPickerCallback.REFRESH_MINUTES, the table that
 * also maps stored minutes back to a position.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;

/**
 * Stores the item picked on a weather choice row: 0 the refresh interval, 1 the temperature unit.
 */
public final class WeatherPickerClickListener extends IntCallback {

    public final WeatherActivity activity;
    public final int mode;

    public WeatherPickerClickListener(WeatherActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onValue(int value) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (this.mode == 0) {
            // A position outside the table, such as -1, stores nothing and skips the save.
            if (value < 0 || value >= WeatherPickerCallback.REFRESH_MINUTES.length) {
                return;
            }
            // Position 1, for example, stores 60 minutes.
            userPreferences.setWeatherUpdateInterval(WeatherPickerCallback.REFRESH_MINUTES[value]);
        } else {
            userPreferences.setTemperatureUnit(value);
        }
        userPreferences.savePreferences(context);
    }
}
