/*
 * Fetches weather for a stored or freshly located position, stores provider responses as JSON
 * strings in UserPreferences, and schedules the next automatic refresh. A refresh starts in
 * updateWeatherInfoAsyncAuto, which re-arms the RemindReceiver alarm, picks coordinates from a
 * recent last-known fix or by listening for location updates, and then runs updatedWeatherInfo on
 * a worker thread. That method builds a WeatherClient for the chosen provider and waits on
 * latches, first for the forecast and then for the current conditions. It records the sync time
 * and broadcasts only when both arrive within their timeouts. The single shared instance holds the
 * location manager, a weak context for the location callback and the time of the last accepted
 * sync attempt. In the default provider branch, hourly data is folded into per-day entries before
 * saving.
 */
package com.mc.miband1.helper.weather;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.mc.miband1.text.NotificationTextFormatter;
import unnamed.CommonHelper;
import com.mc.miband1.helper.weather.darksky.DarkSkyMCProviderType;
import com.mc.miband1.helper.weather.provider2.Provider2MCProviderType;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.RemindReceiver;
import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.HourForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.model.WeatherHourForecast;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implements LocationListener so the singleton itself receives the fixes requested in
 * updateWeatherInfoAsyncAuto.
 */
public class WeatherHelper implements LocationListener {

    private static final String TAG = "WeatherHelper";

    /**
     * Provider ids are compared against UserPreferences.getWeatherProvider(); any value outside
     * 1–3 gets the OpenWeatherMap client and the hourly-forecast path.
     */
    public static final int PROVIDER_OPENWEATHER = 0;
    public static final int PROVIDER_YAHOO = 1;
    public static final int PROVIDER_DARKSKY = 2;
    public static final int PROVIDER_PROVIDER2 = 3;

    /**
     * Set in updateWeatherInfoAsyncAuto and read in onLocationChanged to unregister this listener;
     * because the instance is shared, each auto refresh that reaches the location branch replaces
     * it.
     */
    private LocationManager mLocationManager;

    private static final WeatherHelper ourInstance = new WeatherHelper();

    public static WeatherHelper getInstance() {
        return ourInstance;
    }

    /**
     * Held weakly so a pending location request does not keep the caller's context alive;
     * onLocationChanged does nothing once it has been cleared.
     */
    private WeakReference<Context> contextW;

    private WeatherHelper() {
    }

    /**
     * Builds a client for the selected provider with a 7-day forecast, a provider-specific
     * language code and a unit system taken from preferences; returns null if building throws.
     */
    private WeatherClient buildWeatherClient(final Context context) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        WeatherClient weatherClient = null;

        WeatherClient.ClientBuilder normalBuilder = new WeatherClient.ClientBuilder();
        WeatherConfig config = new WeatherConfig();
        // Only OpenWeatherMap and Dark Sky get a mapped language; every other provider is sent
        // "en".
        if (userPreferences.getWeatherProvider() == PROVIDER_OPENWEATHER) {
            config.lang = getOpenWeatherLang(CommonHelper.getLanguage(context));
        } else if (userPreferences.getWeatherProvider() == PROVIDER_DARKSKY) {
            config.lang = getDarkSkyLang(CommonHelper.getLanguage(context));
        } else {
            config.lang = "en"; //Default language en
        }
        config.numDays = 7; // Num of days for the forecast
        config.maxResult = 1;

        // Temperature unit 1 forces metric and 2 forces imperial; any other value follows the
        // distance unit, where 1 means imperial. For example, temperature unit 0 with distance
        // unit 1 gives UNIT_SYSTEM.I.
        if (userPreferences.getTemperatureUnit() == 1) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.M;
        } else if (userPreferences.getTemperatureUnit() == 2) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.I;
        } else {
            if (userPreferences.getDistanceUnit() == 1) {
                config.unitSystem = WeatherConfig.UNIT_SYSTEM.I;
            } else {
                config.unitSystem = WeatherConfig.UNIT_SYSTEM.M;
            }
        }

        try {

            // Each branch differs only in the provider type and the ApiKey string; all share
            // StandardHttpClient and the same config.
            if (userPreferences.getWeatherProvider() == PROVIDER_YAHOO) {
                config.ApiKey = "YOUR_YAHOO_API_KEY";
                weatherClient = normalBuilder
                        .attach(context)
                        .provider(new YahooMCProviderType())
                        .httpClient(StandardHttpClient.class)
                        .config(config)
                        .build();
            } else if (userPreferences.getWeatherProvider() == PROVIDER_DARKSKY) {
                config.ApiKey = "darksky";
                weatherClient = normalBuilder
                        .attach(context)
                        .provider(new DarkSkyMCProviderType())
                        .httpClient(StandardHttpClient.class)
                        .config(config)
                        .build();
            } else if (userPreferences.getWeatherProvider() == PROVIDER_PROVIDER2) {
                config.ApiKey = "provider2";
                weatherClient = normalBuilder
                        .attach(context)
                        .provider(new Provider2MCProviderType())
                        .httpClient(StandardHttpClient.class)
                        .config(config)
                        .build();
            } else {
                config.ApiKey = "YOUR_OPENWEATHERMAP_API_KEY";
                weatherClient = normalBuilder
                        .attach(context)
                        .provider(new OpenweathermapProviderType())
                        .httpClient(StandardHttpClient.class)
                        .config(config)
                        .build();
            }
            weatherClient.updateWeatherConfig(config);

        } catch (Exception e) {
            e.printStackTrace();
            weatherClient = null;
        }

        return weatherClient;
    }


    /**
     * Normalises a locale string for Dark Sky: lowercases it, turns underscores into hyphens,
     * keeps Chinese as "zh" or "zh-tw", and otherwise drops the region. "pt_BR" becomes "pt-br"
     * and then "pt" through the last branch; "en-rUS" becomes "en-rus" and then "en"; "zh_TW"
     * becomes "zh-tw".
     */
    private String getDarkSkyLang(String currentLang) {
        String lang = currentLang.toLowerCase().replace("_", "-");
        if (lang.startsWith("zh-cn")) {
            lang = "zh";
        } else if (lang.startsWith("zh-tw")) {
            lang = "zh-tw";
        } else if (lang.startsWith("pt-r")) {
            lang = "pt";
        } else if (lang.startsWith("pt_")) {
            lang = "pt";
        } else if (lang.contains("-r")) {
            lang = lang.split("-r")[0];
        } else if (lang.contains("-")) {
            lang = lang.split("-")[0];
        }


        return lang;
    }

    /**
     * Normalises a locale string for OpenWeatherMap: keeps "zh_cn" and "zh_tw" with their
     * underscore, drops the region otherwise, then renames four codes. "en_US" becomes "en_us" and
     * then "en"; "cs_CZ" becomes "cs" and then "cz".
     */
    private String getOpenWeatherLang(String currentLang) {
        String lang = currentLang.toLowerCase();
        if (lang.startsWith("zh_cn")) {
            lang = "zh_cn";
        } else if (lang.startsWith("zh_tw")) {
            lang = "zh_tw";
        } else if (lang.startsWith("pt-r")) {
            lang = "pt";
        } else if (lang.startsWith("pt_")) {
            lang = "pt";
        } else if (lang.contains("-r")) {
            lang = lang.split("-r")[0];
        } else if (lang.contains("_")) {
            lang = lang.split("_")[0];
        }


        // These renames run after region stripping, so they apply to bare two-letter results only:
        // cs to cz, lv to la, sv to se, uk to ua.
        if ("cs".equals(lang)) {
            lang = "cz";
        } else if ("lv".equals(lang)) {
            lang = "la";
        } else if ("sv".equals(lang)) {
            lang = "se";
        } else if ("uk".equals(lang)) {
            lang = "ua";
        }

        return lang;
    }

    /**
     * Condenses hourly data into day entries. One entry is made for each hourly item whose UTC
     * hour is 11 to 13. A leading entry comes from the first item when it is already past noon, so
     * the current day still appears. With items every 3 hours from 00:00 UTC, only the 12:00 items
     * match, giving one entry per day. For example, a first item at 15:00 UTC gives today's entry
     * from 15:00, then one from 12:00 of each later day.
     */
    private WeatherForecast getWeatherForecast(WeatherHourForecast weatherHourForecast) {

        WeatherForecast weatherForecast = new WeatherForecast();
        weatherForecast.setUnit(weatherHourForecast.getUnit());

        Calendar calNow = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));

        HourForecast firstHourForecast = weatherHourForecast.getHourForecast(0);
        // Timestamps are in seconds; multiplying by 1000L forces long arithmetic for the
        // millisecond value.
        calNow.setTimeInMillis(firstHourForecast.timestamp * 1000L);
        if (calNow.get(Calendar.HOUR_OF_DAY) > 12) {
            DayForecast dayForecast = getDayForecast(weatherHourForecast, firstHourForecast, calNow);
            weatherForecast.addForecast(dayForecast);
        }


        for (HourForecast hourForecast : weatherHourForecast.getHourForecast()) {
            calNow.setTimeInMillis(hourForecast.timestamp * 1000L);
            if (calNow.get(Calendar.HOUR_OF_DAY) >= 11 && calNow.get(Calendar.HOUR_OF_DAY) <= 13) {
                DayForecast dayForecast = getDayForecast(weatherHourForecast, hourForecast, calNow);
                weatherForecast.addForecast(dayForecast);
            }
        }
        return weatherForecast;
    }

    /**
     * The chosen hour supplies the weather, the timestamp and the "day" temperature; min and max
     * cover the whole calendar day around it.
     */
    private DayForecast getDayForecast(WeatherHourForecast weatherHourForecast, HourForecast hourForecast, Calendar calNow) {

        float[] objects = getMinMaxTemp(weatherHourForecast, hourForecast, calNow);
        DayForecast dayForecast = new DayForecast();
        dayForecast.forecastTemp.min = objects[0];
        dayForecast.forecastTemp.max = objects[1];
        dayForecast.forecastTemp.day = hourForecast.weather.temperature.getTemp();

        dayForecast.weather = hourForecast.weather;
        dayForecast.timestamp = hourForecast.timestamp;

        return dayForecast;
    }

    /**
     * Returns {min, max} over every hourly item on the same UTC day as calNow, as judged by
     * CommonHelper.isSameDayCalendar, using each item's own min and max temperatures. The max
     * starts at -Float.MAX_VALUE, not Float.MIN_VALUE, because the latter is the smallest positive
     * float and would beat negative temperatures.
     */
    private float[] getMinMaxTemp(WeatherHourForecast weatherHourForecast, HourForecast hourForecast, Calendar calNow) {
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        Calendar calHours = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
        for (HourForecast hf : weatherHourForecast.getHourForecast()) {
            calHours.setTimeInMillis(hf.timestamp * 1000L);
            if (CommonHelper.isSameDayCalendar(calNow, calHours)) {

                min = Math.min(min, hf.weather.temperature.getMinTemp());
                max = Math.max(max, hf.weather.temperature.getMaxTemp());
            }
        }

        // If no item matched, the chosen hour's own values replace the sentinels so they never
        // leak into the forecast.
        if (min == Float.MAX_VALUE) {
            min = hourForecast.weather.temperature.getMinTemp();
        }
        if (max == -Float.MAX_VALUE) {
            max = hourForecast.weather.temperature.getMaxTemp();
        }
        return new float[]{min, max};
    }

    /**
     * Wall-clock milliseconds of the last call to updatedWeatherInfo that passed the throttle; 0
     * lets the first call through.
     */
    private long lastSync = 0;

    /**
     * Cancels the refresh alarm when weather is disabled. Otherwise it arms the alarm at the
     * stored next-refresh time. That time is recomputed when it is unset, already past, or at
     * least 12 hours ahead (720 × 60000 = 43,200,000 ms). With an interval of 60 minutes the new
     * time is now + 3,600,000 ms, and it is saved before arming so later calls reuse it.
     */
    private void initNextRemindWeatherAlarm(final Context context) {
        PendingIntent sender = getWeatherUpdatePendingIntent(context);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isWeatherDisable()) {
            // Cancelling works because getWeatherUpdatePendingIntent returns an intent that
            // matches the one used to arm the alarm.
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        } else {

            long nextAlarm = userPreferences.getWeatherNextAutoRefresh();

            if (nextAlarm <= 0 || nextAlarm <= new Date().getTime() || nextAlarm >= (new Date().getTime() + (720 * 60000))) {
                nextAlarm = new Date().getTime() + userPreferences.getWeatherUpdateInterval() * 60000;
                userPreferences.setWeatherNextAutoRefresh(nextAlarm);
                userPreferences.savePreferences(context);
            }

            CommonHelper.log(TAG, "initNextRemindWeatherAlarm - next alarm = " + CommonHelper.formatDateTime(nextAlarm));

            CommonHelper.setAlarm(context, nextAlarm, sender);
        }
    }


    /**
     * Blocks for up to about a minute on network callbacks, so it is run through
     * updatedWeatherInfoAsync. A call within 10,000 ms of the last accepted one is rejected with a
     * broadcast instead.
     */
    private void updatedWeatherInfo(final Context context) {

        if (System.currentTimeMillis() - lastSync < 10000) {
            // Weather set too many times, we ignore it
            CommonHelper.sendAction(context, "com.mc.miband.weatherSetTooMany");
            return;
        }
        // Stamped before fetching, so attempts that fail or find weather disabled also open the
        // 10-second window.
        lastSync = System.currentTimeMillis();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        try {

            WeatherClient weatherClient = buildWeatherClient(context);
            if (userPreferences.isWeatherDisable()) {
                return;
            } else if (userPreferences.getWeatherLong() != 0.0 || userPreferences.getWeatherLat() != 0.0) {
                final WeatherRequest weatherRequest = new WeatherRequest(userPreferences.getWeatherLong(), userPreferences.getWeatherLat());
                // Each latch is released only by its success callback; error callbacks leave it
                // held, so the wait runs to its 30-second timeout and the sync counts as failed.
                final CountDownLatch waitCurrent = new CountDownLatch(1);
                final CountDownLatch waitForecast = new CountDownLatch(1);

                if (userPreferences.getWeatherProvider() == PROVIDER_YAHOO) {

                    weatherClient.getForecastWeather(weatherRequest, new WeatherClient.ForecastWeatherEventListener() {
                        @Override
                        public void onWeatherRetrieved(WeatherForecast forecast) {

                            // Keeps only the first 7 days: items from index 7 onward are collected
                            // and then removed, so 10 days lose indices 7, 8 and 9.
                            if (forecast.getForecast().size() > 7) {
                                List<DayForecast> subList = new ArrayList<>();
                                for (int i = 7; i < forecast.getForecast().size(); i++) {
                                    subList.add(forecast.getForecast().get(i));
                                }
                                forecast.getForecast().removeAll(subList);
                            }


                            // serializeSpecialFloatingPointValues lets NaN or infinite values be
                            // written, where Gson would otherwise throw.
                            String gson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(forecast);
                            UserPreferences.getInstance(context).setWeatherInfo(gson);

                            waitForecast.countDown();
                        }

                        @Override
                        public void onWeatherError(WeatherLibException wle) {
                            Log.e(TAG, wle.getMessage());
                        }

                        @Override
                        public void onConnectionError(Throwable t) {
                            t.printStackTrace();
                        }
                    });

                } else if (userPreferences.getWeatherProvider() == PROVIDER_DARKSKY) {

                    weatherClient.getForecastWeather(weatherRequest, new WeatherClient.ForecastWeatherEventListener() {
                        @Override
                        public void onWeatherRetrieved(WeatherForecast forecast) {


                            String gson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(forecast);
                            UserPreferences.getInstance(context).setWeatherInfo(gson);

                            waitForecast.countDown();
                        }

                        @Override
                        public void onWeatherError(WeatherLibException wle) {
                            Log.e(TAG, wle.getMessage());
                        }

                        @Override
                        public void onConnectionError(Throwable t) {
                            t.printStackTrace();
                        }
                    });

                } else if (userPreferences.getWeatherProvider() == PROVIDER_PROVIDER2) {

                    weatherClient.getForecastWeather(weatherRequest, new WeatherClient.ForecastWeatherEventListener() {
                        @Override
                        public void onWeatherRetrieved(WeatherForecast forecast) {


                            String gson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(forecast);
                            UserPreferences.getInstance(context).setWeatherInfo(gson);

                            waitForecast.countDown();
                        }

                        @Override
                        public void onWeatherError(WeatherLibException wle) {
                            Log.e(TAG, wle.getMessage());
                        }

                        @Override
                        public void onConnectionError(Throwable t) {
                            t.printStackTrace();
                        }
                    });

                } else {
                    weatherClient.getHourForecastWeather(weatherRequest, new WeatherClient.HourForecastWeatherEventListener() {
                        @Override
                        public void onWeatherRetrieved(WeatherHourForecast forecast) {

                            // The default branch asks for hourly data and condenses it with
                            // getWeatherForecast before storing it like the other providers.
                            WeatherForecast weatherForecast = getWeatherForecast(forecast);

                            String gson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(weatherForecast);
                            UserPreferences.getInstance(context).setWeatherInfo(gson);

                            waitForecast.countDown();
                        }

                        @Override
                        public void onWeatherError(WeatherLibException wle) {
                            Log.e(TAG, wle.getMessage());
                        }

                        @Override
                        public void onConnectionError(Throwable t) {
                            Log.e(TAG, t.getMessage());
                        }
                    });
                }

                // The forecast wait comes first; current conditions are requested only after it
                // returns or times out, so a complete failure takes up to 60 seconds.
                boolean successForecast = waitForecast.await(30, TimeUnit.SECONDS);

                weatherClient.getCurrentCondition(weatherRequest, new WeatherClient.WeatherEventListener() {
                    @Override
                    public void onWeatherRetrieved(final CurrentWeather currentWeather) {


                        String gson = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(currentWeather);
                        UserPreferences.getInstance(context).setWeatherCurrent(gson);

                        waitCurrent.countDown();
                    }

                    @Override
                    public void onWeatherError(WeatherLibException wle) {
                        Log.e(TAG, wle.getMessage());
                    }

                    @Override
                    public void onConnectionError(Throwable t) {

                    }
                });
                // If the callback already released the latch, the count is 0 and the second wait
                // is skipped.
                boolean successCurrent = true;
                if (waitCurrent.getCount() > 0) {

                    successCurrent = waitCurrent.await(30, TimeUnit.SECONDS);
                }

                // Preferences are saved whether or not the fetch succeeded; only the last-sync
                // time depends on both latches having been released.
                userPreferences = UserPreferences.getInstance(context);
                if (successForecast && successCurrent) {
                    userPreferences.setWeatherLastSync(System.currentTimeMillis());
                }
                userPreferences.savePreferences(context);

                if (successForecast && successCurrent) {
                    // The success broadcast is posted to the main looper 400 ms later rather than
                    // sent from this worker thread.
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonHelper.sendAction(context, "com.mc.miband.weatherSet");
                        }
                    }, 400);
                }

            }

        } catch (Exception e) {
            // Errors are logged and not rethrown; the throttle timestamp set above stays in place.
            Log.e(TAG, "updatedWeatherInfo failed", e);
        }
    }

    /**
     * Totals the byte length of each day's condition text after the same formatting used for
     * notification text. The description is preferred over the condition name and cut to 18
     * characters before formatting. Null days, missing weather and days with neither text add
     * nothing. getBytes uses the platform charset, UTF-8 on Android, so non-ASCII letters count as
     * more than one byte each.
     */
    public int calcWeatherConditionsLength(Context context, List<DayForecast> dayForecastList, byte weatherConditions) {
        int total = 0;
        UserPreferences userPreferences = UserPreferences.getInstance(context);


        for (DayForecast dayForecast : dayForecastList) {
            if (dayForecast != null) {
                if (dayForecast.weather != null && dayForecast.weather.currentCondition != null) {
                    if (dayForecast.weather.currentCondition.getDescr() != null || dayForecast.weather.currentCondition.getCondition() != null) {
                        String text = dayForecast.weather.currentCondition.getDescr();
                        if (text == null) {
                            text = dayForecast.weather.currentCondition.getCondition();
                        }
                        if (text.length() > 18) {
                            text = text.substring(0, 18);
                        }
                        text = NotificationTextFormatter.format(context, text, null, userPreferences.isTransliterationNotificationText(),
                                userPreferences.isNotificationTextUpperCase(), true);
                        total += text.getBytes().length;
                    }
                }
            }
        }

        return total;
    }


    /**
     * Returns the temperature to show for the current weather. When val exceeds the reported max
     * and the distance unit is 0, the converted value is used if it lies strictly between min and
     * max. In every other case val is replaced by the rounded midpoint of min and max; for
     * example, min 10 and max 15 give 12.5, which rounds to 13.
     */
    public int fixCurrentTemp(final UserPreferences userPreferences, int val, CurrentWeather currentWeather) {
        boolean fixed = false;
        if (val > currentWeather.weather.temperature.getMaxTemp()) {
            if (userPreferences.getDistanceUnit() == 0) {
                int fehrenheitTemp = (int) Math.round(CommonHelper.convertTemperature((double) val));
                if (fehrenheitTemp > currentWeather.weather.temperature.getMinTemp() && fehrenheitTemp < currentWeather.weather.temperature.getMaxTemp()) {
                    fixed = true;
                    val = fehrenheitTemp;
                }
            }
        }
        if (!fixed) {
            val = (int) Math.round((currentWeather.weather.temperature.getMinTemp() + currentWeather.weather.temperature.getMaxTemp()) / 2.0);
        }
        return val;
    }

    /**
     * Request code 38 and action "weatherUpdate" identify the refresh alarm; with
     * FLAG_UPDATE_CURRENT, repeated calls update and return the same PendingIntent, so arming and
     * cancelling address one alarm.
     */
    public PendingIntent getWeatherUpdatePendingIntent(Context context) {
        Intent refreshIntent = CommonHelper.createIntentForClass(context, RemindReceiver.class);

        refreshIntent.putExtra("type", 38);
        refreshIntent.setAction("weatherUpdate");
        PendingIntent intentActions = PendingIntent.getBroadcast(context,
                38, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return intentActions;
    }

    /**
     * Entry point for automatic refresh. It re-arms the alarm only when weather info is already
     * stored, and fetches only when needWeatherRefresh is true.
     */
    @SuppressLint("MissingPermission")
    public void updateWeatherInfoAsyncAuto(final Context context) {


        CommonHelper.log(TAG, "updateWeatherInfoAsyncAuto");

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        if (userPreferences != null) {
            if (userPreferences.hasWeatherInfo()) {
                initNextRemindWeatherAlarm(context);
            }

            if (userPreferences.needWeatherRefresh()) {
                if (userPreferences.isWeatherLocationAuto()) {

                    mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Location location = null;
                    Location locationPassive = null;
                    Location locationNetwork = null;

                    if (mLocationManager != null) {
                        location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        locationPassive = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                        locationNetwork = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        // A last-known fix counts only if it is younger than 1,200,000 ms (20
                        // minutes). GPS is checked first, then passive, then network; for example,
                        // a 30-minute-old GPS fix loses to a 5-minute-old network fix.
                        if (location != null && location.getTime() > Calendar.getInstance().getTimeInMillis() - 1200000) {
                            userPreferences.setWeatherLat(location.getLatitude());
                            userPreferences.setWeatherLong(location.getLongitude());
                            updatedWeatherInfoAsync(context);
                        } else if (locationPassive != null && locationPassive.getTime() > Calendar.getInstance().getTimeInMillis() - 1200000) {
                            userPreferences.setWeatherLat(locationPassive.getLatitude());
                            userPreferences.setWeatherLong(locationPassive.getLongitude());
                            updatedWeatherInfoAsync(context);
                        } else if (locationNetwork != null && locationNetwork.getTime() > Calendar.getInstance().getTimeInMillis() - 1200000) {
                            userPreferences.setWeatherLat(locationNetwork.getLatitude());
                            userPreferences.setWeatherLong(locationNetwork.getLongitude());
                            updatedWeatherInfoAsync(context);
                        } else {
                            // With no fresh fix, this listens on all three providers with no
                            // minimum time or distance, and onLocationChanged takes the first fix.
                            // If registering throws, the fetch runs at once with the stored
                            // coordinates.
                            contextW = new WeakReference<>(context);
                            try {
                                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this);
                                mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, this);
                                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, this);
                            } catch (Exception e) {
                                updatedWeatherInfoAsync(context);
                            }
                        }

                    } else {
                        // With no location manager, or a manual location below, the stored
                        // coordinates are used directly.
                        updatedWeatherInfoAsync(context);
                    }
                } else {
                    updatedWeatherInfoAsync(context);
                }
            }
        }
    }

    /**
     * Each call starts a new thread because updatedWeatherInfo blocks; its throttle drops any call
     * started within 10 seconds of the last accepted one.
     */
    public void updatedWeatherInfoAsync(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                updatedWeatherInfo(context);
            }
        }).start();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            try {
                // removeUpdates(this) unregisters this listener from every provider, so only the
                // first fix starts a fetch; failures here are ignored.
                mLocationManager.removeUpdates(this);
            } catch (Exception e) {
            }
            if (contextW != null) {
                Context context = contextW.get();
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                // Coordinates are stored and a fetch started only while the caller's context is
                // still reachable.
                if (userPreferences != null && context != null) {
                    userPreferences.setWeatherLat(location.getLatitude());
                    userPreferences.setWeatherLong(location.getLongitude());
                    updatedWeatherInfoAsync(context);
                }
            }
        }
    }

    /**
     * The remaining LocationListener callbacks are required by the interface and do nothing.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
