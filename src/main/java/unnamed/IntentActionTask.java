/*
 * Runs one service action chosen by an integer code, reading its inputs from the stored intent's
 * extras and acting on the band through serviceHolder.service.bleManager and its bandHandler. Most
 * branches first check that bleManager is non-null and that bandHandler is of the needed type
 * before casting, and quietly do nothing otherwise. Results go back to the app as typed messages
 * or internal broadcasts, and some branches post follow-up runnables to the main looper or pass
 * work to runInBackground. Several branches read and write service fields that outlive one task:
 * sessionStore, backupBleManager, monitorHelper and lastHeartTime.
 */
package unnamed;

import android.app.AlarmManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.workouts.WorkoutInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * A single-use Runnable that holds the three constructor values. It passes itself as `this` to
 * several helper runnables (DispatchRunnable5, StateToastRunnable, RunnableDispatcher,
 * DispatchRunnable9).
 */
public final class IntentActionTask implements Runnable {
    /**
     * Selects the switch branch in run. Any code not matched by cases 0–28 falls through to the
     * default branch, which pushes band settings and vibrations.
     */
    public final int actionCode;
    public final Intent intent;
    /**
     * Gives access to the service, whose bleManager, preferences and shared fields every branch
     * reads.
     */
    public final ServiceActionReceiver serviceHolder;

    /**
     * Only stores the values and checks nothing. Nearly every branch reads extras from intent, so
     * it must be non-null.
     */
    public IntentActionTask(ServiceActionReceiver serviceHolder, Intent intent, int actionCode) {
        this.actionCode = actionCode;
        this.intent = intent;
        this.serviceHolder = serviceHolder;
    }

    @Override
    public void run() {
        // Runs synchronously on the calling thread. The branches that use break instead of return
        // end the same way, because nothing follows the switch.
        switch (actionCode) {
            // Time reset. It does nothing at all, not even the status messages, when bleManager is
            // null.
            case 0: {
                if (serviceHolder.service.bleManager != null) {

                    CommonHelper.sendTypedMessage(serviceHolder.service.getApplicationContext(), 0, serviceHolder.service.getString(R.string.loading));

                    // Two days in milliseconds is 1000*86400*2 = 172,800,000. This is well below
                    // the int limit of about 2.147e9, so the int product does not overflow before
                    // it is subtracted from the long time.
                    serviceHolder.service.bleManager.bandHandler.setTime(System.currentTimeMillis() - 1000 * 86400 * 2); // Resets to 2 days before
                    // Leaves the past time on the band for three seconds before restoring the
                    // current time. An interrupt is swallowed and only shortens the wait.
                    try {Thread.sleep(3000);} catch (InterruptedException ignored) {}
                    serviceHolder.service.bleManager.bandHandler.setTimeNow();
                    // The default is true, so local data is touched only when the caller
                    // explicitly passes false.
                    boolean bandOnly = intent.getBooleanExtra("onlyBand", true);
                    if (!bandOnly) {
                        // Zero out recent activity steps and drop the matching step records
                        QueryBuilder2 activityQuery = new QueryBuilder2();
                        // Matches activity rows from the start of today onward. Those rows are
                        // kept but their steps are set to 0, while the matching StepsData rows
                        // below are deleted outright.
                        activityQuery.greaterOrEqual(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()), "timestamp");
                        for (ActivityData activityData : (ArrayList<ActivityData>) DatabaseManager.getInstance().find(ActivityData.class, activityQuery)) {
                            activityData.setSteps((short) 0);
                            DatabaseManager.getInstance().save(activityData);
                        }
                        QueryBuilder2 stepsQuery = new QueryBuilder2();
                        stepsQuery.greaterOrEqual(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()), "dateTime");
                        ArrayList stepsList = DatabaseManager.getInstance().find(StepsData.class, stepsQuery);
                        DatabaseManager.getInstance().deleteAll(stepsList);
                        // Once the stored data has been changed, this resets the receiver's day
                        // activity, refreshes battery info, runs the data cleaner with the current
                        // time and 0, and notifies the app with an internal action.
                        serviceHolder.service.bleManager.dataSyncReceiver.resetDayActivity(System.currentTimeMillis());
                        BatteryInfo.getInstance().refresh(serviceHolder.service.getApplicationContext(), 0, false);
                        DataCleaner.deleteOlderThan(new Date().getTime(), 0, serviceHolder.service.getApplicationContext());
                        CommonHelper.sendInternalAction(serviceHolder.service.getApplicationContext(), "");
                    }
                    // The done message is sent whether or not local data was cleared.
                    CommonHelper.sendTypedMessage(serviceHolder.service.getApplicationContext(), 0, serviceHolder.service.getString(R.string.done));
                }
                return;
            }
            case 1: {
                // Music info is sent only for models that pass isMiBandOrWatchModel, and only
                // while bleManager exists and is connected.
                if (!UserPreferences.getInstance(serviceHolder.service.getApplicationContext()).isMiBandOrWatchModel()) {
                    String defaultValue = Constants.defaultText;
                    return;
                }
                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.connected) {
                    boolean needInitDevice = intent.getBooleanExtra("needInitDevice", false);
                    // -999 marks a missing state or lastState extra, while duration and position
                    // default to 0. Note that lastState is passed before state in the call below.
                    int state = intent.getIntExtra("state", -999);
                    int lastState = intent.getIntExtra("lastState", -999);
                    String title = intent.getStringExtra("title");
                    String artist = intent.getStringExtra("artist");
                    String album = intent.getStringExtra("album");
                    long duration = intent.getLongExtra("duration", 0);
                    long position = intent.getLongExtra("position", 0);
                    serviceHolder.service.bleManager.bandHandler.updateMusicInfo(needInitDevice, lastState, state, title, artist, album, duration, position);
                }
                return;
            }
            // Forwards an analytics event. It is skipped when cacheManager or its analytics is
            // null, or when the event name is null or empty. A missing bundle is passed on as
            // null.
            case 2: {
                Intent intent2 = intent;
                BaseService baseService = serviceHolder.service;
                if (baseService.cacheManager != null) {
                    String eventName = intent2.getStringExtra("event");
                    Bundle bundle = intent2.getBundleExtra("bundle");
                    if (!TextUtils.isEmpty(eventName) && baseService.cacheManager.analytics != null) {
                        baseService.cacheManager.analytics.logEvent(eventName, bundle);
                    }
                }
                return;
            }
            case 3: {
                // Only a BandDataHandler can reconnect here. The "force" extra (default false)
                // becomes the second tryConnect argument, with 0 and false fixed for the others.
                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {
                    boolean resetSync2 = intent.getBooleanExtra("force", false);
                    ((BandDataHandler) serviceHolder.service.bleManager.bandHandler).tryConnect(0, resetSync2, false);
                }
                return;
            }
            case 4: {
                BandDataHandler bandDataHandler;
                byte command = intent.getByteExtra("type", (byte) 0);
                int[] ids = intent.getIntArrayExtra("data");
                // A missing id array ends the action before the handler is even looked up. The
                // command byte defaults to 0.
                if (ids == null) {
                    return;
                }

                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {

                    bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                    bandDataHandler.sendCommandWithIds(command, true, ids);
                }
                return;
            }
            case 5: {
                // Sends a paired command for the given type byte (default 0), and only on a
                // BandDataHandler.
                byte command = intent.getByteExtra("type", (byte) 0);

                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {


                    ((BandDataHandler) serviceHolder.service.bleManager.bandHandler).sendCommandPair(command);
                }
                return;
            }
            case 6: {
                // Alarm trigger from the sleep app. It is logged even when bleManager turns out to
                // be null and nothing else happens.
                Analytics.log(serviceHolder.service.getApplicationContext(), "BaseService", "SaS alarm trigger received");
                UserPreferences userPreferences = UserPreferences.getInstance(serviceHolder.service.getApplicationContext());
                boolean test = intent.getBooleanExtra("SAS_TEST_ALARM", false);
                if (serviceHolder.service.bleManager == null) {
                    return;
                }
                ServiceState serviceState = serviceHolder.service.bleManager.serviceState;
                long testTime = System.currentTimeMillis();
                // lastTriggerTime only moves forward. If the stored value is already later than
                // now, for example after a clock change, it is kept.
                if (serviceState.lastTriggerTime < testTime) {
                    serviceState.lastTriggerTime = testTime;
                }
                serviceHolder.service.bleManager.serviceState.active = true;
                NotificationRule notificationRule;
                // Takes one of two paths. Once setup is complete, a full NotificationRule is built
                // for the hard-coded sleep-app package. Otherwise the custom vibration pattern's
                // own rule is sent, and only if that pattern exists and is enabled.
                if (userPreferences.isSetupComplete()) {
                    notificationRule = new NotificationRule("com.urbandroid.sleep", serviceHolder.service.getString(R.string.sleep_as_android_title));
                    // The custom vibration is applied only when the preference is on and the
                    // feature-flag mode equals code(107).
                    if (userPreferences.isSleepAsAndroidCustomAlarmVibrationEnabled() && FeatureFlags.getInstance().getMode(serviceHolder.service.getApplicationContext()) == FeatureFlags.code(107)) {
                        VibrationPattern vibrationPattern = userPreferences.getSleepAsAndroidCustomAlarmVibration();
                        if (vibrationPattern != null && vibrationPattern.isEnabled()) {
                            notificationRule.applyBandVibration(vibrationPattern);
                        }
                    }
                    notificationRule.setAppName(serviceHolder.service.getString(R.string.sleep_as_android_title));
                    notificationRule.setPackageName("com.urbandroid.sleep");
                    // Appending the current time makes the notification key differ on each
                    // trigger.
                    notificationRule.setNotificationKey("com.urbandroid.sleep_" + System.currentTimeMillis());
                    notificationRule.setDisplayTextEnabled_v2(true);
                    notificationRule.setDisplayNotificationText_v2(true);
                    notificationRule.setDisplayTitle_v2(serviceHolder.service.getString(R.string.sleep_as_android_title));
                    notificationRule.setDisplayText_v2(serviceHolder.service.getString(R.string.alarm));
                    notificationRule.setNotificationTitle(serviceHolder.service.getString(R.string.sleep_as_android_title));
                    notificationRule.setNotificationText(serviceHolder.service.getString(R.string.alarm));
                    notificationRule.setIconAltPrimaryOnly(-1);
                    notificationRule.setIconAltSecondary(-1);
                    // The icon repeat count is 5 for a test alarm and 20 for a real one.
                    notificationRule.setIconRepeat(test ? 5 : 20);
                    notificationRule.setWorkoutNotification(false);
                    // These ignore flags let the alarm through regardless of global mode, sleeping
                    // time and every screen state checked by the notification filters.
                    notificationRule.setIgnoreGlobalMode(true);
                    notificationRule.setIgnoreSleepingTime(true);
                    notificationRule.setIgnoreNotificationsScreenForce(true);
                    notificationRule.setIgnoreNotificationsScreenOn(true);
                    notificationRule.setIgnoreNotificationsScreenUnlocked(true);
                    // The notification service instance may be null. In that case the rule gets
                    // the fixed id 1 instead of an assigned one. The synchronized block serializes
                    // id assignment with other code that locks on the same instance.
                    NotificationService50 notificationService = NotificationService50.instance;
                    if (notificationService != null) {
                        synchronized (notificationService) {
                            notificationService.assignNotificationId(notificationRule);
                        }
                    } else {
                        notificationRule.setNotifUniqueId(1);
                    }
                    // Stores the rule's id in serviceState before sending, so other code reading
                    // serviceState sees the id of the alarm just sent.
                    serviceHolder.service.bleManager.serviceState.setNotifId(notificationRule.getNotifUniqueId());
                    DeviceSyncer.INSTANCE.sendNotification(serviceHolder.service.bleManager, notificationRule, false, false);
                    Analytics.log(serviceHolder.service.getApplicationContext(), "BaseService", "SaS alarm notification sent to ZeppOS");
                    if (test) {
                        int notifId = notificationRule.getNotifUniqueId();
                        // Only for a test alarm: 20,000 ms (20 s) later, a DispatchRunnable5
                        // carrying the notification id and code 2 runs on the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable5(notifId, 2, this), 20000);
                    }
                } else {
                    // Fallback before setup is complete. A disabled or missing pattern means
                    // nothing is sent, although lastTriggerTime and active were still updated
                    // above.
                    VibrationPattern vibrationPattern = userPreferences.getSleepAsAndroidCustomAlarmVibration();
                    if (vibrationPattern != null && vibrationPattern.isEnabled()) {
                        notificationRule = vibrationPattern.toNotificationRule(serviceHolder.service.getApplicationContext(), true);
                        notificationRule.setWorkoutNotification(false);
                        DeviceSyncer.INSTANCE.sendNotification(serviceHolder.service.bleManager, notificationRule, false, false);
                    }
                }
                return;
            }
            // Watch upload. A negative versionCode, which includes the -1 default when the extra
            // is missing, takes the failure-broadcast path just as a missing connection does.
            case 7: {
                int versionCode = intent.getIntExtra("", -1);
                int type = intent.getIntExtra("", 0);
                String output = intent.getStringExtra("");
                int[] mainfests = intent.getIntArrayExtra("");
                BLEManager bleManager = serviceHolder.service.bleManager;
                if (bleManager != null && bleManager.connected && (bleManager.bandHandler instanceof BandService) && versionCode >= 0) {
                    // The uploader is rebuilt when none exists or when bleManager has changed
                    // since it was created. backupBleManager records which manager it was built
                    // for, the same rule case 24 uses.
                    if (serviceHolder.service.sessionStore == null || serviceHolder.service.backupBleManager != bleManager) {
                        serviceHolder.service.sessionStore = new MusicUploader(serviceHolder.service.getApplicationContext(), bleManager);
                        serviceHolder.service.backupBleManager = bleManager;

                    }
                    // Copies the int array into a list. A missing array yields an empty list
                    // rather than null.
                    ArrayList<Integer> mainfestList = new ArrayList<>();
                    if (mainfests != null) {
                        for (int entry : mainfests) {
                            mainfestList.add(entry);
                        }
                    }
                    MusicUploader musicUploader2 = serviceHolder.service.sessionStore;
                    // The uploading flag lets only one upload run at a time. compareAndSet(false,
                    // true) succeeds only when no upload is in progress. Otherwise a result with
                    // the third argument true is broadcast at once and nothing is queued.
                    if (!musicUploader2.uploading.compareAndSet(false, true)) {
                        musicUploader2.broadcastUploadResult(false, null, true, false);
                    } else {
                        try {
                            musicUploader2.executor.execute(new WatchSendTask(musicUploader2, mainfestList, type, versionCode, output));
                        } catch (Exception ex) {
                            musicUploader2.uploading.set(false);
                            musicUploader2.broadcastUploadResult(false, null, false, false);
                        }
                    }
                } else {
                    // No connected BandService or a bad versionCode gets a false result.
                    Intent resultIntent = CommonHelper.createInternalIntent("");
                    resultIntent.putExtra("", false);
                    CommonHelper.sendInternalBroadcast(serviceHolder.service.getApplicationContext(), resultIntent);
                }
                return;
            }
            case 8: {
                // Starts a file transfer of the given picture Uri, with null as the second
                // argument, and only on a BandDataHandler.
                Uri filePath = (Uri) intent.getParcelableExtra("picture");
                if (filePath != null && serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {
                    BandDataHandler bandDataHandler2 = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                    bandDataHandler2.startFileTransfer(filePath, null);
                }
                return;
            }
            case 9: {
                if (serviceHolder.service.bleManager == null) {
                    return;
                }
                // Sync is throttled to once a minute unless forced. For example, if lastRun was
                // 30,000 ms ago and force is false, the check fails and nothing is sent. At 61,000
                // ms it runs and shows the sync-progress message with type -1.
                if (System.currentTimeMillis() - SyncThrottle.getInstance().lastRun > 60000 || intent.getBooleanExtra("force", false)) {
                    SyncThrottle.getInstance().trigger(serviceHolder.service.bleManager);
                    CommonHelper.sendTypedMessage(serviceHolder.service.getApplicationContext(), -1, serviceHolder.service.getString(R.string.sync_progress));
                }
                return;
            }
            case 10:
                // The testMode flag picks the last byte of the raw command below and whether a
                // follow-up runnable is posted. Nothing happens unless the band is connected.
                boolean testMode = intent.getBooleanExtra("", false);
                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.connected) {
                    if (serviceHolder.service.bleManager.bandHandler instanceof BandService) {
                        // A WorldClockModule at module 11 with pending entries takes priority. It
                        // gets the raw command, and in test mode a TaskRunnable5 is posted 500 ms
                        // later on the main looper of bleManager's context.
                        BandCommand2 pendingModule = ((BandService) serviceHolder.service.bleManager.bandHandler).getModule(11);
                        if (pendingModule instanceof WorldClockModule && ((WorldClockModule) pendingModule).pendingCount > 0) {
                            BleCommands.sendRawCommand(pendingModule.bleManager, 11, null, new byte[]{8, 1, 1, (byte) (testMode ? 1 : 0)}, false);
                            if (testMode) {
                                new Handler(serviceHolder.service.bleManager.context.getMainLooper()).postDelayed(new TaskRunnable5(pendingModule, 1), 500);
                            }
                            // This break skips the BandWorkoutControl path, so the two paths never
                            // both run for one task.
                            break;
                        }
                    }
                    // Reached when the handler is not a BandService or the module check above
                    // failed.
                    if (serviceHolder.service.bleManager.bandHandler instanceof BandWorkoutControl) {
                        ((BandWorkoutControl) serviceHolder.service.bleManager.bandHandler).sendDeviceSetup(testMode);
                    }
                }
                break;
            case 11: {
                UserPreferences prefs = UserPreferences.getInstance(serviceHolder.service.getApplicationContext());
                // Activity monitoring applies only when isBandSourceJ5 is true.
                if (!prefs.isBandSourceJ5()) {
                    return;
                }
                boolean resetMonitoring = intent.getBooleanExtra("", false);
                // A reset stops any existing tracker and replaces it with a new one bound to the
                // current bleManager. Without a reset, the existing tracker is reused.
                if (resetMonitoring) {
                    if (serviceHolder.service.monitorHelper != null) {
                        serviceHolder.service.monitorHelper.stop();
                    }
                    serviceHolder.service.monitorHelper = new ActivityTracker(serviceHolder.service.bleManager);
                }
                // monitorHelper can still be null here if no tracker was ever created and no reset
                // was asked for. scheduleMonitorCheck below runs in either case.
                if (serviceHolder.service.monitorHelper != null) {
                    serviceHolder.service.monitorHelper.start();
                }
                serviceHolder.service.scheduleMonitorCheck();

                return;
            }
            case 12: {
                Intent callIntent = intent;
                int id = callIntent.getIntExtra("", 0);
                int type = callIntent.getIntExtra("", 0);
                // Both id and type must be positive. Their 0 defaults, and any negative values,
                // skip the action.
                if (id > 0 && type > 0) {
                    AppSettings.instance.runAction(serviceHolder.service.getApplicationContext(), id, type, null);
                }
                return;
            }
            case 13: {
                Context context = serviceHolder.service;
                WorkoutInfo workoutInfo = null;
                // A failed read or cast is logged and leaves workoutInfo null, in which case
                // nothing is shown or sent.
                try {
                    workoutInfo = (WorkoutInfo) intent.getParcelableExtra("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (workoutInfo != null) {
                    // The notification is shown only under feature-flag mode code(117). The
                    // internal action below is sent whenever workout info is present.
                    if (new FeatureFlags().getMode(context.getApplicationContext()) == FeatureFlags.code(117)) {
                        AppSettings.showWorkoutNotification(context.getApplicationContext(), workoutInfo.getWorkoutType(), workoutInfo);
                    }
                    CommonHelper.sendInternalAction(context.getApplicationContext(), "");
                }
                return;
            }
            case 14: {
                // The whole action is disabled when the feature-flag mode equals code(21).
                if (FeatureFlags.getInstance().getMode(serviceHolder.service.getApplicationContext()) == FeatureFlags.code(21)) {
                    return;
                }
                int type = intent.getIntExtra("", -1);
                boolean enablePhoneHR = intent.getBooleanExtra("", false);
                if (serviceHolder.service.bleManager == null) {
                    return;
                }
                if (serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {
                    BandDataHandler disconnectHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                    // lastHeartTime works as an on/off state, with 0 meaning off. A type other
                    // than 4 takes this branch if a run is active (lastHeartTime non-zero) or the
                    // type is 3: it calls startSyncByPreference, clears the time and cancels the
                    // reminder alarm. Type 4, or any type other than 3 while off, takes the else
                    // branch.
                    if (type != 4 && (serviceHolder.service.lastHeartTime != 0 || type == 3)) {
                        disconnectHandler.startSyncByPreference();
                        serviceHolder.service.lastHeartTime = 0;
                        AlarmManager manager = (AlarmManager) serviceHolder.service.getSystemService(Context.ALARM_SERVICE);
                        if (serviceHolder.service.bleManager != null) {
                            manager.cancel(serviceHolder.service.getReminderIntent55());
                        }
                        if (enablePhoneHR) {
                            new Handler(Looper.getMainLooper()).post(new StateToastRunnable(this, 1));
                        }
                    } else {
                        disconnectHandler.sendPairingKey();
                        serviceHolder.service.lastHeartTime = System.currentTimeMillis();
                        // The next reminder is set at the start time plus the measurement interval
                        // times 1000. For example, an interval of 60 gives an alarm 60,000 ms
                        // after lastHeartTime.
                        CommonHelper.scheduleAlarm(serviceHolder.service.getApplicationContext(), serviceHolder.service.lastHeartTime + UserPreferences.getInstance(serviceHolder.service.getApplicationContext()).getMeasurementInterval() * 1000, serviceHolder.service.getReminderIntent55(), false);
                        if (enablePhoneHR) {
                            new Handler(Looper.getMainLooper()).post(new StateToastRunnable(this, 0));
                        }
                    }
                    // Broadcasts the resulting lastHeartTime: 0 after stopping, or the start time
                    // after starting.
                    Intent resultIntent = CommonHelper.createInternalIntent("");
                    resultIntent.putExtra("", serviceHolder.service.lastHeartTime);
                    CommonHelper.sendInternalBroadcast(serviceHolder.service.getApplicationContext(), resultIntent);
                }
                return;
            }
            case 15: {
                // The whole action is disabled when the feature-flag mode equals code(93).
                if (FeatureFlags.getInstance().getMode(serviceHolder.service.getApplicationContext()) == FeatureFlags.code(93)) {
                    return;
                }
                int type = intent.getIntExtra("", -1);
                boolean showToast = intent.getBooleanExtra("", false);
                UserPreferences prefs = UserPreferences.getInstance(serviceHolder.service.getApplicationContext());
                // A missing type (-1) is derived from the sync mode. Modes 0 and 1 map to 4, and
                // any other mode maps to 1.
                if (type == -1) {
                    if (prefs.getSyncMode() == 0 || prefs.getSyncMode() == 1) {
                        type = 4;
                    } else {
                        type = 1;
                    }
                }
                if (serviceHolder.service.bleManager == null) {
                    return;
                }
                if (serviceHolder.service.bleManager.bandHandler instanceof BandService) {
                    BandService bandService = (BandService) serviceHolder.service.bleManager.bandHandler;
                    // Type 4 stores menu value 4, and every other type stores 1. Both branches
                    // then send the service a menu intent carrying the current sync mode and push
                    // the always-on schedule. They differ only in that value and in the toast
                    // variant.
                    if (type == 4) {
                        prefs.setBandMenuAOD(4);
                        Intent menuIntent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                        menuIntent.putExtra("type", "");
                        menuIntent.putExtra("", prefs.getSyncMode());
                        serviceHolder.service.dispatchIntentToSelf(menuIntent);
                        bandService.sendAlwaysOnSchedule();
                        if (showToast) {
                            new Handler(Looper.getMainLooper()).post(new StateToastRunnable(this, 0));
                        }
                    } else {
                        prefs.setBandMenuAOD(1);
                        Intent menuIntent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                        menuIntent.putExtra("type", "");
                        menuIntent.putExtra("", prefs.getSyncMode());
                        serviceHolder.service.dispatchIntentToSelf(menuIntent);
                        bandService.sendAlwaysOnSchedule();
                        if (showToast) {
                            new Handler(Looper.getMainLooper()).post(new StateToastRunnable(this, 1));
                        }
                    }
                    // The sync mode is broadcast only when the handler is a BandService. With any
                    // other handler, the preference is left untouched.
                    Intent resultIntent = CommonHelper.createInternalIntent("");
                    resultIntent.putExtra("", prefs.getSyncMode());
                    CommonHelper.sendInternalBroadcast(serviceHolder.service.getApplicationContext(), resultIntent);
                }
                return;
            }
            case 16:
                BaseService baseService2 = serviceHolder.service;
                // The device is read without a null check and passed to onDeviceFound with false.
                BluetoothDevice iBluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("");
                baseService2.onDeviceFound(iBluetoothDevice, false);
                return;
            case 17: {
                if (serviceHolder.service.bleManager == null) {
                    return;
                }
                // Only a positive value clears retryDeadline to 0. A missing value (-1), zero or a
                // negative value leaves it unchanged.
                int stayConnect = intent.getIntExtra("", -1);
                if (stayConnect > 0) {
                    serviceHolder.service.bleManager.retryDeadline = 0;
                }
                return;
            }
            case 18: {
                int tries = intent.getIntExtra("tries", -1);
                // With zero tries left and a disconnected manager, a connect thread starts right
                // away. Every other case, including a missing "tries" extra (-1), re-posts a
                // RunnableDispatcher with code 24 after "delay" ms, which defaults to 1 ms.
                if (tries == 0 && serviceHolder.service.bleManager != null && !serviceHolder.service.bleManager.connected) {
                    serviceHolder.service.bleManager.startConnectThread(false);
                    return;
                }
                long delay = intent.getLongExtra("delay", 1);
                new Handler(Looper.getMainLooper()).postDelayed(new RunnableDispatcher(this, 24), delay);
                return;
            }
            case 19:
                // The file is read as a serializable extra and handed to the shared account
                // instance's uploadFile with the flag true.
                File input = (File) intent.getSerializableExtra("file");
                AlexaAccount.instance.uploadFile(serviceHolder.service.getApplicationContext(), input, true);
                return;
            case 20: {
                String message = intent.getStringExtra("");
                // A missing or empty message is replaced by the localized "failed" text, so an
                // empty payload is never sent.
                if (TextUtils.isEmpty(message)) {
                    message = serviceHolder.service.getString(R.string.failed);
                }
                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {
                    BandDataHandler bandDataHandler3 = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;

                    BLEManager localBLEManager2 = bandDataHandler3.bleManager;
                    // Nothing is sent unless bleManager exposes the uuidVendor16 characteristic,
                    // even when the message goes out on the other path as a raw command.
                    BluetoothGattCharacteristic characteristic = localBLEManager2.findCharacteristic(BleUuids.uuidVendor16);
                    if (characteristic != null) {

                        try {
                            // The message is sent as UTF-8 bytes followed by a single 0
                            // terminator, and the empty prefix write adds nothing. For example,
                            // "Hi" becomes the 3 bytes 48 69 00.
                            byte[] chars = message.getBytes("UTF-8");

                            // Limited firmware that has module 17 or 16 gets the bytes as a raw
                            // command on channel 17. Any other case writes them straight to the
                            // characteristic.
                            if (FirmwareLimitUtils.isLimited(localBLEManager2)
                                    && (localBLEManager2.channelTable.hasModule(17) || localBLEManager2.channelTable.hasModule(16))) {
                                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                                localByteArrayOutputStream.write(new byte[]{});
                                localByteArrayOutputStream.write(chars);
                                localByteArrayOutputStream.write(0);

                                BleCommands.sendRawCommand(localBLEManager2, 17, null, localByteArrayOutputStream.toByteArray(), false);
                            } else {
                                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                                localByteArrayOutputStream.write(new byte[]{});
                                localByteArrayOutputStream.write(chars);
                                localByteArrayOutputStream.write(0);
                                localBLEManager2.writeCharacteristic(characteristic, localByteArrayOutputStream.toByteArray());
                            }
                        } catch (Exception ex3) {
                            ex3.printStackTrace();
                        }
                    }
                }
                return;
            }
            case 21: {
                int checkTime = intent.getIntExtra("", 0);
                boolean authKeyOk = false;
                // A check time of 0, a missing connection or a handler that is not a BandService
                // skips the request. Each of these leaves authKeyOk false.
                if (checkTime != 0 && serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.connected && serviceHolder.service.bleManager.bandHandler instanceof BandService) {
                    BandService zeppOSDataHandler2 = (BandService) serviceHolder.service.bleManager.bandHandler;
                    if (zeppOSDataHandler2.bleManager.channelTable.hasModule(160)) {
                        BandCommand2 connectModule = zeppOSDataHandler2.getModule(160);
                        if (connectModule != null) {
                            // The request is 19 bytes: bytes 0 and 1 are fixed at 1 and 3, bytes
                            // 2–14 stay 0, and bytes 15–18 hold checkTime low byte first. For
                            // example, checkTime 0x01020304 fills bytes 15–18 with 04 03 02 01.
                            byte[] bytes = new byte[19];
                            bytes[0] = 1;
                            bytes[1] = 3;
                            // Little-endian check time at offset 15
                            for (int i = 0; i < 4; i++) {
                                bytes[i + 15] = (byte) (checkTime >> (i * 8) & 0xFF);
                            }
                            BandResponse result = BleCommands.sendCommand(connectModule.bleManager, 160, (byte) 2, bytes);
                            byte[] responseBytes = null;
                            // A null or error response leaves responseBytes null, which makes the
                            // check below false.
                            if (result != null && !result.error) {
                                responseBytes = result.getPayload();
                            }
                            // Success needs more than 16 payload bytes, so that index 16 exists,
                            // with byte 0 equal to 2, byte 2 equal to 3 and byte 16 equal to 0.
                            authKeyOk = responseBytes != null && responseBytes.length > 16 && responseBytes[0] == 2 && responseBytes[2] == 3 && responseBytes[16] == 0;
                        }
                    }
                }
                // The result is always broadcast, including the false case when any precondition
                // failed.
                Intent resultIntent = CommonHelper.createInternalIntent("");
                resultIntent.putExtra("", authKeyOk);
                CommonHelper.sendInternalBroadcast(serviceHolder.service.getApplicationContext(), resultIntent);

                return;
            }
            case 22: {
                // Hands the work to the service's background runner as a DispatchRunnable9
                // carrying 21, this task and the intent, so this call returns at once.
                serviceHolder.service.runInBackground(new DispatchRunnable9(21, this, intent));
                return;
            }
            case 23: {
                // The same deferral with 22.
                serviceHolder.service.runInBackground(new DispatchRunnable9(22, this, intent));
                return;
            }
            case 24: {

                BLEManager localBLEManager3 = serviceHolder.service.bleManager;

                if (localBLEManager3 != null && localBLEManager3.connected && (localBLEManager3.bandHandler instanceof BandService)) {
                    // The same rebuild rule as case 7: a new uploader whenever none exists or
                    // bleManager has changed.
                    if (serviceHolder.service.sessionStore == null || serviceHolder.service.backupBleManager != localBLEManager3) {
                        serviceHolder.service.sessionStore = new MusicUploader(serviceHolder.service.getApplicationContext(), localBLEManager3);
                        serviceHolder.service.backupBleManager = localBLEManager3;

                    }
                    // With the matching action, only a non-empty list extra starts an upload, and
                    // a missing or empty list does nothing. Any other action starts an upload with
                    // an empty list.
                    if (intent.getAction().equals("")) {
                        ArrayList fileList = intent.getParcelableArrayListExtra("");
                        if (fileList != null && !fileList.isEmpty()) {
                            MusicUploader musicUploader3 = serviceHolder.service.sessionStore;
                            musicUploader3.startUpload(fileList);
                        }
                    } else {
                        MusicUploader musicUploader4 = serviceHolder.service.sessionStore;
                        musicUploader4.startUpload(new ArrayList());
                    }
                } else {
                    // Without a connected BandService, a false result is broadcast instead.
                    Intent resultIntent = CommonHelper.createInternalIntent("");
                    resultIntent.putExtra("", false);
                    CommonHelper.sendInternalBroadcast(serviceHolder.service.getApplicationContext(), resultIntent);
                }


                return;
            }
            case 25: {
                // The same deferral with 23.
                serviceHolder.service.runInBackground(new DispatchRunnable9(23, this, intent));
                return;
            }
            case 26: {
                String alarmID = intent.getStringExtra("reminderID");
                boolean snoozed = intent.getBooleanExtra("autoSet", false);
                // Snoozes only when a reminder id is present. The second argument is passed as
                // true.
                if (alarmID != null) {
                    serviceHolder.service.snoozeReminder(alarmID, true);
                }
                break;
            }
            case 27: {
                String alarmID = intent.getStringExtra("reminderID");
                // Dismisses only when a reminder id is present. The second argument is passed as
                // true.
                if (alarmID != null) {
                    serviceHolder.service.dismissReminder(alarmID, true);
                }

                break;
            }
            case 28:
                // With "all", entries in the "mibandservice" preferences whose key passes the
                // prefix check are removed, each applied as it goes. Without it, one cache entry
                // named by the string extra is cleared.
                boolean all = intent.getBooleanExtra("all", false);
                if (all) {
                    SharedPreferences preferences = serviceHolder.service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                        if (entry.getKey().startsWith("")) {
                            editor.remove(entry.getKey()).apply();
                        }
                    }
                } else {
                    DataCleaner.clearCache(serviceHolder.service.getApplicationContext(), intent.getStringExtra(""), false);
                }
                break;
            default: {
                BandDataHandler bandDataHandler;
                // needSaveProfile is read up front but is used only in the final full-settings
                // path.
                boolean needSaveProfile = intent.getBooleanExtra("needSaveProfile", false);
                if (serviceHolder.service.bleManager != null && serviceHolder.service.bleManager.bandHandler instanceof BandDataHandler) {
                    // The single-purpose flags are checked in order, and only the first one set is
                    // acted on. The first four each break out after one call.
                    if (intent.getBooleanExtra("notificationsVibrationOnly", false)) {
                        bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                        bandDataHandler.pushWeatherData(true, true);
                        break;
                    } else if (intent.getBooleanExtra("incomingCallVibrationOnly", false)) {
                        bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                        bandDataHandler.sendSleepPatternAlt();
                        break;
                    } else if (intent.getBooleanExtra("disconnectVibrationOnly", false)) {
                        bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                        bandDataHandler.sendSleepPattern();
                        break;
                    } else if (intent.getBooleanExtra("goalOnly", false)) {
                        bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                        bandDataHandler.sendGoalVibration();
                        break;
                    }
                    // The last two single-purpose flags. These return after their call, just as
                    // the breaks above do.
                    if (intent.getBooleanExtra("alarmVibrationOnly", false)) {
                        bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                        bandDataHandler.sendSchedule();
                    } else if (intent.getBooleanExtra("idleAlertOnly", false)) {
                        bandDataHandler = (BandDataHandler) serviceHolder.service.bleManager.bandHandler;
                        bandDataHandler.sendIdleAlertVibration();
                    } else {
                        // Full settings push: the auth key is sent only when needSaveProfile is
                        // set, then the wear location is sent, and applySettings runs last. The
                        // enclosing instanceof check makes the cast safe.
                        if (needSaveProfile) {
                            serviceHolder.service.bleManager.bandHandler.sendAuthKey();
                        }
                        UserPreferences prefs = UserPreferences.getInstance(serviceHolder.service.getApplicationContext());
                        serviceHolder.service.bleManager.bandHandler.sendCommand(prefs.getWearLocation());
                        ((BandDataHandler) serviceHolder.service.bleManager.bandHandler).applySettings();
                    }
                }
                return;
            }
        }
    }
}
