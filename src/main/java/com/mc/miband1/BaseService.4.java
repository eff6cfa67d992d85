package com.mc.miband1;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.helper.NotificationHelper;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SyncTimestamps;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.ui.UiHelper;
import com.mc.miband1.util.AlarmScheduler;
import com.mc.miband1.widget.SwitchModeWidget;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

public class BaseService extends Service implements LocationListener {

    private static final String logTag = "BaseService";

    private FirebaseAnalytics analytics;

    private long startTime;

    private BandReceiver bandReceiver;

    private boolean running = false;
    private String currentAction = null;
    private Future pendingTask;
    private CountDownLatch latch;

    private MiBandConnection band;

    private void autoSyncGFit2(boolean disregardTimestamp) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if(userPreferences == null)
            return;
        AlarmScheduler.logDebug("BaseService - autoSyncGFit() " +
                AlarmScheduler.formatDateTime(new Date().getTime()) + " - " +
                AlarmScheduler.formatDateTime(SyncTimestamps.getLastGFitSync(getApplicationContext())) + " < " +
                (userPreferences.getGfitAutoSyncPeriodInMillis() + 20000));
        if(!disregardTimestamp &&
                (new Date().getTime() - SyncTimestamps.getLastGFitSync(getApplicationContext()) <
                (userPreferences.getGfitAutoSyncPeriodInMillis() - 20000)))
            return;
        if(!userPreferences.needGFitAutoSyncEnabled())
            return;
        if(band != null) {
            AlarmScheduler.logDebug("BaseService - autoSyncGFit() - passed");
            SyncTimestamps.setLastGFitSync(getApplicationContext(), new Date().getTime());

            syncGoogleFitAuto();
        }
    }

    private BroadcastReceiver widgetRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if("com.mc.miband.refreshWidget".equals(intent.getAction())) {
                refreshWidget();
            }
        }
    };

    private BroadcastReceiver sleepAsAndroidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            AlarmScheduler.log(logTag, "mReceiverSaS " + intent.getAction());

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if(!userPreferences.isV2Firmware()) {
                band.sleepAsAndroid.setTracking(false);
                Log.d(logTag, "Sleep as Android not supported");
                return;
            }
            if(userPreferences.isSleepAsAndroidDisable()) {
                band.sleepAsAndroid.setTracking(false);
                Log.d(logTag, "Sleep as Android disabled");
                return;
            }
            if("com.urbandroid.sleep.watch.CHECK_CONNECTED".equals(intent.getAction())) {
                if(band != null && band.isConnected())
                    com.mc.miband1.helper.sleepasandroid.SleepAsAndroidHelper.sendAction(getApplicationContext(), "com.urbandroid.sleep.watch.CONFIRM_CONNECTED");
            }
            else if("com.urbandroid.sleep.watch.START_TRACKING".equals(intent.getAction())) {
                if(band != null) {
                    band.sleepAsAndroid.setTracking(true);
                    initHeartMonitor();
                    band.bandCommands.startSleepTracking(band);
                }
            }
            else if("com.urbandroid.sleep.watch.STOP_TRACKING".equals(intent.getAction())) {
                if(band != null) {
                    band.sleepAsAndroid.setTracking(false);
                    band.bandCommands.stopSleepTracking(band);
                    initHeartMonitor();
                    band.sleepAsAndroid.stopAlarm();
                }
            }
            else if("com.urbandroid.sleep.watch.SET_SUSPENDED".equals(intent.getAction())) {
                if(band != null) {
                    boolean suspend = intent.getBooleanExtra("SUSPENDED", false);
                    band.sleepAsAndroid.setSuspended(suspend);
                }
            }
            else if("com.urbandroid.sleep.watch.SET_BATCH_SIZE".equals(intent.getAction())) {
                if(band != null) {
                    int batchSize = (int) intent.getLongExtra("SIZE", 10L);
                    band.sleepAsAndroid.setBatchSize(batchSize);
                }
            }
            else if("com.urbandroid.sleep.watch.START_ALARM".equals(intent.getAction())) {
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    if(band != null) {
                        int delay = intent.getIntExtra("DELAY", 60000);
                        band.sleepAsAndroid.startAlarm(delay);
                    }
                }
            }
            else if("com.urbandroid.sleep.watch.STOP_ALARM".equals(intent.getAction())) {
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    if(band != null)
                        band.sleepAsAndroid.stopAlarm();
                }
            }
            else if("com.urbandroid.sleep.watch.UPDATE_ALARM".equals(intent.getAction())) {
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    long timestamp = intent.getLongExtra("TIMESTAMP", System.currentTimeMillis() + 60000);
                    if (band != null)
                        band.sleepAsAndroid.updateAlarm(timestamp);
                }
            }
            else if("com.urbandroid.sleep.watch.SHOW_NOTIFICATION".equals(intent.getAction())) {
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    Application application = new Application("com.mc.miband1", "Sleep as Android");
                    application.setDisplayTextEnabled_v2(true);
                    application.setDisplayNotificationText_v2(true);
                    application.setNotificationText(intent.getStringExtra("TEXT"));
                    application.setNotificationTitle(intent.getStringExtra("TITLE"));
                    application.setIgnoreGlobalMode(true);
                    application.setIgnoreSleepingTime(true);
                    application.setIcon_m2(999);
                    sendApplicationNotification(application);
                }
            }
            else if("com.urbandroid.sleep.watch.HINT".equals(intent.getAction())) {
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    band.bandCommands.vibrate(band, 0, 400, 300, intent.getIntExtra("REPEAT", 1) + 1);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            if(!com.mc.miband1.helper.DatabaseHelper.getInstance().isLoading() &&
                    !com.mc.miband1.helper.DatabaseHelper.getInstance().isLoaded())
                com.mc.miband1.helper.DatabaseHelper.getInstance().load(getApplicationContext(), true);
        } catch (Exception e) {
        }

        this.startTime = new Date().getTime();

        try {
            this.band = new MiBandConnection(this, this);
        } catch (Exception e) {
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mc.miband.UPDATE_USERPREFERENCES_SERVICE");
        filter.addAction("com.mc.miband.batteryStat");
        filter.addAction("com.mc.miband.colour");
        filter.addAction("com.mc.miband.forceSetup");
        filter.addAction("com.mc.miband.vibrate");
        filter.addAction("com.mc.miband.notifyBand");
        filter.addAction("com.mc.miband.READ_XIAOMI_UID_REQUEST");
        filter.addAction("com.mc.miband.UPDATE_DATETIME_REQUEST");
        filter.addAction("com.mc.miband.UPDATE_DATETIME_DO");
        filter.addAction("com.mc.miband.UPDATE_USERINFO_REQUEST");
        filter.addAction("com.mc.miband.UPDATE_STEPSGOAL");
        filter.addAction("com.mc.miband.cancelLastQueue");
        filter.addAction("com.mc.miband.resendLastNotification");
        filter.addAction("com.mc.miband.resendLastHeartValue");
        filter.addAction("com.mc.miband.remind");
        filter.addAction("com.mc.miband.remindLatency");
        filter.addAction("com.mc.miband.testWakeUp");
        filter.addAction("com.mc.miband.setupWakeUp");
        filter.addAction("com.mc.miband.startWakeUp");
        filter.addAction("com.mc.miband.setupSmartAlarms");
        filter.addAction("com.mc.miband.stepsGot");
        filter.addAction("com.mc.miband.stepsRequest");
        filter.addAction("com.mc.miband.firmwareVersionRequest");
        filter.addAction("com.mc.miband.phoneLostTick");
        filter.addAction("com.mc.miband.phoneLostInit");
        filter.addAction("com.mc.miband.READ_DATATIME_OK");
        filter.addAction("com.mc.miband.initReminders");
        filter.addAction("com.mc.miband.doReminder");
        filter.addAction("com.mc.miband.initReminder");
        filter.addAction("com.mc.miband.initRefreshWidget");
        filter.addAction("com.mc.miband.heartMonitorAlive");
        filter.addAction("com.mc.miband.heartMonitorAliveSet");
        filter.addAction("com.mc.miband.heartMonitorInit");
        filter.addAction("com.mc.miband.heartMonitorInitNotifButton");
        filter.addAction("com.mc.miband.heartMonitorInitHomeButton");
        filter.addAction("com.mc.miband.heartRateGot");
        filter.addAction("com.mc.miband.workoutInit");
        filter.addAction("com.mc.miband.workoutPauseToggle");
        filter.addAction("com.mc.miband.workoutProgress");
        filter.addAction("com.mc.miband.initPairDevice");
        filter.addAction("com.mc.miband.initOnlyDevice");
        filter.addAction("com.mc.miband.startSyncActivityData");
        filter.addAction("com.mc.miband.preventSyncActivityData");
        filter.addAction("com.mc.miband.workoutAssistanceTimer");
        filter.addAction("com.mc.miband.workoutAssistanceTimerDisplay");
        filter.addAction("com.mc.miband.setupSleepHeart");
        filter.addAction("com.mc.miband.setWearLocation");
        filter.addAction("com.mc.miband.heartMonitorMeasure");
        filter.addAction("com.mc.miband.displayNumberV2");
        filter.addAction("com.mc.miband.displayTimeSpanV2");
        filter.addAction("com.mc.miband.testDisplayText");
        filter.addAction("com.mc.miband.notificationRemoved");
        filter.addAction("com.mc.miband.workoutStartStopExternal");
        filter.addAction("com.mc.miband.powerNapEnable");
        filter.addAction("com.mc.miband.powerNapFinished");
        filter.addAction("com.mc.miband.powerNapDisable");
        filter.addAction("com.mc.miband.timerEnable");
        filter.addAction("com.mc.miband.timerDisable");
        filter.addAction("com.mc.miband.statusInitFinish");
        filter.addAction("com.mc.miband.statusUserInfoGot");
        filter.addAction("com.mc.miband.resetBLECommandsStrategy");
        filter.addAction("com.mc.miband.autoSyncGFit");
        filter.addAction("com.mc.miband.startGPSWorkout");
        filter.addAction("com.mc.miband.vibration");
        filter.addAction("com.mc.miband.customWriteAction");
        filter.addAction("com.mc.miband.syncMiFitSleep");
        filter.addAction("com.mc.miband.setLastSync");
        filter.addAction("com.mc.miband.pairBTDevice");
        filter.addAction("com.mc.miband.checkHeartRead");
        filter.addAction("com.mc.miband.buttonPerformanceStart");
        filter.addAction("com.mc.miband.workoutSafe");
        filter.addAction("com.mc.miband.stopIncomingCall");
        filter.addAction("com.mc.miband.smartAlarmStart");
        filter.addAction("com.mc.miband.smartAlarmRun");
        filter.addAction("com.mc.miband1.disconnectService");
        filter.addAction("com.mc.miband1.connectService");
        filter.addAction("com.mc.miband.autoBackup");
        filter.addAction("com.mc.miband.backupGDrive");
        filter.addAction("com.mc.miband.autoSyncData");
        filter.addAction("com.mc.miband.updateNotification");
        filter.addAction("com.mc.miband.updateNotificationLite");
        filter.addAction("com.mc.miband.notification.switchMode");
        filter.addAction("com.mc.miband.notification.buttonAction");
        filter.addAction("com.mc.miband.notification.BTReconnect");
        filter.addAction("com.mc.miband.refreshWidget");
        filter.addAction("com.mc.miband.timerStart");
        filter.addAction("com.mc.miband.sleepAddNew");
        filter.addAction("com.mc.miband.checkConnectedRequest");
        filter.addAction("com.mc.miband.sleepTimeMiBand2Display");
        filter.addAction("com.mc.miband.settingsSaved");
        filter.addAction("com.mc.miband.saveMiBand2Settings");
        filter.addAction("com.mc.miband.actFirmwUpdOpened");
        filter.addAction("com.mc.miband.actFirmwUpdClosed");
        filter.addAction("com.mc.miband.bandDiscoverable");
        filter.addAction("com.mc.miband.bandIdleAlert");
        filter.addAction("com.mc.miband.stopWatchMode");
        filter.addAction("com.mc.miband.intentDofirmwareUpdate");
        filter.addAction("com.mc.miband.firmware.uiFinish");
        filter.addAction("com.mc.miband.onResumeMainUI");
        filter.addAction("com.mc.miband.requestUILastSync");
        filter.addAction(SyncTimestamps.ACTION_SYNC_REQUEST);
        filter.addAction("com.mc.miband.serviceIsRunning");
        filter.addAction("com.mc.miband.takePictureDone");
        filter.addAction("com.mc.miband.setupMiBand3MenuOrderButtonHeart");
        filter.addAction("com.mc.miband.displayNumber");
        filter.addAction("com.mc.miband.deleteAllAccounts");
        filter.addAction("com.mc.miband.updateWeightLast");
        filter.addAction("com.mc.miscale.savedWeight");
        filter.addAction("com.mc.miband.workoutAddManual");
        filter.addAction("com.mc.miband.weatherSet");
        filter.addAction("com.mc.miband.weatherUpdateCurrent");
        filter.addAction("com.mc.miband.workoutSyncDevice");
        filter.addAction("com.mc.miband.setDeviceLang");
        filter.addAction("com.mc.miband.workoutLastSyncGet");
        filter.addAction("com.mc.miband.workoutLastSyncSet");
        filter.addAction("com.mc.miband.mediaControllerUpdated");
        filter.addAction("com.mc.miband.errorReport");
        filter.addAction("com.mc.miband.ga.event");
        filter.addAction(SyncTimestamps.ACTION_SYNC_PROGRESS);
        filter.addAction(SyncTimestamps.ACTION_SYNC_RESULT);
        filter.addAction("com.mc.miband.reminderHide");
        filter.addAction("com.mc.miband.reminderDisable");
        filter.addAction("com.mc.miband.exitApp");

        registerReceiver(privateReceiver, filter);

        registerReceiver(phoneLostCancelReceiver, new IntentFilter("com.mc.miband.phoneLostCancel"));
        registerReceiver(wakeUpStopReceiver, new IntentFilter("com.mc.miband.cancelWakeUp"));
        registerReceiver(snoozeReceiver, new IntentFilter("com.mc.miband.snoozeWakeUp"));

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_FOUND);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        bluetoothFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(bluetoothReceiver, bluetoothFilter);

        IntentFilter userPresentFilter = new IntentFilter();
        userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(userPresentReceiver, userPresentFilter);

        Intent updateWidgetIntent = AlarmScheduler.createIntent(this.getBaseContext(), SwitchModeWidget.class);
        updateWidgetIntent.setAction("com.mc.miband.refreshWidget");
        AlarmScheduler.sendIntent(getApplicationContext(), updateWidgetIntent);

        IntentFilter widgetRefreshFilter = new IntentFilter();
        widgetRefreshFilter.addAction("com.mc.miband.refreshWidget");
        registerReceiver(widgetRefreshReceiver, widgetRefreshFilter);

        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("com.mc.miband.sleepHeartEnable");
        commandFilter.addAction("com.mc.miband.sleepHeartDisable");
        commandFilter.addAction("com.mc.miband.sleepHeartToggle");
        commandFilter.addAction("com.mc.miband.buttonEnable");
        commandFilter.addAction("com.mc.miband.buttonDisable");
        commandFilter.addAction("com.mc.miband.miband2WristEnable");
        commandFilter.addAction("com.mc.miband.miband2WristDisable");
        commandFilter.addAction("com.mc.miband.sleepingTimeDisable");
        commandFilter.addAction("com.mc.miband.sleepingTimeEnable");
        commandFilter.addAction("com.mc.miband.resendLastNotificationByTasker");
        commandFilter.addAction("com.mc.miband.stopLastNotificationByTasker");
        commandFilter.addAction("com.mc.miband.workoutTogglePauseTasker");
        commandFilter.addAction("com.mc.miband.miband2DisconnectionDisable");
        commandFilter.addAction("com.mc.miband.miband2DisconnectionEnable");
        commandFilter.addAction("com.mc.miband.connectToBand");
        commandFilter.addAction("com.mc.miband.reconnectToBand");
        commandFilter.addAction("com.mc.miband.setNotifyMode.enable");
        commandFilter.addAction("com.mc.miband.setNotifyMode.disableAll");
        commandFilter.addAction("com.mc.miband.syncData");
        registerReceiver(commandReceiver, commandFilter);

        IntentFilter filterSas = new IntentFilter();
        filterSas.addAction("com.urbandroid.sleep.watch.CHECK_CONNECTED");
        filterSas.addAction("com.urbandroid.sleep.watch.START_TRACKING");
        filterSas.addAction("com.urbandroid.sleep.watch.STOP_TRACKING");
        filterSas.addAction("com.urbandroid.sleep.watch.SET_SUSPENDED");
        filterSas.addAction("com.urbandroid.sleep.watch.SET_BATCH_SIZE"); // size = 10
        filterSas.addAction("com.urbandroid.sleep.watch.START_ALARM"); // delay = 60000
        filterSas.addAction("com.urbandroid.sleep.watch.STOP_ALARM");
        filterSas.addAction("com.urbandroid.sleep.watch.UPDATE_ALARM"); // timestamp
        filterSas.addAction("com.urbandroid.sleep.watch.SHOW_NOTIFICATION");
        filterSas.addAction("com.urbandroid.sleep.watch.HINT"); // repeat = 1
        registerReceiver(sleepAsAndroidReceiver, filterSas);

        if (AlarmScheduler.isPackageInstalled(getApplicationContext(), "com.huami.watch.hmwatchfmanager")) {
            registerBandListeners();
        }

        analytics = ApplicationMC.getFirebaseAnalytics(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UiHelper.prepare(getApplicationContext());

        int appExitMode = 0;
        if(intent != null)
            appExitMode = intent.getIntExtra("exitAppMode", 0);

        boolean skipInitFlag = false;
        if(intent != null) {
            skipInitFlag = intent.getBooleanExtra("skipInit", false);
        }
        // Skipping init is ignored within 10 seconds of service creation
        if(skipInitFlag && (new Date().getTime() - startTime) < 10 * 1000)
            skipInitFlag = false;

        if (!com.mc.miband1.helper.DatabaseHelper.getInstance().isLoading()) {
            AlarmScheduler.sendAction(getApplicationContext(), "com.mc.miband.INIT_DB_COMPLETED");
        }

        if (this.bandReceiver == null) {
            this.bandReceiver = BandReceiver.getInstance(this);
            this.bandReceiver.start();
        }

        try {
            if(band == null)
                this.band = new MiBandConnection(this, this);
            band.onServiceStart();
        } catch (Exception e) {
        }

        if (appExitMode == 2)
            ApplicationMC.appExiting = false;

        if (ApplicationMC.appExiting)
            return START_STICKY;

        if (!skipInitFlag) {
            new Thread(startupRunnable).start();
        }
        else {
            scheduleGFitAutoSync();
        }

        UserPreferences userPref = UserPreferences.getInstance(getApplicationContext());
        if(userPref != null) {
            if(userPref.isForegroundService()) {
                Notification notification = NotificationHelper.getInstance().buildServiceNotification(getApplicationContext(), band, null);
                if(notification != null)
                    startForeground(15, notification);
            }
            else {
                stopForeground(true);
            }

            if(userPref.isWorkoutSession() && userPref.isWorkoutGPS() && !running)
                refreshSmartAlarmsForType(userPref.getWorkoutMode());

            if(band != null && band.isConnected())
                band.updateStatus(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                scheduleAutoSyncDataMiBand();

                try {
                    Thread.sleep(4 * 60 * 1000);
                } catch (Exception e) {
                }
                autoSyncGFit2(false);
            }
        }).start();

        AlarmScheduler.sendAction(getApplicationContext(), "com.mc.miband.serviceRunning");

        return START_STICKY;
    }

    public void refreshWidget() {
        showForegroundNotification((String) null);
    }
}
