/*
 * Weather provider that fetches and parses nothing. URL builders return empty strings, parsers
 * return an empty city list or null, and the configuration setters ignore their argument. Hourly
 * and historical operations throw UnsupportedOperationException.
 */
package unnamed;

import android.location.Location;

import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.HistoricalWeather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.model.WeatherHourForecast;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;
import com.survivingwithandroid.weather.lib.provider.IWeatherProvider;
import com.survivingwithandroid.weather.lib.request.Params;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NullWeatherProvider implements IWeatherProvider {
    @Override
    public String getQueryCityURL(String city) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public String getQueryCityURLByCoord(double lat, double lon) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public String getQueryCityURLByLocation(Location loc) throws ApiKeyRequiredException {
        // Delegates to the coordinate version, so it also returns an empty string; a null location
        // throws NullPointerException at getLatitude.
        return getQueryCityURLByCoord(loc.getLatitude(), loc.getLongitude());
    }

    @Override
    public String getQueryCurrentWeatherURL(WeatherRequest req) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public String getQueryForecastWeatherURL(WeatherRequest req) throws ApiKeyRequiredException {
        // Forecast URLs reuse the current weather URL, which is empty.
        return getQueryCurrentWeatherURL(req);
    }

    @Override
    public String getQueryHourForecastWeatherURL(WeatherRequest req) throws ApiKeyRequiredException {
        // Hourly forecast queries are not supported and fail at once, unlike the URL methods that
        // return empty strings.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryHistoricalWeatherURL(WeatherRequest req, Date start, Date end) throws ApiKeyRequiredException {
        // Historical queries fail the same way whatever the dates.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryImageURL(String imageId) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public String getQueryLayerURL(String layer, Params params) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public void setConfig(WeatherConfig config) {

    }

    @Override
    public void setWeatherCodeProvider(IWeatherCodeProvider codeProvider) {

    }

    @Override
    public List<City> getCityResultList(String response) throws WeatherLibException {
        // Returns a new mutable empty list on each call, never null, so callers can iterate it
        // without a check.
        return new ArrayList<>();
    }

    @Override
    public CurrentWeather getCurrentCondition(String response) throws WeatherLibException {
        // No current weather is produced; callers get null rather than an empty object.
        return null;
    }

    @Override
    public HistoricalWeather getHistoricalWeather(String response) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    @Override
    public WeatherForecast getForecastWeather(String response) throws WeatherLibException {
        // Forecast parsing also yields null.
        return null;
    }

    @Override
    public WeatherHourForecast getHourForecastWeather(String response) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }
}
