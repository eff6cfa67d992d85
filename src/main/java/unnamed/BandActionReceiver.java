/*
 * Turns broadcast intents into preference changes and band commands for the BaseService it is
 * built with. onReceive takes one of three paths. The first switch case starts an ExtraValueTask
 * thread and a throttled menu runnable. Interruption-filter and airplane-mode broadcasts feed a
 * SleepModeTask, depending on the sleep parser version. Every other action passes a feature-flag
 * gate, a Tasker-enabled check and an optional shared secret, then a long if-else chain matched
 * against names built by StringConstants, TaskerAction, QueryFactory and decoded constants. Most
 * branches write UserPreferences, dispatch an internal intent carrying the new value back to the
 * service, and only then queue band work on one of the service's executors.
 */
package unnamed;

import com.mc.miband1.model.SmartAlarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Supplier;

import com.google.gson.Gson;
import com.mc.miband1.helper.ButtonModes;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;
import com.mc.miband1.ui.tools.PhoneLostActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Stateless apart from the service reference; every value it reads or writes lives in the service,
 * its bleManager or the UserPreferences instance, so one receiver can serve all registered
 * actions.
 */
public final class BandActionReceiver extends BroadcastReceiver {

    /**
     * The owning service supplies the application context, the executors (runInBackground,
     * runOnPool, taskExecutor, runOnCallbackThread), the bleManager link and lastNotifyTime. The
     * runnables built here take this receiver and reach the service back through this field.
     */
    public final BaseService service;

    /**
     * The service must be non-null; nearly every branch dereferences it without a check.
     */
    public BandActionReceiver(BaseService service) {
        this.service = service;
    }

    /**
     * onReceive runs on the thread the receiver was registered with, which is the main thread
     * unless a scheduler Handler was given. Branches therefore hand slow work to a new Thread,
     * runInBackground, runOnPool or taskExecutor, or post to the main Looper. Apart from
     * preference writes and intent dispatches, little is done inline.
     */
    @Override
    public final void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action carry nothing to switch on, so they are dropped before any
        // preference is loaded.
        if (action == null) return;
        switch (action) {
            case "": {
                // A negative or missing int extra (default -1) skips the ExtraValueTask. The
                // throttled runnable below still runs, because the two checks are independent.
                int e = intent.getIntExtra("", -1);
                if (e > -1) {
                    // Runs on a fresh thread each time and is not throttled, so repeated
                    // broadcasts each start a new thread.
                    new Thread(new ExtraValueTask(e, service.getApplicationContext())).start();
                }
                // Run at most once every two minutes
                if (System.currentTimeMillis() - service.lastNotifyTime > 120000L) {
                    // The timestamp is stored before the runnable is queued, so a second broadcast
                    // arriving while it runs is already throttled. Example: with lastNotifyTime at
                    // 1,000,000 ms, a broadcast at 1,100,000 ms (gap 100,000) is skipped and one
                    // at 1,130,000 ms (gap 130,000) runs.
                    service.lastNotifyTime = System.currentTimeMillis();
                    this.service.runInBackground(new MenuActionRunnable(this, 9));
                }
                break;
            }
            case "android.app.action.INTERRUPTION_FILTER_CHANGED":
            case "android.intent.action.AIRPLANE_MODE": {
                // Unlike the default branch, a null preferences instance is tolerated here and the
                // broadcast is ignored.
                UserPreferences usPre = UserPreferences.getInstance(this.service.getApplicationContext());
                if (usPre != null) {
                    // check decides whether a SleepModeTask is started at all, and dnd is the
                    // state handed to it. Both start false so an unmatched combination does
                    // nothing.
                    boolean check = false;
                    boolean dnd = false;
                    if (action.equals("android.app.action.INTERRUPTION_FILTER_CHANGED")) {
                        // Interruption-filter changes are acted on only when the sleep parser
                        // version is 7.
                        if (usPre.getSleepParserVersion() == 7) {
                            check = true;
                        }
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (nm != null) {
                            int filter = nm.getCurrentInterruptionFilter();
                            // Any filter other than ALL or UNKNOWN counts as do-not-disturb being
                            // on. Priority, alarms-only and none all give dnd = true.
                            if (filter != NotificationManager.INTERRUPTION_FILTER_ALL &&
                                    filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
                                dnd = true;
                            }
                        }
                    }
                    if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                        // For an airplane-mode broadcast, check is still false at this point
                        // because the block above only runs for the other action, so in practice
                        // only version 6 enables it.
                        check = check || usPre.getSleepParserVersion() == 6;
                        if (check) {
                            // The "state" extra decides the value, and a missing extra reads as
                            // off.
                            dnd = intent.getBooleanExtra("state", false);
                        }
                    }
                    if (check) {
                        // The time is captured on the receiving thread so the task gets the moment
                        // of the broadcast rather than the moment the executor picks it up.
                        final long consumptionStart = System.currentTimeMillis();
                        final boolean finalDnd = dnd;
                        this.service.taskExecutor.execute(new SleepModeTask(this, finalDnd, consumptionStart));
                    }
                }
                break;
            }
            default: {
                // When the feature flag check returns code 54, every action in this branch is
                // ignored, including the Tasker and weather ones.
                if (FeatureFlags.getInstance().check(this.service.getApplicationContext()) == FeatureFlags.code(54)) {
                    return;
                }
                UserPreferences usPre = UserPreferences.getInstance(this.service.getApplicationContext());
                // When Tasker integration is off and the action matches this test, the user sees a
                // toast and the intent is dropped before any secret check or branch.
                if (!usPre.isTaskerEnable() && action.toLowerCase().contains("")) {
                    Toast.makeText(this.service, "Tasker integration disabled!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When a secret is configured, the intent must carry it
                if (!TextUtils.isEmpty(usPre.getTaskerSecret())) {
                    String secret = intent.getStringExtra(new String(new byte[]{}));
                    if (!usPre.getTaskerSecret().equals(secret)) {
                        break;
                    }
                }
                Supplier supplier = AppConstants.supplierA;
                if (action.equals(new StringConstants(10).toString())) {
                    // The preference is written first, and the dispatched intent reads the value
                    // back from usPre, so what the service receives is whatever the setter stored.
                    usPre.setHeartMonitorEnabled(true);
                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("enabled", usPre.isHeartMonitorEnabled());
                    this.service.dispatchIntentToSelf(message2);

                    message2 = CommonHelper.createInternalIntent("");
                    // This second intent goes out by broadcast rather than to the service
                    // directly; its int "enabled" extra is 11 here and 10 in the disable branch
                    // below, alongside the stored interval.
                    message2.putExtra("enabled", 11);
                    message2.putExtra("userPresence", true);
                    message2.putExtra("interval", usPre.getHeartMonitorInterval());
                    CommonHelper.sendInternalBroadcast(this.service.getApplicationContext(), message2);
                } else if (action.equals(new StringConstants(11).toString())) {
                    // Mirror of the enable branch: stores false, tells the service, then
                    // broadcasts with int 10 instead of 11.
                    usPre.setHeartMonitorEnabled(false);
                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("enabled", usPre.isHeartMonitorEnabled());
                    this.service.dispatchIntentToSelf(message2);

                    message2 = CommonHelper.createInternalIntent("");
                    message2.putExtra("enabled", 10);
                    message2.putExtra("userPresence", true);
                    message2.putExtra("interval", usPre.getHeartMonitorInterval());
                    CommonHelper.sendInternalBroadcast(this.service.getApplicationContext(), message2);
                } else if (action.equals(new StringConstants(28).toString())) {
                    // Mode 3 with start 1 and end 1439 is stored. The start and end are sent back
                    // below, and the disable branch does not change them.
                    usPre.setMiBandMenuNightMode(3);
                    usPre.setMiBandMenuNightModeStart(1);
                    usPre.setMiBandMenuNightModeEnd(1439);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.getMiBandMenuNightMode());
                    message2.putExtra("start", usPre.getMiBandMenuNightModeStart());
                    message2.putExtra("end", usPre.getMiBandMenuNightModeEnd());
                    this.service.dispatchIntentToSelf(message2);

                    // The band command is queued only when a link exists and its current task is a
                    // BandDataHandler. Otherwise only the preference and the service dispatch
                    // happen.
                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new MenuActionRunnable(this, 20));
                    }
                } else if (action.equals(new StringConstants(29).toString())) {
                    // Only the mode changes to 1. Start and end keep whatever the enable branch or
                    // settings left, and they are sent unchanged.
                    usPre.setMiBandMenuNightMode(1);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.getMiBandMenuNightMode());
                    message2.putExtra("start", usPre.getMiBandMenuNightModeStart());
                    message2.putExtra("end", usPre.getMiBandMenuNightModeEnd());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new MenuActionRunnable(this, 21));
                    }
                } else if (action.equals(new TaskerAction(0).toString())) {
                    // Same pattern as the night-mode branch but for the DND menu: mode 3, start 1,
                    // end 1439, then runnable 22 if the band task is a BandDataHandler.
                    usPre.setMiBandMenuDND(3);
                    usPre.setMiBandMenuDNDStart(1);
                    usPre.setMiBandMenuDNDEnd(1439);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.getMiBandMenuDND());
                    message2.putExtra("start", usPre.getMiBandMenuDNDStart());
                    message2.putExtra("end", usPre.getMiBandMenuDNDEnd());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new MenuActionRunnable(this, 22));
                    }
                } else if (action.equals(new TaskerAction(1).toString())) {
                    // Unlike the night-mode disable branch, this one also resets start and end to
                    // 1 and 1439 along with mode 1.
                    usPre.setMiBandMenuDND(1);
                    usPre.setMiBandMenuDNDStart(1);
                    usPre.setMiBandMenuDNDEnd(1439);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.getMiBandMenuDND());
                    message2.putExtra("start", usPre.getMiBandMenuDNDStart());
                    message2.putExtra("end", usPre.getMiBandMenuDNDEnd());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new MenuActionRunnable(this, 23));
                    }
                } else if (action.equals(new TaskerAction(4).toString()) || action.equals(new TaskerAction(5).toString())) {
                    // The "alarm" extra picks one of eight slots, 1 to 8. A missing extra (-1) or
                    // any other number leaves alarm1 null and the intent does nothing.
                    int alarmRef = intent.getIntExtra("alarm", -1);
                    SmartAlarm alarm1 = null;
                    // One branch handles both actions; TaskerAction(4) enables the alarm and
                    // TaskerAction(5) disables it.
                    boolean on = action.equals(new TaskerAction(4).toString());

                    if (alarmRef == 1) {
                        alarm1 = usPre.getSmartAlarm1();
                    } else if (alarmRef == 2) {
                        alarm1 = usPre.getSmartAlarm2();
                    } else if (alarmRef == 3) {
                        alarm1 = usPre.getSmartAlarm3();
                    } else if (alarmRef == 4) {
                        alarm1 = usPre.getSmartAlarm4();
                    } else if (alarmRef == 5) {
                        alarm1 = usPre.getSmartAlarm5();
                    } else if (alarmRef == 6) {
                        alarm1 = usPre.getSmartAlarm6();
                    } else if (alarmRef == 7) {
                        alarm1 = usPre.getSmartAlarm7();
                    } else if (alarmRef == 8) {
                        alarm1 = usPre.getSmartAlarm8();
                    }

                    if (alarm1 != null) {
                        alarm1.setEnabled(on);
                        // The extra internal action is sent only when an alarm that is currently
                        // active is being switched off.
                        if (on == false && alarm1.isActive()) {
                            CommonHelper.sendInternalAction(this.service.getApplicationContext(), "");
                        }
                        // Band sync, notification cancelling and the final internal action run for
                        // every valid slot, whether the alarm was enabled or disabled.
                        this.service.runOnPool(new MenuActionRunnable(this, 24));
                        this.service.cancelAllNotifications();
                        CommonHelper.sendInternalAction(context, "");
                    }
                } else if (action.equals(new TaskerAction(6).toString())) {
                    String profileName = intent.getStringExtra("profile");
                    // A missing or empty "profile" extra ends handling silently.
                    if (TextUtils.isEmpty(profileName)) {
                        return;
                    }
                    UserPreferences selectedProfile = null;

                    // Matching is exact and case-sensitive on the display name. With duplicate
                    // names the first profile in the list wins.
                    for (UserPreferences profile : (ArrayList<UserPreferences>) UserPreferences.getInstance(service.getApplicationContext()).getProfiles(true)) {
                        if (profile.getDisplayProfileName().equals(profileName)) {
                            selectedProfile = profile;
                            break;
                        }
                    }
                    if (selectedProfile != null) {
                        Context appContext = service.getApplicationContext();
                        UserPreferences currentProfile = UserPreferences.getInstance(service.getApplicationContext());

                        // During a workout session the profile is not switched, but the default
                        // state and internal action at the end still run because they sit outside
                        // this check.
                        if (currentProfile == null || !currentProfile.isWorkoutSession()) {
                            // The chosen profile first takes values from the current one through
                            // copyFrom. It is then rebuilt from its own JSON, so the installed
                            // instance is a fresh object and not the one held in the profile list.
                            selectedProfile.copyFrom(currentProfile);
                            ArrayList<UserPreferences> profiles = currentProfile.getProfiles(true);
                            byte[] profileData = new Gson().toJson(selectedProfile).getBytes();
                            UserPreferences newProfile = UserPreferences.loadFromStream(appContext, new ByteArrayInputStream(profileData));
                            // The freshly loaded instance gets the current profile list in place
                            // of whatever its JSON carried, so switching does not lose or
                            // duplicate stored profiles.
                            newProfile.getProfiles(true).clear();
                            newProfile.getProfiles(true).addAll(profiles);
                            UserPreferences.replaceInstance(newProfile);

                            // The list is copied into an array so it can travel as an intent extra
                            // together with the serialized profile bytes.
                            UserPreferences[] array = new UserPreferences[profiles.size()];
                            int i = 0;
                            for (UserPreferences profile : profiles) {
                                array[i++] = profile;
                            }
                            Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                            message2.putExtra("type", "");
                            message2.putExtra("", profileData);
                            message2.putExtra("", array);
                            BaseService.sendToService(appContext, message2);
                            try {
                                // A failure in the Tasker change notification is swallowed, so it
                                // cannot undo or interrupt the profile switch that is already
                                // installed.
                                TaskerActions.Companion.notifyChanged(appContext);
                            } catch (Exception e) {

                            }
                        }

                        service.sendDefaultState();
                        CommonHelper.sendInternalAction(this.service.getApplicationContext(), "");
                    }
                } else if (action.equals(new TaskerAction(7).toString())) {
                    // Triggers an asynchronous weather fetch with its flag true; the non-Tasker
                    // weather branch below calls it with false.
                    WeatherHelper.INSTANCE.fetchWeatherAsync(service.getApplicationContext(), true);
                } else if (action.equals(new TaskerAction(9).toString())) {
                    // Without a band link there is nothing to stop, so the request is ignored.
                    if (service.bleManager == null) {
                        return;
                    }
                    // The flags are set before stopTask so that whatever reacts to the task
                    // stopping already sees stop and restart requested with no pending intent.
                    service.bleManager.serviceState.stopRequested = true;
                    service.bleManager.serviceState.pendingIntent = null;
                    service.bleManager.serviceState.restartRequested = true;
                    service.bleManager.currentTask.stopTask();
                } else if (action.equals(new TaskerAction(10).toString())) {
                    if (service.bleManager == null) {
                        return;
                    }
                    // Clears the same three flags the stop branch set, then queues runnable 25 on
                    // the pool.
                    service.bleManager.serviceState.stopRequested = false;
                    service.bleManager.serviceState.pendingIntent = null;
                    service.bleManager.serviceState.restartRequested = false;
                    service.runOnPool(new MenuActionRunnable(this, 25));
                } else if (action.equals(new TaskerAction(13).toString())) {
                    // A missing "interval" extra defaults to 5 minutes.
                    int mins = intent.getIntExtra("interval", 5);
                    usPre.setPhoneLostMinutes(mins);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    // The value is read back after the write, so the service, the broadcast and
                    // the notification all see the stored number.
                    message2.putExtra("", usPre.getPhoneLostMinutes());
                    this.service.dispatchIntentToSelf(message2);

                    message2 = CommonHelper.createInternalIntent("");
                    message2.putExtra("minutes", usPre.getPhoneLostMinutes());
                    CommonHelper.sendInternalBroadcast(this.service.getApplicationContext(), message2);
                    PhoneLostActivity.showPhoneLostNotification(service.getApplicationContext(), false);
                } else if (action.equals(new TaskerAction(14).toString())) {
                    CommonHelper.sendInternalAction(service.getApplicationContext(), "");

                    Context appContext = service.getApplicationContext();
                    NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels the notification with id 18 after sending the internal action.
                    nm.cancel(18);

                } else if (action.equals(new TaskerAction(15).toString())) {
                    Intent messagePlay = CommonHelper.createInternalIntent("");
                    // TaskerAction(15) and TaskerAction(19) send the same extra value 4, and
                    // TaskerAction(16) and TaskerAction(18) send 5, so each pair behaves
                    // identically.
                    messagePlay.putExtra("", 4);
                    CommonHelper.sendInternalBroadcast(context, messagePlay);
                } else if (action.equals(new TaskerAction(16).toString())) {
                    Intent messagePause = CommonHelper.createInternalIntent("");
                    messagePause.putExtra("", 5);
                    CommonHelper.sendInternalBroadcast(context, messagePause);
                } else if (action.equals(new TaskerAction(19).toString())) {
                    Intent messagePlay = CommonHelper.createInternalIntent("");
                    messagePlay.putExtra("", 4);
                    CommonHelper.sendInternalBroadcast(context, messagePlay);
                } else if (action.equals(new TaskerAction(18).toString())) {
                    Intent messagePause = CommonHelper.createInternalIntent("");
                    messagePause.putExtra("", 5);
                    CommonHelper.sendInternalBroadcast(context, messagePause);
                } else if (action.equals(new TaskerAction(17).toString())) {
                    // Starts the service's auto backup with arguments true and false.
                    service.startAutoBackup(true, false);
                } else if (QueryFactory.matches(action, new byte[]{})) {
                    // Starts from the stored weather object and overwrites its fields, so any
                    // value not supplied below keeps its previous contents rather than resetting.
                    Weather wi = usPre.getWeatherDataParsed();
                    // Timestamps are whole seconds since the epoch held in an int, and the current
                    // reading takes the same stamp as the whole report.
                    wi.timestamp = (int) (System.currentTimeMillis() / 1000);
                    wi.current.timestamp = wi.timestamp;

                    // Numeric extras that the intent does not carry become 0, so a partial intent
                    // overwrites existing values with zeros.
                    wi.current.maxTemp = intent.getFloatExtra("currentTempMax", 0);
                    wi.current.minTemp = intent.getFloatExtra("currentTempMin", 0);
                    wi.current.temp = intent.getFloatExtra("currentTemp", 0);
                    wi.current.humidity = intent.getIntExtra("humidity", 0);
                    wi.current.pressure = intent.getIntExtra("", 0);

                    wi.current.conditionCode = intent.getIntExtra("currentWeatherCode", 0);
                    wi.current.setDescription(intent.getStringExtra("currentWeatherDescr"));
                    wi.current.windDirection = intent.getFloatExtra("windDegrees", 0);
                    wi.current.windSpeed = intent.getFloatExtra("windSpeed", 0);

                    String location = intent.getStringExtra("locationName");
                    // A missing location keeps the stored location; it is still passed as null in
                    // the dispatch further down.
                    if (location != null) {
                        usPre.setWeatherLocation(location);
                    }

                    usPre.setWeatherData(wi);
                    // Forecasts are rebuilt from scratch every time, so exactly five days are
                    // stored after this branch.
                    wi.forecasts.clear();
                    // The calendar is cut to the start of the current hour and moved one day per
                    // forecast. Received at 14:37:12, day1 is stamped 14:00:00 today, day2
                    // 14:00:00 tomorrow, and day5 14:00:00 four days later.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);

                    WeatherInfo weatherDay1 = new WeatherInfo();
                    weatherDay1.maxTemp = intent.getFloatExtra("day1.max", 0);
                    weatherDay1.minTemp = intent.getFloatExtra("day1.min", 0);
                    weatherDay1.conditionCode = intent.getIntExtra("day1.weatherCode", 0);
                    weatherDay1.setDescription(intent.getStringExtra("day1.weatherDescr"));
                    weatherDay1.timestamp = (int) (c.getTimeInMillis() / 1000);
                    wi.forecasts.add(weatherDay1);
                    c.add(Calendar.DAY_OF_YEAR, 1);

                    WeatherInfo weatherDay2 = new WeatherInfo();
                    weatherDay2.maxTemp = intent.getFloatExtra("day2.max", 0);
                    weatherDay2.minTemp = intent.getFloatExtra("day2.min", 0);
                    weatherDay2.conditionCode = intent.getIntExtra("day2.weatherCode", 0);
                    weatherDay2.setDescription(intent.getStringExtra("day2.weatherDescr"));
                    weatherDay2.timestamp = (int) (c.getTimeInMillis() / 1000);
                    wi.forecasts.add(weatherDay2);
                    c.add(Calendar.DAY_OF_YEAR, 1);

                    WeatherInfo weatherDay3 = new WeatherInfo();
                    weatherDay3.maxTemp = intent.getFloatExtra("day3.max", 0);
                    weatherDay3.minTemp = intent.getFloatExtra("day3.min", 0);
                    weatherDay3.conditionCode = intent.getIntExtra("day3.weatherCode", 0);
                    weatherDay3.setDescription(intent.getStringExtra("day3.weatherDescr"));
                    weatherDay3.timestamp = (int) (c.getTimeInMillis() / 1000);
                    wi.forecasts.add(weatherDay3);
                    c.add(Calendar.DAY_OF_YEAR, 1);

                    WeatherInfo weatherDay4 = new WeatherInfo();
                    weatherDay4.maxTemp = intent.getFloatExtra("day4.max", 0);
                    weatherDay4.minTemp = intent.getFloatExtra("day4.min", 0);
                    weatherDay4.conditionCode = intent.getIntExtra("day4.weatherCode", 0);
                    weatherDay4.setDescription(intent.getStringExtra("day4.weatherDescr"));
                    weatherDay4.timestamp = (int) (c.getTimeInMillis() / 1000);
                    wi.forecasts.add(weatherDay4);
                    c.add(Calendar.DAY_OF_YEAR, 1);

                    WeatherInfo weatherDay5 = new WeatherInfo();
                    weatherDay5.maxTemp = intent.getFloatExtra("day5.max", 0);
                    weatherDay5.minTemp = intent.getFloatExtra("day5.min", 0);
                    weatherDay5.conditionCode = intent.getIntExtra("day5.weatherCode", 0);
                    weatherDay5.setDescription(intent.getStringExtra("day5.weatherDescr"));
                    weatherDay5.timestamp = (int) (c.getTimeInMillis() / 1000);
                    wi.forecasts.add(weatherDay5);
                    c.add(Calendar.DAY_OF_YEAR, 1);

                    // Saved again after the forecasts are filled so the stored copy carries the
                    // new five-day list.
                    usPre.setWeatherData(wi);
                    Intent messageWeather = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    messageWeather.putExtra("type", "");
                    messageWeather.putExtra("", wi);
                    messageWeather.putExtra("", location);
                    this.service.dispatchIntentToSelf(messageWeather);
                    // A fetch is started with flag false after the pushed data has been stored and
                    // dispatched.
                    WeatherHelper.INSTANCE.fetchWeatherAsync(service.getApplicationContext(), false);
                } else if (action.equals(CommonHelper.decodeBase64Segment("")) ||
                        action.equals(CommonHelper.decodeBase64Segment("")) ||
                        action.equals(CommonHelper.decodeBase64Segment("")) ||
                        action.equals(CommonHelper.decodeBase64Segment("")) ||
                        action.equals(CommonHelper.decodeBase64Segment("")) ||
                        action.equals(CommonHelper.decodeBase64Segment("")) ||
                        action.equals(CommonHelper.decodeBase64Segment(""))) {

                    // The trigger id comes from the action string itself, so all seven action
                    // names share one branch.
                    int alexaAction = CustomTrigger.parseTriggerId(action);

                    boolean on = false;
                    try {
                        // "status" may arrive as the String "true" or as a boolean. The String
                        // test is case-sensitive, so "TRUE" reads as off.
                        Bundle b = intent.getExtras();
                        if (b.get("status") instanceof String) {
                            on = "true".equals(intent.getStringExtra("status"));
                        } else {
                            on = intent.getBooleanExtra("status", false);
                        }
                    } catch (Exception e) {
                        // If the intent has no extras, getExtras returns null and the resulting
                        // exception lands here, leaving on false, so the trigger is disabled.
                        e.printStackTrace();
                    }
                    // The trigger's enabled flag is set to the parsed value even when parsing
                    // failed.
                    usPre.getAlexaTrigger(alexaAction).setEnabled(on);
                    Intent m = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    m.putExtra("type", "");
                    m.putExtra("", alexaAction);
                    m.putExtra("", on);
                    this.service.dispatchIntentToSelf(m);
                } else if (action.equals(new TaskerAction(2).toString())) {
                    // Without extras the export covers the start of today up to now. Example:
                    // received at 18:00 with no "start" or "end", it exports 00:00 to 18:00 of
                    // today.
                    long epochFrom = intent.getLongExtra("start", CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()));
                    long epochTo = intent.getLongExtra("end", System.currentTimeMillis());
                    // A reversed range is dropped silently; equal start and end are still
                    // exported.
                    if (epochFrom <= epochTo) {
                        this.service.runInBackground(new DataExportTask(this, epochFrom, epochTo, 0));
                    }
                } else if (action.equals(new StringConstants(12).toString())) {
                    usPre.setSleepHeart(true);
                    // The two booleans passed to StateRunnable are the new sleep-heart value and
                    // whether the change came from a toggle; the toggle branch below passes true.
                    this.service.runOnPool(new StateRunnable(service, true, false, 1));
                } else if (action.equals(new StringConstants(13).toString())) {
                    usPre.setSleepHeart(false);
                    this.service.runOnPool(new StateRunnable(service, false, false, 1));
                } else if (action.equals(new StringConstants(14).toString())) {
                    // Toggles the stored value and passes the value read after the write, so the
                    // runnable always gets the new state.
                    usPre.setSleepHeart(!usPre.isSleepHeart());
                    this.service.runOnPool(new StateRunnable(service, usPre.isSleepHeart(), true, 1));
                } else if (QueryFactory.matches(action, new byte[]{})) {
                    // When the registry's device type is not code 40, a menu runnable is posted to
                    // the main Looper, the pro-only message is sent as state and the action stops.
                    // Each gated branch below uses the same pattern with its own code.
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(40)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 0));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    usPre.setButtonsDisabled(false);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.isButtonsDisabled());
                    this.service.dispatchIntentToSelf(message2);

                    String notificationMsg = this.service.getString(R.string.notification_button_mode_enabled);
                    // The message is chosen from the stored value rather than from the literal
                    // just written, so it reflects what the setter kept.
                    if (usPre.isButtonsDisabled()) {
                        notificationMsg = this.service.getString(R.string.notification_button_mode_disabled);
                    }

                    this.service.sendState(notificationMsg);
                } else if (QueryFactory.matches(action, new byte[]{})) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(60)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 1));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Mirror of the previous branch with gate code 60 and buttons disabled, using
                    // the same message selection.
                    usPre.setButtonsDisabled(true);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.isButtonsDisabled());
                    this.service.dispatchIntentToSelf(message2);

                    String notificationMsg = this.service.getString(R.string.notification_button_mode_enabled);
                    if (usPre.isButtonsDisabled()) {
                        notificationMsg = this.service.getString(R.string.notification_button_mode_disabled);
                    }

                    this.service.sendState(notificationMsg);
                } else if (action.equals(new StringConstants(15).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(48)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 2));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Wrist setting true, gated by code 48; the band command follows only while a
                    // BandDataHandler is the current task.
                    usPre.setMiBand2Wrist(true);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("", usPre.isMiBand2Wrist());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new MenuActionRunnable(this, 3));
                    }
                } else if (action.equals(new StringConstants(16).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(33)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 4));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Wrist setting false, gated by code 33, with the same band-task condition.
                    usPre.setMiBand2Wrist(false);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("", usPre.isMiBand2Wrist());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new MenuActionRunnable(this, 5));
                    }
                } else if (action.equals(new StringConstants(17).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(43)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 6));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Both weekday and weekend sleeping time are switched together, but only the
                    // weekday value is sent to the service.
                    usPre.setSleepingTime(false);
                    usPre.setSleepingTimeWeekend(false);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("sleepingTime", usPre.isSleepingTime());
                    this.service.dispatchIntentToSelf(message2);
                } else if (action.equals(new StringConstants(18).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(68)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 7));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Enables both sleeping-time settings after the code 68 gate; again only
                    // isSleepingTime is dispatched.
                    usPre.setSleepingTime(true);
                    usPre.setSleepingTimeWeekend(true);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("sleepingTime", usPre.isSleepingTime());
                    this.service.dispatchIntentToSelf(message2);
                } else if (action.equals(new StringConstants(19).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(0)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 8));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // After the code 0 gate, the runnable is queued only when a band link exists.
                    // Unlike the other band branches, it does not require a BandDataHandler task.
                    if (this.service.bleManager != null) {
                        this.service.runOnPool(new MenuActionRunnable(this, 10));
                    }
                } else if (action.equals(new StringConstants(20).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(40)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 11));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }

                    // After the code 40 gate, stops the last notification through ButtonModes
                    // without touching preferences.
                    ButtonModes.stopLastNotification(service.getApplicationContext());
                } else if (action.equals(new StringConstants(21).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(60)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 12));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // After the code 60 gate, queues runnable 13 with no preference change.
                    this.service.runOnPool(new MenuActionRunnable(this, 13));
                } else if (action.equals(new StringConstants(22).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(48)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 14));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Disconnection notification off after the code 48 gate. A StatusRunnable with
                    // variant 0 runs only while a BandDataHandler is current.
                    usPre.setMiBand2NotificationLost(false);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("miband2Disconnection", usPre.isMiBand2NotificationLost());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new StatusRunnable(this, usPre, 0));
                    }
                } else if (action.equals(new StringConstants(23).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(103)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 15));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Disconnection notification on after the code 103 gate, with StatusRunnable
                    // variant 1 under the same condition.
                    usPre.setMiBand2NotificationLost(true);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("miband2Disconnection", usPre.isMiBand2NotificationLost());
                    this.service.dispatchIntentToSelf(message2);

                    if (this.service.bleManager != null && this.service.bleManager.currentTask instanceof BandDataHandler) {
                        this.service.runOnPool(new StatusRunnable(this, usPre, 1));
                    }
                } else if (QueryFactory.matches(action, new byte[]{})) {
                    // Runs runnable 16 in the background with no device-type gate and no
                    // preference change.
                    this.service.runInBackground(new MenuActionRunnable(this, 16));
                } else if (QueryFactory.matches(action, new byte[]{}) || action.equals(new StringConstants(24).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(33)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 17));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // The action string is handed to DispatchRunnable9 so the callback thread can
                    // tell which of the two matching actions arrived.
                    this.service.runOnCallbackThread(new DispatchRunnable9(17, this, action));
                } else if (intent.getAction().equals(new StringConstants(25).toString())) {
                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(43)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 18));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // After the code 43 gate, stores mode 0, tells the service, and refreshes the
                    // default state so the new mode shows at once.
                    usPre.setMode(0);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.getMode());
                    this.service.dispatchIntentToSelf(message2);
                    this.service.sendDefaultState();
                } else if (intent.getAction().equals(new StringConstants(26).toString())) {

                    if (DeviceRegistry.getInstance().getDeviceType(service.getApplicationContext(), false) != DeviceRegistry.deviceTypeCode(103)) {
                        new Handler(Looper.getMainLooper()).post(new MenuActionRunnable(this, 19));
                        this.service.sendState(AppConstants.proOnlyMessage);
                        return;
                    }
                    // Same as the previous branch but with code 103 and mode 3.
                    usPre.setMode(3);

                    Intent message2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    message2.putExtra("type", "");
                    message2.putExtra("mode", usPre.getMode());
                    this.service.dispatchIntentToSelf(message2);
                    this.service.sendDefaultState();
                }
            }
            // Ends the default case. The secret mismatch earlier also breaks out of the switch to
            // this same exit.
            break;
        }
    }

}
