/*
 * Runs one service action picked by an integer code, working on the owning receiver's service, the
 * intent that triggered it and a context. Codes 0 to 2 drive NotifyMediaProjectionService from
 * screen capture requests and their results. Code 3 reloads preferences and may refresh the BLE
 * protocol and broadcast a change. Code 4 starts (type 11) or stops (type 10) a workout across
 * preferences, the BLE manager, timers and alarms, and code 5 plays an early or smart alarm's
 * ringtone and vibration. Any other code dispatches an app action when a feature flag state
 * matches. The two constructors differ only in argument order.
 */
package unnamed;

import oa.AlarmSettings;

import android.app.Activity;
import android.app.AlarmManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.ResultReceiver;

import androidx.core.content.ContextCompat;

import com.mc.miband1.NotifyLocationService;
import com.mc.miband1.NotifyMediaProjectionService;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutInfo;

public final class WorkoutServiceTask implements Runnable {
    /**
     * Selects the branch of run; 0 to 5 each have their own branch, and any other value takes the
     * default one.
     */
    public final int action;
    public final Context context;
    public final Intent intent;
    public final ServiceActionReceiver owner;

    public WorkoutServiceTask(ServiceActionReceiver owner, Context context, Intent intent, int action) {
        this.action = action;
        this.context = context;
        this.intent = intent;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each branch reads owner.service when run executes, not at construction, so it sees that
        // service's fields, such as bleManager and wakeLock, as they stand at that moment.
        switch (this.action) {
            case 0: {
                BaseService service = this.owner.service;
                Intent intentAction = this.intent;
                // Case 0 does nothing at all while the feature check reports this state.
                if (FeatureFlags.getInstance().getState(this.context) == FeatureFlags.stateOf(6)) {
                    return;
                }
                // All three flags default to false when the intent lacks them.
                boolean isStartForce = intentAction.getBooleanExtra("startForce", false);
                boolean isMaps = intentAction.getBooleanExtra("maps", false);
                boolean isCheck = intentAction.getBooleanExtra("checkRunning", false);
                // A running projection service is started again with the three flags; otherwise
                // only screen capture is requested, passing just the maps flag.
                if (CommonHelper.isServiceRunning(service.getApplicationContext(), NotifyMediaProjectionService.class)) {
                    Intent intentServiceStart = new Intent((Context)service, NotifyMediaProjectionService.class);
                    intentServiceStart.putExtra("f8647e8f-279d-4a57-84d5-98818ead9a34", isCheck);
                    intentServiceStart.putExtra("b2dc38c6-8374-4719-b41c-d819450afd44", isMaps);
                    intentServiceStart.putExtra("bfa84c83-1a4e-4ed4-bc27-63e1d6c33e8c", isStartForce);
                    // Anything thrown while starting the foreground service is printed and
                    // swallowed, so the task still returns normally.
                    try {
                        ContextCompat.startForegroundService(this.context, intentServiceStart);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    return;
                }
                NotifyMediaProjectionService.requestScreenCapture(service.getApplicationContext(), isMaps);
                return;
            }
            case 1: {
                BaseService service = this.owner.service;
                Intent intentAction = this.intent;
                // A missing resultCode defaults to 0, which is Activity.RESULT_CANCELED, so an
                // intent without one counts as refused.
                boolean isOk = intentAction.getIntExtra("resultCode", 0) == Activity.RESULT_OK;
                Intent resultData = intentAction.getParcelableExtra("data");
                int width = intentAction.getIntExtra("width", 0);
                int height = intentAction.getIntExtra("height", 0);
                // On success, the capture result goes to the projection service together with
                // width and height, which are 0 when absent.
                if (isOk) {
                    Intent mediaIntent = new Intent((Context)service, NotifyMediaProjectionService.class);
                    mediaIntent.putExtra("50b25a70-d15a-491a-a816-6c6e7f6d400b", resultData);
                    mediaIntent.putExtra("width", width);
                    mediaIntent.putExtra("height", height);
                    try {
                        ContextCompat.startForegroundService(this.context, mediaIntent);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    return;
                }
                // True only when data is non-null and carries a true maps extra; in that case the
                // internal action is sent before the service is stopped.
                if ((resultData == null || !resultData.getBooleanExtra("maps", false)) ? false : true) {
                    CommonHelper.sendInternalAction(service.getApplicationContext(), "afbdc847-58e4-41eb-ae5e-874424c3f166");
                }
                // Every non-OK result stops the projection service.
                service.stopService(new Intent((Context)service, NotifyMediaProjectionService.class));
                return;
            }
            case 2: {
                BaseService service = this.owner.service;
                Intent intentAction = this.intent;
                boolean ignoreReject = intentAction.getBooleanExtra("ignoreReject", false);
                // The internal action is sent unless ignoreReject is set; the projection service
                // is then started with its true extra either way.
                boolean isOk = !ignoreReject;
                if (isOk) {
                    CommonHelper.sendInternalAction(service.getApplicationContext(), "afbdc847-58e4-41eb-ae5e-874424c3f166");
                }
                Intent intentServiceStart = new Intent((Context)service, NotifyMediaProjectionService.class);
                intentServiceStart.putExtra("b0b77d8e-3b36-4390-8cc1-08c920fa9922", true);
                try {
                    ContextCompat.startForegroundService(this.context, intentServiceStart);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return;
            }
            case 3: {
                // Preferences are reloaded whether or not the changed flag is set.
                UserPreferences.reload(this.context);
                Intent intentAction = this.intent;
                boolean changed = intentAction.getBooleanExtra("30074a66-5689-4e8f-b787-2196b8962a01", false);
                boolean isOk = changed;
                if (isOk) {
                    BaseService service2 = this.owner.service;
                    // Without a BLE manager the protocol update is skipped, but the broadcast
                    // below still goes out.
                    if (service2.bleManager != null) {
                        BaseService service9 = this.owner.service;
                        service9.bleManager.updateProtocolImpl(false);
                    }
                    Intent intentChanged = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                    // The boolean extra is copied through, defaulting to false.
                    intentChanged.putExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", intentAction.getBooleanExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", false));
                    Context contextApp = this.owner.service.getApplicationContext();
                    CommonHelper.sendInternalBroadcast(contextApp, intentChanged);
                }
                return;
            }
            case 4: {
                ResultReceiver resultReceiver = null;
                BaseService service = this.owner.service;
                Intent intentAction = this.intent;
                // Only stop requests (type 10) carry a result receiver; for any other type it
                // stays null and no reply is sent.
                if (intentAction.getIntExtra("type", 0) == 10) {
                    resultReceiver = (ResultReceiver) intentAction.getParcelableExtra("workoutStopResultReceiver");
                }
                // With no BLE manager nothing else runs, not even the common tail; a waiting stop
                // request gets code 0.
                if (service.bleManager == null) {
                    if (resultReceiver != null) {
                        resultReceiver.send(0, null);
                    }
                    return;
                }
                int type = intentAction.getIntExtra("type", 0);
                // A stop whose lastWorkoutStart differs from the stored start belongs to another
                // session and is answered with 0: with a stored 1000 and an extra of 900, nothing
                // stops. Requests without the extra pass through.
                if (type == 10 && intentAction.hasExtra("lastWorkoutStart")
                        && intentAction.getLongExtra("lastWorkoutStart", 0L)
                        != UserPreferences.getInstance(service.getApplicationContext()).getLastWorkoutStart()) {
                    if (resultReceiver != null) {
                        resultReceiver.send(0, null);
                    }
                    return;
                }
                // This is reset for every type; types other than 10 and 11 go straight to the
                // common tail below.
                service.bleManager.workoutLastCheck = 0L;

                UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                if (type == 11) {
                    // Session and pause fields are reset before the workout info is read, so they
                    // stay written even if the info turns out to be missing.
                    prefs.setWorkoutSession(true);
                    prefs.setWorkoutPause(false);
                    prefs.setWorkoutPauseLast(0L);
                    prefs.setWorkoutPauseTotalSeconds(0);

                    WorkoutInfo info = (WorkoutInfo) intentAction.getParcelableExtra("workout");
                    if (info == null) {
                        // Returning here also skips the alarm update, the delay and the refresh at
                        // the end of the case.
                        return;
                    }

                    prefs.applyWorkoutInfo(service.getApplicationContext(), info);
                    prefs.setLastHeartWorkoutStart(info.getLastHeartWorkoutStart());
                    service.bleManager.dataHandler.prepareWorkout();
                    // The start step count is taken from the data handler after prepareWorkout has
                    // run.
                    prefs.setWorkoutStepsStart(service.bleManager.dataHandler.getCurrentSteps());

                    // The tracking call with 8 runs only when the remote config state equals
                    // stateOf(46); stopping uses the same check with 9.
                    if (RemoteConfig.getInstance().getState(service.getApplicationContext()) == RemoteConfig.stateOf(46)) {
                        EventTracker.track(8, service.getApplicationContext());
                    }

                    Intent intentStart = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    intentStart.putExtra("type", "86eb56e8-be9e-4b31-9a2a-0276091bd209");
                    intentStart.putExtra("workoutStepsStart", prefs.getWorkoutStepsStart());
                    // The service receives its own internal intent, which carries the stored start
                    // step count.
                    service.dispatchIntentToSelf(intentStart);

                    if (prefs.isDataSyncSetAuto()) {
                        service.syncDeviceSettings();
                    } else if (prefs.isUserInfoNeeded() && !prefs.isWorkoutHeartDisable()) {
                        // Reached only when settings are not auto-synced and heart monitoring is
                        // needed and not disabled for workouts; intensity 1, 2 and 3 set intervals
                        // 1, 60 and 300, and any other intensity keeps the current interval.
                        prefs.setHeartMonitorEnabled(true);
                        if (info.getWorkoutIntensity() == 1) {
                            prefs.setHeartMonitorInterval(1);
                        } else if (info.getWorkoutIntensity() == 2) {
                            prefs.setHeartMonitorInterval(60);
                        } else if (info.getWorkoutIntensity() == 3) {
                            prefs.setHeartMonitorInterval(300);
                        }
                    }
                    WorkoutHelper.getInstance().updateIntensityAverage(service.getApplicationContext(), false);
                    // Workouts run without the app only sync device settings; the in-app tracking
                    // setup below is skipped.
                    if (prefs.isWorkoutWithoutApp()) {
                        service.syncDeviceSettings();
                    } else {
                        if (prefs.isWorkoutGPS()) {
                            service.startLocationService(prefs.getWorkoutMode(), false);
                        }
                        if (service.bleManager != null) {
                            // Clears the BLE manager's live workout state: status, last sample,
                            // auto-pause, speed, pause timing and heart time all go back to zero,
                            // false or null.
                            service.bleManager.dataHandler.resetWorkoutState();
                            BLEManager bleManager = service.bleManager;
                            bleManager.workoutStatus = 0;
                            bleManager.workoutLastSample = null;
                            bleManager.workoutAutoPaused = false;
                            bleManager.workoutAutoPauseTime = 0L;
                            bleManager.workoutSpeed = 0.0F;
                            bleManager.workoutPauseStart = 0L;
                            bleManager.workoutPauseDuration = 0L;
                            bleManager.workoutHeartTime = 0L;
                            bleManager.updateStepGoal(prefs);
                            // The start and last step counts both take the current steps, so the
                            // first step delta is zero.
                            bleManager.workoutLastSteps = bleManager.workoutStartSteps = bleManager.currentSteps;
                            bleManager.workoutStartTime = System.currentTimeMillis();

                            WorkoutHelper helper = WorkoutHelper.getInstance();
                            // Targets start at zero and keep that value unless an earlier workout
                            // of the same type is found below.
                            helper.stepsTarget = 0;
                            helper.durationTarget = 0;
                            helper.heartTarget = 0;

                            UserPreferences managerPrefs = UserPreferences.getInstance(bleManager.context);
                            Context managerContext = bleManager.context;

                            // last workout of the same type started before the current one
                            QueryBuilder2 query = new QueryBuilder2();
                            query.whereIntEquals(managerPrefs.getWorkoutType(), "type");
                            query.and();
                            query.whereLongLess(managerPrefs.getLastWorkoutStart(), "startDateTime");
                            query.orderDescending("endDateTime");
                            // With limit 1 and descending end time, firstOrNull receives only the
                            // most recently ended match.
                            query.limit = 1;

                            Workout lastWorkout = (Workout) ContentProviderDB.firstOrNull(ContentProviderDB.call(managerContext,
                                    "b1fd2fd6-ba9a-44d0-b291-5a81f6c3c1a6", ContentProviderDB.queryToBundle(query)),
                                    Workout.class);
                            if (lastWorkout != null) {
                                helper.stepsTarget = lastWorkout.getDistance();
                                helper.heartTarget = lastWorkout.getStepsOnly();
                                helper.durationTarget = lastWorkout.getActiveTime();
                            }

                            bleManager.workoutLastUpdate = System.currentTimeMillis();

                            // Distance unit 1 passes 1609 to the step conversion; any other unit
                            // passes 1000.
                            if (prefs.getDistanceUnit() == 1) {
                                bleManager.workoutDistanceUnit = WorkoutHelper.convertStepsToDistance(1609, prefs, prefs.getWorkoutType());
                            } else {
                                bleManager.workoutDistanceUnit = WorkoutHelper.convertStepsToDistance(1000, prefs, prefs.getWorkoutType());
                            }

                            // The pending command is set before the data handler is told the
                            // workout started; a null data handler skips only that call.
                            bleManager.workoutPendingCommand = 6;
                            if (bleManager.dataHandler != null) {
                                bleManager.dataHandler.onWorkoutStarted();
                            }
                        }
                        // Each timer needs both its setting enabled and a positive value; a value
                        // of zero or less leaves it unscheduled.
                        if (prefs.getWorkoutAssistanceTimerSet() && prefs.getWorkoutAssistanceTimer() > 0) {
                            service.scheduleWorkoutTimer(1, true);
                        }
                        if (prefs.getWorkoutAssistanceTimerDisplaySet() && prefs.getWorkoutAssistanceTimerDisplay() > 0) {
                            service.scheduleWorkoutDisplayTimer();
                        }
                        if (prefs.hasAnyWorkoutTts()) {
                            NotificationHelper3.INSTANCE.startSpeech(this.context);
                        }
                    }
                } else if (type == 10) {
                    if (RemoteConfig.getInstance().getState(service.getApplicationContext()) == RemoteConfig.stateOf(46)) {
                        EventTracker.track(9, service.getApplicationContext());
                    }
                    // With auto sync and a sync state present, the state is marked inactive and a
                    // callback is posted to the main thread.
                    if (prefs.isDataSyncSetAuto() && service.bleManager.syncState != null) {
                        SyncState syncState = service.bleManager.syncState;
                        syncState.active = false;
                        CommonHelper.runOnMainThread(syncState.context, new SyncCallback2(syncState, 1));
                    }

                    if (!prefs.isWorkoutWithoutApp()) {
                        // The background heart task runs only in workout mode 1, and only when
                        // heart monitoring is needed and not disabled for workouts.
                        if (prefs.isUserInfoNeeded() && !prefs.isWorkoutHeartDisable() && prefs.getWorkoutMode() == 1) {
                            service.runInBackground(new DispatchRunnable11(this, 0));
                        }
                        if (prefs.isWorkoutGPS()) {
                            service.stopService(new Intent((Context)service, NotifyLocationService.class));
                        }
                    }
                    if (service.wakeLock != null) {
                        prefs.setWorkoutSafe(false);
                        PowerManager.WakeLock wakeLockThis = service.wakeLock;
                        // The field is cleared before release, so the service drops its reference
                        // even if isHeld or release throws; any exception there is ignored.
                        service.wakeLock = null;
                        if (wakeLockThis != null) {
                            try {
                                if (wakeLockThis.isHeld()) {
                                    wakeLockThis.release();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    prefs.setWorkoutSession(false);

                    long end = intentAction.getLongExtra("lastWorkoutEnd", 0L);
                    // A missing or non-positive end time falls back to the current time.
                    if (end <= 0L) {
                        end = TimeUtils.currentTime();
                    }
                    prefs.setLastWorkoutEnd(end);
                    prefs.setWorkoutPause(false);
                    prefs.setWorkoutPauseLast(0L);
                    prefs.setWorkoutPauseTotalSeconds(0);
                    prefs.setLastWorkoutEnd(end);

                    if (prefs.isUserInfoNeeded()) {
                        // The heart monitor setting and interval go back to the values saved as
                        // the last ones.
                        prefs.setHeartMonitorEnabled(prefs.isHeartMonitorEnabledLast());
                        prefs.setHeartMonitorInterval(prefs.getHeartMonitorIntervalLast());
                    }

                    // Lets the band stop command go out even when the band lock screen option is
                    // on.
                    boolean endForceBand = intentAction.getBooleanExtra("forceWatchWorkoutStop", false);

                    BLEManager bleManager = service.bleManager;
                    bleManager.workoutLastSample = null;
                    WorkoutHelper helper = WorkoutHelper.getInstance();
                    helper.intensityCount = 0;
                    helper.intensitySum = 0;

                    UserPreferences managerPrefs = UserPreferences.getInstance(bleManager.context);
                    if (managerPrefs.hasAnyDataSyncEnabledSecondary()) {
                        // The band toggle is sent only when the lock screen option is on and the
                        // band menu is not unlocked.
                        if (managerPrefs.isWorkoutBandLockScreen() && !managerPrefs.getMiBandMenuUnlock()) {
                            bleManager.dataHandler.sendToggle(false);
                        }
                        if (!managerPrefs.isWorkoutBandLockScreen() || endForceBand) {
                            // When setup is complete and the profile service is ready, the stop
                            // command goes through the bus; otherwise the stop code is written
                            // directly as five bytes, and the write is skipped when the
                            // characteristic or the code is missing.
                            if (managerPrefs.isSetupComplete() && bleManager.profileService.ready) {
                                ColumnKey commandKey = new ColumnKey();
                                ReminderManager.get(bleManager).bus.post(WorkoutCommand.STOP, commandKey);
                            } else {
                                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.uuidVendor0f);
                                Byte stopCode = WorkoutCommand.STOP.code;
                                if (characteristic != null && stopCode != null) {
                                    bleManager.writeCharacteristic(characteristic, new byte[]{stopCode, 0, 0, 0, 0});
                                }
                            }
                        }
                    }

                    // Both workout timers, 1 and 2, and the assistance alarm are cancelled,
                    // whatever was scheduled.
                    AlarmManager alarmTimer = (AlarmManager) service.getSystemService("alarm");
                    alarmTimer.cancel(service.getWorkoutTimerIntent(1));
                    alarmTimer.cancel(service.getWorkoutTimerIntent(2));
                    ((AlarmManager) service.getSystemService("alarm")).cancel(service.getWorkoutAssistanceIntent());

                    service.syncDeviceSettings();
                    // With the app, speech stops and a background task runs; without it, a sync is
                    // started through the BLE manager instead.
                    if (!prefs.isWorkoutWithoutApp()) {
                        if (prefs.hasAnyWorkoutTts()) {
                            NotificationHelper3.INSTANCE.stopSpeech();
                        }
                        service.runInBackground(new DispatchRunnable11(this, 1));
                    } else {
                        service.bleManager.startSync(true, false, true);
                    }

                    // Code 1 tells the waiting caller the stop completed, unlike the 0 sent for
                    // rejected requests.
                    if (resultReceiver != null) {
                        resultReceiver.send(1, null);
                    }
                }
                // This tail runs after both start and stop, and for any other type.
                if (prefs.isUserInfoNeeded() && !prefs.isWorkoutHeartDisable()) {
                    service.updateAlarmState(false);
                }
                try {
                    // Blocks this thread for four seconds before refreshing; an interrupt only
                    // ends the wait early, and the refresh still runs.
                    Thread.sleep(4000L);
                } catch (InterruptedException e) {
                }
                service.bleManager.refreshState();
                service.scheduleWorkoutProgress();
                return;
            }
            case 5: {
                String ringtone = null;
                BaseService service = this.owner.service;
                Intent intentAction = this.intent;
                int alarmNum = intentAction.getIntExtra("num", -1);
                // A missing num (-1) skips the whole case.
                if (alarmNum != -1) {
                    UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                    AlarmSettings alarm = AlarmHelper.getAlarm(prefs, alarmNum);
                    String str = service.getString(R.string.alarm_smart_option) + " ";
                    boolean messageName;
                    VibrationPattern pattern;
                    // Number 100 reads the wake-up smart alarm preferences; other numbers use the
                    // stored alarm, and an unknown number yields no pattern and no ringtone.
                    if (alarmNum == 100) {
                        pattern = prefs.getWakeUpSmartAlarmVibr();
                        messageName = prefs.isWakeUpSmartAlarmRing();
                        ringtone = prefs.getWakeUpSmartAlarmRingtone();
                        str = QueryFactory.appendStringTo(this.context, R.string.wakeup, new StringBuilder(str));
                    } else if (alarm != null) {
                        pattern = alarm.getEarlyBirdVibr();
                        // The alarm label is appended to the title only when the early bird
                        // ringtone is on.
                        if (alarm.isEarlyBirdRing()) {
                            ringtone = alarm.getEarlyBirdRingtone();
                            str = str + alarm.getAlarmLabel(service.getApplicationContext());
                            messageName = true;
                        } else {
                            messageName = false;
                        }
                    } else {
                        pattern = null;
                        messageName = false;
                    }
                    // messageName decides whether RingtoneService starts, showing a notification
                    // titled with the built string.
                    if (messageName) {
                        Intent ringtoneIntent = CommonHelper.createIntentForClass(service, RingtoneService.class);
                        ringtoneIntent.putExtra("ringtone", ringtone);
                        ringtoneIntent.putExtra("showNotification", true);
                        ringtoneIntent.putExtra("notificationTitle", str);
                        service.startService(ringtoneIntent);
                    }
                    // Vibration is sent to the band independently of the ringtone, and only when
                    // the pattern is enabled.
                    if (pattern != null && pattern.isEnabled()) {
                        DeviceSyncer.INSTANCE.sendNotification(service.bleManager,
                                pattern.toNotificationRule(service.bleManager.context, true), false, false);
                    }
                }
                return;
            }
            default: {
                FeatureFlags featureFlags = new FeatureFlags();

                BaseService service = this.owner.service;
                Context contextBaseService = service.getApplicationContext();

                // The action is dispatched only in feature state stateOf(117); a missing app ID is
                // passed on as -1.
                if (featureFlags.getState(contextBaseService) == FeatureFlags.stateOf(117)) {
                    int appId = this.intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", -1);
                    ActionDispatcher.dispatch(this.context, appId, null);
                }
                return;
            }
        }
    }

    /**
     * Sets the same four fields as the first constructor, taking the intent before the context.
     */
    public WorkoutServiceTask(ServiceActionReceiver owner, Intent intent, Context context, int action) {
        this.action = action;
        this.intent = intent;
        this.context = context;
        this.owner = owner;
    }
}
