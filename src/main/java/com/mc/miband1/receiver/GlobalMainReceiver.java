/*
 * Applies state updates that arrive as internal broadcasts to the UserPreferences instance from
 * UserPreferences.getInstance, then relays follow-up internal broadcasts to other components.
 * Intents that CommonHelper marks as external, or that have no action, are dropped first. The
 * workout-end action clears workout state only when the start time in the intent matches the
 * stored one. The action compared with an ActionString value runs a license check, then forwards a
 * code in a new broadcast. The partial-preferences action switches on a "type" extra to update one
 * group of fields, saves unless told to skip, and then sends an optional follow-up action.
 */
package com.mc.miband1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.core.util.Supplier;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.DeviceBandInfo;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.workouts.WorkoutInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import unnamed.ActionString;
import unnamed.ActionSuppliers;
import unnamed.Alarm;
import unnamed.AlarmHelper;
import unnamed.BandMessage;
import unnamed.CommonHelper;
import unnamed.ContextTask;
import unnamed.LicenseChecker;
import unnamed.FirmwareOtherVersion;
import com.mc.miband1.model.SmartAlarm;
import unnamed.Weather;

/**
 * Holds no fields of its own. Every onReceive call reads and writes the objects it gets from
 * UserPreferences and its getters, so edits made here are visible to any other code that holds
 * those same objects.
 */
public class GlobalMainReceiver extends BroadcastReceiver {

    /**
     * Actions are tested in a fixed order: the workout-end action, then the ActionString action,
     * then the partial-preferences action. Any other action falls through all three tests and does
     * nothing. The first two branches return early. The third runs exactly one type branch, then
     * the shared save and follow-up steps at its end.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // This guard comes before every getAction().equals call, so a null action cannot cause a
        // NullPointerException further down.
        if (CommonHelper.isExternalIntent(intent) || intent.getAction() == null)
            return;

        // Ends a workout session using values that the sender puts into the intent.
        if("9014f02d-e52e-4ec1-aa15-7bdce2dafdd0".equals(intent.getAction())) {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            long workoutSessionId = intent.getLongExtra("lastWorkoutStart", 0);
            // The stored start time must match the start time in the intent, so an update meant
            // for an earlier session is ignored. For example, stored 1000 and extra 1000 clears
            // the session. Extra 0 or a missing extra changes nothing, because of the > 0 test.
            if(workoutSessionId > 0 && userPreferences.getLastWorkoutStart() == workoutSessionId) {
                userPreferences.setWorkoutSession(false);
                // The default is the current stored end time, so a missing "lastWorkoutEnd" extra
                // leaves the end time unchanged.
                userPreferences.setLastWorkoutEnd(intent.getLongExtra("lastWorkoutEnd",
                        userPreferences.getLastWorkoutEnd()));
                // Pause state is reset as a group: the flag, the time of the last pause and the
                // total paused seconds. No leftover pause time from this session can carry into
                // the next one.
                userPreferences.setWorkoutSafe(false);
                userPreferences.setWorkoutPause(false);
                userPreferences.setWorkoutPauseLast(0);
                userPreferences.setWorkoutPauseTotalSeconds(0);

                // The heart monitor settings are overwritten from the intent. If these extras are
                // missing, the monitor is disabled and the interval becomes 0.
                userPreferences.setHeartMonitorEnabled(intent.getBooleanExtra("heartMonitorEnabled", false));
                userPreferences.setHeartMonitorInterval(intent.getIntExtra("heartMonitorInterval", 0));
                // The session id and GPS flag are forwarded only when the sender marks the workout
                // as completed. This branch returns without calling savePreferences, so the
                // changes above are only in memory.
                if(intent.getBooleanExtra("completed", false)) {
                    Intent broadcastIntent = CommonHelper.createInternalIntent("927081a4-9735-4382-bf32-4a44def51447");
                    broadcastIntent.putExtra("lastWorkoutStart", workoutSessionId);
                    broadcastIntent.putExtra("workoutGPS", intent.getBooleanExtra("workoutGPS", false));
                    CommonHelper.sendInternalBroadcast(context, broadcastIntent);
                }
            }
            return;
        }

        String action = intent.getAction();
        Supplier supplier = ActionSuppliers.DEFAULT;
        // The ActionString is built fresh on each call and compared by its toString value.
        if(action.equals(new ActionString(3).toString())) {
            final UserPreferences userPreferences = UserPreferences.getInstance(context);
            // The license status is checked before any extras are read. When the status matches
            // LicenseChecker.stateFor(92), a ContextTask is posted to the main looper and the
            // method returns. No toast is shown and no broadcast is sent.
            if (new LicenseChecker().getStatus(context) == LicenseChecker.stateFor(92)) {
                new Handler(Looper.getMainLooper())
                        .post(new ContextTask(context, 14));
                return;
            }
            // If the extra is missing, -1 is forwarded as it is. Receivers of the broadcast below
            // must handle -1.
            int what = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", -1);
            boolean showToast = intent.getBooleanExtra("showToast", false);
            if(userPreferences == null)
                return;
            // The toast text depends on whether a workout session is active. Without the showToast
            // extra no toast is shown, but the broadcast below is still sent.
            if(userPreferences.isWorkoutSession()) {
                if(showToast)
                    Toast.makeText(context, R.string.workout_saving, Toast.LENGTH_LONG).show();
            } else  if(showToast)
                Toast.makeText(context, R.string.main_bottom_workout_running, Toast.LENGTH_LONG).show();
            // The code is forwarded under the same extra key it arrived with, whatever the session
            // state.
            Intent intentBroadcast = CommonHelper.createInternalIntent("78e3e130-6554-44f9-ba18-599d217b23e5");
            intentBroadcast.putExtra("ce52a851-d029-4282-beff-a334ab89cafa", what);
            CommonHelper.sendInternalBroadcast(context, intentBroadcast);
            return;
        } else if (intent.getAction().equals("com.mc.miband.global2SavePreferencesPartial")) {
            // A missing type becomes an empty string, so the type.equals calls cannot throw. An
            // empty type matches no branch, so only the save and the follow-up action below run.
            String type = intent.getStringExtra("type");
            if (type == null) {
                type = "";
            }
            // When this static flag is set, the whole intent is ignored, including the save and
            // the follow-up action at the end.
            if(!ApplicationMC.skipPartialPreferences) {
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                if (userPreferences == null)
                    return;
                // skipSave is read once. It controls the save at the end, and the alarm branch
                // also checks it to return early.
                boolean skipSave = intent.getBooleanExtra("skipSave", false);
                // This type changes no field. It exists to trigger the save and the follow-up
                // action below.
                if (type.equals("f4f2346c-4b8b-430b-8bec-97b2f33ec461")) {
                    // nothing to update, only save below
                } else if (type.equals("40f4391f-1ad5-43e5-95e1-73dab50462ca")) {
                    userPreferences.setWakeUpEnabled(intent.getBooleanExtra("wakeUpEnabled", false));
                } else if (type.equals("fb0380e9-fe4f-4ac3-9f16-62761fa4ecae")) {
                    userPreferences.setPhoneLostMinutes(intent.getIntExtra("phoneLostMinutes", 0));
                } else if (type.equals("ac297f5f-7359-43e3-8205-a31e789edccf")) {
                    // Copies a new reminder into the stored one. If either the new reminder or the
                    // stored entry is missing, the method returns without saving or sending the
                    // follow-up action.
                    String id = intent.getStringExtra("reminderId");
                    Reminder reminderNew = intent.getParcelableExtra("reminder");
                    if(reminderNew == null)
                        return;

                    // The map is reached through getInstance again rather than the local variable.
                    // The entry is looked up by the "reminderId" extra, which may be null.
                    Reminder reminderOld = (Reminder) UserPreferences.getInstance(context).getRemindersToNotify().get(id);
                    if(reminderOld == null)
                        return;

                    // A Parcel round trip copies every field that the Reminder writes into the
                    // object already held in the map, so references to that object stay valid.
                    Parcel parcel = Parcel.obtain();
                    try {
                        reminderNew.writeToParcel(parcel, 0);
                        // Writing leaves the data position at the end of the parcel. Without
                        // rewinding to 0, readFromParcel would start past the written data.
                        parcel.setDataPosition(0);
                        reminderOld.readFromParcel(parcel);
                    } finally {
                        // The finally block returns the Parcel to its pool even when writing or
                        // reading throws.
                        parcel.recycle();
                    }
                } else if (type.equals("d8b44e37-a459-42fe-b4f1-be962daaffae")) {
                    // Both values are written even when the extras are missing, in which case they
                    // become 0.
                    userPreferences.setHeartMonitorNextAlarm(intent.getLongExtra("nextAlarm", 0));
                    userPreferences.setHeartLastMeasureStart(intent.getLongExtra("lastMeasureStart", 0));
                } else if (type.equals("cd20329b-c0ac-44ad-927d-e8375bf8c77b")) {
                    // Turning power nap off also clears the stored start time. Turning it on keeps
                    // the existing start time.
                    userPreferences.setPowerNap(intent.getBooleanExtra("powerNap", false));
                    userPreferences.setMode(intent.getIntExtra("mode", 0));
                    if (!userPreferences.isPowerNap()) {
                        userPreferences.setLastPowerNapStart(0);
                    }
                } else if (type.equals("fcebf174-ca5e-40a2-8e96-f6c945afe4cf")) {
                    userPreferences.setHeartLastMeasureStart(intent.getLongExtra("lastMeasureStart", 0));
                } else if (type.equals("772c4923-1234-48a3-8d59-0330163da0ec")) {
                    // The timer is looked up by button id, with 0 if the extra is missing. A
                    // missing "disabled" extra disables the timer, because the default is true.
                    Timer buttonTimer = Timer.getTimerForButton(context, intent.getIntExtra("timerID", 0));
                    buttonTimer.setNextTime(intent.getLongExtra("nextTime", 0));
                    buttonTimer.setDisabled(intent.getBooleanExtra("disabled", true));
                } else if (type.equals("6cd0b0a0-a6bb-40eb-9a30-a413682be14c")) {
                    userPreferences.setMode(intent.getIntExtra("mode", 0));
                    // The internal action is sent after the mode change, before the save at the
                    // end. A listener that reads preferences right away sees the new mode in
                    // memory.
                    CommonHelper.sendInternalAction(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
                } else if (type.equals("136ec910-99f1-476f-b30f-faf588e490f4")) {
                    userPreferences.setButtonsDisabled(intent.getBooleanExtra("mode", false));
                } else if (type.equals("71e2d48f-5553-4705-a234-4b2936dbd473")) {
                    // Each extra uses -1 to mean "not sent". Only the fields that were sent are
                    // applied to the alarm returned for alarmID. Example: enabled=1 turns the
                    // alarm on, enabled=0 turns it off, and a missing "enabled" extra leaves it as
                    // it is.
                    byte alarmID = intent.getByteExtra("alarmNumber", (byte) -1);
                    long nextAlarmSet = intent.getLongExtra("nextAlarmSet", -1);
                    long nextAlarmSetWrote = intent.getLongExtra("nextAlarmSetWrote", -1);
                    long nextSmartAlarmNextCheckSaved = intent.getLongExtra("nextSmartAlarmNextCheckSaved", -1);
                    long lastAlarmRunned = intent.getLongExtra("lastAlarmRunned", -1);
                    int enabled = intent.getIntExtra("enabled", -1);
                    // A missing alarm number (-1) skips every alarm change. The save at the end
                    // still runs unless skipSave is set.
                    if (alarmID != -1) {
                        SmartAlarm alarm = (SmartAlarm) AlarmHelper.INSTANCE.getAlarm(userPreferences, alarmID);
                        if (enabled != -1)
                            alarm.setEnabled(enabled == 1);
                        if (nextAlarmSet != -1)
                            alarm.setNextAlarmSet(nextAlarmSet);
                        if (nextAlarmSetWrote != -1)
                            alarm.setNextAlarmSetWrote(nextAlarmSetWrote);
                        if (nextSmartAlarmNextCheckSaved != -1)
                            alarm.setNextSmartAlarmNextCheckSaved(nextSmartAlarmNextCheckSaved);
                        if (lastAlarmRunned != -1)
                            alarm.setLastAlarmRunned(lastAlarmRunned);
                        // Returning here skips the save and the follow-up action at the end of the
                        // method. Otherwise listeners are notified and the save still runs.
                        if (skipSave) {
                            return;
                        } else {
                            CommonHelper.sendInternalAction(context, "48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
                        }
                    }
                } else if (type.equals("eeb0dcec-8aeb-45cf-87be-efc7380dfc02")) {
                    userPreferences.setSleepHeart(intent.getBooleanExtra("enabled", false));
                } else if (type.equals("8bb23858-ab39-4030-9c2b-d0a7ca55e1b3")) {
                    userPreferences.setHeartMonitorEnabled(intent.getBooleanExtra("enabled", false));
                } else if (type.equals("820de00a-44ae-4b18-8762-4ff513bf1a1c")) {
                    // Mode -1 means "not sent". When a mode is present, start and end are written
                    // with it, and a missing start or end becomes 0.
                    int mode = intent.getIntExtra("mode", -1);
                    int start = intent.getIntExtra("start", 0);
                    int end = intent.getIntExtra("end", 0);
                    if (mode > -1) {
                        userPreferences.setMiBandMenuNightMode(mode);
                        userPreferences.setMiBandMenuNightModeStart(start);
                        userPreferences.setMiBandMenuNightModeEnd(end);
                    }
                } else if (type.equals("8c4e01cd-55c5-48ad-b5ac-6e23e34d6f29")) {
                    // Unlike night mode, start and end are written separately, and only when they
                    // are 0 or more. Mode 2 with only a start updates the mode and start but keeps
                    // the stored end.
                    int mode = intent.getIntExtra("mode", -1);
                    int start = intent.getIntExtra("start", -1);
                    int end = intent.getIntExtra("end", -1);
                    if (mode > -1) {
                        userPreferences.setMiBandMenuDND(mode);
                        if (start > -1)
                            userPreferences.setMiBandMenuDNDStart(start);
                        if (end > -1)
                            userPreferences.setMiBandMenuDNDEnd(end);
                    }
                } else if (type.equals("0d913b42-b769-4847-87e4-5b35106c416d")) {
                    userPreferences.setMiBand2Wrist(intent.getBooleanExtra("miband2Wrist", false));
                } else if (type.equals("d54beb71-8036-4d93-86c0-3e7936b56ac5")) {
                    userPreferences.setMiBand2NotificationLost(intent.getBooleanExtra("miband2Disconnection", false));
                } else if (type.equals("6ae90996-f0d7-489a-a467-ae405e03c20f")) {
                    // One flag sets both the weekday and the weekend sleeping-time settings.
                    boolean value = intent.getBooleanExtra("sleepingTime", false);
                    userPreferences.setSleepingTime(value);
                    userPreferences.setSleepingTimeWeekend(value);
                } else if (type.equals("4d0bc01f-47a8-46be-a013-69f8fc861042")) {
                    // All three pause values are written, even when they are the missing-extra
                    // defaults. Listeners are then notified before the save.
                    boolean pause = intent.getBooleanExtra("pause", false);
                    long last = intent.getLongExtra("workoutPauseLast", 0);
                    int seconds = intent.getIntExtra("totalSeconds", 0);
                    userPreferences.setWorkoutPause(pause);
                    userPreferences.setWorkoutPauseLast(last);
                    userPreferences.setWorkoutPauseTotalSeconds(seconds);
                    CommonHelper.sendInternalAction(context, "8956ca32-8f67-4d8c-b035-deeaed5a911a");
                } else if (type.equals("c6690686-87ed-410c-8834-76546709b8a5")) {
                    // A null or empty name is ignored, so the stored name is not cleared by a
                    // missing extra.
                    String deviceName = intent.getStringExtra("deviceName");
                    if (deviceName != null && !deviceName.isEmpty()) {
                        userPreferences.setMiBandName(deviceName, false);
                    }
                } else if (type.equals("f621a1f8-a5aa-4d35-a826-fdb32e1cc45c")) {
                    // -2 means "not sent", so -1 is accepted as a real value. Example: -1 is
                    // stored, and a missing extra (-2) leaves the source unchanged.
                    int bandSource = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", -2);
                    if(bandSource > -2)
                        userPreferences.setBandSource(bandSource);
                } else if (type.equals("60e698e9-1201-429d-ac42-623b8caeda8b")) {
                    // Restores the full workout state from the intent. The heart monitor fields
                    // are written only when isUserInfoNeeded returns true. Note that
                    // "heartMonitorEnabled" defaults to true here, but to false in the other
                    // branches.
                    userPreferences.applyWorkoutInfo(context, (WorkoutInfo) intent.getParcelableExtra("workoutInfo"));
                    userPreferences.setWorkoutSession(intent.getBooleanExtra("workoutSession", true));
                    userPreferences.setWorkoutStepsStart(intent.getIntExtra("workoutStepsStart", 0));
                    userPreferences.setWorkoutStepsLastCount(intent.getIntExtra("workoutStepsLastCount", 0));
                    userPreferences.setLastWorkoutStart(intent.getLongExtra("lastWorkoutStart", 0));
                    userPreferences.setWorkoutPause(intent.getBooleanExtra("workoutPause", false));
                    userPreferences.setWorkoutPauseTotalSeconds(intent.getIntExtra("workoutPauseTotalSeconds", 0));
                    userPreferences.setWorkoutPauseLast(intent.getLongExtra("workoutPauseLast", 0));
                    if(userPreferences.isUserInfoNeeded()) {
                        userPreferences.setHeartMonitorEnabledLast(intent.getBooleanExtra("heartMonitorEnabledLast", false));
                        userPreferences.setHeartMonitorIntervalLast(intent.getIntExtra("heartMonitorIntervalLast", 0));
                        userPreferences.setHeartMonitorEnabled(intent.getBooleanExtra("heartMonitorEnabled", true));
                        userPreferences.setHeartMonitorInterval(intent.getIntExtra("heartMonitorInterval", 0));
                    }
                } else if (type.equals("1d05afc1-7936-4473-b5cc-b30bea67fbdc")) {
                    // All four heart monitor fields are overwritten together. Missing extras
                    // become false or 0.
                    userPreferences.setHeartMonitorEnabled(intent.getBooleanExtra("heartMonitorEnabled", false));
                    userPreferences.setHeartMonitorInterval(intent.getIntExtra("heartMonitorInterval", 0));
                    userPreferences.setHeartMonitorEnabledLast(intent.getBooleanExtra("heartMonitorEnabledLast", false));
                    userPreferences.setHeartMonitorIntervalLast(intent.getIntExtra("heartMonitorIntervalLast", 0));
                } else if (type.equals("b08e4a1a-7d82-470a-b149-2e8c44d3bb8a")) {
                    // The follow-up internal action is sent only when a message was actually
                    // added.
                    BandMessage bandMessage = intent.getParcelableExtra("message");
                    if(bandMessage != null) {
                        userPreferences.addBandMessage(bandMessage);
                        CommonHelper.sendInternalAction(context, "ddf16f32-4f3d-4b06-aa79-baf5e5ff1311");
                    }
                } else if (type.equals("b95907c8-f617-4f0c-83aa-21163b2bf18d")) {
                    // The user id is written even when the extra is missing, in which case it
                    // becomes -1. A missing userInfo array calls resetToDefaults2(true) instead of
                    // storing nothing.
                    userPreferences.setMiBandUserID(intent.getLongExtra("miBandUserID", -1));
                    byte[] userInfo = intent.getByteArrayExtra("userInfo");
                    if(userInfo != null) {
                        userPreferences.setUserInfo(userInfo);
                    } else {
                        userPreferences.resetToDefaults2(true);
                    }
                } else if (type.equals("86eb56e8-be9e-4b31-9a2a-0276091bd209")) {
                    int stepsStart = intent.getIntExtra("workoutStepsStart", 0);
                    // Math.max keeps the stored steps start from going down. Example: stored 500
                    // and extra 300 keeps 500, while extra 800 stores 800.
                    userPreferences.setWorkoutStepsStart(Math.max(userPreferences.getWorkoutStepsStart(), stepsStart));
                } else if (type.equals("212a794a-8c5e-49d3-9a13-7a8a24e04dda")) {
                    long lastSync = intent.getLongExtra("lastSync", 0);
                    // Weather data is applied only when a positive sync time is given. The stored
                    // sync time only moves forward. Coordinates from the Weather object are
                    // applied only when both are nonzero.
                    if(lastSync > 0) {
                        userPreferences.setWeatherLastSync(Math.max(userPreferences.getWeatherLastSync(), lastSync));
                        Weather weatherData = intent.getParcelableExtra("weather");
                        if(weatherData != null) {
                            userPreferences.setWeatherData(weatherData);
                            if(weatherData.locationLat != 0 && weatherData.locationLng != 0) {
                                userPreferences.setWeatherLat(weatherData.locationLat);
                                userPreferences.setWeatherLong(weatherData.locationLng);
                            }
                        }
                    }
                } else if (type.equals("d0fc9524-c51e-46b4-8fde-5a10bed94c20")) {
                    long nextAutoRefresh = intent.getLongExtra("nextAutoRefresh", 0);
                    // A missing or non-positive refresh time leaves the stored value unchanged.
                    // The branch below follows the same rule for the current-conditions refresh.
                    if(nextAutoRefresh > 0)
                        userPreferences.setWeatherNextAutoRefresh(nextAutoRefresh);
                } else if (type.equals("04069ca8-cf0c-4c25-b033-6c24eb140423")) {
                    long nextAutoRefresh = intent.getLongExtra("nextAutoRefreshCurrent", 0);
                    if(nextAutoRefresh > 0)
                        userPreferences.setWeatherNextAutoRefreshCurrent(nextAutoRefresh);
                } else if (type.equals("57fecca6-56c9-4408-bfce-a5c0589e426d")) {
                    String firmwareVersion = intent.getStringExtra("firmware");
                    // A null firmware string is ignored rather than clearing the stored version.
                    // The next two branches follow the same rule.
                    if(firmwareVersion != null)
                        userPreferences.setFirmwareVersion(firmwareVersion);
                } else if (type.equals("53a87c0a-9777-45ca-ad1d-24a74450079f")) {
                    long lastSync = intent.getLongExtra("lastSync", 0);
                    if(lastSync > 0)
                        userPreferences.setHeartLastSync(lastSync);
                } else if (type.equals("fd21ad11-63b6-4519-914b-440eb7c2440e")) {
                    String internalSource = intent.getStringExtra("internal1");
                    if(internalSource != null)
                        userPreferences.setInternalUsage1(internalSource);
                } else if (type.equals("6f352f17-f307-42ac-9b88-e381c3825629")) {
                    String gpsVersion = intent.getStringExtra("gpsVersion");
                    // The GPS version is stored, then broadcast under the same internal action
                    // that the other-firmware branch below uses. Receivers tell the two apart by
                    // which extra is present.
                    if(gpsVersion != null) {
                        userPreferences.setFirmwareGpsVersion(gpsVersion);
                        Intent intentBroadcast = CommonHelper.createInternalIntent("73d9e88a-e5aa-4463-8b9d-8976cccd6b11");
                        intentBroadcast.putExtra("gpsVersion", gpsVersion);
                        CommonHelper.sendInternalBroadcast(context, intentBroadcast);
                    }
                } else if (type.equals("fbbf0016-d975-4d73-817a-8dde35b1b426")) {
                    FirmwareOtherVersion version = intent.getParcelableExtra("version");
                    if(version != null) {
                        userPreferences.setFirmwareOtherVersion(version);
                        Intent intentBroadcast = CommonHelper.createInternalIntent("73d9e88a-e5aa-4463-8b9d-8976cccd6b11");
                        // The cast selects the Parcelable overload of putExtra.
                        intentBroadcast.putExtra("version", (Parcelable) version);
                        CommonHelper.sendInternalBroadcast(context, intentBroadcast);
                    }
                } else if (type.equals("2a1cdbb6-41dc-43bf-8b47-59f223f6459c")) {
                    // -1 means "not sent" for both values. Storing a product id also sets the band
                    // source to 0.
                    int productId = intent.getIntExtra("productId", -1);
                    int productVersion = intent.getIntExtra("productVersion", -1);
                    if(productVersion >= 0)
                        userPreferences.setDeviceProductVersion(productVersion);
                    if(productId >= 0) {
                        userPreferences.setDeviceProductID(productId);
                        userPreferences.setBandSource(0);
                        userPreferences.getBandSource();
                    }
                } else if (type.equals("52792f51-0be5-4e72-b623-ec8bab488598")) {
                    // The DeviceBandInfo from getBandInfo is edited in place. Strings are applied only
                    // when non-null and integers only when not -1. The broadcast below is sent
                    // even when no field was present.
                    DeviceBandInfo bandInfo = userPreferences.getBandInfo();
                    byte[] systemID = intent.getByteArrayExtra("systemId");
                    if(systemID != null)
                        bandInfo.setSystemId(systemID);
                    String serialNumber = intent.getStringExtra("serialNumber");
                    if(serialNumber != null)
                        bandInfo.setSerialNumber(serialNumber);
                    String hardwareRevision = intent.getStringExtra("hardwareRevision");
                    if(hardwareRevision != null)
                        bandInfo.setHardwareRevision(hardwareRevision);
                    String softwareRevision = intent.getStringExtra("softwareRevision");
                    if(softwareRevision != null)
                        bandInfo.setSoftwareRevision(softwareRevision);
                    String pnpId = intent.getStringExtra("pnpId");
                    if(pnpId != null)
                        bandInfo.setPnpId(pnpId);

                    int notificationModuleVersion = intent.getIntExtra("notificationModuleVersion", -1);
                    if(notificationModuleVersion != -1)
                        bandInfo.setNotificationModuleVersion(notificationModuleVersion);
                    int notificationModulePictures = intent.getIntExtra("notificationModulePictures", -1);
                    if(notificationModulePictures != -1)
                        bandInfo.setNotificationModulePictures(notificationModulePictures);
                    int notificationModuleNotificationKey = intent.getIntExtra("notificationModuleNotificationKey", -1);
                    if(notificationModuleNotificationKey != -1)
                        bandInfo.setNotificationModuleNotificationKey(notificationModuleNotificationKey);

                    // The broadcast carries the same bandInfo object that was just edited.
                    Intent intentBroadcast = CommonHelper.createInternalIntent("b6c9236d-bd93-456a-b167-e125bb149cb1");
                    intentBroadcast.putExtra("bandInfo", bandInfo);
                    CommonHelper.sendInternalBroadcast(context, intentBroadcast);
                } else if (type.equals("5f4f7c45-f79c-431c-9fe3-d52a7a66c4c0")) {
                    // getByteArrayExtra returns null when the extra is missing, and that null is
                    // passed straight to the setter. The next branch does the same.
                    userPreferences.setDeviceFeatureB(intent.getByteArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                } else if (type.equals("beeda45b-cb11-4cc1-adb5-4948498f6c22")) {
                    userPreferences.setDeviceChannelB(intent.getByteArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                } else if (type.equals("3c7a61bb-e9d0-468f-8f4e-2912bd4ab133")) {
                    // The contains check keeps the status list from holding the same entry twice.
                    if (!userPreferences.getInternalStatus().contains("e0346785-85b4-42d4-a7ad-9e7d33ba15fa"))
                        userPreferences.getInternalStatus().add("e0346785-85b4-42d4-a7ad-9e7d33ba15fa");
                } else if (type.equals("0b01eb50-5c35-4661-af00-76d5b6ad7ed8")) {
                    // Replaces the preferences as a whole from a serialized byte array plus a list
                    // of profiles. If either extra is missing, the method returns with no save and
                    // no follow-up action.
                    byte[] userSettings = intent.getByteArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    Parcelable[] parcelable = intent.getParcelableArrayExtra("83d98d51-ecc2-443b-8371-6304bdbf5065");
                    if (parcelable == null || userSettings == null)
                        return;
                    ArrayList<UserPreferences> list = new ArrayList<>();
                    for (Parcelable p : parcelable) {
                        // Every element is cast to UserPreferences, so an element of any other
                        // type throws ClassCastException before anything is loaded.
                        list.add((UserPreferences) p);
                    }
                    // The local variable now points to the freshly loaded object. The save at the
                    // end is called on that object, not on the instance from getInstance.
                    userPreferences = UserPreferences.loadFromStream(context,
                            new ByteArrayInputStream(userSettings));
                    // The profile list is cleared and then refilled, so the loaded object ends up
                    // with exactly the profiles sent in the intent.
                    userPreferences.getProfiles(true).clear();
                    userPreferences.getProfiles(true).addAll(list);
                } else if (type.equals("332b310c-9a5d-4e49-b7c5-7ad59aa30bb2")) {
                    // All four values are written as a group. Missing extras become false or 0.
                    userPreferences.setPowerNap(intent.getBooleanExtra("powerNap", false));
                    userPreferences.setPhoneLostMinutes(intent.getIntExtra("phoneLostMinutes", 0));
                    userPreferences.setMode(intent.getIntExtra("mode", 0));
                    userPreferences.setLastPowerNapStart(intent.getLongExtra("lastPowerNapStart", 0));
                } else if (type.equals("274bdbde-6fa7-49cf-a48d-b7eed5abcd6e")) {
                    // The location and coordinates are overwritten as a group. Missing coordinates
                    // are stored as 0.
                    userPreferences.setWeatherLocation(intent.getStringExtra("location"));
                    userPreferences.setWeatherLat(intent.getDoubleExtra("lat", 0));
                    userPreferences.setWeatherLong(intent.getDoubleExtra("lng", 0));
                } else if (type.equals("d56daadd-de75-4d71-93c0-621652c5a851")) {
                    String id = intent.getStringExtra("ce52a851-d029-4282-beff-a334ab89cafa");
                    Reminder reminder = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    // The reminder is stored under the given id, replacing any earlier entry with
                    // that key.
                    userPreferences.getRemindersToNotify().put(id, reminder);
                } else if (type.equals("972e6852-e464-4fad-bc4c-1bf42cb881d2")) {
                    // Each id is resolved with getReminderById before removal. A missing array
                    // removes nothing.
                    String[] listId = intent.getStringArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (listId != null) {
                        for (String s : listId) {
                            userPreferences.removeReminderToNotify(userPreferences.getReminderById(s));
                        }
                    }
                } else if (type.equals("6e55389e-25e9-4248-97ee-187b9b646b41")) {
                    // Adding a watchface also sets the stock flag to false.
                    Watchface watchface = intent.getParcelableExtra("addWatchface");
                    if (watchface != null) {
                        userPreferences.addWatchface(watchface);
                        userPreferences.setWatchfaceStock(false);
                    }
                } else if (type.equals("0e77fb31-d998-4631-8325-92a6e48fd58b")) {
                    ArrayList<Watchface> watchfaceList = intent.getParcelableArrayListExtra("watchfaces");
                    // The default watchface and the stock flag are updated only when a list was
                    // sent.
                    if (watchfaceList != null) {
                        userPreferences.setWatchfaces(watchfaceList);
                        userPreferences.setWatchfaceDefault(intent.getStringExtra("watchfaceDefault"));
                        userPreferences.setWatchfaceStock(intent.getBooleanExtra("watchfaceStock", false));
                    }
                } else if (type.equals("5ea7554d-ddec-419c-95c3-089b41a600c6")) {
                    // A missing trigger id selects trigger 0, and a missing flag sets it to not
                    // triggered.
                    int triggerID = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", 0);
                    boolean trigger = intent.getBooleanExtra("4436627f-408a-43f1-a12b-983c5b501c01", false);
                    userPreferences.getAlexaTrigger(triggerID).setTriggered(trigger);
                } else if (type.equals("5e380ce4-a100-4a2e-ab0f-85c6524945e4")) {
                    userPreferences.setBandMenuAOD(intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0));
                } else if (type.equals("505831bc-7474-4204-8ca4-f88ad6fe5a6b")) {
                    // -1 means "not sent", so a token count of 0 is still stored.
                    int tokens = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", -1);
                    if (tokens > -1) {
                        userPreferences.setTokensAvailable(tokens);
                    }
                } else if (type.equals("c1a0a90e-38b3-42ad-b3c5-a91dcffe7833")) {
                    Weather w = intent.getParcelableExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");

                    String loc = intent.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");

                    long time = intent.getLongExtra("lastSync", 0);
                    // Each piece of weather data is applied only if it was sent. The sync time is
                    // merged with Math.max, so it never moves backwards.
                    if (w != null) {
                        userPreferences.setWeatherData(w);
                    }
                    if (time > 0)
                        userPreferences.setWeatherLastSync(
                                Math.max(userPreferences.getWeatherLastSync(), time));
                    if (loc != null)
                        userPreferences.setWeatherLocation(loc);

                    double lat = intent.getDoubleExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", 0.0);
                    double lng = intent.getDoubleExtra("105b28cf-c79e-44d6-9918-172ef6517902", 0.0);

                    // Explicit coordinates take priority over those inside the Weather object.
                    // Example: lat 0 with a Weather at 45.1,7.6 stores 45.1,7.6, and if both
                    // sources have a zero value the stored coordinates are kept.
                    if (lat != 0 && lng != 0) {
                        userPreferences.setWeatherLat(lat);
                        userPreferences.setWeatherLong(lng);
                    } else if (w != null && w.locationLat != 0 && w.locationLng != 0) {
                        userPreferences.setWeatherLat(w.locationLat);
                        userPreferences.setWeatherLong(w.locationLng);
                    }
                } else if (type.equals("231b6a79-b8fc-479c-a451-373c64eb70e3")) {
                    int phoneLost = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", -1);
                    // Negative values, including the -1 used when the extra is missing, leave the
                    // stored minutes unchanged. 0 is stored.
                    if (phoneLost >= 0) {
                        userPreferences.setPhoneLostMinutes(phoneLost);
                    }
                } else if (type.equals("0c3059d8-ed0d-4da9-b75d-ac5c184d5f2a")) {
                    // Each of the eight smart alarm slots is replaced only when its extra is
                    // present. The DND mode is written regardless, defaulting to 0, and the alarm
                    // listeners are then notified before the save.
                    SmartAlarm smartAlarm1 = intent.getParcelableExtra("smartAlarm1");
                    if(smartAlarm1 != null)
                        userPreferences.setSmartAlarm1(smartAlarm1);
                    SmartAlarm smartAlarm2 = intent.getParcelableExtra("smartAlarm2");
                    if(smartAlarm2 != null)
                        userPreferences.setSmartAlarm2(smartAlarm2);
                    SmartAlarm smartAlarm3 = intent.getParcelableExtra("smartAlarm3");
                    if(smartAlarm3 != null)
                        userPreferences.setSmartAlarm3(smartAlarm3);
                    SmartAlarm smartAlarm4 = intent.getParcelableExtra("smartAlarm4");
                    if(smartAlarm4 != null)
                        userPreferences.setSmartAlarm4(smartAlarm4);
                    SmartAlarm smartAlarm5 = intent.getParcelableExtra("smartAlarm5");
                    if(smartAlarm5 != null)
                        userPreferences.setSmartAlarm5(smartAlarm5);
                    SmartAlarm smartAlarm6 = intent.getParcelableExtra("smartAlarm6");
                    if(smartAlarm6 != null)
                        userPreferences.setSmartAlarm6(smartAlarm6);
                    SmartAlarm smartAlarm7 = intent.getParcelableExtra("smartAlarm7");
                    if(smartAlarm7 != null)
                        userPreferences.setSmartAlarm7(smartAlarm7);
                    SmartAlarm smartAlarm8 = intent.getParcelableExtra("smartAlarm8");
                    if(smartAlarm8 != null)
                        userPreferences.setSmartAlarm8(smartAlarm8);
                    userPreferences.setBandSettingsDNDMode(intent.getIntExtra("dndMode", 0));
                    CommonHelper.sendInternalAction(context, "48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
                }
                // Every type branch that does not return early reaches this save, including an
                // unknown or empty type.
                if (!skipSave) {
                    userPreferences.savePreferences(context);
                }

                // The optional follow-up action is sent after the save, so its receivers find the
                // new values already saved. Branches that return early skip this step.
                String internalAction = intent.getStringExtra("8e73ec14-53b0-48ad-8243-5a672a51d269");
                if(internalAction != null) {
                    CommonHelper.sendInternalAction(context, internalAction);
                }
            }
        }
    }
}
