package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;

/**
 * Current value of a weather choice row: 0 the refresh interval (as its position in the list),
 * 1 the temperature unit, 2 the provider id.
 */
public final class WeatherPickerCallback extends IntGetter {

    /** Refresh intervals in minutes, in the order the interval list shows them. */
    public static final int[] REFRESH_MINUTES = {30, 60, 120, 180, 360, 720};

    public final WeatherActivity activity;
    public final int mode;

    public WeatherPickerCallback(WeatherActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final int getValue() {
        UserPreferences userPreferences = UserPreferences.getInstance(this.activity.getApplicationContext());
        switch (this.mode) {
            case 0: {
                int minutes = userPreferences.getWeatherUpdateInterval();
                for (int i = 0; i < REFRESH_MINUTES.length; i++) {
                    if (REFRESH_MINUTES[i] == minutes) {
                        return i;
                    }
                }
                return -1;
            }
            case 1:
                return userPreferences.getTemperatureUnit();
            default:
                return userPreferences.getWeatherProvider();
        }
    }
}
