/*
 * Turns a JSON weather response into the weather library's model. Gson parses it into RootObject,
 * and getWeather builds a CurrentWeather and up to seven DayForecasts, then keeps both as one
 * pair. getCurrentCondition and getForecastWeather share that pair for sixty seconds after a
 * successful parse, and ignore the passed data during that time. getQueryCurrentWeatherURL builds
 * the request address from the request coordinates, unit system, language and current epoch
 * seconds, but returns FAKE_URL while the cache is fresh; the forecast URL reuses it, so one
 * response feeds both results. setConfig must run before any URL is built or any parse, since
 * config and units are read there.
 */
package com.mc.miband1.helper.weather.darksky;

import android.location.Location;
import android.util.Pair;

import com.google.gson.Gson;
import com.mc.miband1.helper.weather.AmazfitBipWeatherConditions;
import com.mc.miband1.helper.weather.darksky.model.Datum3;
import com.mc.miband1.helper.weather.darksky.model.RootObject;
import com.mc.miband1.n;
import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.BaseWeather;
import com.survivingwithandroid.weather.lib.model.City;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.HistoricalWeather;
import com.survivingwithandroid.weather.lib.model.Weather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.model.WeatherHourForecast;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;
import com.survivingwithandroid.weather.lib.provider.IWeatherProvider;
import com.survivingwithandroid.weather.lib.request.Params;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;
import com.survivingwithandroid.weather.lib.util.WeatherUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DarkSkyMCWeatherProvider implements IWeatherProvider {

    private static final String DARK_SKY_URL = "http://data.weather-service.example/weather/darksky/";
    private static final String FAKE_URL = "https://darksky.net";

    /**
     * Read for ApiKey, unitSystem and lang when building URLs; null until setConfig runs.
     */
    private WeatherConfig config;
    /**
     * setConfig replaces this default from the configured unit system, and each parse stamps it
     * onto both new result objects.
     */
    private BaseWeather.WeatherUnit units = new BaseWeather.WeatherUnit();
    /**
     * Optional; when null, forecast entries get no WeatherCode set at all.
     */
    private IWeatherCodeProvider codeProvider;
    /**
     * Epoch milliseconds of the last successful parse; zero until the first one.
     */
    private long lastDataFetched = 0;
    /**
     * Current conditions first, forecast second; replaced only after a parse that threw nothing.
     */
    private Pair<CurrentWeather, WeatherForecast> dataCached = null;

    @Override
    public void setConfig(WeatherConfig config) {
        this.config = config;
        units = WeatherUtility.createWeatherUnit(config.unitSystem);
    }

    @Override
    public void setWeatherCodeProvider(IWeatherCodeProvider codeProvider) {
        this.codeProvider = codeProvider;
    }

    /**
     * Fresh means under 60,000 ms since the last parse and a pair present; e.g. a call 45 s after
     * a parse is served from cache, one at 61 s parses again.
     */
    private boolean containsValidCachedData(){
        if(System.currentTimeMillis() - lastDataFetched < (60*1000) && dataCached != null){
            return true;
        }
        return false;
    }

    @Override
    public List<City> getCityResultList(String cityName) throws WeatherLibException {
        // City search is not offered; an empty new list comes back for any name.
        return new ArrayList<City>();
    }

    @Override
    public CurrentWeather getCurrentCondition(String data) throws WeatherLibException {
        // A fresh cache wins even if data holds a different response; otherwise a full parse
        // refreshes both halves of the cache.
        if(containsValidCachedData()) return dataCached.first;
        else return getWeather(data).first;
    }

    @Override
    public WeatherForecast getForecastWeather(String data) throws WeatherLibException {
        // Same rule as getCurrentCondition, returning the forecast half of the shared pair.
        if(containsValidCachedData()) return dataCached.second;
        else return getWeather(data).second;
    }

    /**
     * A parse failure is printed and rethrown as a WeatherLibException. Nothing is cached in that
     * case.
     */
    private Pair<CurrentWeather, WeatherForecast> getWeather(String data) throws WeatherLibException {

        WeatherForecast weatherForecast = new WeatherForecast();
        weatherForecast.setUnit(units);

        CurrentWeather currentWeather = new CurrentWeather();
        currentWeather.setUnit(units);

        try {

            Gson gson = new Gson();

            // Malformed JSON, or a null daily or currently section, raises an exception that the
            // catch below turns into a WeatherLibException.
            RootObject rootObject = gson.fromJson(data, RootObject.class);

            Weather weather = new Weather();
            // Coordinates are narrowed from double to float for the library's location.
            weather.location.setLatitude((float)rootObject.getLatitude());
            weather.location.setLongitude((float)rootObject.getLongitude());

            currentWeather.weather = weather;

            DayForecast today = null;

            // The first daily entry describes today; the next seven become the forecast
            int counter = 0;
            for (Datum3 datum: rootObject.getDaily().getData()) {
                DayForecast dayForecast = new DayForecast();
                dayForecast.forecastTemp.max = (float)datum.getTemperatureMax();
                dayForecast.forecastTemp.min = (float)datum.getTemperatureMin();
                // The icon string is mapped to a numeric id, which is then looked up as a
                // WeatherCode below.
                dayForecast.weather.currentCondition.setWeatherId(AmazfitBipWeatherConditions.mapToAmazfitBipDarkSkyWeatherCode(datum.getIcon()));
                // Each day shares the current weather's location object rather than a copy.
                dayForecast.weather.location = weather.location;
                dayForecast.timestamp = datum.getTime();

                if (codeProvider != null) {
                    try {
                        // The id goes through a string because the code provider takes text; an
                        // unknown id falls back to NOT_AVAILABLE instead of aborting the whole
                        // parse.
                        dayForecast.weather.currentCondition.setWeatherCode(codeProvider.getWeatherCode(String.valueOf(dayForecast.weather.currentCondition.getWeatherId())));
                    } catch (Throwable e) {
                        dayForecast.weather.currentCondition.setWeatherCode(WeatherCode.NOT_AVAILABLE);
                    }
                }

                // The summary serves as both condition and description.
                dayForecast.weather.currentCondition.setCondition(datum.getSummary());
                dayForecast.weather.currentCondition.setDescr(datum.getSummary());
                dayForecast.weather.currentCondition.setIcon(datum.getIcon());

                // Example: nine entries give today from index 0 and forecasts from indexes 1 to 7,
                // and index 8 is dropped; an empty list leaves today null.
                if(counter == 0) today = dayForecast;
                else if(counter <= 7){
                    weatherForecast.addForecast(dayForecast);
                }

                counter++;
            }

            // Today's condition object itself becomes the current condition, so the humidity set
            // below also lands on today's DayForecast; with no daily entries the new Weather's own
            // condition is kept.
            if(today != null){
                currentWeather.weather.temperature.setMaxTemp(today.forecastTemp.max);
                currentWeather.weather.temperature.setMinTemp(today.forecastTemp.min);
                currentWeather.weather.currentCondition = today.weather.currentCondition;
            }

            // Current temperature comes from the currently block, while max and min came from
            // today's daily entry.
            currentWeather.weather.temperature.setTemp((float)rootObject.getCurrently().getTemperature());
            // Scaled by 100, so 0.65 becomes 65.
            currentWeather.weather.currentCondition.setHumidity(((float) rootObject.getCurrently().getHumidity()) * 100);
        }
        catch (Exception ex){
            ex.printStackTrace();
            throw new WeatherLibException(ex);
        }

        // The timestamp is set only after a successful parse, so the result is served from cache
        // for up to a minute.
        lastDataFetched = System.currentTimeMillis();
        // Both getters return objects from this one pair, so a later call inside the window hands
        // back these same instances.
        dataCached = new Pair<>(currentWeather, weatherForecast);

        return dataCached;
    }

    @Override
    public HistoricalWeather getHistoricalWeather(String data) throws WeatherLibException {
        // Not supported; throws an unchecked exception rather than a WeatherLibException.
        throw new UnsupportedOperationException();
    }

    @Override
    public WeatherHourForecast getHourForecastWeather(String data) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryCityURL(String cityName) throws ApiKeyRequiredException {
        // The city name is ignored; every city query returns FAKE_URL.
        return getQueryCityURLFromString(0, 0);
    }

    /**
     * Coordinates are not used; the same constant comes back for any input.
     */
    private String getQueryCityURLFromString(double latitude, double longitude){
        return FAKE_URL;
    }

    @Override
    public String getQueryCityURLByCoord(double lat, double lon) throws ApiKeyRequiredException {
        return getQueryCityURLFromString(lat, lon);
    }

    @Override
    public String getQueryCityURLByLocation(Location location) throws ApiKeyRequiredException {
        // Forwards the location's coordinates, which are then ignored.
        return getQueryCityURLByCoord(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getQueryCurrentWeatherURL(WeatherRequest currentWeatherRequest) throws ApiKeyRequiredException {

        // Only a null key is rejected, and the key itself is not added to the request; config must
        // already be set or this throws NullPointerException.
        if(config.ApiKey == null) throw new ApiKeyRequiredException();

        // While the cache is fresh no request is built; the getters then return cached data
        // without reading the response.
        if(containsValidCachedData()) return FAKE_URL;

        //Units
        String units = "si";

        // Any non-metric unit system requests "us"; metric requests "si".
        if (!WeatherUtility.isMetric(config.unitSystem)) {
            units = "us";
        }

        try {
            // Fields joined by underscores in the order latitude, longitude, units, language,
            // epoch seconds, e.g. 45.5_9.2_si_en_<seconds>.
            String partialData = String.valueOf(currentWeatherRequest.getLat()) + "_" + String.valueOf(currentWeatherRequest.getLon()) + "_" + units + "_" + this.config.lang  + "_" + String.valueOf((int)(System.currentTimeMillis()/1000));

            // The joined string passes through these two calls in this order before being appended
            // to the base address.
            partialData = n.b().a(partialData);
            partialData = n.a(partialData);

            return DARK_SKY_URL + partialData;
        }
        catch (Exception ex){
            // Any failure while building falls back to FAKE_URL rather than throwing.
            return FAKE_URL;
        }
    }

    @Override
    public String getQueryForecastWeatherURL(WeatherRequest currentWeatherRequest) throws ApiKeyRequiredException {
        // Same address as current weather, so one download serves both; once a parse has filled
        // the cache, this returns FAKE_URL for the next minute.
        return getQueryCurrentWeatherURL(currentWeatherRequest);
    }

    @Override
    public String getQueryHistoricalWeatherURL(WeatherRequest weatherRequest, Date from, Date to) throws ApiKeyRequiredException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryHourForecastWeatherURL(WeatherRequest currentWeatherRequest) throws ApiKeyRequiredException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryLayerURL(String layerName, Params params) throws ApiKeyRequiredException {
        // Layers are not supported; null is returned for any name.
        return null;
    }

    @Override
    public String getQueryImageURL(String imageId) throws ApiKeyRequiredException {
        // Images are not supported; an empty string is returned.
        return "";
    }
}
