package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The hourly route's answer: the hourly report of the stored weather, at most the hours asked
 * for.
 */
public final class HourlyHandler extends JsonBodyBase {
    public final UserPreferences prefs;
    public final Weather weather;
    public final int hours;

    public HourlyHandler(UserPreferences prefs, Weather weather, int hours) {
        this.prefs = prefs;
        this.weather = weather;
        this.hours = hours;
    }

    @Override
    public String toJson() {
        return WeatherJsonBuilder.buildHourlyWeather(prefs, weather, hours).toString();
    }
}
