package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

/**
 * The city found for the weather location (provider 4): its id is stored as the WOEID, with the
 * location it was found for, then the forecast request runs. When no city is found the forecast
 * runs with the WOEID stored before.
 */
public final class CitySearchCallback implements WeatherClient.CityEventListener {
    public final Context context;
    public final WeatherFetchTask fetchTask;

    public CitySearchCallback(Context context, WeatherFetchTask fetchTask) {
        this.context = context;
        this.fetchTask = fetchTask;
    }

    @Override
    public final void onCityListRetrieved(List<City> cities) {
        if (cities != null && !cities.isEmpty() && cities.get(0).getId() != null) {
            UserPreferences preferences = UserPreferences.getInstance(context);
            preferences.setWeatherMetaWoeid(cities.get(0).getId());
            preferences.setWeatherMetaLocation(preferences.getWeatherLat(), preferences.getWeatherLong());
        }
        fetchTask.run();
    }

    @Override
    public final void onWeatherError(WeatherLibException wle) {
        fetchTask.run();
    }

    @Override
    public final void onConnectionError(Throwable throwable) {
        fetchTask.run();
    }
}
