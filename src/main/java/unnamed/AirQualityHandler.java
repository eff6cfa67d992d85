package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The air quality route's answer: the stored weather holds no air quality, so the dataset's days
 * are empty.
 */
public final class AirQualityHandler extends JsonBodyBase {
    public final UserPreferences prefs;
    public final int days;

    public AirQualityHandler(UserPreferences prefs, int days) {
        this.prefs = prefs;
        this.days = days;
    }

    @Override
    public String toJson() {
        return WeatherJsonBuilder.buildDailyAirQuality(null).toString();
    }
}
