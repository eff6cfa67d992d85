package com.mc.miband1.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.mc.miband1.GenericWeatherReceiver;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutInfo;

import unnamed.AppConstants;
import unnamed.CommonHelper;
import unnamed.FileType;
import unnamed.SleepUtils;
import unnamed.Weather;
import unnamed.WeatherHelper;
import unnamed.WorkoutHelper;

/**
 * Hands band events on to automation apps as broadcasts, and closes the plug-in setting screens
 * that such apps open. As the receiver of the automation host's FIRE_SETTING it runs the action
 * that one of those screens saved (the bundle SleepUtils.hasMiBandExtras recognises).
 */
public final class FireReceiver extends BroadcastReceiver {

    private static final String EXTRA = "com.mc.miband.extra.";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent == null ? null : intent.getAction())
                || !SleepUtils.hasMiBandExtras(bundle)) {
            return;
        }
        Context app = context.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(app);
        if (bundle.containsKey(EXTRA + "SWITCH_MODE")) {
            // The same partial update the band's mode button sends: stored, saved, mode change announced.
            Intent modeIntent = CommonHelper.createIntentForClass(app, GlobalMainReceiver.class);
            modeIntent.setAction("com.mc.miband.global2SavePreferencesPartial");
            modeIntent.putExtra("type", "6cd0b0a0-a6bb-40eb-9a30-a413682be14c");
            modeIntent.putExtra("mode", number(bundle, "SWITCH_MODE", 0));
            CommonHelper.sendIntent(app, modeIntent);
        } else if (bundle.containsKey(EXTRA + "HEART_MEASURE")) {
            CommonHelper.sendInternalAction(app, "0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        } else if (bundle.containsKey(EXTRA + "HEART_MONITOR")) {
            // The value is the monitor interval; 0 turns the monitor off.
            int interval = number(bundle, "HEART_MONITOR", 0);
            Intent monitorIntent = CommonHelper.createIntentForClass(app, GlobalMainReceiver.class);
            monitorIntent.setAction("com.mc.miband.global2SavePreferencesPartial");
            monitorIntent.putExtra("type", "1d05afc1-7936-4473-b5cc-b30bea67fbdc");
            monitorIntent.putExtra("heartMonitorEnabled", interval > 0);
            monitorIntent.putExtra("heartMonitorInterval", interval > 0 ? interval : userPreferences.getHeartMonitorInterval());
            monitorIntent.putExtra("heartMonitorEnabledLast", userPreferences.isHeartMonitorEnabledLast());
            monitorIntent.putExtra("heartMonitorIntervalLast", userPreferences.getHeartMonitorIntervalLast());
            CommonHelper.sendIntent(app, monitorIntent);
        } else if (bundle.containsKey(EXTRA + "WORKOUT_START")) {
            if (!userPreferences.isWorkoutSession()) {
                WorkoutInfo workoutInfo = new WorkoutInfo();
                workoutInfo.setWorkoutType(number(bundle, "WORKOUT_START", userPreferences.getWorkoutType()));
                WorkoutHelper.startWorkoutSession(app, workoutInfo);
            }
        } else if (bundle.containsKey(EXTRA + "WORKOUT_STOP")) {
            if (userPreferences.isWorkoutSession()) {
                WorkoutHelper.sendWorkoutStop(app, userPreferences.getLastWorkoutStart(), false);
            }
        } else if (bundle.containsKey(EXTRA + "INCOMING_CALL_START")) {
            // An incoming call alert for the caller typed on the edit screen, as a ringing phone starts it.
            new CallReceiver().onIncomingCall(app, bundle.getString(EXTRA + "INCOMING_CALL_START"), new Date());
        } else if (bundle.containsKey(EXTRA + "INCOMING_CALL_END")) {
            new CallReceiver().onCallEnded(app, bundle.getString(EXTRA + "INCOMING_CALL_END"), new Date());
        } else if (bundle.containsKey(EXTRA + "CUSTOM_VIBRATION")) {
            Intent patternIntent = CommonHelper.createInternalIntent("c8de6438-206e-4dc7-83ba-e402c7a1d2b4");
            patternIntent.putExtra("pattern", bundle.getString(EXTRA + "CUSTOM_VIBRATION"));
            CommonHelper.sendInternalBroadcast(app, patternIntent);
        } else if (bundle.containsKey(EXTRA + "VIBRATION")) {
            // Flash and vibration as the settings screens' test notification sends them (1 is on).
            NotificationRule rule = new NotificationRule("tasker" + System.currentTimeMillis(), "Tasker");
            rule.setBandColour(bundle.getInt(EXTRA + "FLASH_COLOR"));
            rule.setFlashMode(bundle.getInt(EXTRA + "FLASH") == 1 ? 1 : 0);
            rule.setFlashNumber(bundle.getInt(EXTRA + "FLASH") == 1 ? bundle.getInt(EXTRA + "FLASH_COUNT") : 0);
            rule.setVibrateNumber(bundle.getInt(EXTRA + "VIBRATION") == 1 ? bundle.getInt(EXTRA + "VIBRATION_COUNT") : 0);
            rule.setVibrateLength(bundle.getInt(EXTRA + "VIBRATION_LENGTH"), true);
            rule.setRepeat(1);
            rule.setVibrateRepeat(1);
            Intent testNotify = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            testNotify.putExtra("app", (Parcelable) rule);
            CommonHelper.sendInternalBroadcast(app, testNotify);
        } else if (bundle.containsKey(EXTRA + "WEATHER_SET")) {
            // One weather entry in the external weather apps' form, stored and sent on as GenericWeatherReceiver does.
            GenericWeatherReceiver weatherReader = new GenericWeatherReceiver();
            weatherReader.temperatureUnit = userPreferences.getTemperatureUnit();
            Weather weather;
            try {
                weather = weatherReader.parseWeather(new JSONObject(bundle.getString(EXTRA + "WEATHER_SET")));
            } catch (JSONException e) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            userPreferences.setWeatherData(weather);
            userPreferences.setWeatherLastSync(timestamp);
            Intent weatherIntent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
            weatherIntent.putExtra("type", "c1a0a90e-38b3-42ad-b3c5-a91dcffe7833");
            weatherIntent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", weather);
            weatherIntent.putExtra("lastSync", timestamp);
            BaseService.sendToService(app, weatherIntent);
            WeatherHelper.INSTANCE.fetchWeatherAsync(app, false);
        } else if (bundle.containsKey(EXTRA + "WATCHFACE_URI")) {
            sendWatchface(app, userPreferences, Uri.parse(bundle.getString(EXTRA + "WATCHFACE_URI")));
        } else if (bundle.containsKey(EXTRA + "RESTORE_DEFAULT_WATCHFACE")) {
            // The default watch face file the band gets back on connecting (BandWorkoutControl.tryConnect).
            File watchfaceDefault = new File(app.getFilesDir(), "wfDefault");
            if (!userPreferences.isWatchfaceStock() && watchfaceDefault.exists()) {
                sendWatchface(app, userPreferences, Uri.fromFile(watchfaceDefault));
            }
        }
    }

    /** Sends a watch face file to the band as the watch face screen sends its file. */
    private static void sendWatchface(Context app, UserPreferences userPreferences, Uri file) {
        Intent intent = CommonHelper.createIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
        intent.putExtra("firmwareFile", file);
        intent.putExtra("forceValidFirmware", false);
        intent.putExtra("forceValidFirmwareType", FileType.WATCHFACE.typeCode);
        intent.putExtra("alternativeMethod", userPreferences.isFirmwareAlternativeMethod());
        intent.putExtra("alternativeMethod2", userPreferences.isFirmwareAlternativeMethod2());
        CommonHelper.sendIntent(app, intent);
    }

    /** The plug-in screens save their value as text; a missing or non-numeric one reads as fallback. */
    private static int number(Bundle bundle, String key, int fallback) {
        try {
            return Integer.parseInt(String.valueOf(bundle.get(EXTRA + key)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Broadcasts the intent as it is. */
    public static void dispatch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    /** Broadcasts the intent to the receivers that hold permission; an empty permission limits nothing. */
    public static void dispatch(Context context, Intent intent, String permission) {
        if (context == null || intent == null) {
            return;
        }
        context.sendBroadcast(intent, TextUtils.isEmpty(permission) ? null : permission);
    }

    /**
     * Sends a copy of the event intent, with its extras, under action; an empty action keeps the
     * intent's own.
     */
    public static void fire(Context context, Intent intent, String action) {
        if (context == null || intent == null) {
            return;
        }
        Intent copy = new Intent(intent);
        if (!TextUtils.isEmpty(action)) {
            copy.setAction(action);
        }
        context.sendBroadcast(copy);
    }


    /** Broadcasts action with the extras of the source intent. */
    public static void forwardAction(Context context, Intent source, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        context.sendBroadcast(intent);
    }

    /** Stores the setting screen's intent as its result and closes the screen. */
    public static void fire(Activity activity) {
        update(activity);
        activity.finish();
    }

    /** Stores the setting screen's intent as its result; the screen stays open. */
    public static void update(Activity activity) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
    }
}
