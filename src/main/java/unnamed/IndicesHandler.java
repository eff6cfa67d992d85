package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The indices route's answer. The app keeps no daily indices, so it is the indices dataset's
 * metadata only, as the datasets route answers.
 */
public final class IndicesHandler extends JsonBodyBase {
    public final UserPreferences prefs;
    public final WeatherInfo current;

    public IndicesHandler(UserPreferences prefs, WeatherInfo current) {
        this.prefs = prefs;
        this.current = current;
    }

    @Override
    public String toJson() {
        return WeatherJsonBuilder.buildDailyIndices(null).toString();
    }
}
