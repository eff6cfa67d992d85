/*
 * Turns a JSON weather response into the weather library's model. Gson parses it into RootObject,
 * and getWeather fills a CurrentWeather from its current block and one DayForecast per forecast
 * entry, then keeps both as one pair. getCurrentCondition and getForecastWeather share that pair
 * for two minutes after a successful parse, and ignore the passed data during that time.
 * getQueryCurrentWeatherURL builds the request address from coordinates, unit system, language,
 * local hour and epoch seconds, but returns FAKE_URL while the cache is fresh; the forecast URL
 * reuses it. setConfig must run before any URL is built or any parse.
 */
package com.mc.miband1.helper.weather.provider2;

import android.location.Location;
import android.util.Pair;

import com.google.gson.Gson;
import com.mc.miband1.helper.weather.provider2.model.RootObject;
import com.mc.miband1.helper.weather.provider2.model.Temperature;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Provider2MCWeatherProvider implements IWeatherProvider  {

    private static final String TAG = "Provider2MCWeatherProvider";
    private static final String PROVIDER_URL = "http://data.weather-service.example/weather/provider2/";
    private static final String FAKE_URL = "http://www.weather-service.example";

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

    private boolean containsValidCachedData(){
        // Fresh means under 120,000 ms since the last parse and a pair present; e.g. a call 90 s
        // after a parse is served from cache, one at 130 s parses again.
        if(System.currentTimeMillis() - lastDataFetched < (2*60*1000) && dataCached != null){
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
     * A parse failure is printed and thrown as a WeatherLibException. Nothing is cached in that
     * case.
     */
    private Pair<CurrentWeather, WeatherForecast> getWeather(String data) throws WeatherLibException {

        WeatherForecast weatherForecast = new WeatherForecast();
        weatherForecast.setUnit(units);

        CurrentWeather currentWeather = new CurrentWeather();
        currentWeather.setUnit(units);

        try {

            Gson gson = new Gson();

            // Malformed JSON, or a null current or forecast section, raises an exception that the
            // catch below turns into a WeatherLibException.
            RootObject rootObject = gson.fromJson(data, RootObject.class);

            Weather weather = new Weather();
            // Coordinates are narrowed from double to float for the library's location.
            weather.location.setLatitude((float)rootObject.getLat());
            weather.location.setLongitude((float)rootObject.getLng());

            currentWeather.weather = weather;
            // Max, min and current temperature all come from the current block's temperature
            // object.
            currentWeather.weather.temperature.setMaxTemp(rootObject.getCurrent().getTemperature().getMax());
            currentWeather.weather.temperature.setMinTemp(rootObject.getCurrent().getTemperature().getMin());
            currentWeather.weather.temperature.setTemp(rootObject.getCurrent().getTemperature().getCurrent());
            // Humidity is stored as given, with no scaling.
            currentWeather.weather.currentCondition.setHumidity(rootObject.getCurrent().getHumidity());
            // The numeric code becomes the id directly; unlike forecast entries, no WeatherCode is
            // looked up for the current condition.
            currentWeather.weather.currentCondition.setWeatherId(rootObject.getCurrent().getTemperature().getCode());
            currentWeather.weather.currentCondition.setDescr(rootObject.getCurrent().getTemperature().getDescr());

            // Forecast entries get consecutive daily timestamps starting at the current hour
            Calendar calendar = GregorianCalendar.getInstance();
            // Example: a parse at 14:37:12 gives the first entry 14:00:00 today and the second
            // 14:00:00 the next day.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Every entry is kept in response order with no cap on the count; an empty list gives
            // an empty forecast.
            for (Temperature temperature : rootObject.getForecast()) {
                DayForecast dayForecast = new DayForecast();
                dayForecast.forecastTemp.max = temperature.getMax();
                dayForecast.forecastTemp.min = temperature.getMin();
                dayForecast.weather.currentCondition.setWeatherId(temperature.getCode());
                // Each day shares the current weather's location object rather than a copy.
                dayForecast.weather.location = weather.location;
                // Stored in seconds, not milliseconds.
                dayForecast.timestamp = calendar.getTimeInMillis()/1000;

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

                // The description serves as both condition and description.
                dayForecast.weather.currentCondition.setCondition(temperature.getDescr());
                dayForecast.weather.currentCondition.setDescr(temperature.getDescr());

                weatherForecast.addForecast(dayForecast);

                // Adding by DAY_OF_YEAR rolls over month and year boundaries.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            throw new WeatherLibException(ex);
        }

        // The timestamp is set only after a successful parse, so the result is served from cache
        // for up to two minutes.
        lastDataFetched = System.currentTimeMillis();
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

        // Uses the default time zone, so the hour sent below is local, from 0 to 23.
        Calendar calendar = GregorianCalendar.getInstance();

        try {
            // Fields joined by underscores in the order latitude, longitude, units, language,
            // hour, epoch seconds, e.g. 45.5_9.2_si_en_14_<seconds>.
            String partialData = String.valueOf(currentWeatherRequest.getLat()) + "_" + String.valueOf(currentWeatherRequest.getLon()) + "_" + units + "_" + this.config.lang + "_" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))  + "_" + String.valueOf((int)(System.currentTimeMillis()/1000));

            // The joined string passes through these two calls in this order before being appended
            // to the base address.
            partialData = n.b().a(partialData);
            partialData = n.a(partialData);

            return PROVIDER_URL + partialData;
        }
        catch (Exception ex){
            // Any failure while building falls back to FAKE_URL rather than throwing.
            return FAKE_URL;
        }
    }

    @Override
    public String getQueryForecastWeatherURL(WeatherRequest currentWeatherRequest) throws ApiKeyRequiredException {
        // Same address as current weather, so one download serves both; once a parse has filled
        // the cache, this returns FAKE_URL for the next two minutes.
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
