/*
 * A singleton that builds the weather-library client from user preferences, schedules and cancels
 * RemindReceiver alarms, formats values for display, and coordinates one pending refresh that
 * needs a location. requestWeatherUpdate is the entry point. It re-arms the periodic alarm, then,
 * when Bluetooth is on and the last sync is over ten minutes old, either fetches on a new thread
 * or first starts the location service and waits. The pending request's id, timeout and receiver
 * are set and cleared together under receiverLock, so only the caller that clears them goes on to
 * fetch.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mc.miband1.NotifyLocationWeatherService;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.RemindReceiver;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.UUID;

public final class WeatherHelper {
    public static final WeatherHelper INSTANCE;
    /**
     * Guards lastRequestId, timeoutTask and weatherReceiver, which are always set and cleared
     * together.
     */
    public final Object receiverLock;
    public final Object lock;
    public long lastUpdate = 0;
    public long lastAlarm = 0;
    /** When the secondary provider's (7) update last went ahead, in ms. */
    public long lastSecondaryUpdateTime = 0;
    public final Handler mainHandler;
    /**
     * Id of the single location request in flight, or null when there is none; while it is set,
     * new requests are refused.
     */
    public String lastRequestId;
    public WeatherReceiver weatherReceiver;
    public DispatchRunnable2 timeoutTask;
    public WeatherHelper() {
        this.lock = new Object();
        this.receiverLock = new Object();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Builds a client whose language, units and provider follow the preferences, and returns null
     * if building throws. Provider 0 maps the saved app language to its own codes, provider 2
     * allows a fixed list of languages, and every other provider uses en.
     */
    public static WeatherClient buildWeatherClient(Context context) {
        WeatherClient client = null;
        UserPreferences pref = UserPreferences.getInstance(context);
        WeatherClient.ClientBuilder builder = new WeatherClient.ClientBuilder();
        WeatherConfig config = new WeatherConfig();
        if (pref.getWeatherProvider() == 0) {
            // For example, pt_BR becomes pt_br and then pt, de_DE splits at "_" to de, and cs-rCZ
            // splits at "-r" to cs, which is renamed cz.
            String savedLanguage = CommonHelper.getSavedLanguage(context).toLowerCase();
            if (savedLanguage.startsWith("zh_cn")) {
                config.lang = "zh_cn";
            } else if (savedLanguage.startsWith("zh_tw")) {
                config.lang = "zh_tw";
            } else {
                String language2;
                if (!savedLanguage.startsWith("pt-r") && !savedLanguage.startsWith("pt_")) {
                    if (savedLanguage.contains("-r")) {
                        language2 = savedLanguage.split("-r")[0];
                    } else if (savedLanguage.contains("_")) {
                        language2 = savedLanguage.split("_")[0];
                    } else {
                        language2 = savedLanguage;
                    }
                    if ("cs".equals(language2)) {
                        language2 = "cz";
                    } else if ("lv".equals(language2)) {
                        language2 = "la";
                    } else if ("sv".equals(language2)) {
                        language2 = "se";
                    } else if ("uk".equals(language2)) {
                        language2 = "ua";
                    }
                } else {
                    language2 = "pt";
                }
                config.lang = language2;
            }
        } else if (pref.getWeatherProvider() == 2) {
            // "_" becomes "-" first. For example, zh_TW becomes zh-tw and is kept, pt-BR becomes
            // pt, and ko-rKR splits to ko, which is not in the list and so becomes en.
            String savedLanguage = CommonHelper.getSavedLanguage(context).toLowerCase().replace("_", "-");
            if (savedLanguage.startsWith("zh-cn")) {
                savedLanguage = "zh";
            } else if (savedLanguage.startsWith("zh-tw")) {
                savedLanguage = "zh-tw";
            } else {
                if (!savedLanguage.startsWith("pt-r")) {
                    if (!savedLanguage.startsWith("pt-")) {
                        if (savedLanguage.contains("-r")) {
                            savedLanguage = savedLanguage.split("-r")[0];
                        } else {
                            if (savedLanguage.contains("-")) {
                                savedLanguage = savedLanguage.split("-")[0];
                            }
                        }
                        if (savedLanguage.equals("de") || savedLanguage.equals("en") || savedLanguage.equals("es") || savedLanguage.equals("fr") || savedLanguage.equals("it") ||
                                savedLanguage.equals("nl") || savedLanguage.equals("tr") || savedLanguage.equals("ar") || savedLanguage.equals("zh") || savedLanguage.equals("ja")) {
                        } else {
                            savedLanguage = "en";
                        }
                    } else {
                        savedLanguage = "pt";
                    }
                } else {
                    savedLanguage = "pt";
                }
            }
            config.lang = savedLanguage;
        } else {
            config.lang = "en";
        }
        config.numDays = 7;
        config.maxResult = 1;
        // Temperature unit 1 forces metric and 2 forces imperial. Any other value follows the
        // speed unit, with imperial only when the speed unit is 1.
        if (pref.getTemperatureUnit() == 1) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.M;
        } else if (pref.getTemperatureUnit() == 2) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.I;
        } else {
            if (pref.getSpeedUnit() == 1) {
                config.unitSystem = WeatherConfig.UNIT_SYSTEM.I;
            } else {
                config.unitSystem = WeatherConfig.UNIT_SYSTEM.M;
            }
        }
        try {
            // Limited firmware gets this provider type whatever the provider preference is.
            if (FirmwareLimitUtils.isLimited(context)) {
                client = builder.attach(context)
                        .provider(new com.mc.miband1.helper.weather.YahooMCProviderType())
                        .httpClient(com.survivingwithandroid.weather.lib.StandardHttpClient.class)
                        .config(config)
                        .build();
            } else if (pref.getWeatherProvider() == 6 || pref.getWeatherProvider() == 7) {
                // No AccuWeather client is in this build: the inert provider answers.
                client = builder.attach(context)
                        .provider(new ProviderTypeInfo())
                        .httpClient(com.survivingwithandroid.weather.lib.StandardHttpClient.class)
                        .config(config)
                        .build();
            } else if (pref.getWeatherProvider() == 0) {
                // Only provider 0 takes its API key from the user's preferences.
                config.ApiKey = pref.getWeatherOpenWeatherKey();
                client = builder.attach(context)
                        .provider(new com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType())
                        .httpClient(com.survivingwithandroid.weather.lib.StandardHttpClient.class)
                        .config(config)
                        .build();
            } else {
                // Other providers get a constant key and ProviderTypeInfo, and the config is
                // applied again to the built client.
                config.ApiKey = new String(new byte[]{89, 79, 85, 82, 95, 65, 80, 73, 95, 75, 69, 89});
                client = builder.attach(context)
                        .provider(new ProviderTypeInfo())
                        .httpClient(com.survivingwithandroid.weather.lib.StandardHttpClient.class)
                        .config(config)
                        .build();
                client.updateWeatherConfig(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return client;
    }
    /**
     * Cancels the update (38), rescue (43) and current (39) alarms. Each Intent must be rebuilt
     * with the same class, action and request code as when it was scheduled, or the PendingIntent
     * will not match and the cancel does nothing.
     */
    public static void cancelWeatherAlarms(Context context) {
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
        intent.putExtra("type", 38);
        intent.setAction("weatherUpdate");
        alarm.cancel(PendingIntent.getBroadcast(context, 38, intent, CommonHelper.getPendingIntentFlags()));
        intent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
        intent.putExtra("type", 43);
        intent.setAction("weatherRescue");
        alarm.cancel(PendingIntent.getBroadcast(context, 43, intent, CommonHelper.getPendingIntentFlags()));
        intent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
        intent.putExtra("type", 39);
        intent.setAction("weatherUpdateCurrent");
        alarm.cancel(PendingIntent.getBroadcast(context, 39, intent, CommonHelper.getPendingIntentFlags()));
    }
    /**
     * Providers 6 and 7 pass the value through. For the others, a value above the daily maximum is
     * treated as Fahrenheit and used only if the converted value lies strictly inside the day's
     * range; otherwise the rounded midpoint of min and max is returned.
     */
    public static int convertTemperature(UserPreferences userPreferences, int temperature, WeatherInfo daily) {
        boolean convert = false;
        int result = temperature;
        if(userPreferences.getWeatherProvider() == 6 || userPreferences.getWeatherProvider() == 7){
            return result;
        }
        // A value above the daily maximum may be Fahrenheit: use it converted to Celsius if it fits the range
        if (temperature > daily.maxTemp && userPreferences.getSpeedUnit() == 0) {
            Charset charset = CommonHelper.utf8Charset;
            // For example, with min 10, max 20 and speed unit 0, an input of 59 gives (59-32)*5/9
            // = 15, which is inside the range, so 15 is returned. An input of 18 is not above the
            // maximum, so the midpoint 15 is returned instead.
            result = (int) Math.round((temperature - 32.0) * 0.5555555555555556);
            convert = ((float) result > daily.minTemp && (float) result < daily.maxTemp);
        }
        if (convert) {
            return result;
        } else {
            return (int) Math.round((daily.minTemp + daily.maxTemp) / 2.0);
        }
    }
    /**
     * Maps degrees to eight compass labels, each sector 45 degrees wide and centered on its point.
     * For example, 30 lies in (22.5, 67.5] and gives NE, while exactly 22.5 gives N. Negative
     * values, values over 360 and NaN fail every range and also give N.
     */
    public static String windDirection(Context context, float winddirection) {
        if (winddirection >= 337.5 && winddirection <= 360.0F || winddirection >= 0.0F && winddirection <= 22.5) {
            return context.getString(R.string.wind_dir_n);
        } else if (winddirection > 22.5 && winddirection <= 67.5) {
            return context.getString(R.string.wind_dir_ne);
        } else if (winddirection > 67.5 && winddirection <= 112.5) {
            return context.getString(R.string.wind_dir_e);
        } else if (winddirection > 112.5 && winddirection <= 157.5) {
            return context.getString(R.string.wind_dir_se);
        } else if (winddirection > 157.5 && winddirection <= 202.5) {
            return context.getString(R.string.wind_dir_s);
        } else if (winddirection > 202.5 && winddirection <= 247.5) {
            return context.getString(R.string.wind_dir_sw);
        } else if (winddirection > 247.5 && winddirection <= 292.5) {
            return context.getString(R.string.wind_dir_w);
        } else {
            return winddirection > 292.5F && winddirection <= 337.5F ? context.getString(R.string.wind_dir_nw) : context.getString(R.string.wind_dir_n);
        }
    }
    /**
     * Joins the feature name, sub-locality, locality and country with ", ", skipping null parts
     * and, except for the feature name, empty ones. Any exception yields an empty string.
     */
    public static String formatAddress(Address address) {
        String res = "";
        try {
            if (address.getFeatureName() != null) {
                res = res
                        + address.getFeatureName();
            }
            if (address.getSubLocality() != null && !address.getSubLocality().isEmpty()) {
                res = res
                        + ", " + address.getSubLocality();
            }
            if (address.getLocality() != null && !address.getLocality().isEmpty()) {
                res = res
                        + ", " + address.getLocality();
            }
            if (address.getCountryName() != null
                    && !address.getCountryName().isEmpty()) {
                res = res
                        + ", " + address.getCountryName();
            }
            // A missing feature name leaves a leading separator. For example, ", Springfield,
            // Country" becomes "Springfield, Country".
            if (res.startsWith(", ")) {
                return res.substring(2).trim();
            }
        } catch (Exception ex) {
            return "";
        }
        return res;
    }
    /**
     * Arms the update alarm (38) at the stored next-refresh time while weather is enabled and not
     * disabled, and cancels that alarm otherwise.
     */
    public static void scheduleWeatherUpdate(Context context) {
        Intent intent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
        intent.putExtra("type", 38);
        intent.setAction("weatherUpdate");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 38, intent, CommonHelper.getPendingIntentFlags());
        UserPreferences pref = UserPreferences.getInstance(context);
        if (!pref.isWeatherDisable() && pref.isWeatherEnabled()) {
            long time = pref.getWeatherNextAutoRefresh();
            // The time is recomputed when it is unset, already past, or more than 12 hours ahead;
            // 43200001 ms is 12 hours plus 1 ms.
            if (time <= 0L || time <= TimeUtils.now() || time >= (new Date()).getTime() + 43200001L) {
            	long time_origin = TimeUtils.now();
                time = pref.getWeatherUpdateInterval() * 60000 + time_origin - 120000L;
                if (pref.getWeatherLastSync() > 0L) {
                    // Takes one interval after the last sync minus 59 s, if that is still in the
                    // future. For example, with a 60-minute interval and a sync 30 minutes ago,
                    // the result is now+29 min 1 s, and it replaces the default of now+58 min.
                    long now = pref.getWeatherLastSync() + pref.getWeatherUpdateInterval() * 60000L - 59000L;
                    if (now > time_origin) {
                        time = now;
                    }
                }
                pref.setWeatherNextAutoRefresh(time);
                // An Activity saves the preference directly. Any other context sends the new time
                // to BaseService in an intent instead.
                if (context instanceof Activity) {
                    pref.savePreferences(context);
                } else {
                    Intent iBc = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    iBc.putExtra("type", "d0fc9524-c51e-46b4-8fde-5a10bed94c20");
                    iBc.putExtra("nextAutoRefresh", pref.getWeatherNextAutoRefresh());
                    BaseService.sendToService(context, iBc);
                }
            }
            // Uses the time as stored when it was still valid, or the value just computed.
            CommonHelper.scheduleAlarmCompat(context, time, pendingIntent);
        } else {
            ((AlarmManager)context.getSystemService("alarm")).cancel(pendingIntent);
        }
    }
    /**
     * On firmware that is not limited and with weather enabled, re-arms the periodic update
     * through scheduleWeatherUpdate.
     */
    public static void scheduleCurrentWeather(Context context) {
        if (!FirmwareLimitUtils.isLimited(context)) {
            UserPreferences pref = UserPreferences.getInstance(context);
            if (pref.isWeatherEnabled()) {
                scheduleWeatherUpdate(context);
                Intent intent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
                intent.putExtra("type", 39);
                intent.setAction("weatherUpdateCurrent");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 39, intent, CommonHelper.getPendingIntentFlags());
                if (!UserPreferences.getInstance(context).isIgnoreRequestConnectionPriority()) {
                    String tag = Constants.DEFAULT_TAG;
                }
            }
        }
    }
    /**
     * True when weather is enabled and the last sync is more than 10 minutes (600000 ms) old. A
     * last sync of 0 always counts as old.
     */
    public static boolean shouldRefresh(UserPreferences pref) {
        return pref.isWeatherEnabled() && pref.getWeatherLastSync() < System.currentTimeMillis() - 600000L;
    }
    /**
     * Clears the pending request only when requestId is the current one. It swaps the three fields
     * out under the lock, then removes the timeout and unregisters the receiver outside the lock.
     * Returns true only for the caller that did the clearing, so of the competing paths exactly
     * one goes on to fetch. An empty id returns false at once.
     */
    public final boolean cancelPendingRequest(Context context, String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        } else {
            DispatchRunnable2 timeout = null;
            WeatherReceiver receiver = null;
            synchronized(this.receiverLock) {
                if (requestId.equals(this.lastRequestId)) {
                    timeout = this.timeoutTask;
                    receiver = this.weatherReceiver;
                    this.lastRequestId = null;
                    this.timeoutTask = null;
                    this.weatherReceiver = null;
                }
            }

            // A non-null timeout means this call cleared the request, because the receiver and the
            // timeout are always stored together.
            if (timeout != null) {
                this.mainHandler.removeCallbacks(timeout);
                if (receiver != null) {
                    try {
                        // Unregistered from the application context, because that is where
                        // requestWeatherUpdate registered it. Failures, such as the receiver
                        // already being gone, are ignored.
                        context.getApplicationContext().unregisterReceiver(receiver);
                    } catch (Exception e) {
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }
    public final void requestWeatherUpdate(Context context) {
        UserPreferences pref = UserPreferences.getInstance(context);
        if(FirmwareLimitUtils.isLimited(context)){
            return;
        }
        if (pref.isWeatherEnabled()) {
            scheduleWeatherUpdate(context);
        }
        if (BluetoothState.isEnabled()) {
            if (shouldRefresh(pref)) {
                // Provider 7, or a location that is not automatic, skips the location lookup and
                // fetches right away.
                if (pref.getWeatherProvider() != 7 && pref.isWeatherLocationAuto()) {
                    String requestId = UUID.randomUUID().toString();
                    String action = "ebdd390e-8eef-4021-a25f-d49e8c98383d";
                    Context applicationContext = context.getApplicationContext();
                    // Both objects are built outside the lock and simply dropped if another
                    // request is already pending.
                    DispatchRunnable2 timeout = new DispatchRunnable2(9, this, applicationContext, requestId);
                    WeatherReceiver receiver = new WeatherReceiver(this, requestId, applicationContext);
                    synchronized(this.receiverLock) {
                        // Only one location request can be pending; a second call returns without
                        // fetching.
                        if (this.lastRequestId != null) {
                            return;
                        }
                        this.lastRequestId = requestId;
                        this.timeoutTask = timeout;
                        this.weatherReceiver = receiver;
                    }
                    try {
                        // Senders need the permission supplied by AppConstants.supplierA.
                        ContextCompat.registerReceiver(applicationContext, receiver, new IntentFilter(action), (String)AppConstants.supplierA.get(), null, ContextCompat.RECEIVER_EXPORTED);
                    } catch (Exception e) {
                        // If registration fails, the request is cleared and the weather is fetched
                        // at once, without waiting for a location.
                        if (this.cancelPendingRequest(context, requestId)) {
                            fetchWeatherAsync(context, false);
                        }
                        return;
                    }

                    // postDelayed returns false when the main looper is quitting, and then the
                    // request is cleared and fetched at once. Otherwise the 30 s timeout is armed
                    // and the location service is started with the request id.
                    if (!this.mainHandler.postDelayed(timeout, 30000L)) {
                        if (this.cancelPendingRequest(applicationContext, requestId)) {
                            fetchWeatherAsync(applicationContext, false);
                        }

                    } else if (!NotifyLocationWeatherService.tryStartService(context, 0, requestId) && this.cancelPendingRequest(context, requestId)) {
                        // If the service cannot start, the same clear-and-fetch fallback runs.
                        fetchWeatherAsync(context, false);
                    }
                } else {
                    // Any request that does not wait for a location broadcast fetches on a
                    // background thread directly.
                    fetchWeatherAsync(context, false);
                }
            }
        }
    }
    /**
     * Starts a new thread on each call, so callers on the main thread never block on the fetch;
     * background is handed to the task unchanged.
     */
    public final void fetchWeatherAsync(Context context, boolean background) {
        (new Thread(new DispatchTask2(this, context, background, 19))).start();
    }
    static {
        // Created at class load, so INSTANCE is set before any caller can reach it.
        WeatherHelper obj = new WeatherHelper();
        INSTANCE = obj;
    }
}
