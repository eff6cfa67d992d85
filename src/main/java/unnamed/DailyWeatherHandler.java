package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The daily weather route's answer: the daily report of the stored weather, at most the days
 * asked for.
 */
public final class DailyWeatherHandler extends JsonBodyBase {
    public final UserPreferences prefs;
    public final Weather weather;
    public final int days;

    public DailyWeatherHandler(UserPreferences prefs, Weather weather, int days) {
        this.prefs = prefs;
        this.weather = weather;
        this.days = days;
    }

    @Override
    public String toJson() {
        return WeatherJsonBuilder.buildDailyWeather(prefs, weather, days).toString();
    }
}
