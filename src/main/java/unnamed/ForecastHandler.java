package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The forecast route's answer: the daily report of the stored weather, at most the days asked
 * for; an empty dataset while no forecast is stored.
 */
public final class ForecastHandler extends JsonBodyBase {
    public final UserPreferences prefs;
    public final int days;

    public ForecastHandler(UserPreferences prefs, int days) {
        this.prefs = prefs;
        this.days = days;
    }

    @Override
    public String toJson() {
        Weather weather = prefs.getWeatherDataParsed();
        if (weather.forecasts.isEmpty()) {
            return WeatherJsonBuilder.buildEmptyDataset(weather, "days").toString();
        }
        return WeatherJsonBuilder.buildDailyWeather(prefs, weather, days).toString();
    }
}
