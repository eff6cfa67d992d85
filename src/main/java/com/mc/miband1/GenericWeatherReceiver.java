/*
 * Receives a generic weather broadcast, turns its JSON payload into Weather objects, stores one of
 * them in user preferences and forwards it to the app's service. onReceive sets temperatureUnit
 * first, because parseTemperature reads that field for every temperature. parseWeatherList then
 * picks the payload layout, and parseWeather fills each Weather with current conditions, daily
 * forecasts and hourly entries through the small readers optNumber, optTemperature, readAstronomy
 * and parseAirQuality. After the daily forecasts are read, the list is made to start with today,
 * and undated days are spaced one day apart. Any exception thrown while parsing or storing is
 * caught in onReceive and dropped without a message.
 */
package com.mc.miband1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AirQualityInfo;
import unnamed.CommonHelper;
import unnamed.HourlyForecast;
import unnamed.WeatherHelper;
import unnamed.Weather;
import unnamed.WeatherInfo;

public class GenericWeatherReceiver extends BroadcastReceiver {
    /**
     * Unit setting copied from UserPreferences at the start of onReceive. parseTemperature
     * converts to Fahrenheit only when this equals 2 and otherwise keeps Celsius. It must be set
     * before parsing, because the parse methods read the field instead of taking the unit as a
     * parameter.
     */
    public int temperatureUnit;

    /**
     * Builds the list of Weather entries from one of two extra layouts. The first is a
     * gzip-compressed JSON array under WeatherGz, which wins when that key is present. The second
     * is a single object under WeatherJson plus an optional array under WeatherSecondaryJson. With
     * neither key, a null gzip blob or an empty decompressed string, the list comes back empty;
     * malformed JSON throws JSONException to the caller.
     */
    public final ArrayList parseWeatherList(Bundle extras) throws JSONException {
        ArrayList weather = new ArrayList();
        if (extras.containsKey("WeatherGz")) {
            byte[] gzBlob = extras.getByteArray("WeatherGz");
            if (gzBlob != null) {
                // The decompressed text is parsed as a JSON array, and each element becomes one
                // Weather, in array order.
                String json = CommonHelper.gunzipToString(gzBlob);
                if (!TextUtils.isEmpty(json)) {
                    JSONArray list = new JSONArray(json);
                    for (int i = 0; i < list.length(); i++) {
                        weather.add(parseWeather(list.getJSONObject(i)));
                    }
                }
            }
        } else if (extras.containsKey("WeatherJson")) {
            // The primary object goes first. When no entry is marked as the current location,
            // onReceive falls back to it.
            weather.add(parseWeather(new JSONObject(extras.getString("WeatherJson"))));

            // A missing secondary key defaults to an empty array, so a single-location payload
            // adds nothing more.
            String secondaryJson = extras.getString("WeatherSecondaryJson", "[]");
            JSONArray secondaryArray = new JSONArray(secondaryJson);
            for (int i = 0; i < secondaryArray.length(); i++) {
                weather.add(parseWeather(secondaryArray.getJSONObject(i)));
            }
        }

        return weather;
    }

    /**
     * Returns the value only when it is already a JSON number. A missing key, JSON null or a
     * numeric string such as "12" all give null, which each caller turns into its own default.
     */
    public static Number optNumber(JSONObject obj, String key) {
        Object value = obj.opt(key);
        return value instanceof Number ? (Number) value : null;
    }

    /**
     * Maps one JSON location object to a Weather. Missing numeric fields default to 0, missing
     * strings to empty, and missing temperatures to 0 through optTemperature. The top-level
     * timestamp instead defaults to the current time in seconds, and the current conditions share
     * that timestamp.
     */
    public final Weather parseWeather(JSONObject item) throws JSONException {
        Weather weather = new Weather();
        // Current epoch seconds, used as the timestamp when the item has none.
        int now = (int) (System.currentTimeMillis() / 1000);

        Number ts = optNumber(item, "timestamp");
        weather.timestamp = ts != null ? ts.intValue() : now;

        Object loc = item.opt("location");
        weather.location = loc instanceof String ? (String) loc : "";

        Number lat = optNumber(item, "latitude");
        weather.locationLat = lat != null ? lat.doubleValue() : 0;

        Number lon = optNumber(item, "longitude");
        weather.locationLng = lon != null ? lon.doubleValue() : 0;

        Number isCurrentLocation = optNumber(item, "isCurrentLocation");
        // A missing flag maps to -1, so only an explicit value of 1 marks the current location; 0
        // and every other number mean false.
        weather.isCurrentLocation = (isCurrentLocation != null ? isCurrentLocation.intValue() : -1) == 1;

        WeatherInfo current = weather.current;
        current.timestamp = weather.timestamp;
        current.temp = optTemperature(item, "currentTemp");
        current.minTemp = optTemperature(item, "todayMinTemp");
        current.maxTemp = optTemperature(item, "todayMaxTemp");

        Object condition = item.opt("currentCondition");
        current.condition = condition instanceof String ? (String) condition : "";

        Number conditionCode = optNumber(item, "currentConditionCode");
        current.conditionCode = conditionCode != null ? conditionCode.intValue() : 0;

        Number humidity = optNumber(item, "currentHumidity");
        current.humidity = humidity != null ? humidity.floatValue() : 0;

        Number windSpeed = optNumber(item, "windSpeed");
        current.windSpeed = windSpeed != null ? windSpeed.floatValue() : 0;

        Number windDir = optNumber(item, "windDirection");
        current.windDirection = windDir != null ? windDir.floatValue() : 0;

        Number uv = optNumber(item, "uvIndex");
        current.uvIndex = uv != null ? uv.floatValue() : 0;

        Number precip = optNumber(item, "precipProbability");
        current.precipProbability = precip != null ? precip.intValue() : 0;
        current.dewPoint = optTemperature(item, "dewPoint");

        Number pressure = optNumber(item, "pressure");
        current.pressure = pressure != null ? pressure.floatValue() : 0;

        Number cloudCover = optNumber(item, "cloudCover");
        current.cloudCover = cloudCover != null ? cloudCover.intValue() : 0;

        Number visibility = optNumber(item, "visibility");
        current.visibility = visibility != null ? visibility.floatValue() : 0;

        // Today's sun and moon times come from the same top-level object as the current
        // conditions.
        readAstronomy(current, item);

        current.feelsLikeTemp = optTemperature(item, "feelsLikeTemp");
        // Left unset when the key is absent; getJSONObject throws if the key holds something other
        // than an object.
        if (item.has("airQuality")) {
            current.airQuality = parseAirQuality(item.getJSONObject("airQuality"));
        }

        if (item.has("forecasts")) {
            JSONArray forecastsArr = item.getJSONArray("forecasts");
            weather.forecasts = new ArrayList();

            // Each entry becomes a daily WeatherInfo. A missing timestamp is stored as 0 here and
            // filled in by position further down.
            for (int j = 0; j < forecastsArr.length(); j++) {
                JSONObject forecastObj = forecastsArr.getJSONObject(j);
                WeatherInfo dayInfo = new WeatherInfo();
                Number fTs = optNumber(forecastObj, "timestamp");
                dayInfo.timestamp = fTs != null ? fTs.intValue() : 0;

                Number fCode = optNumber(forecastObj, "conditionCode");
                dayInfo.conditionCode = fCode != null ? fCode.intValue() : 0;

                Number fHumidity = optNumber(forecastObj, "humidity");
                dayInfo.humidity = fHumidity != null ? fHumidity.floatValue() : 0;

                dayInfo.maxTemp = optTemperature(forecastObj, "maxTemp");
                dayInfo.minTemp = optTemperature(forecastObj, "minTemp");

                Number fWindSpeed = optNumber(forecastObj, "windSpeed");
                dayInfo.windSpeed = fWindSpeed != null ? fWindSpeed.floatValue() : 0;

                Number fWindDir = optNumber(forecastObj, "windDirection");
                dayInfo.windDirection = fWindDir != null ? fWindDir.floatValue() : 0;

                Number fUv = optNumber(forecastObj, "uvIndex");
                dayInfo.uvIndex = fUv != null ? fUv.floatValue() : 0;

                Number fPrecip = optNumber(forecastObj, "precipProbability");
                dayInfo.precipProbability = fPrecip != null ? fPrecip.intValue() : 0;

                readAstronomy(dayInfo, forecastObj);
                if (forecastObj.has("airQuality")) {
                    dayInfo.airQuality = parseAirQuality(forecastObj.getJSONObject("airQuality"));
                }

                weather.forecasts.add(dayInfo);
            }

            ArrayList forecastList = weather.forecasts;
            WeatherInfo todayInfo = weather.current;
            // Local midnight of the current-conditions day, compared with the midnight of the
            // first forecast.
            int todayVal = dayStartSeconds(todayInfo.timestamp);

            // Make sure the first forecast entry is today, using the current conditions if missing
            if (forecastList.isEmpty() || ((WeatherInfo) forecastList.get(0)).timestamp <= 0 || todayVal != dayStartSeconds(((WeatherInfo) forecastList.get(0)).timestamp)) {
                // Copies every current-condition field into a new day entry and inserts it at
                // index 0, which shifts the parsed forecasts one place later. Undated forecasts
                // still hold 0 at this point, so a list whose first entry has no timestamp always
                // gets this inserted entry.
                WeatherInfo firstDay = new WeatherInfo();
                firstDay.timestamp = todayInfo.timestamp;
                firstDay.temp = todayInfo.temp;
                firstDay.minTemp = todayInfo.minTemp;
                firstDay.maxTemp = todayInfo.maxTemp;
                String dayName = todayInfo.condition;
                // getClass() acts as a null check: a null condition would throw
                // NullPointerException here, although parseWeather always sets condition to a
                // string.
                dayName.getClass();
                firstDay.condition = dayName;
                firstDay.conditionCode = todayInfo.conditionCode;
                firstDay.humidity = todayInfo.humidity;
                firstDay.windSpeed = todayInfo.windSpeed;
                firstDay.windDirection = todayInfo.windDirection;
                firstDay.uvIndex = todayInfo.uvIndex;
                firstDay.precipProbability = todayInfo.precipProbability;
                firstDay.dewPoint = todayInfo.dewPoint;
                firstDay.pressure = todayInfo.pressure;
                firstDay.cloudCover = todayInfo.cloudCover;
                firstDay.visibility = todayInfo.visibility;
                firstDay.feelsLikeTemp = todayInfo.feelsLikeTemp;
                firstDay.sunRise = todayInfo.sunRise;
                firstDay.sunSet = todayInfo.sunSet;
                firstDay.moonRise = todayInfo.moonRise;
                firstDay.moonSet = todayInfo.moonSet;
                firstDay.moonPhase = todayInfo.moonPhase;
                AirQualityInfo airInfo = todayInfo.airQuality;
                // The same getClass() null check for air quality: it throws NullPointerException
                // if current has no air quality object, and the exception propagates out of
                // parseWeather.
                airInfo.getClass();
                firstDay.airQuality = airInfo;
                forecastList.add(0, firstDay);
            }

            // Base for dating undated days: the current timestamp, else the weather timestamp,
            // else now, skipping any value that is 0 or negative.
            int weatherTs = weather.current.timestamp;
            if (weatherTs <= 0) {
                weatherTs = weather.timestamp;
                if (weatherTs <= 0) {
                    weatherTs = (int) (System.currentTimeMillis() / 1000);
                }
            }

            int startOfDay = dayStartSeconds(weatherTs);

            // Forecasts without a timestamp get one day per position
            for (int j = 0; j < weather.forecasts.size(); j++) {
                if (weather.forecasts.get(j).timestamp <= 0) {
                    // Position j, counting the inserted today entry, lies j days after local
                    // midnight. With midnight S, index 0 gets S and an undated entry at index 2
                    // gets S + 172800.
                    weather.forecasts.get(j).timestamp = startOfDay + (86400 * j);
                }
            }
        }

        if (item.has("hourly")) {
            JSONArray hourlyArr = item.getJSONArray("hourly");
            weather.hourly = new ArrayList();

            for (int j = 0; j < hourlyArr.length(); j++) {
                JSONObject hourlyObj = hourlyArr.getJSONObject(j);
                // The hourly temperature is read first because it gates the entry. A missing,
                // zero, negative or non-finite value stops the whole hourly loop, and the weather
                // is returned with only the hours read so far.
                Float temp = parseTemperature(hourlyObj, "temp");
                if (temp == null) {
                    return weather;
                }

                HourlyForecast hourInfo = new HourlyForecast();
                Number hTs = optNumber(hourlyObj, "timestamp");
                hourInfo.timestamp = hTs != null ? hTs.intValue() : 0;
                hourInfo.temp = temp;

                Number hCode = optNumber(hourlyObj, "conditionCode");
                hourInfo.conditionCode = hCode != null ? hCode.intValue() : 0;

                Number hHumidity = optNumber(hourlyObj, "humidity");
                hourInfo.humidity = hHumidity != null ? hHumidity.floatValue() : 0;

                Number hWindSpeed = optNumber(hourlyObj, "windSpeed");
                hourInfo.windSpeed = hWindSpeed != null ? hWindSpeed.floatValue() : 0;

                Number hWindDir = optNumber(hourlyObj, "windDirection");
                // Unlike the daily forecasts, hourly wind direction is truncated to an int.
                hourInfo.windDirection = hWindDir != null ? hWindDir.intValue() : 0;

                Number hUv = optNumber(hourlyObj, "uvIndex");
                hourInfo.uvIndex = hUv != null ? hUv.floatValue() : 0;

                Number hPrecip = optNumber(hourlyObj, "precipProbability");
                hourInfo.precipProbability = hPrecip != null ? hPrecip.intValue() : 0;
                hourInfo.dewPoint = optTemperature(hourlyObj, "dewPoint");

                Number hPressure = optNumber(hourlyObj, "pressure");
                hourInfo.pressure = hPressure != null ? hPressure.floatValue() : 0;

                weather.hourly.add(hourInfo);
            }
        }

        return weather;
    }

    // Temperatures arrive in Kelvin; converted to Celsius, or further when the unit setting is 2
    public final Float parseTemperature(JSONObject obj, String key) {
        // Zero, negative, infinite and NaN values give null, and so does a temperature sent as a
        // string, because optNumber rejects it. Example: 300 K becomes 300 - 273.15 = 26.85 °C,
        // which CommonHelper.celsiusToFahrenheit converts further when temperatureUnit is 2.
        Number val = optNumber(obj, key);
        if (val != null && val.floatValue() > 0 && !Float.isInfinite(val.floatValue()) && !Float.isNaN(val.floatValue())) {
            float celsius = val.floatValue() - 273.15f;
            return temperatureUnit == 2 ? CommonHelper.celsiusToFahrenheit(celsius) : celsius;
        }
        return null;
    }

    /**
     * Uses the same conversion, but returns 0 for a missing or invalid reading, so a 0 result may
     * mean either a real 0 in the chosen unit or no data.
     */
    public final float optTemperature(JSONObject obj, String key) {
        Float temp = parseTemperature(obj, key);
        return temp == null ? 0 : temp.floatValue();
    }

    /**
     * Copies the sun and moon rise and set times and the moon phase as ints, each 0 when absent.
     * moonPhaseName is always reset to empty, which overwrites any earlier value.
     */
    public static void readAstronomy(WeatherInfo info, JSONObject obj) {
        Number sunRise = optNumber(obj, "sunRise");
        info.sunRise = sunRise == null ? 0 : sunRise.intValue();

        Number sunSet = optNumber(obj, "sunSet");
        info.sunSet = sunSet == null ? 0 : sunSet.intValue();

        Number moonRise = optNumber(obj, "moonRise");
        info.moonRise = moonRise == null ? 0 : moonRise.intValue();

        Number moonSet = optNumber(obj, "moonSet");
        info.moonSet = moonSet == null ? 0 : moonSet.intValue();

        Number moonPhase = optNumber(obj, "moonPhase");
        info.moonPhase = moonPhase != null ? moonPhase.intValue() : 0;
        info.moonPhaseName = "";
    }

    /**
     * Builds air quality from a JSON object, using -1 for every missing value so that a real
     * reading of 0 stays distinct from no reading.
     */
    public static AirQualityInfo parseAirQuality(JSONObject obj) {
        AirQualityInfo airQuality = new AirQualityInfo();

        Number aqi = optNumber(obj, "aqi");
        airQuality.aqi = aqi != null ? aqi.intValue() : -1;

        Number co = optNumber(obj, "co");
        airQuality.co = co != null ? co.floatValue() : -1.0f;

        Number no2 = optNumber(obj, "no2");
        airQuality.no2 = no2 != null ? no2.floatValue() : -1.0f;

        Number o3 = optNumber(obj, "o3");
        airQuality.o3 = o3 != null ? o3.floatValue() : -1.0f;

        Number pm10 = optNumber(obj, "pm10");
        airQuality.pm10 = pm10 != null ? pm10.floatValue() : -1.0f;

        Number pm25 = optNumber(obj, "pm25");
        airQuality.pm25 = pm25 != null ? pm25.floatValue() : -1.0f;

        Number so2 = optNumber(obj, "so2");
        airQuality.so2 = so2 != null ? so2.floatValue() : -1.0f;

        Number coAqi = optNumber(obj, "coAqi");
        airQuality.coAqi = coAqi != null ? coAqi.intValue() : -1;

        Number no2Aqi = optNumber(obj, "no2Aqi");
        airQuality.no2Aqi = no2Aqi != null ? no2Aqi.intValue() : -1;

        Number o3Aqi = optNumber(obj, "o3Aqi");
        airQuality.o3Aqi = o3Aqi != null ? o3Aqi.intValue() : -1;

        Number pm10Aqi = optNumber(obj, "pm10Aqi");
        airQuality.pm10Aqi = pm10Aqi != null ? pm10Aqi.intValue() : -1;

        Number pm25Aqi = optNumber(obj, "pm25Aqi");
        airQuality.pm25Aqi = pm25Aqi != null ? pm25Aqi.intValue() : -1;

        Number so2Aqi = optNumber(obj, "so2Aqi");
        airQuality.so2Aqi = so2Aqi != null ? so2Aqi.intValue() : -1;

        return airQuality;
    }

    /**
     * Returns local midnight of the day containing ts, in epoch seconds, using the default time
     * zone. Multiplying by 1000L widens to long before scaling, so the millisecond value cannot
     * overflow int. Example in a UTC zone: ts = 90000, one day plus one hour, gives 86400.
     */
    public static int dayStartSeconds(int ts) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Handles only the generic weather action, and only when the user's weather provider
        // setting equals 7; every other broadcast returns without doing anything.
        if (intent != null && "nodomain.freeyourgadget.gadgetbridge.ACTION_GENERIC_WEATHER".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                if (userPreferences.getWeatherProvider() == 7) {
                    // Must be read before parseWeatherList, because every temperature conversion
                    // reads this field.
                    this.temperatureUnit = userPreferences.getTemperatureUnit();

                    try {
                        ArrayList weatherList = parseWeatherList(extras);
                        // Once parsing is done, the extras are emptied and the intent's extras are
                        // replaced with none.
                        extras.clear();
                        intent.replaceExtras((Bundle) null);
                        Weather current = null;

                        // Prefer the entry for the current location, else the first one
                        for (Iterator iter = weatherList.iterator(); iter.hasNext(); ) {
                            Weather w = (Weather) iter.next();
                            if (w.isCurrentLocation) {
                                current = w;
                                break;
                            }
                        }

                        // Falls back to the first parsed entry. With an empty list, nothing is
                        // stored or sent.
                        if (current == null) {
                            current = !weatherList.isEmpty() ? (Weather) weatherList.get(0) : null;
                            if (current == null) {
                                return;
                            }
                        }

                        // One timestamp in milliseconds serves both as the stored last-sync value
                        // and as the broadcast's lastSync extra, so the two match.
                        long timestamp = System.currentTimeMillis();
                        userPreferences.setWeatherData(current);
                        userPreferences.setWeatherLastSync(timestamp);

                        if (!TextUtils.isEmpty(current.location)) {
                            userPreferences.setWeatherLocation(current.location);
                        }

                        // Coordinates are saved only when both are non-zero, so a payload without
                        // them leaves the stored location unchanged.
                        if (current.locationLat != 0 && current.locationLng != 0) {
                            userPreferences.setWeatherLat(current.locationLat);
                            userPreferences.setWeatherLong(current.locationLng);
                        }

                        // The internal intent carries the chosen Weather and the same location
                        // values under fixed keys and then goes to BaseService. An asynchronous
                        // weather fetch is started afterwards.
                        Intent broadcastIntent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                        broadcastIntent.putExtra("type", "c1a0a90e-38b3-42ad-b3c5-a91dcffe7833");
                        broadcastIntent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", current);
                        broadcastIntent.putExtra("lastSync", timestamp);

                        if (!TextUtils.isEmpty(current.location)) {
                            broadcastIntent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", current.location);
                        }

                        if (current.locationLat != 0 && current.locationLng != 0) {
                            broadcastIntent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", current.locationLat);
                            broadcastIntent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", current.locationLng);
                        }

                        BaseService.sendToService(context, broadcastIntent);
                        WeatherHelper.INSTANCE.fetchWeatherAsync(context, false);
                    } catch (Exception e) {
                        // Malformed weather payloads are ignored
                    }
                }
            }
        }
    }
}
