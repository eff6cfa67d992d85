package com.mc.miband1;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.device.NotificationTextHelper;
import com.mc.miband1.device.NumberDisplay;
import com.mc.miband1.device.TextMessageFactory;
import com.mc.miband1.device.TimeSpanDisplay;
import com.mc.miband1.device.WriteAction;
import com.mc.miband1.helper.AppEnvironment;
import com.mc.miband1.helper.BluetoothHelper;
import com.mc.miband1.helper.ButtonModes;
import com.mc.miband1.helper.ContextUtils;
import com.mc.miband1.helper.GoogleDriveHelper;
import com.mc.miband1.helper.LicenseHelper;
import com.mc.miband1.helper.ModeHelper;
import com.mc.miband1.helper.NotificationUpdater;
import com.mc.miband1.helper.PowerNapTracker;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.helper.SmartAlarmHelper;
import com.mc.miband1.helper.TextToSpeechHelper;
import com.mc.miband1.helper.WorkoutHelper;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.helper.firmware.FirmwareType;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.CustomVibration;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.AccountsRepository;
import com.mc.miband1.model2.StepsRepository;
import com.mc.miband1.model2.SyncTimestamps;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.receiver.ReceiverHelper;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.workouts.WorkoutInfo;
import com.mc.miband1.util.AlarmScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

// Background service that keeps the band connection and dispatches incoming intent actions
// to band, alarm, heart monitor, workout, reminder and firmware handling.
public class BaseService extends Service implements LocationListener {
    /**
     * Shared state below is written from several task threads started by privateReceiver.
     */
    private static final String logTag = BaseService.class.getSimpleName();
    private MiBandConnection band;
    private FirebaseAnalytics analytics;
    private String currentAction = null;
    private final HashMap<String, Long> lastTimes = new HashMap<>();
    private BandReceiver bandReceiver;

    private int count;
    private long startTime;
    private boolean running;


    private int lastLowBatteryPercent;


    /**
     * Latch made by forceSetup before connecting; the status actions count it down.
     */
    private CountDownLatch latch;
    /**
     * Workout-safe wake lock, held for at most 1 hour and released when the workout ends or safe
     * mode is turned off.
     */
    private PowerManager.WakeLock wakeLock;

    private ExecutorService executor;
    /**
     * The running wake-up vibration task, or null when none runs. Cancelling it ends the loop once
     * the 6 s minimum has passed.
     */
    private Future pendingTask;
    private long lastReconnectTime;
    /**
     * Start time of the current wake-up vibration loop, used as the base for its 6 s and 4 minute
     * limits.
     */
    private long lastWakeUpStopTime;
    private long lastDiscoveryTime;
    /**
     * Dispatches on the intent action string. Each branch either does its work at once on the
     * receiver's thread or builds runnableAction, which is started on its own thread at the end.
     * Branches that leave runnableAction null run no task and never reach
     * ReceiverHelper.onTaskDone. Actions that match no branch are logged and otherwise ignored.
     */
    private BroadcastReceiver privateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent receivedIntent) {
            // The skip check comes before the log line, so skipped intents leave no trace in the
            // log.
            if (AlarmScheduler.shouldSkip(receivedIntent))
                return;

            AlarmScheduler.log(logTag, "BaseService.mReceiverPrivate - " + receivedIntent.getAction());

            Runnable runnableAction = null;

            if (receivedIntent.getAction().equals("com.mc.miband.READ_XIAOMI_UID_REQUEST")) {
                // The delay defaults to 1 ms. The user id read is posted on the main looper, not
                // run on this worker thread.
                final Handler h = new Handler(Looper.getMainLooper());
                runnableAction = new Runnable() {
                    @Override
                    public void run() {

                        long delay = receivedIntent.getLongExtra("delay", 1);

                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                if (band != null)
                                    band.readUserId();
                            }
                        };

                        h.postDelayed(r, delay);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.UPDATE_DATETIME_REQUEST")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.deviceHandler.requestDateTime(band);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.UPDATE_DATETIME_DO")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null) {
                            // The date and time are written twice, 300 ms apart.
                            band.deviceHandler.setDateTime(band);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                            band.deviceHandler.setDateTime(band);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.UPDATE_USERINFO_REQUEST")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.updateUserInfo();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.UPDATE_STEPSGOAL")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int stepsGoal = receivedIntent.getIntExtra("stepsGoal", 0);
                        // A steps goal of 0 or less (0 is also the missing value) is ignored.
                        if (band != null && stepsGoal > 0)
                            band.setStepsGoal(stepsGoal);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.settingsSaved")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // The sleeping display is updated only for V2 firmware with a weekday or
                        // weekend display-off setting.
                        if (userPreferences != null
                                && userPreferences.isV2Firmware()
                                && (userPreferences.isSleepingTimeDisableDisplay() || userPreferences.isSleepingTimeDisableDisplayWeekend())) {
                            // The 600 ms delayed post runs on the main looper. The band call
                            // itself is moved to a new thread so the main thread does not run it.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (band != null)
                                                band.updateSleepingDisplay();
                                        }
                                    }).start();
                                }
                            }, 600);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.saveMiBand2Settings")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Only MiBandDeviceHandler bands are handled. The profile is saved first
                        // when asked, then wear location, then the rest of the settings.
                        boolean needSaveProfile = receivedIntent.getBooleanExtra("needSaveProfile", false);
                        if (band != null && band.deviceHandler instanceof MiBandDeviceHandler) {
                            if (needSaveProfile)
                                band.deviceHandler.saveUserProfile(band);
                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            band.deviceHandler.setWearLocation(band, userPreferences.getWearLocation());
                            ((MiBandDeviceHandler) band.deviceHandler).saveSettings(band);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.UPDATE_USERPREFERENCES_SERVICE")) {
                // Runs on the receiver's thread, with no task. A non-null "prefs" parcel replaces
                // the shared UserPreferences instance. A null parcel, missing extras or any other
                // exception reloads a fresh instance from storage instead.
                try {
                    UserPreferences userPreferences = receivedIntent.getExtras().getParcelable("prefs");
                    if (userPreferences != null)
                        UserPreferences.setInstance(userPreferences);
                    else
                        throw new Exception("invalid userPreferences");
                } catch (Exception e) {
                    AlarmScheduler.logError("BaseService - UPDATE_USERPREFERENCES_SERVICE = null");
                    UserPreferences.getFreshInstance(context);
                }
            } else if (receivedIntent.getAction().equals("com.mc.miband.forceSetup")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int checkConnected = receivedIntent.getIntExtra("checkConnected", 0);
                        receivedIntent.getIntExtra("forceUpdateDateTime", 0);
                        receivedIntent.getIntExtra("forceCheckProfile", 0);
                        boolean fromAlarm = receivedIntent.getBooleanExtra("fromAlarm", false);
                        boolean completePairingInit = receivedIntent.getBooleanExtra("completePairingInit", false);
                        // The connection is made lazily. If the constructor throws, band stays
                        // null and the branch does nothing.
                        if (band == null) {
                            try {
                                band = new MiBandConnection(BaseService.this, BaseService.this);
                            } catch (Exception ex) {
                            }
                        }
                        if (band != null) {
                            // The command strategy is reset on every forceSetup, before the
                            // connected check, so even an early return leaves it reset.
                            band.resetCommandsStrategy();

                            if (completePairingInit) {
                                if (band.deviceHandler instanceof MiBandDeviceHandler)
                                    ((MiBandDeviceHandler) band.deviceHandler).completePairingInit = true;
                            }
                            // checkConnected == 1 skips the setup if the band is connected, or if
                            // the link reports STATE_CONNECTED and that state is less than 10000
                            // ms (10 s) old. Any other value always reconnects.
                            if (checkConnected == 1) {
                                if (band.isConnected()) {
                                    return;
                                } else if (band.getConnectionState() == BluetoothProfile.STATE_CONNECTED && System.currentTimeMillis() - band.connectionStateTime < 10000) {
                                    return;
                                }
                            }
                            if (!BluetoothHelper.getInstance().isEnabled())
                                return;

                            // A fresh latch is made before connect(); statusInitFinish and
                            // statusUserInfoGot count it down. When checkConnected == 1 returns
                            // early, the previous latch stays in place.
                            latch = new CountDownLatch(1);
                            if (fromAlarm)
                                band.fromAlarm = true;

                            band.connect();
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.batteryStat")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.readBattery();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.resetBLECommandsStrategy")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.resetCommandsStrategy();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.autoSyncGFit")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are read only when extras exist. onlyInit skips the sync
                        // itself, and resetInit zeroes the init time only after any sync. The next
                        // auto sync is always scheduled.
                        boolean onlyInit = receivedIntent.getExtras() != null && receivedIntent.getBooleanExtra("onlyInit", false);
                        boolean resetInit = receivedIntent.getExtras() != null && receivedIntent.getBooleanExtra("resetInit", false);

                        if (!onlyInit)
                            autoSyncGFit2(false);

                        if(resetInit)
                            SyncTimestamps.setGoogleFitInitTime(getApplicationContext(), 0);

                        scheduleGFitAutoSync();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.vibrate")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The queue is cleared first so the test vibration is not stuck behind
                        // pending commands. Duration defaults to 100.
                        if (band != null)
                            band.clearQueue();
                        long duration = receivedIntent.getLongExtra("duration", 100);
                        BaseService.this.sendTestVibrate(duration);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.colour")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.clearQueue();
                        // v2 takes precedence over v1. Without either, the raw colour is sent,
                        // each channel defaulting to 6 and cast to a byte.
                        if (receivedIntent.getBooleanExtra("v2", false)) {
                            if (band != null)
                                band.showTestColorV2();
                        } else if (receivedIntent.getBooleanExtra("v1", false)) {
                            BaseService.this.sendTestColorV2();
                        } else {
                            int red = receivedIntent.getIntExtra("red", 6);
                            int green = receivedIntent.getIntExtra("green", 6);
                            int blue = receivedIntent.getIntExtra("blue", 6);
                            BaseService.this.sendTestColor((byte) red, (byte) green, (byte) blue, true);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notifyBand")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean workoutNotification = receivedIntent.getBooleanExtra("workoutNotification", false);
                        boolean allowSameTask = receivedIntent.getBooleanExtra("allowSameTask", false);
                        // An Application extra wins. A CustomVibration is used only without an app
                        // and with at least one vibration; anything else sends nothing.
                        Application app = (Application) receivedIntent.getExtras().getSerializable("app");
                        if (app != null) {
                            app.setWorkoutNotification(workoutNotification);
                            BaseService.this.sendApplication(app, allowSameTask);
                        } else {
                            CustomVibration customVibration = (CustomVibration) receivedIntent.getExtras().getSerializable("customVibration");
                            if (customVibration != null && customVibration.getVibrateNumber() > 0) {
                                app = customVibration.getApp(false);
                                app.setWorkoutNotification(workoutNotification);
                                BaseService.this.sendApplicationNotification(app);
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.resendLastNotification")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        band.resendLastNotification();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.resendLastHeartValue")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        band.resendLastHeartValue();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.cancelLastQueue")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band == null)
                            return;
                        Application app = null;
                        // force cancels the whole queue. A call also cancels the current band
                        // notification on a MiBandDeviceHandler, and forceReminders reschedules
                        // the last timer first. Without force, checkRemoveMissedCall returns
                        // before any queue cancel. Otherwise only the given app's entries, or all
                        // when no app is given, are cancelled.
                        if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("force")) {
                            if (receivedIntent.getExtras().getBoolean("call")) {
                                if (band.deviceHandler instanceof MiBandDeviceHandler)
                                    band.cancelNotification();
                            }
                            if (receivedIntent.getBooleanExtra("forceReminders", false))
                                rescheduleLastTimer();

                            band.cancelQueue((Application) null, true);
                        } else {
                            if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("checkRemoveMissedCall")) {
                                band.checkRemoveMissedCall();
                                return;
                            }
                            if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getSerializable("app") != null)
                                app = (Application) receivedIntent.getExtras().getSerializable("app");

                            band.cancelQueue(app, false);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.remind")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band == null)
                            return;

                        band.remind();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.remindLatency")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Mode 2 goes straight to the after-latency reminder; any other mode
                        // starts the latency reminder.
                        int remindersMode = receivedIntent.getIntExtra("mode", 0);
                        if (band != null) {
                            if(remindersMode == 2)
                                band.remindAfterLatency(true);
                            else
                                band.remindLatency();
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.testWakeUp")) {
                String pattern = receivedIntent.getStringExtra("pattern");

                // Runs on the receiver's thread before the test task starts. Any running wake-up
                // vibration is cancelled and wakeUpStartTime is cleared, so the test pattern does
                // not overlap a live wake-up.
                if(pendingTask != null)
                    pendingTask.cancel(true);

                if(band != null)
                    band.wakeUpStartTime = 0;

                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        applyVibratePattern(pattern);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setupWakeUp")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if (userPreferences == null)
                            return;

                        userPreferences.setWakeUpEnabled(true);
                        scheduleWakeUpAlarm();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.startWakeUp")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        AlarmScheduler.log(logTag, "mStartWakeUpReceiver");

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        AlarmManager alarmReceiver = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        boolean snoozeMode = receivedIntent.getBooleanExtra("snoozeMode", false);
                        // These three alarms are cancelled first, before the enabled check, so a
                        // start always clears pending wake-up, latency and smart alarm 100
                        // triggers even when wake-up turns out to be disabled.
                        alarmReceiver.cancel(createReminderWakeupIntent(snoozeMode));
                        alarmReceiver.cancel(createReminderLatencyIntent());
                        alarmReceiver.cancel(getSmartAlarmIntent(getApplicationContext(), 100));

                        if (userPreferences != null && userPreferences.isWakeUpEnabled(snoozeMode)) {
                            if (band == null)
                                return;

                            // The ringtone service is started before any connection attempt, so
                            // the ring does not wait up to 93 s on Bluetooth.
                            if (userPreferences.isWakeUpRing()) {
                                Intent ringtoneIntent = AlarmScheduler.createServiceIntent(BaseService.this, RingtoneService.class);
                                ringtoneIntent.putExtra("ringtone", userPreferences.getWakeUpRingtone());
                                ringtoneIntent.putExtra("showNotification", false);
                                ringtoneIntent.putExtra("notificationTitle", getString(R.string.wakeup));
                                startService(ringtoneIntent);
                            }

                            // Connect only when needed. After enabling Bluetooth it waits 2 s,
                            // then connects and waits up to 90 s for connectedLatch plus a fixed 3
                            // s. An interrupt skips the rest of the wait and carries on as if
                            // connected.
                            if (!band.isConnected() || !BluetoothHelper.getInstance().isEnabled()) {
                                if(!BluetoothHelper.getInstance().isEnabled()) {
                                    BluetoothHelper.getInstance().enable();
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                    }
                                }

                                band.connectedLatch = new CountDownLatch(1);
                                band.connect();

                                try {
                                    band.connectedLatch.await(90, TimeUnit.SECONDS);
                                    Thread.sleep(3000);
                                } catch (InterruptedException ex) {
                                }
                            }

                            // wakeUpStartTime is set before startWakeUp. The testWakeUp branch and
                            // the end of the vibration task set it back to 0.
                            band.wakeUpStartTime = (new Date()).getTime();

                            band.startWakeUp();

                            // Baseline steps come first from the local repository. After a wait of
                            // at most 1 s for a fresh band reading, the larger of the two is kept,
                            // so the baseline never goes down here.
                            userPreferences.setWakeUpInitialSteps(StepsRepository.getInstance().getTodaySteps(getApplicationContext()));


                            band.setStepsReceiver(privateReceiver);

                            try {
                                band.stepsLatch.await(1, TimeUnit.SECONDS);
                            } catch (Exception ex) {
                            }

                            if (band.getSteps() > userPreferences.getWakeUpInitialSteps())
                                userPreferences.setWakeUpInitialSteps(band.getSteps());

                            if (pendingTask != null)
                                pendingTask.cancel(true);

                            WakeUpActivity.start(getApplicationContext(), userPreferences.getWakeUpTime().getTime());

                            // Button events are turned on, with the press counter reset, when
                            // snooze-by-button is on or when prevent-disable is not turned off.
                            // The band is checked for null again here even though it was checked
                            // above.
                            if ((userPreferences.isWakeUpButtonSnooze() || !userPreferences.isWakeUpButtonDisablePrevent()) && band != null && band.deviceHandler instanceof MiBandDeviceHandler) {
                                ((MiBandDeviceHandler) band.deviceHandler).buttonPressCount = 0;
                                ((MiBandDeviceHandler) band.deviceHandler).setButtonEvents(band, true);

                            }

                            // Only one wake-up vibration task is tracked, in pendingTask; the old
                            // one was cancelled just above. Each start makes a new single-thread
                            // executor, and the task clears pendingTask itself when its loop ends.
                            pendingTask = Executors.newSingleThreadExecutor().submit(new Runnable() {
                                @Override
                                public void run() {
                                    PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                                    // Non-reference-counted partial wake lock with a 20000 ms (20
                                    // s) timeout. It is released at the end only if it is still
                                    // held, because the timeout may already have released it.
                                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeUp");
                                    wakeLock.setReferenceCounted(false);
                                    wakeLock.acquire(20000);


                                    // This loop polls time instead of sleeping for a fixed span.
                                    // With lastWakeUpStopTime set to T, it runs at least until T +
                                    // 6000 ms whatever the cancel state. After that it keeps going
                                    // while the task is not cancelled, the thread is not
                                    // interrupted, and now is before T + 240000 ms (4 minutes).
                                    // lastWakeUpStopTime is a field, so any write to it moves both
                                    // limits.
                                    int[] pattern = parseVibrationPattern(UserPreferences.getInstance(getApplicationContext()).getWakeUpCustomPattern(), UserPreferences.getInstance(getApplicationContext()).isCustomValues());

                                    lastWakeUpStopTime = (new Date()).getTime();

                                    // vibrate at least 6 seconds, then until cancelled or 4 minutes have passed
                                    while (((new Date()).getTime() - lastWakeUpStopTime < 6000)
                                            || (!pendingTask.isCancelled() && !Thread.currentThread().isInterrupted()
                                            && ((new Date()).getTime() - lastWakeUpStopTime < 240000))) {
                                        runVibrationPattern(pattern);

                                        // Legacy handlers get a step request every round from a
                                        // separate thread, so the vibration loop does not wait on
                                        // the band reply. The 1 s sleep after it sets the pace of
                                        // the loop for those handlers only. A new step count above
                                        // the baseline can end the wake-up through the stepsGot
                                        // branch.
                                        if (band.deviceHandler instanceof LegacyDeviceHandler) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    band.requestSteps((Object) null);
                                                }
                                            }).start();

                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                            }
                                        }
                                    }

                                    pendingTask = null;

                                    if (band != null)
                                        band.wakeUpStartTime = 0;

                                    if (wakeLock.isHeld()) {
                                        wakeLock.release();
                                    }
                                }
                            });
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.stepsGot")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if (userPreferences != null && userPreferences.isWakeUpEnabled()) {
                            int stepsValue = receivedIntent.getIntExtra("value", 0);
                            if (userPreferences.getWakeUpInitialSteps() == 0) {
                                userPreferences.setWakeUpInitialSteps(stepsValue);
                            } else if (stepsValue > userPreferences.getWakeUpInitialSteps() + 4 && pendingTask != null) {
                                wakeUpStopReceiver.onReceive(getApplicationContext(), receivedIntent);
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setupSmartAlarms")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int num = receivedIntent.getIntExtra("alarmNumber", -1);
                        boolean alarmNeedCheck = receivedIntent.getBooleanExtra("alarmNeedCheck", false);
                        // The alarm time is refreshed only when a check is asked for and a valid
                        // number (0 or more) is given. The band setup and local scheduling run in
                        // every case.
                        if (alarmNeedCheck && num > - 1)
                            refreshSmartAlarmTime(num);

                        if (band != null)
                            band.setupSmartAlarms(false);

                        scheduleAllSmartAlarms();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.stepsRequest")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The request is skipped while the band is busy. If the first request
                        // reports failure, it is retried once after 2 s and the second result is
                        // not checked.
                        if (band == null || band.isBusy())
                            return;

                        if (!band.requestSteps((Object) null)) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                            }

                            band.requestSteps((Object) null);

                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.firmwareVersionRequest")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band == null)
                            return;

                        band.requestFirmwareVersion();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.phoneLostTick")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        updatePhoneLostAlarm(true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.phoneLostInit")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // -1 is the missing value; any minutes value of 0 or more is stored before
                        // the phone-lost alarm is refreshed.
                        int phoneLostTime = receivedIntent.getIntExtra("minutes", -1);

                        if(phoneLostTime >= 0) {
                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            userPreferences.setPhoneLostMinutes(phoneLostTime);
                        }

                        refreshPhoneLost();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.READ_DATATIME_OK")) {
                // No task is started unless the intent carries a "dateTime" byte array.
                if (receivedIntent.getExtras() == null || receivedIntent.getExtras().getByteArray("dateTime") == null)
                    return;

                byte[] dateTime = receivedIntent.getByteArrayExtra("dateTime");

                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        updatePhoneLostAlarm(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initReminders")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        rescheduleReminders();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.doReminder")) {
                // The reminder id is read on the receiver's thread and captured for the task.
                final String reminderID = receivedIntent.getStringExtra("name");

                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        triggerReminder(reminderID);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initReminder")) {
                final String reminderID = receivedIntent.getStringExtra("reminderID");
                boolean removed = receivedIntent.getBooleanExtra("removed", false);
                final boolean userPresence = receivedIntent.getBooleanExtra("userPresence", false);

                // Removal runs on the receiver's thread before any task. The native id is cast to
                // a byte, so only ids 0 to 255 keep their value. A negative id (default -1)
                // removes nothing.
                if (removed) {
                    int nativeID = receivedIntent.getIntExtra("reminderNativeID", -1);
                    if (nativeID >= 0) {
                        band.deviceHandler.removeReminder(band, (byte) nativeID);
                    }
                }

                // No task is built for a null reminder id, so only the removal above happens.
                if (reminderID != null) {
                    runnableAction = new Runnable() {
                        @Override
                        public void run() {
                            scheduleReminder(reminderID, userPresence);
                        }
                    };
                }
            } else if (receivedIntent.getAction().equals("com.mc.miband.initRefreshWidget")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        scheduleWidgetRefresh();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initAutoSyncDataMiBand")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        scheduleAutoSyncDataMiBand();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorAlive")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (!BluetoothHelper.getInstance().isEnabled())
                            return;

                        // The keep-alive alarm is re-armed only for interval 1 with monitoring
                        // enabled. The band keep-alive below is sent either way while Bluetooth is
                        // on.
                        if(UserPreferences.getInstance(getApplicationContext()) != null && UserPreferences.getInstance(getApplicationContext()).getHeartMonitorInterval() == 1 && UserPreferences.getInstance(getApplicationContext()).isHeartMonitorEnabled()) {
                            setNextHeartMonitorAlive();
                        }

                        if (band != null)
                            band.keepHeartMonitorAlive();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorAliveSet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        setNextHeartMonitorAlive();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorInitNotifButton")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // Mode 1 toggles monitoring on or off. Mode 2 switches between interval 1
                        // and the saved interval. Entering interval 1 saves the current interval
                        // and enabled state into the "Last" fields and forces monitoring on.
                        // Leaving it restores them. A saved interval of 1 is replaced by 300, so
                        // leaving does not land on 1 again. Other modes change nothing but still
                        // broadcast.
                        if (userPreferences.getNotificationHeartMode() == 1) {
                            userPreferences.setHeartMonitorEnabled(!userPreferences.isHeartMonitorEnabled());
                        } else if (userPreferences.getNotificationHeartMode() == 2) {
                            if (userPreferences.getHeartMonitorInterval() == 1) {
                                if (userPreferences.getHeartMonitorIntervalLast() == 1)
                                    userPreferences.setHeartMonitorIntervalLast(300);

                                userPreferences.setHeartMonitorInterval(userPreferences.getHeartMonitorIntervalLast());
                                userPreferences.setHeartMonitorEnabled(userPreferences.isHeartMonitorEnabledLast());
                            } else {
                                userPreferences.setHeartMonitorIntervalLast(userPreferences.getHeartMonitorInterval());
                                userPreferences.setHeartMonitorInterval(1);
                                userPreferences.setHeartMonitorEnabledLast(userPreferences.isHeartMonitorEnabled());
                                userPreferences.setHeartMonitorEnabled(true);
                            }
                        }

                        // The partial save broadcast carries all four heart monitor values,
                        // current and "Last", so the receiver can store the toggle state in one
                        // step.
                        Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intent.putExtra("type", "com.mc.miband.UP.heartMonitor");
                        intent.putExtra("heartMonitorEnabled", userPreferences.isHeartMonitorEnabled());
                        intent.putExtra("heartMonitorInterval", userPreferences.getHeartMonitorInterval());
                        intent.putExtra("heartMonitorEnabledLast", userPreferences.isHeartMonitorEnabledLast());
                        intent.putExtra("heartMonitorIntervalLast", userPreferences.getHeartMonitorIntervalLast());
                        sendGlobalBroadcast(intent);

                        Intent hmIntent = AlarmScheduler.createIntent("com.mc.miband.heartMonitorInit");
                        // Enabled state is encoded as 11 (on) or 10 (off) for the heartMonitorInit
                        // branch. Any other value there leaves the setting unchanged.
                        hmIntent.putExtra("enabled", userPreferences.isHeartMonitorEnabled() ? 11 : 10);
                        hmIntent.putExtra("userPresence", true);
                        hmIntent.putExtra("interval", userPreferences.getHeartMonitorInterval());
                        AlarmScheduler.broadcast(getApplicationContext(), hmIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorInitHomeButton")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // Same toggle rules as the notification button branch above, driven by the
                        // home heart mode setting.
                        if (userPreferences.getHomeHeartMode() == 1) {
                            userPreferences.setHeartMonitorEnabled(!userPreferences.isHeartMonitorEnabled());
                        } else if (userPreferences.getHomeHeartMode() == 2) {
                            if (userPreferences.getHeartMonitorInterval() == 1) {
                                if (userPreferences.getHeartMonitorIntervalLast() == 1)
                                    userPreferences.setHeartMonitorIntervalLast(300);

                                userPreferences.setHeartMonitorInterval(userPreferences.getHeartMonitorIntervalLast());
                                userPreferences.setHeartMonitorEnabled(userPreferences.isHeartMonitorEnabledLast());
                            } else {
                                userPreferences.setHeartMonitorIntervalLast(userPreferences.getHeartMonitorInterval());
                                userPreferences.setHeartMonitorInterval(1);
                                userPreferences.setHeartMonitorEnabledLast(userPreferences.isHeartMonitorEnabled());
                                userPreferences.setHeartMonitorEnabled(true);
                            }
                        }

                        Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intent.putExtra("type", "com.mc.miband.UP.heartMonitor");
                        intent.putExtra("heartMonitorEnabled", userPreferences.isHeartMonitorEnabled());
                        intent.putExtra("heartMonitorInterval", userPreferences.getHeartMonitorInterval());
                        intent.putExtra("heartMonitorEnabledLast", userPreferences.isHeartMonitorEnabledLast());
                        intent.putExtra("heartMonitorIntervalLast", userPreferences.getHeartMonitorIntervalLast());
                        sendGlobalBroadcast(intent);

                        Intent hmIntent = AlarmScheduler.createIntent("com.mc.miband.heartMonitorInit");
                        hmIntent.putExtra("enabled", userPreferences.isHeartMonitorEnabled() ? 11 : 10);
                        hmIntent.putExtra("userPresence", true);
                        hmIntent.putExtra("interval", userPreferences.getHeartMonitorInterval());
                        AlarmScheduler.broadcast(getApplicationContext(), hmIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorInit")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences == null)
                            return;

                        boolean userPresence = receivedIntent.getBooleanExtra("userPresence", false);
                        int heartMode = receivedIntent.getIntExtra("mode", -1);
                        int enabled = receivedIntent.getIntExtra("enabled", 0);
                        // enabled 11 turns monitoring on, 10 turns it off, and anything else
                        // (default 0) leaves it as is. mode -1 leaves the mode as is.
                        if (enabled == 11)
                            userPreferences.setHeartMonitorEnabled(true);
                        else if (enabled == 10)
                            userPreferences.setHeartMonitorEnabled(false);

                        if (heartMode != -1)
                            userPreferences.setHeartMonitorMode(heartMode);

                        int interval = receivedIntent.getIntExtra("interval", -1);
                        // A negative interval (default -1) is ignored. 0 is stored and then raised
                        // to 1, so the stored interval is never 0 from here.
                        if (interval >= 0) {
                            userPreferences.setHeartMonitorInterval(interval);
                            if(userPreferences.getHeartMonitorInterval() == 0)
                                userPreferences.setHeartMonitorInterval(1);
                        }

                        // With user presence the change takes effect now. If monitoring is off at
                        // interval 1, the band's monitor is also stopped. initHeartMonitor runs in
                        // every case to reschedule.
                        if (userPresence) {
                            if(band != null)
                                updateHeartMonitor();

                            if (!userPreferences.isHeartMonitorEnabled() && userPreferences.getHeartMonitorInterval() == 1 && band != null)
                                band.stopHeartMonitor();
                        }

                        initHeartMonitor();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutInit")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band == null)
                            return;

                        // type 11 starts a workout and 10 ends it. Any other value skips both, but
                        // the 4 s wait and the progress update below still run.
                        int workoutAction = receivedIntent.getIntExtra("type", 0);

                        // The band's workout timestamp is zeroed before start or stop, so both
                        // begin from a clean value.
                        band.setWorkoutTimestamp(0L);

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if (userPreferences != null) {
                            if (workoutAction == 11) {
                                userPreferences.setWorkoutSession(true);
                                userPreferences.setWorkoutPause(false);
                                userPreferences.setWorkoutPauseLast(0);
                                userPreferences.setWorkoutPauseTotalSeconds(0);

                                WorkoutInfo workoutInfo = receivedIntent.getParcelableExtra("workout");
                                userPreferences.setWorkoutByInfo(getApplicationContext(), workoutInfo);

                                userPreferences.setLastWorkoutStart(workoutInfo.getLastHeartWorkoutStart());

                                // The workout's starting step count is only ever raised to the
                                // band's current steps, never lowered. Changes are sent to the
                                // preference store by a partial save broadcast.
                                if (band.deviceHandler.getCurrentSteps() > userPreferences.getWorkoutStepsStart()) {
                                    userPreferences.setWorkoutStepsStart(band.deviceHandler.getCurrentSteps());
                                    Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                                    intent.putExtra("type", "com.mc.miband.UP.workoutSteps");
                                    intent.putExtra("workoutStepsStart", userPreferences.getWorkoutStepsStart());

                                    sendGlobalBroadcast(intent);
                                }

                                // Heart monitoring is forced on for the workout. Intensity 1 gives
                                // interval 1, 2 gives 60 and 3 gives 300. Any other intensity
                                // keeps the current interval.
                                if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable()) {
                                    userPreferences.setHeartMonitorEnabled(true);

                                    if(workoutInfo.getWorkoutIntensity() == 1)
                                        userPreferences.setHeartMonitorInterval(1);
                                    else if(workoutInfo.getWorkoutIntensity() == 2 )
                                        userPreferences.setHeartMonitorInterval(60);
                                    else if(workoutInfo.getWorkoutIntensity() == 3 )
                                        userPreferences.setHeartMonitorInterval(300);
                                }

                                // Without the app, only the heart monitor is updated. GPS, the
                                // assistance timers, TTS and the band workout start are skipped.
                                if (userPreferences.isWorkoutWithoutApp()){
                                    updateHeartMonitor();
                                }
                                else {
                                    if (userPreferences.isWorkoutGPS()) {
                                        refreshSmartAlarmsForType(userPreferences.getWorkoutMode());
                                    }

                                    WorkoutHelper.getInstance().resetWorkoutData();

                                    if (band != null) {
                                        // The band clock is set before startWorkout.
                                        band.deviceHandler.setDateTime(band);
                                        band.startWorkout(userPreferences);
                                    }

                                    // Each assistance timer is scheduled only when it is both set
                                    // and greater than 0.
                                    if(userPreferences.isWorkoutAssistanceTimerSet() && userPreferences.getWorkoutAssistanceTimer() > 0)
                                        scheduleWorkoutAssistanceTimer(1, true);

                                    if(userPreferences.isWorkoutAssistanceTimerDisplaySet() && userPreferences.getWorkoutAssistanceTimerDisplay() > 0)
                                        BaseService.this.scheduleWorkoutAssistanceTimerDisplay();

                                    if(userPreferences.workoutNeedTTS())
                                        TextToSpeechHelper.getInstance().init(context);
                                }
                            } else if (workoutAction == 10) {
                                if(!userPreferences.isWorkoutWithoutApp()){
                                    // The band heart monitor is stopped on its own thread, and
                                    // only for workout mode 1 with heart tracking active.
                                    if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable() && userPreferences.getWorkoutMode() == 1) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                band.stopHeartMonitor();
                                            }
                                        }).start();
                                    }

                                    if (userPreferences.isWorkoutGPS())
                                        stopLocationUpdates();
                                }

                                // The workout-safe wake lock is released only when this service
                                // holds one. workoutSafe is cleared with it.
                                if (wakeLock != null) {
                                    userPreferences.setWorkoutSafe(false);
                                    releaseWakeLock();
                                }

                                userPreferences.setWorkoutSession(false);
                                userPreferences.setHeartMonitorEnabled(false);
                                userPreferences.setLastWorkoutEnd(new Date().getTime());
                                userPreferences.setWorkoutPause(false);
                                userPreferences.setWorkoutPauseLast(0);
                                userPreferences.setWorkoutPauseTotalSeconds(0);
                                userPreferences.setHeartMonitorEnabled(false);
                                userPreferences.setLastWorkoutEnd(new Date().getTime());
                                // Heart monitor enabled state and interval go back to the values
                                // saved before the workout, but only when heart tracking was used.
                                if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable()) {
                                    userPreferences.setHeartMonitorEnabled(userPreferences.isHeartMonitorEnabledLast());
                                    userPreferences.setHeartMonitorInterval(userPreferences.getHeartMonitorIntervalLast());
                                }

                                band.endWorkout();

                                cancelWorkoutAssistanceTimers();
                                cancelWorkoutAssistanceTimerDisplay();

                                // Without the app, the session is finished on the band directly.
                                // Otherwise sync after the workout runs on its own thread so TTS
                                // shutdown and this task are not held up.
                                if(userPreferences.isWorkoutWithoutApp()){
                                    updateHeartMonitor();
                                    band.finishWorkoutSession(true, false, true);
                                }
                                else {
                                    updateHeartMonitor();

                                    if (userPreferences.workoutNeedTTS())
                                        TextToSpeechHelper.getInstance().shutdown(context);

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            band.syncAfterWorkout();
                                        }
                                    }).start();
                                }
                            }
                            // Heart monitor scheduling is rebuilt after both start and stop when
                            // heart tracking is used.
                            if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable())
                                initHeartMonitor();
                        }

                        // Fixed 4 s pause before the first progress update;
                        // scheduleWorkoutProgress then keeps the chain of updates going.
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                        }

                        band.updateWorkoutProgress();

                        scheduleWorkoutProgress();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutPauseToggle")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        toggleWorkoutPause(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutProgress")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences != null && band != null) {
                            // A heart measurement is requested for every progress tick except in
                            // workout mode 1.
                            if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable() && !userPreferences.isWorkoutWithoutApp()) {
                                if(UserPreferences.getInstance(getApplicationContext()).getWorkoutMode() != 1)
                                    band.measureHeartRate(false, false, false, 0);
                            }

                            // 4 s pause between the measurement request and the progress update.
                            // The next tick is scheduled only while preferences and band exist, so
                            // a null band ends the chain.
                            try {
                                Thread.sleep(4000);
                            } catch (InterruptedException e) {
                            }

                            band.updateWorkoutProgress();

                            scheduleWorkoutProgress();
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.checkConnectedRequest")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent bandIntent = AlarmScheduler.createIntent("com.mc.miband.checkConnectedResponse");
                        if (band != null && band.isConnected())
                            bandIntent.putExtra("connected", true);
                        else
                            bandIntent.putExtra("connected", false);

                        AlarmScheduler.broadcast(getApplicationContext(), bandIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartRateGot")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        refreshWidget();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.actFirmwUpdOpened")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Firmware update mode is left alone below Lollipop.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            return;

                        if (band != null)
                            band.setFirmwareUpdateMode(1);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.actFirmwUpdClosed")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            return;

                        if (band != null)
                            band.setFirmwareUpdateMode(0);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.smartAlarmStart")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // -1 is the "missing extra" value and stops the branch.
                        int num = receivedIntent.getIntExtra("num", -1);

                        if (num == -1) {
                            return;
                        }

                        // The connection is created on demand here, unlike most branches, which
                        // skip when band is null.
                        if (band == null)
                            band = new MiBandConnection(BaseService.this, BaseService.this);

                        AlarmScheduler.logMessage("BaseService - SMARTALARM_START = " + num);

                        //wake up the band
                        boolean needSync;

                        // needSync records whether the band had to be connected here;
                        // startSmartAlarm receives it. Bluetooth gets 2 s after enabling, the
                        // connect gets up to 120 s plus 3 s, and exceptions in the wait are
                        // ignored.
                        if (!band.isConnected() || !BluetoothHelper.getInstance().isEnabled()) {
                            needSync = true;

                            if(!BluetoothHelper.getInstance().isEnabled()) {
                                BluetoothHelper.getInstance().enable();
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                }
                            }

                            band.connectedLatch = new CountDownLatch(1);
                            band.connect();

                            try {
                                CountDownLatch latch = band.connectedLatch;
                                latch.await(120, TimeUnit.SECONDS);

                                Thread.sleep(3000);
                            } catch (Exception ex) {
                            }
                        }
                        else {
                            needSync = false;
                        }

                        SmartAlarmHelper.getInstance().startSmartAlarm(getApplicationContext(), num);

                        int minutesTimeout = 40;
                        // The end alarm is set a fixed 40 minutes after the start: 40 * 60 * 1000
                        // = 2,400,000 ms, which fits in an int.
                        long timestamp = (new Date()).getTime() + minutesTimeout * 60 * 1000;

                        AlarmScheduler.setAlarm(getApplicationContext(), timestamp, SmartAlarmHelper.getSmartAlarmEndIntent(getApplicationContext(), num));

                        if (band != null)
                            band.startSmartAlarm(needSync, num);

                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.timerStart")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int timerID = receivedIntent.getIntExtra("timerID", 0);
                        Timer timerAlarm = Timer.getTimerByID(getApplicationContext(), timerID);
                        // A nextTime of 0 means the timer is not armed and nothing fires. After
                        // firing, the timer is disabled with nextTime 0 and that state is
                        // broadcast for saving, so it fires once.
                        if (timerAlarm != null && timerAlarm.getNextTime() != 0) {
                            // Timer id 99 is sent as a workout notification.
                            if (timerID == 99) {
                                timerAlarm.setWorkoutNotification(true);
                            }
                            BaseService.this.fireTimer(timerAlarm);

                            timerAlarm.setDisabled(true);
                            timerAlarm.setNextTime(0);

                            Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                            intent.putExtra("type", "com.mc.miband.UP.timer");
                            intent.putExtra("timerID", timerID);
                            intent.putExtra("disabled", true);
                            intent.putExtra("nextTime", timerAlarm.getNextTime());

                            sendGlobalBroadcast(intent);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.onResumeMainUI")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // Resuming the main UI always leaves stopwatch mode.
                        userPreferences.setStopwatchMode(false);

                        if (band != null) {
                            // Clearing the exit flag here lets the service keep working after an
                            // exitApp.
                            ApplicationMC.exiting = false;
                            // When disconnected, the reconnect, idle and retry timers are zeroed
                            // so the next attempt is not held back. When connected, the pending
                            // command queue is dropped.
                            if (!band.isConnected()) {
                                band.reconnectTime = 0;
                                band.idleTime = 0;
                                band.retryTime = 0;
                            } else {
                                band.cancelQueue((Application) null, false);
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.requestUILastSync")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        long lastSync = SyncTimestamps.getLastSync(getApplicationContext());
                        Intent lastSyncIntent = new Intent("com.mc.miband.responseUILastSync");
                        lastSyncIntent.putExtra("lastSync", lastSync);
                        AlarmScheduler.broadcast(getApplicationContext(), lastSyncIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals(ServiceActions.ACTION_LICENSE_RESET)) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        ModeHelper.reset();
                        LicenseHelper.reset();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.serviceIsRunning")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.serviceRunning");
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.deleteAllAccounts")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        AccountsRepository.getInstance().clearAccounts(getApplicationContext());
                        AccountsRepository.getInstance().clearCredentials(getApplicationContext());
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.displayNumber")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int currentNumber = receivedIntent.getIntExtra("number", 0);
                        if (band != null) {
                            band.displayNumber(currentNumber);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setupMiBand3MenuOrderButtonHeart")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.deviceHandler instanceof MiBandDeviceHandler) {
                            ((MiBandDeviceHandler) band.deviceHandler).setupMenuOrderButtonHeart(band);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.smartAlarmRun")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int num = receivedIntent.getIntExtra("num", -1);

                        if (num == -1) {
                            return;
                        }

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        SmartAlarm alarm = userPreferences.getSmartAlarmByNumber0_8(num);

                        CustomVibration customVibration = null;
                        String ringtone = null;
                        boolean ringFile = false;
                        String title = getString(R.string.alarm_smart_option) + " ";
                        // Number 100 is the wake-up smart alarm and takes its vibration, ring and
                        // ringtone from the wake-up settings. Other numbers use the stored alarm's
                        // early-bird settings. The alarm name is added to the title only when that
                        // alarm rings.
                        if (num == 100) {
                            customVibration = userPreferences.getWakeUpSmartAlarmVibr();
                            ringFile = userPreferences.isWakeUpSmartAlarmRing();
                            ringtone = userPreferences.getWakeUpSmartAlarmRingtone();
                            title += context.getString(R.string.wakeup);
                        } else {
                            if (alarm != null) {
                                customVibration = alarm.getEarlyBirdVibr();
                                ringFile = alarm.isEarlyBirdRing();
                                if (ringFile) {
                                    ringtone = alarm.getEarlyBirdRingtone();
                                    title += alarm.getSmartAlarmName(getApplicationContext());
                                }
                            }
                        }

                        if(ringFile){
                            Intent ringtoneIntent = AlarmScheduler.createServiceIntent(BaseService.this, RingtoneService.class);
                            ringtoneIntent.putExtra("ringtone", ringtone);
                            ringtoneIntent.putExtra("showNotification", true);
                            ringtoneIntent.putExtra("notificationTitle", title);
                            startService(ringtoneIntent);
                        }

                        // Vibration is sent only when the custom pattern has at least one
                        // vibration; a null or empty pattern with no ring does nothing.
                        if (customVibration != null && customVibration.getVibrateNumber() > 0) {
                            Application ringApp = customVibration.getApp(true);
                            sendApplicationNotification(ringApp);
                        }

                        // The alarm is rescheduled after it fires, whether or not anything rang or
                        // vibrated.
                        scheduleSmartAlarm(getApplicationContext(), num);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.sleepAddNew")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        PowerNapTracker.getInstance().addSleep(getApplicationContext(),
                                receivedIntent.getLongExtra("start", 0),
                                receivedIntent.getLongExtra("end", 0),
                                receivedIntent.getIntExtra("REMMinutes", 0),
                                receivedIntent.getIntExtra("NREMMinutes", 0),
                                receivedIntent.getIntExtra("awakeMinutes", 0));
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initPairDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.initPairDevice();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initOnlyDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                            DeviceInitializer.getInstance().initDevice(band, false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.startSyncActivityData")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null) {
                            boolean forceSync = receivedIntent.getBooleanExtra("force", false);
                            long forceDaysTime = receivedIntent.getLongExtra("forceDaysTime", 0);
                            boolean setModeOnly = receivedIntent.getBooleanExtra("setModeOnly", false);

                            Intent syncIntent = AlarmScheduler.createIntent("com.mc.miband.uiInitStart");

                            syncIntent.putExtra("connected", band.isConnected());
                            AlarmScheduler.broadcast(getApplicationContext(), syncIntent);

                            // syncStopped is cleared and the UI gets uiInitStart with the current
                            // connection state before any sync is tried, even if the sync then
                            // fails.
                            band.syncStopped = false;
                            // A forced or dated sync resets the handler's sync state first, so it
                            // does not resume from the last position.
                            if ((forceSync || forceDaysTime > 0) && band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                                ((MiBandDeviceHandler) band.deviceHandler).resetSyncState();

                            // ret codes: 1 means started or nothing to report, 2 means start
                            // failed (syncStartFailed), 3 means finished at once (uiInitFinish).
                            // Both 2 and 3 zero syncStartTime on a MiBandDeviceHandler.
                            // setModeOnly prepares the sync and leaves ret at 1.
                            int ret = 1;
                            // A forced start time deletes ActivityData from that timestamp through
                            // the content provider. It then resets activity, sleep and heart sync
                            // times to the same point before syncing, so the deleted range is
                            // fetched again.
                            if (forceDaysTime > 0) {
                                getContentResolver().call(
                                        Uri.parse("content://com.mc.miband1.DBProvider"), "/delete/all/ActivityData", null,
                                        ContentProviderDB.toBundle(new co.uk.zaltaza.core.ab().b("timestamp", forceDaysTime)));

                                SyncTimestamps.resetActivityDataTime(getApplicationContext(), forceDaysTime);
                                SyncTimestamps.resetSleepDataTime(getApplicationContext(), forceDaysTime);
                                SyncTimestamps.resetHeartDataTime(getApplicationContext(), forceDaysTime);

                                if (!band.syncActivityDataFrom(forceDaysTime))
                                    ret = 2;
                            } else {
                                band.prepareActivitySync();
                                if (!setModeOnly)
                                    ret = band.startActivitySync(true);
                            }

                            if (ret == 2) {
                                AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.syncStartFailed");
                                if (band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                                    ((MiBandDeviceHandler) band.deviceHandler).syncStartTime = 0;
                            } else if (ret == 3) {
                                AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.uiInitFinish");
                                if (band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                                    ((MiBandDeviceHandler) band.deviceHandler).syncStartTime = 0;
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.preventSyncActivityData")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.syncAllowedTime = 0;
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutAssistanceTimer")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // timerNumber defaults to 1. When a second timer is set it alternates 1,
                        // 2, 1, 2 and the next alarm is scheduled for that number; otherwise it
                        // stays at 1. The reschedule happens even when preferences are null.
                        int timerNumber = receivedIntent.getIntExtra("timerNumber", 1);
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences != null){
                            boolean showValue = false;
                            CustomVibration customVibration;
                            int valueToShow = 0;

                            if(timerNumber == 2){
                                customVibration = userPreferences.getWorkoutAssistanceTimerSecondVibr();

                                if (userPreferences.isV2Firmware() && userPreferences.isWorkoutAssistanceTimer2ShowValue())
                                    showValue = true;
                            }
                            else {
                                customVibration = userPreferences.getWorkoutAssistanceTimerVibr();

                                // Showing a value needs V2 firmware. For timer 1 the value is the
                                // first timer's setting, but only when no second timer is set;
                                // otherwise, and for timer 2, the value shown is 0. When a value
                                // is shown, the vibration is skipped.
                                if (userPreferences.isV2Firmware() && userPreferences.isWorkoutAssistanceTimerShowValue()){
                                    showValue = true;
                                    if(!userPreferences.isWorkoutAssistanceTimerSecondSet())
                                        valueToShow = userPreferences.getWorkoutAssistanceTimer();
                                }
                            }

                            if(showValue){
                                if (band != null && band.deviceHandler instanceof MiBandDeviceHandler) {
                                    ((MiBandDeviceHandler) band.deviceHandler).displayValue(band, valueToShow);
                                }
                            }
                            else if (customVibration != null && customVibration.getVibrateNumber() > 0) {
                                Application workoutVibrateApp = customVibration.getApp(true);
                                workoutVibrateApp.setWorkoutNotification(true);
                                sendApplicationNotification(workoutVibrateApp);
                            }

                            // TTS speaks the whole seconds since the workout start; the long
                            // division already drops the fraction before Math.round. Example:
                            // start 10:00:00, now 10:12:30 gives 750 s. The last argument is true
                            // when that timer's interval is 60 or more.
                            if(userPreferences.isWorkoutAssistanceTimerTTS() && timerNumber < 2){
                                TextToSpeechHelper.getInstance().speak(getApplicationContext(), TextToSpeechHelper.getInstance().formatDuration(getApplicationContext(), Math.round((new Date().getTime() - userPreferences.getLastWorkoutStart()) / 1000), userPreferences.getWorkoutAssistanceTimer() >= 60));
                            }
                            else if(userPreferences.isWorkoutAssistanceTimer2TTS() && timerNumber == 2){
                                TextToSpeechHelper.getInstance().speak(getApplicationContext(), TextToSpeechHelper.getInstance().formatDuration(getApplicationContext(), Math.round((new Date().getTime() - userPreferences.getLastWorkoutStart()) / 1000), userPreferences.getWorkoutAssistanceTimerSecond() >= 60));
                            }

                            if (userPreferences.isWorkoutAssistanceTimerSecondSet()) {
                                timerNumber++;
                                if(timerNumber > 2)
                                    timerNumber = 1;
                            }
                        }

                        scheduleWorkoutAssistanceTimer(timerNumber, false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutAssistanceTimerDisplay")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences != null && userPreferences.isWorkoutSession()){
                            // Elapsed seconds since the workout start, cast to int, for example 90
                            // 000 ms gives 90. It is rescheduled only while a session is active,
                            // so ending the workout stops this chain.
                            int value = (int)((new Date().getTime() - userPreferences.getLastWorkoutStart()) / 1000);
                            band.send(TimeSpanDisplay.create(context, getString(R.string.timer), value));
                            scheduleWorkoutAssistanceTimerDisplay();
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setupSleepHeart")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if(band != null)
                            band.setupSleepHeart();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.statusInitFinish") ||
                    receivedIntent.getAction().equals("com.mc.miband.statusUserInfoGot")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Releases the latch created by forceSetup. Nothing happens if no
                        // forceSetup has run yet.
                        if (latch != null)
                            latch.countDown();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setWearLocation")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        byte wearLocation = receivedIntent.getByteExtra("location", (byte) 0);
                        if (band != null)
                            band.deviceHandler.setWearLocation(band, wearLocation);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.displayNumberV2")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int currentNumber = receivedIntent.getIntExtra("number", 0);
                        // Only positive numbers are shown; 0 is also the missing-extra value.
                        if (currentNumber > 0 && band != null) {
                            band.send(NumberDisplay.create(getApplicationContext(), getString(R.string.test_notify_button), currentNumber));
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.displayTimeSpanV2")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int seconds = receivedIntent.getIntExtra("seconds", 0);
                        // Only positive durations in seconds are shown.
                        if (seconds > 0 && band != null) {
                            band.send(TimeSpanDisplay.create(getApplicationContext(), getString(R.string.test_notify_button), seconds));
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutStartStopExternal")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Starting or stopping a workout from outside needs mode 2098; other modes
                        // ignore it.
                        if (ModeHelper.getMode(context, false) == 2098)
                            ButtonModes.getInstance().toggleWorkout(context);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notificationRemoved")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // Removal is forwarded only for this firmware family.
                        if(userPreferences.isAmazfitPaceFirmware()){
                            String packageName = receivedIntent.getStringExtra("packageName");
                            if(band != null)
                                band.paceHelper.removeNotification(packageName);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.testDisplayText")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String text = receivedIntent.getStringExtra("text");
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // Empty text falls back to the default test string; other text is
                        // formatted with the user's transliteration and upper-case settings.
                        if(TextUtils.isEmpty(text))
                            text = getString(R.string.test_band_display);
                        else
                            text = NotificationTextHelper.formatText(getApplicationContext(), text, null, userPreferences.isTransliterationNotificationText(), userPreferences.isNotificationTextUpperCase(), true);

                        if(userPreferences.isAmazfitPaceFirmware()){
                            Application app = new Application("com.mc.miband1", getString(R.string.test_band_display));
                            app.setNotificationTitle(getString(R.string.test_band_display));
                            app.setNotificationText(text);
                            band.paceHelper.sendNotification(app);
                        }
                        else {
                            ((MiBandDeviceHandler)band.deviceHandler).prepareTextDisplay(band);

                            if(userPreferences.isMiBand3Firmware()) {
                                ArrayList<WriteAction> msgs = new ArrayList<>();
                                msgs.addAll(TextMessageFactory.createMiBand3Messages(getString(R.string.test_band_display), text, -1));
                                band.send(msgs);
                            }
                            else if(userPreferences.isAmazfitBipOrBandCorFirmware()) {
                                band.send(TextMessageFactory.createMessage(getString(R.string.test_band_display), text, -1));
                            }
                            else {
                                band.send(NotificationTextHelper.createTextAction(getApplicationContext(), text, 1, null, false, false));
                            }

                            // The test text stays on the band for 3 s before the notification is
                            // cancelled.
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                            }

                            band.cancelNotification();
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorMeasure")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // A new request is dropped while a measurement is in progress.
                        if (band != null && band.isMeasuringHeart())
                            return;

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // When Bluetooth is off, a measurement goes ahead only if preferences
                        // exist, automatic Bluetooth is allowed and the mode is not 1024. After
                        // enabling it, the wait is a full 60 s.
                        if (!BluetoothHelper.getInstance().isEnabled()) {
                            if (userPreferences == null)
                                return;

                            if (!userPreferences.isTurnOnBluetoothAutomatically())
                                return;

                            if (ModeHelper.getMode(getApplicationContext(), false) == 1024)
                                return;

                            BluetoothHelper.getInstance().enable();
                            try {
                                Thread.sleep(60000);
                            } catch (InterruptedException e) {
                            }
                        }

                        boolean fullScan = false;
                        if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("testMode"))
                            fullScan = true;

                        boolean ignoreModeCheck = false;
                        if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("ignoreMode"))
                            ignoreModeCheck = true;

                        boolean optimizeModeCheck = false;
                        if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("optimizeMode"))
                            optimizeModeCheck = true;

                        boolean fromNotificationCheck = false;
                        if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("fromNotification", false))
                            fromNotificationCheck = true;

                        // Measurements triggered from the notification need mode 2098. Other modes
                        // get a toast, posted on the main looper because this runs on a worker
                        // thread, and a foreground notification.
                        if(fromNotificationCheck && ModeHelper.getMode(getApplicationContext(), false) != 2098){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                                }
                            });
                            showForegroundNotification(getString(R.string.pro_only));
                            return;
                        }

                        // The second argument is true for full scans, notification triggers and
                        // ignoreMode requests.
                        if (band != null)
                            band.measureHeartRate(fullScan, (fullScan || fromNotificationCheck || ignoreModeCheck) ? true : false, optimizeModeCheck, 0);

                        // Full scans and optimize-mode measurements are one-off and do not re-arm
                        // the heart monitor schedule.
                        if (!fullScan && !optimizeModeCheck)
                            initHeartMonitor();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.powerNapEnable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Short-circuit order matters: enablePowerNap is called only when
                        // Bluetooth is on and the band exists. Any false result is reported as
                        // uiPowerNapFailed.
                        boolean status = BluetoothHelper.getInstance().isEnabled() && band != null && band.enablePowerNap();
                        if (status) {
                            startPowerNap();
                            AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.uiPowerNapEnabled");
                        } else {
                            AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.uiPowerNapFailed");
                        }

                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.powerNapFinished") ||
                    receivedIntent.getAction().equals("com.mc.miband.powerNapDisable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Both actions stop the power nap locally; only powerNapDisable also tells
                        // the band.
                        if (receivedIntent.getAction().equals("com.mc.miband.powerNapDisable") && band != null)
                            band.disablePowerNap();
                        stopPowerNap();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.timerEnable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {

                        // With saveTimer, the local Timer is updated from the extras and a partial
                        // save is broadcast. disabled defaults to true and nextTime to 0. The
                        // timer is rescheduled either way.
                        boolean sendIntent = receivedIntent.getBooleanExtra("saveTimer", false);
                        int id = receivedIntent.getIntExtra("timerID", 0);
                        if (sendIntent) {
                            Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                            intent.putExtra("type", "com.mc.miband.UP.timer");
                            intent.putExtra("timerID", id);
                            intent.putExtra("disabled", receivedIntent.getBooleanExtra("disabled", true));
                            intent.putExtra("nextTime", receivedIntent.getLongExtra("nextTime", 0));

                            Timer timerAlarm = Timer.getTimerByID(getApplicationContext(), id);
                            timerAlarm.setDisabled(receivedIntent.getBooleanExtra("disabled", true));
                            timerAlarm.setNextTime(receivedIntent.getLongExtra("nextTime", 0));

                            sendGlobalBroadcast(intent);
                        }

                        scheduleTimer(id);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.timerDisable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int id = receivedIntent.getIntExtra("timerID", 0);
                        cancelTimer(id);

                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.startGPSWorkout")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (AlarmScheduler.isLocationAllowed(getApplicationContext())) {
                            refreshSmartAlarmsForType(UserPreferences.getInstance(getApplicationContext()).getWorkoutMode());
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.vibration")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Defaults: 200 ms start delay and 400 ms duration.
                        int startDelay = receivedIntent.getIntExtra("initialDelay", 200);
                        int duration = receivedIntent.getIntExtra("duration", 400);
                        band.vibrate(startDelay, duration);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.customWriteAction")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        WriteAction action = receivedIntent.getParcelableExtra("action");

                        // Custom write actions are sent only while connected and when the parcel
                        // is present.
                        if (band != null && band.isConnected() && action != null)
                            band.send(action);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.syncMiFitSleep")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        ContextUtils.getInstance().syncMiFitSleep(getApplicationContext(), true);
                        AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.uiSleepRefresh");
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.sleepTimeMiBand2Display")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The next sleeping-display alarm is scheduled even when the band is null.
                        if (band != null)
                            band.updateSleepingDisplay();
                        scheduleSleepingDisplayAlarm();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setLastSync")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String type = receivedIntent.getStringExtra("type");

                        // Unknown or null types change nothing.
                        if(type != null){
                            if(type.equals("steps"))
                                SyncTimestamps.setLastStepsSync(getApplicationContext(), (new Date()).getTime());
                            else if(type.equals("sleep"))
                                SyncTimestamps.setLastSleepSync(getApplicationContext(), (new Date()).getTime());
                            else if(type.equals("heart"))
                                SyncTimestamps.setLastHeartSync(getApplicationContext(), (new Date()).getTime());
                            else if(type.equals("weight"))
                                SyncTimestamps.setLastWeightSync(getApplicationContext(), (new Date()).getTime());
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.pairBTDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = band != null && band.pairDevice();
                                if (result) {
                                    AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.pairBTDeviceOK");
                                } else {
                                    AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.pairBTDeviceERROR");
                                }
                            }
                        });
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.bandDiscoverable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                            ((MiBandDeviceHandler) band.deviceHandler).setDiscoverable(band);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.bandIdleAlert")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                            ((MiBandDeviceHandler) band.deviceHandler).setIdleAlert(band);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.stopWatchMode")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean status = receivedIntent.getBooleanExtra("enabled", false);
                        UserPreferences.getInstance(getApplicationContext()).setStopwatchMode(status);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.checkHeartRead")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        long checkValue = receivedIntent.getLongExtra("checkAt", 0);
                        // The extra named "level" is passed on as the hour.
                        int hour = receivedIntent.getIntExtra("level", 0);
                        // A check time of 0 or less (0 is the missing value) is ignored.
                        if (checkValue > 0)
                            band.checkHeartRead(checkValue, hour);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.buttonPerformanceStart")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.startButtonPerformance(true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutSafe")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        boolean safe = receivedIntent.getBooleanExtra("safe", false);
                        UserPreferences.getInstance(getApplicationContext()).setWorkoutSafe(safe);
                        try {
                            // The workout-safe lock is partial, not reference-counted, and times
                            // out after 60 * 60 * 1000 = 3,600,000 ms (1 hour). Any failure to
                            // acquire or release is ignored after the preference has already been
                            // saved.
                            if (safe) {
                                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeWorkoutSafe");
                                wakeLock.setReferenceCounted(false);
                                wakeLock.acquire(60 * 60 * 1000);
                            } else {
                                releaseWakeLock();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.stopIncomingCall")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.stopIncomingCall();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband1.connectService")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.connectService();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband1.disconnectService")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.disconnect(true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.autoBackup")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        scheduleAutoBackup(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.backupGDrive")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setDisableAutoBackup(false);
                        userPreferences.setEnableBackupGDrive(true);

                        // An existing backupAuto.nak in the app folder is uploaded as is;
                        // otherwise a new backup is run first. Both paths first turn auto backup
                        // and Drive backup on.
                        File folder = new File(Environment.getExternalStorageDirectory() + AppEnvironment.FOLDER_PATH);
                        boolean newFile = new File(folder, "backupAuto.nak").exists();
                        if (newFile) {
                            GoogleDriveHelper.getInstance().uploadBackup(getApplicationContext(), true);
                        } else {
                            runAutoBackup(true, true);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.refreshWidget")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // When connected, steps are requested now, battery 2 s later from another
                        // thread so the two requests do not overlap, and the next refresh is
                        // scheduled.
                        if (!band.isConnected()) {
                            band.refreshWhenDisconnected();
                            Log.d(logTag, "Refresh widget - not connected");
                        } else {
                            AlarmScheduler.broadcastAction(context, "com.mc.miband.stepsRequest");

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                    }

                                    AlarmScheduler.broadcastAction(context, "com.mc.miband.batteryStat");

                                }
                            }).start();

                            AlarmScheduler.broadcastAction(context, "com.mc.miband.initRefreshWidget");
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.autoSyncData")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.updateNotification")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        NotificationUpdater.getInstance().update(getApplicationContext());
                        refreshWidget();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.updateNotificationLite")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        refreshWidget();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notification.switchMode")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Mode switching from the notification needs mode 2098; other modes get a
                        // toast on the main looper and a notification.
                        if (ModeHelper.getMode(getApplicationContext(), false) != 2098) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                                }
                            });
                            showForegroundNotification(getString(R.string.pro_only));
                            return;
                        }

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.switchMode();

                        Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intent.putExtra("type", "com.mc.miband.UP.switchMode");
                        intent.putExtra("mode", userPreferences.getMode());

                        sendGlobalBroadcast(intent);

                        refreshWidget();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notification.buttonAction")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Same mode 2098 gate as switchMode. The notification text then shows the
                        // new button state.
                        if (ModeHelper.getMode(getApplicationContext(), false) != 2098) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                                }
                            });
                            showForegroundNotification(getString(R.string.pro_only));
                            return;
                        }

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.switchButtonActionStatus();

                        Intent intent = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intent.putExtra("type", "com.mc.miband.UP.buttonsActionStatus");
                        intent.putExtra("mode", userPreferences.isButtonsDisabled());

                        sendGlobalBroadcast(intent);

                        String packageName = getString(R.string.notification_button_mode_enabled);
                        if (userPreferences.isButtonsDisabled()) {
                            packageName = getString(R.string.notification_button_mode_disabled);
                        }

                        showForegroundNotification(packageName);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notification.BTReconnect")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The reconnect notification is shown before connect() so it appears even
                        // if the connect call blocks.
                        String packageName = getString(R.string.reconnecting);
                        showForegroundNotification(packageName);

                        band.connect();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.intentDofirmwareUpdate")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // Firmware update is only attempted for V2 firmware with a
                        // MiBandDeviceHandler. setFirmwareUpdating(true) is set before the update,
                        // and only firmware.uiFinish clears it.
                        if (userPreferences == null || !userPreferences.isV2Firmware() || band == null || !(band.deviceHandler instanceof MiBandDeviceHandler))
                            return;

                        band.setFirmwareUpdating(true);

                        Uri firmwareFile = receivedIntent.getParcelableExtra("firmwareFile");
                        boolean forceValidFirmware = receivedIntent.getBooleanExtra("forceValidFirmware", false);
                        boolean alternativeMethod = receivedIntent.getBooleanExtra("alternativeMethod", false);
                        boolean alternativeMethod2 = receivedIntent.getBooleanExtra("alternativeMethod2", false);

                        if(forceValidFirmware) {
                            // The byte extra is used directly as an index into
                            // FirmwareType.values(), so it must be a valid ordinal. The default is
                            // UNKNOWN's code, which is then also read as an ordinal.
                            FirmwareType firmwareType = FirmwareType.values()[receivedIntent.getByteExtra("forceValidFirmwareType", FirmwareType.UNKNOWN.getCode())];

                            ((MiBandDeviceHandler) band.deviceHandler).updateFirmware(band, firmwareFile, alternativeMethod, alternativeMethod2, true, firmwareType);
                        }
                        else
                            ((MiBandDeviceHandler) band.deviceHandler).updateFirmware(band, firmwareFile, alternativeMethod, alternativeMethod2, false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.firmware.uiFinish")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        band.setFirmwareUpdating(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.updateWeightLast")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        double weightLast = receivedIntent.getDoubleExtra("weightLast", 0);
                        // 0 or a negative weight is ignored.
                        if (weightLast > 0)
                            SyncTimestamps.setLastWeight(getApplicationContext(), weightLast);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miscale.savedWeight")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        double weight = receivedIntent.getDoubleExtra("value", 0);
                        // Only positive weights are stored. V2 firmware gets it rounded to whole
                        // kilograms, for example 72.6 gives 73 and 72.4 gives 72.
                        if (weight > 0) {
                            SyncTimestamps.setLastWeight(getApplicationContext(), weight);

                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            if (userPreferences != null && userPreferences.isV2Firmware()) {
                                userPreferences.setWeightFromKg((int)Math.round(weight));
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutAddManual")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int type = receivedIntent.getIntExtra("type", 0);
                        long startDateTime = receivedIntent.getLongExtra("startDateTime", 0);
                        long endDateTime = receivedIntent.getLongExtra("endDateTime", 0);

                        WorkoutHelper.getInstance().addManualWorkout(getApplicationContext(), type, startDateTime, endDateTime);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.weatherSet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The UI always gets an answer: weatherSetKO when disconnected, nothing
                        // extra when the weather is sent.
                        if (band == null || !band.isConnected()) {
                            AlarmScheduler.broadcastAction(getApplicationContext(), "com.mc.miband.weatherSetKO");
                        } else {
                            if (band.deviceHandler instanceof MiBandDeviceHandler)
                                ((MiBandDeviceHandler) band.deviceHandler).sendWeather(band);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.weatherUpdateCurrent")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.isConnected()) {
                            if (band.deviceHandler instanceof MiBandDeviceHandler)
                                ((MiBandDeviceHandler) band.deviceHandler).sendWeather(band);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutSyncDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // When disconnected, only a failure message is sent and no sync starts.
                        if (band == null || !band.isConnected()) {
                            Intent intentMsg = AlarmScheduler.createIntent("com.mc.miband.showSnackMessage");
                            intentMsg.putExtra("message", getString(R.string.failed));
                            AlarmScheduler.broadcast(getApplicationContext(), intentMsg);
                        } else {
                            if (band.deviceHandler instanceof MiBandDeviceHandler) {
                                MiBandDeviceHandler mbdh = (MiBandDeviceHandler) band.deviceHandler;
                                mbdh.getWorkoutSync().setAutoSync(false);
                                long startSync = receivedIntent.getLongExtra("startSync", 0);
                                // With no explicit start, the last stored workout sync time is
                                // used and auto sync is turned on. With an explicit start, auto
                                // sync stays off. The 30-day fallback is 1000L * 60 * 60 * 24 * 30
                                // = 2,592,000,000 ms. The long literal keeps this from overflowing
                                // int, whose maximum is 2,147,483,647.
                                if (startSync == 0) {
                                    startSync = SyncTimestamps.getLastWorkoutSync(getApplicationContext());
                                    mbdh.getWorkoutSync().setAutoSync(true);
                                    // default to the last 30 days
                                    if (startSync == 0)
                                        startSync = (new Date().getTime() - 1000L * 60 * 60 * 24 * 30);
                                }
                                Intent intentMsg = AlarmScheduler.createIntent("com.mc.miband.showSnackMessage");
                                intentMsg.putExtra("message", getString(R.string.sync_started));
                                AlarmScheduler.broadcast(getApplicationContext(), intentMsg);
                                mbdh.syncWorkouts(band, startSync);
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setDeviceLang")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int amazfitLang = receivedIntent.getIntExtra("lang", -1);
                        // A language of -1 (missing) leaves the stored value alone. A valid one is
                        // stored even when the band is not connected, and the user then sees the
                        // failed message.
                        if(amazfitLang > -1) {
                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            userPreferences.setAmazfitLang(amazfitLang);
                        }

                        if (band == null || !band.isConnected()) {
                            Intent intentMsg = AlarmScheduler.createIntent("com.mc.miband.showSnackMessage");
                            intentMsg.putExtra("message", getString(R.string.failed));
                            AlarmScheduler.broadcast(getApplicationContext(), intentMsg);
                        } else {
                            ((MiBandDeviceHandler) band.deviceHandler).setDeviceLanguage(band, true);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutLastSyncGet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        long value = SyncTimestamps.getLastWorkoutSync(getApplicationContext());
                        Intent intentMsg = AlarmScheduler.createIntent("com.mc.miband.workoutLastSyncResult");
                        intentMsg.putExtra("value", value);
                        sendBroadcast(intentMsg);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutLastSyncSet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        long value = receivedIntent.getLongExtra("value", 0);
                        // 0 is the missing-extra value and never overwrites the stored sync time.
                        if(value != 0)
                            SyncTimestamps.setLastWorkoutSync(getApplicationContext(), value, true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.mediaControllerUpdated")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // Media info is sent only for this firmware family with a
                        // MiBandDeviceHandler.
                        if (userPreferences == null || !userPreferences.isAmazfitBandCorFirmware() || band == null || !(band.deviceHandler instanceof MiBandDeviceHandler))
                            return;

                        boolean needInitDevice = receivedIntent.getBooleanExtra("needInitDevice", false);
                        // -999 is the default for a missing state or lastState and is passed
                        // through unchanged.
                        int state = receivedIntent.getIntExtra("state", -999);
                        int lastState = receivedIntent.getIntExtra("lastState", -999);
                        String mediaTitle = receivedIntent.getStringExtra("title");
                        String mediaArtist = receivedIntent.getStringExtra("artist");
                        String mediaAlbum = receivedIntent.getStringExtra("album");
                        long mediaDuration = receivedIntent.getLongExtra("duration", 0);
                        long mediaPosition = receivedIntent.getLongExtra("position", 0);

                        ((MiBandDeviceHandler) band.deviceHandler).updateMediaInfo(band, needInitDevice, lastState, state, mediaTitle, mediaArtist, mediaAlbum, mediaDuration, mediaPosition);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.takePictureDone")) {
                // Runs on the receiver's thread with no task: a 300 ms vibration confirms the
                // picture.
                if (band != null)
                    band.vibrate(0, 300);
            } else if (receivedIntent.getAction().equals("com.mc.miband.errorReport")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String message = receivedIntent.getStringExtra("message");

                        if (message != null && !message.isEmpty())
                            AlarmScheduler.logError(message);
                    }
                };

            } else if (receivedIntent.getAction().equals("com.mc.miband.ga.event")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Events are logged only when analytics exists and the event name is
                        // non-empty; the bundle may be null.
                        if (analytics == null)
                            return;

                        String event = receivedIntent.getStringExtra("event");
                        Bundle bundle = receivedIntent.getBundleExtra("bundle");

                        if (!TextUtils.isEmpty(event))
                            analytics.logEvent(event, bundle);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.reminderHide")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String reminderID = receivedIntent.getStringExtra("reminderID");
                        boolean autoSet = receivedIntent.getBooleanExtra("autoSet", false);
                        // A null reminder id does nothing.
                        if (reminderID != null)
                            cancelReminder(reminderID, autoSet, true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.reminderDisable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String reminderID = receivedIntent.getStringExtra("reminderID");
                        if (reminderID != null)
                            dismissReminder(reminderID, true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.exitApp")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The exiting flag is set before disconnecting. The rest runs later
                        // through AlarmScheduler.runLater.
                        ApplicationMC.exiting = true;

                        band.disconnect(false);

                        AlarmScheduler.runLater(getApplicationContext(), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Alarm cancellation failures are swallowed so the service is
                                    // still stopped.
                                    cancelAllAlarms();
                                } catch (Exception e) {
                                }
                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                // With a foreground service the service only leaves the foreground
                                // and keeps running; otherwise it stops itself. Notification id 15
                                // is cancelled in both cases, and failures are ignored.
                                if (userPreferences != null && userPreferences.isForegroundService()) {
                                    BaseService.this.stopForeground(true);
                                } else {
                                    BaseService.this.stopSelf();
                                }
                                try {
                                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    mNotificationManager.cancel(15);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                };
            } else if (receivedIntent.getAction().equals(ServiceActions.ACTION_MIBAND_SECURITY_REQUEST)) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Only answered when the matching check is enabled. The encrypted token
                        // combines fixed text, the current time, the mode and the license status.
                        // Any exception drops the response silently.
                        if (AppEnvironment.isMiBandCheckEnabled()) {
                            try {
                                SecurityEncoder fe = new SecurityEncoder();
                                Intent intentRespMI = new Intent(ServiceActions.ACTION_MIBAND_SECURITY_RESPONSE);
                                intentRespMI.putExtra("security", "miband");
                                String fixedToken = "UUUPr2TNvUw!yEhRXa3_" + System.currentTimeMillis() + "_" + ModeHelper.getMode(getApplicationContext(), false) + "_" +
                                        LicenseHelper.getStatus(getApplicationContext(), false) + "_UnYCSgk7uY7F+KRYB+GF";
                                intentRespMI.putExtra("result", fe.encrypt(fixedToken));
                                sendBroadcast(intentRespMI);
                            } catch (Exception ex) {
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals(ServiceActions.ACTION_AMAZFIT_SECURITY_REQUEST)) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Same response scheme as the request above, for the other check.
                        if (AppEnvironment.isAmazfitCheckEnabled()) {
                            try {
                                SecurityEncoder fe = new SecurityEncoder();
                                Intent intentRespAM = new Intent(ServiceActions.ACTION_AMAZFIT_SECURITY_RESPONSE);
                                intentRespAM.putExtra("security", "amazfit");
                                String fixedToken = "AAAPr25NvUw!gThRRa3_" + System.currentTimeMillis() + "_" + ModeHelper.getMode(getApplicationContext(), false) + "_" +
                                        LicenseHelper.getStatus(getApplicationContext(), false) + "_FnYCYSgk7uY9F+KRaB+GF";
                                intentRespAM.putExtra("result", fe.encrypt(fixedToken));
                                sendBroadcast(intentRespAM);
                            } catch (Exception ex) {
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.test")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // A null command is treated as empty. "gift", "auto" and "auto0" are
                        // handled here, and anything else, including empty, goes to CommandTester,
                        // with exceptions only printed.
                        String commands = receivedIntent.getStringExtra("commands");
                        if(commands == null)
                            commands = "";

                        if(commands.equals("gift")){
                            autoSyncGFit2(true);
                        }
                        else if(commands.equals("auto")){
                            scheduleAutoBackup(false);
                        }
                        else if(commands.equals("auto0")){
                            SyncTimestamps.setLastAutoBackup(getApplicationContext(), 0);
                        }
                        else {
                            try {
                                CommandTester.getInstance().run(band, commands);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }

            // Every branch that built a Runnable runs it here on a new thread, never on the thread
            // that called onReceive. That is why branches can block with Thread.sleep, latch waits
            // of up to 120 s, or the 60 s Bluetooth wait. ReceiverHelper.onTaskDone is called only
            // after run() returns normally; a thrown exception ends the thread before it.
            if (runnableAction != null) {
                final Runnable runnable = runnableAction;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        ReceiverHelper.onTaskDone(getApplicationContext());
                    }
                }).start();
            }
        }
    };

}
