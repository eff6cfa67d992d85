/*
 * Keeps one band connection in the band field alive as an Android service and turns broadcast
 * intents into band commands, AlarmManager schedules and preference changes. onCreate builds the
 * connection and registers every receiver. privateReceiver handles the long list of internal
 * actions, mostly by running the chosen work on a new thread. bluetoothReceiver, commandReceiver
 * and the wake-up, snooze and phone-lost receivers react to system and user events. Nearly every
 * timed job is a PendingIntent to RemindReceiver made by a small factory method here, so
 * cancelling or re-arming a job means rebuilding the same PendingIntent. Preference changes go out
 * through sendPreferencesBroadcast, which saves them itself when no newer save stamp appears
 * within 4 seconds; fields such as band, pendingTask, latch, wakeLock and lastWakeUpStopTime are
 * shared by receiver threads, worker threads and the main looper.
 */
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
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.device.NotificationTextHelper;
import com.mc.miband1.text.NotificationTextFormatter;
import com.mc.miband1.device.NumberDisplay;
import com.mc.miband1.device.TextMessageFactory;
import com.mc.miband1.device.TimeSpanDisplay;
import com.mc.miband1.bluetooth.action.WriteAction;
import com.mc.miband1.helper.AppEnvironment;
import unnamed.BluetoothState;
import com.mc.miband1.helper.ButtonModes;
import com.mc.miband1.helper.ContextUtils;
import com.mc.miband1.helper.GoogleDriveHelper;
import com.mc.miband1.helper.NotificationUpdater;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.helper.SmartAlarmHelper;
import com.mc.miband1.helper.TextToSpeechHelper;
import unnamed.WorkoutHelper;
import com.mc.miband1.helper.db.ContentProviderDB;
import unnamed.FileType;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.AccountsRepository;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.workouts.WorkoutInfo;
import unnamed.DatabaseInitializer;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.BatteryManager;
import com.mc.miband1.helper.weather.WeatherHelper;
import com.mc.miband1.model.CustomNotification;
import android.app.Notification;
import android.content.IntentFilter;
import unnamed.NotificationHelper;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import com.mc.miband1.widget.SwitchModeWidget;
import android.app.PendingIntent;
import com.mc.miband1.command.ColorCommand;
import com.mc.miband1.command.IconAlertCommand;
import com.mc.miband1.command.InitialDelayCommand;
import com.mc.miband1.command.LongIconAlertCommand;
import com.mc.miband1.command.MiBandCommand;
import com.mc.miband1.command.SilentIconAlertCommand;
import com.mc.miband1.command.StartVibrationCommand;
import com.mc.miband1.command.StopFlashCommand;
import com.mc.miband1.command.StopVibrationCommand;
import com.mc.miband1.command.VibrationCommand;
import com.mc.miband1.command.WaitCommand;
import com.mc.miband1.helper.V2NotificationHelper;
import com.mc.miband1.helper.watch.pace.alert.PaceAlert;
import com.mc.miband1.model.ApplicationCallIncoming;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.receiver.RemindReceiver;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Parcelable;
import androidx.core.app.ActivityCompat;
import com.mc.miband1.receiver.GlobalMainReceiver;
import com.mc.miband1.ui.reminder.ReminderNotifier;
import android.location.Criteria;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;
import com.mc.miband1.helper.GoogleFitSyncCallback;
import com.mc.miband1.helper.GoogleFitSyncTask;
import com.mc.miband1.helper.remote.aidl.listener.RemoteListener;
import java.io.Serializable;
import java.util.GregorianCalendar;

// Background service that keeps the band connection and dispatches incoming intent actions
// to band, alarm, heart monitor, workout, reminder and firmware handling.
public class BaseService extends Service implements LocationListener {
    /**
     * Tag passed to CommonHelper.log and Log.d by the receivers and helpers in this class.
     */
    private static final String logTag = BaseService.class.getSimpleName();
    /**
     * The single connection object. onCreate, onStartCommand and the forceSetup branch create it
     * only while it is null, and they swallow constructor failures, so it can stay null; that is
     * why most branches test it first. onDestroy stops it and sets it back to null after cleanUp.
     */
    private MiBandConnection band;
    /**
     * Set as the last step of onCreate. The ga.event branch returns without logging while it is
     * still null.
     */
    private FirebaseAnalytics analytics;
    /**
     * Id of the reminder most recently fired by triggerReminder. dismissReminder clears it.
     * rescheduleLastTimer, used by cancelLastQueue with forceReminders and by cancelAllAlarms,
     * dismisses whatever reminder it still names.
     */
    private String currentAction = null;
    /**
     * Maps a reminder id to the normalized time at which that reminder was dismissed as ignored
     * while it had a positive remind value. isReminderDueToday compares the current rounded time
     * against it when the next alarm time is computed.
     */
    private final HashMap<String, Long> lastTimes = new HashMap<>();
    /**
     * Created on the first onStartCommand, which also registers its phone listeners. onDestroy
     * unregisters those listeners when it exists.
     */
    private unnamed.CallManager bandReceiver;

    /**
     * Last charging percentage that raised the high-battery alert, or 0. Any battery broadcast
     * that reports the phone off the charger resets it to 0, so the next charge starts alerting
     * afresh from 94 %.
     */
    private int count;
    /**
     * Wall-clock creation time in milliseconds. onStartCommand ignores a skipInit request that
     * arrives within 10 seconds of it, so the first start always runs the full startup sequence.
     */
    private long startTime;
    /**
     * Becomes true once location updates have been requested. It goes back to false after
     * stopLocationUpdates or a failed request. onStartCommand restarts GPS for an active GPS
     * workout only while this is false.
     */
    private boolean running;


    /**
     * Low-battery counterpart of count. It holds the last percentage alerted while discharging and
     * is reset to 0 whenever a battery broadcast says the phone is charging.
     */
    private int lastLowBatteryPercent;


    /**
     * Replaced by a new one-count latch on every forceSetup connect attempt. The statusInitFinish
     * and statusUserInfoGot actions count it down.
     */
    private CountDownLatch latch;
    /**
     * Partial wake lock held while a workout is marked with setWorkoutSafe(true). The workoutSafe
     * branch swaps it for a new one-hour lock. releaseWakeLock lets it go at workout end, on a
     * request with the flag false, and in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Single-thread executor made on the first location fix. It runs band.updateLocation off the
     * main looper, one fix at a time, in the order the fixes arrive.
     */
    private ExecutorService executor;
    /**
     * Future of the running wake-up vibration loop, or null. stepsGot and the user-present
     * receiver treat a non-null value as a ringing wake-up that should be stopped; testWakeUp,
     * startWakeUp, snooze and stop cancel it.
     */
    private Future pendingTask;
    /**
     * Time of the last reconnect started after an ACL-connected event. Together with
     * band.lastConnectTime it limits those reconnects to one per 20 seconds.
     */
    private long lastReconnectTime;
    /**
     * Start time of the current wake-up vibration loop. The loop keeps vibrating until at least
     * 6000 ms past this time and stops by 240000 ms. wakeUpStopReceiver pushes it into the past to
     * end the loop.
     */
    private long lastWakeUpStopTime;
    /**
     * Time of the last discovery-finished event that was handled; repeats arriving within one
     * second of it are dropped.
     */
    private long lastDiscoveryTime;
    /**
     * Dispatches on the intent action string. Each branch either does its work at once on the
     * receiver's thread or builds runnableAction, which is started on its own thread at the end.
     * Branches that leave runnableAction null run no task and never reach
     * the wake-lock release. Actions that match no branch are logged and otherwise ignored.
     */
    private BroadcastReceiver privateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent receivedIntent) {
            // A dropped intent runs no branch, so no work is scheduled and the wake-lock release
            // at the end is not reached either.
            if (CommonHelper.isExternalIntent(receivedIntent))
                return;

            CommonHelper.log(logTag, "BaseService.mReceiverPrivate - " + receivedIntent.getAction());

            // Stays null for the user-preferences update and takePictureDone, which act directly
            // on this thread. It also stays null for initReminder without an id, for a
            // READ_DATATIME_OK reply without data, and for actions that match no branch.
            Runnable runnableAction = null;

            if (receivedIntent.getAction().equals("com.mc.miband.READ_XIAOMI_UID_REQUEST")) {
                // The Handler is created here but bound to the main looper, so readUserId later
                // runs on the main thread rather than on the worker thread that posts it.
                final Handler h = new Handler(Looper.getMainLooper());
                runnableAction = new Runnable() {
                    @Override
                    public void run() {

                        // Delay in milliseconds before readUserId runs; it defaults to 1 when the
                        // extra is missing.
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
                            // The date and time are written twice, 300 ms apart. An interrupted
                            // sleep only makes the second write come sooner; both writes still
                            // happen.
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
                        // A missing or non-positive goal reads as 0 and sends nothing to the band.
                        int stepsGoal = receivedIntent.getIntExtra("stepsGoal", 0);
                        if (band != null && stepsGoal > 0)
                            band.setStepsGoal(stepsGoal);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.settingsSaved")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // Only V2 firmware with a sleeping-time display option switched on, for
                        // weekdays or weekends, has its display refreshed after settings are
                        // saved.
                        if (userPreferences != null
                                && userPreferences.isV2Firmware()
                                && (userPreferences.isSleepingTimeDisableDisplay() || userPreferences.isSleepingTimeDisableDisplayWeekend())) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // After 600 ms on the main looper, the band call is moved onto another
                            // new thread, so the Bluetooth work does not run on the main thread.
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
                        // Only a MiBandDeviceHandler is updated. The user profile is saved first
                        // when needSaveProfile is set, then the wear location from preferences,
                        // then the handler's own settings.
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
                try {
                    // getExtras() can be null, which throws here. Both that and a missing "prefs"
                    // parcel end in the catch, which reloads preferences through getFreshInstance.
                    UserPreferences userPreferences = receivedIntent.getExtras().getParcelable("prefs");
                    if (userPreferences != null)
                        UserPreferences.setInstance(userPreferences);
                    else
                        throw new Exception("invalid userPreferences");
                } catch (Exception e) {
                    CommonHelper.logError("BaseService - UPDATE_USERPREFERENCES_SERVICE = null");
                    UserPreferences.getFreshInstance(context);
                }
            } else if (receivedIntent.getAction().equals("com.mc.miband.forceSetup")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // checkConnected 1 skips the connect when the band already counts as
                        // linked. fromAlarm and completePairingInit are flags handed to the band
                        // before connect() is called.
                        int checkConnected = receivedIntent.getIntExtra("checkConnected", 0);
                        receivedIntent.getIntExtra("forceUpdateDateTime", 0);
                        receivedIntent.getIntExtra("forceCheckProfile", 0);
                        boolean fromAlarm = receivedIntent.getBooleanExtra("fromAlarm", false);
                        boolean completePairingInit = receivedIntent.getBooleanExtra("completePairingInit", false);
                        if (band == null) {
                            try {
                                // A band that failed to build in onCreate gets another chance
                                // here. A second failure leaves it null and the branch ends
                                // without doing anything.
                                band = new MiBandConnection(BaseService.this, BaseService.this);
                            } catch (Exception ex) {
                            }
                        }
                        if (band != null) {
                            // The command strategy is reset on every forced setup, before any of
                            // the early returns below.
                            band.resetCommandsStrategy();

                            if (completePairingInit) {
                                if (band.deviceHandler instanceof MiBandDeviceHandler)
                                    ((MiBandDeviceHandler) band.deviceHandler).completePairingInit = true;
                            }
                            // Worked case: a reported STATE_CONNECTED that began 4000 ms ago
                            // returns here. One that began 12000 ms ago is outside the 10000 ms
                            // window, so the code falls through and connects again.
                            if (checkConnected == 1) {
                                if (band.isConnected()) {
                                    return;
                                } else if (band.getConnectionState() == BluetoothProfile.STATE_CONNECTED && System.currentTimeMillis() - band.connectionStateTime < 10000) {
                                    return;
                                }
                            }
                            // With Bluetooth off no connect is tried, and the latch is not
                            // replaced.
                            if (!BluetoothState.isEnabled())
                                return;

                            // A new latch per attempt, so countDown calls meant for an earlier
                            // attempt cannot release this one.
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
                        // Both flags read as false when the intent carries no extras at all.
                        boolean onlyInit = receivedIntent.getExtras() != null && receivedIntent.getBooleanExtra("onlyInit", false);
                        boolean resetInit = receivedIntent.getExtras() != null && receivedIntent.getBooleanExtra("resetInit", false);

                        // onlyInit skips the sync itself. When the sync does run, autoSyncGFit2
                        // still applies its own period and enable checks.
                        if (!onlyInit)
                            autoSyncGFit2(false);

                        // resetInit clears the stored Google sync state. This happens after the
                        // optional sync and before the next alarm is set.
                        if(resetInit)
                            DataCleaner.clearGoogleSync(getApplicationContext(), 0, true);

                        // The next Google Fit alarm is armed in every case, so the alarm chain
                        // keeps going.
                        scheduleGFitAutoSync();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.vibrate")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Queued notifications are cleared first, so the test vibration does not
                        // wait behind them.
                        if (band != null)
                            band.clearQueue();
                        long duration = receivedIntent.getLongExtra("duration", 100);
                        BaseService.this.testVibrate(duration);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.colour")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band != null)
                            band.clearQueue();
                        // Three modes. "v2" asks the band for its own test colour, "v1" sends a
                        // single icon alert, and anything else sends an RGB flash with each
                        // channel defaulting to 6.
                        if (receivedIntent.getBooleanExtra("v2", false)) {
                            if (band != null)
                                band.showTestColorV2();
                        } else if (receivedIntent.getBooleanExtra("v1", false)) {
                            BaseService.this.testColorV2();
                        } else {
                            int red = receivedIntent.getIntExtra("red", 6);
                            int green = receivedIntent.getIntExtra("green", 6);
                            int blue = receivedIntent.getIntExtra("blue", 6);
                            BaseService.this.testColor((byte) red, (byte) green, (byte) blue, true);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notifyBand")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The workout flag is copied onto whichever Application gets sent.
                        // allowSameTask becomes sendApplication's second argument.
                        boolean workoutNotification = receivedIntent.getBooleanExtra("workoutNotification", false);
                        boolean allowSameTask = receivedIntent.getBooleanExtra("allowSameTask", false);
                        // An Application extra wins. A VibrationPattern is used only without an app
                        // and with at least one vibration; anything else sends nothing.
                        Application app = (Application) receivedIntent.getExtras().getSerializable("app");
                        if (app != null) {
                            app.setWorkoutNotification(workoutNotification);
                            BaseService.this.sendApplication(app, allowSameTask);
                        } else {
                            VibrationPattern customVibration = (VibrationPattern) receivedIntent.getExtras().getSerializable("customVibration");
                            // A VibrationPattern with zero vibrations sends nothing.
                            if (customVibration != null && customVibration.getVibrateNumber() > 0) {
                                // getApp(false) builds the Application from the pattern. It goes
                                // through sendApplicationNotification, which passes false as the
                                // second argument, unlike the app path above.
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
                        // Without a band there is no queue to cancel.
                        if (band == null)
                            return;
                        Application app = null;
                        // Forced cancel: the call notification is cancelled when "call" is set and
                        // the handler is a MiBandDeviceHandler. The current reminder is dismissed
                        // when forceReminders is set. Then every queued item is cancelled with the
                        // force flag.
                        if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("force")) {
                            if (receivedIntent.getExtras().getBoolean("call")) {
                                if (band.deviceHandler instanceof MiBandDeviceHandler)
                                    band.cancelNotification();
                            }
                            if (receivedIntent.getBooleanExtra("forceReminders", false))
                                rescheduleLastTimer();

                            band.cancelQueue((Application) null, true);
                        } else {
                            // checkRemoveMissedCall is handled on its own and ends the branch
                            // without cancelling anything else.
                            if (receivedIntent.getExtras() != null && receivedIntent.getExtras().getBoolean("checkRemoveMissedCall")) {
                                band.checkRemoveMissedCall();
                                return;
                            }
                            // A serialized app narrows the cancel to that app. Without one, null
                            // cancels the whole queue without force.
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
                        // Mode 2 calls remindAfterLatency(true). Any other value, including the
                        // default 0, calls remindLatency.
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
                // Read here on the receiver thread, before the worker thread starts.
                String pattern = receivedIntent.getStringExtra("pattern");

                // Any ringing wake-up loop is cancelled and the band's wake-up start is cleared,
                // so the test pattern replaces a ringing alarm instead of running beside it.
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
                        // Wake-up is marked enabled in memory and its alarms are re-armed; nothing
                        // is broadcast for saving here.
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
                        CommonHelper.log(logTag, "mStartWakeUpReceiver");

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // The wake-up, latency and smart-alarm-100 alarms are cancelled first. The
                        // wake-up PendingIntent is matched by request code and action, not by
                        // extras, so the snoozeMode value passed here does not change which alarm
                        // is cancelled.
                        AlarmManager alarmReceiver = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        boolean snoozeMode = receivedIntent.getBooleanExtra("snoozeMode", false);
                        alarmReceiver.cancel(createReminderWakeupIntent(snoozeMode));
                        alarmReceiver.cancel(createReminderLatencyIntent());
                        alarmReceiver.cancel(getSmartAlarmIntent(getApplicationContext(), 100));

                        // The rest runs only when wake-up is enabled for this mode (normal or
                        // snooze) and a band exists. In every case the alarms stay cancelled.
                        if (userPreferences != null && userPreferences.isWakeUpEnabled(snoozeMode)) {
                            if (band == null)
                                return;

                            // The ringtone starts before the band connects, and without its own
                            // notification.
                            if (userPreferences.isWakeUpRing()) {
                                Intent ringtoneIntent = CommonHelper.createIntentForClass(BaseService.this, RingtoneService.class);
                                ringtoneIntent.putExtra("ringtone", userPreferences.getWakeUpRingtone());
                                ringtoneIntent.putExtra("showNotification", false);
                                ringtoneIntent.putExtra("notificationTitle", getString(R.string.wakeup));
                                startService(ringtoneIntent);
                            }

                            // A disconnected band, or Bluetooth off, is woken first. Bluetooth is
                            // turned on with a 2 s pause, then connect() is awaited for up to 90 s
                            // plus 3 s. A timeout does not stop the wake-up; it carries on as if
                            // connected.
                            if (!band.isConnected() || !BluetoothState.isEnabled()) {
                                if(!BluetoothState.isEnabled()) {
                                    BluetoothState.enable(getApplicationContext());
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

                            // Stamped just before startWakeUp. The stop, test and loop-end paths
                            // reset it to 0.
                            band.wakeUpStartTime = (new Date()).getTime();

                            band.startWakeUp();

                            // Baseline for stopping by steps, taken from today's step count
                            // reported by BatteryInfo.
                            userPreferences.setWakeUpInitialSteps(unnamed.BatteryInfo.getInstance().getDailySteps(getApplicationContext(), true, false));


                            // Step replies come back as stepsGot broadcasts into privateReceiver.
                            // stepsLatch gets at most one second for a first reading.
                            band.setStepsReceiver(privateReceiver);

                            try {
                                band.stepsLatch.await(1, TimeUnit.SECONDS);
                            } catch (Exception ex) {
                            }

                            // The baseline can only rise here. Worked case: with a baseline of
                            // 1200, a later stepsGot value of 1205 (more than 1200 + 4) stops the
                            // alarm, while 1204 does not.
                            if (band.getSteps() > userPreferences.getWakeUpInitialSteps())
                                userPreferences.setWakeUpInitialSteps(band.getSteps());

                            // An older wake-up loop is cancelled before the new one becomes the
                            // tracked task.
                            if (pendingTask != null)
                                pendingTask.cancel(true);

                            WakeUpActivity.showNotification(getApplicationContext(), userPreferences.getWakeUpTime().getTime());

                            // When a band button may snooze or stop the alarm, button events are
                            // switched on with the press counter reset to 0.
                            if ((userPreferences.isWakeUpButtonSnooze() || !userPreferences.isWakeUpButtonDisablePrevent()) && band != null && band.deviceHandler instanceof MiBandDeviceHandler) {
                                ((MiBandDeviceHandler) band.deviceHandler).buttonPressCount = 0;
                                ((MiBandDeviceHandler) band.deviceHandler).setButtonEvents(band, true);

                            }

                            // Only one wake-up vibration task is tracked, in pendingTask; the old
                            // one was cancelled just above. Each start makes a new single-thread
                            // executor, and the task clears pendingTask when its loop ends if it is
                            // still the tracked task.
                            ExecutorService wakeUpExecutor = Executors.newSingleThreadExecutor();
                            // The task has to check its own Future for cancellation, but that
                            // Future exists only after submit returns, so it is handed in through
                            // this reference. Until it is set, get() returns null and the loop
                            // treats that as not cancelled.
                            final AtomicReference<Future> wakeUpTask = new AtomicReference<>();
                            wakeUpTask.set(pendingTask = wakeUpExecutor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                                    // A 20 s, non-reference-counted partial wake lock covers the
                                    // start of the loop. At the end it is released only if still
                                    // held, because the timeout may already have freed it.
                                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeUp");
                                    wakeLock.setReferenceCounted(false);
                                    wakeLock.acquire(20000);


                                    // The pattern is parsed once per wake-up and replayed every
                                    // round.
                                    int[] pattern = parseVibrationPattern(UserPreferences.getInstance(getApplicationContext()).getWakeUpCustomPattern(), UserPreferences.getInstance(getApplicationContext()).isCustomValues());

                                    // Also the reference point for wakeUpStopReceiver, which waits
                                    // out the rest of the first 6000 ms.
                                    lastWakeUpStopTime = (new Date()).getTime();

                                    // vibrate at least 6 seconds, then until cancelled or 4 minutes have passed
                                    while (((new Date()).getTime() - lastWakeUpStopTime < 6000)
                                            || (!(wakeUpTask.get() != null && wakeUpTask.get().isCancelled()) && !Thread.currentThread().isInterrupted()
                                            && ((new Date()).getTime() - lastWakeUpStopTime < 240000))) {
                                        // Each round plays the whole pattern. Worked case: a stop
                                        // request 3 s after the start cannot end the loop, because
                                        // the first clause holds until 6000 ms. After that, a
                                        // cancelled Future, an interrupt or 240000 ms ends the
                                        // loop once the current round finishes.
                                        runVibrationPattern(pattern);

                                        // Only the legacy handler polls steps from inside the
                                        // loop. The poll runs on a separate thread, and each round
                                        // then pauses for 1 s.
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

                                    // Cleared only if no newer wake-up has replaced this task in
                                    // the meantime, so a later task keeps its reference.
                                    if (pendingTask == wakeUpTask.get())
                                        pendingTask = null;

                                    if (band != null)
                                        band.wakeUpStartTime = 0;

                                    if (wakeLock.isHeld()) {
                                        wakeLock.release();
                                    }
                                }
                            }));
                            // shutdown lets the executor's thread end once the task finishes; it
                            // does not cancel the task.
                            wakeUpExecutor.shutdown();
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.stepsGot")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // Only an enabled normal (non-snooze) wake-up uses step replies.
                        if (userPreferences != null && userPreferences.isWakeUpEnabled(false)) {
                            int stepsValue = receivedIntent.getIntExtra("value", 0);
                            // A zero baseline is filled from the first reply instead of being
                            // compared against it.
                            if (userPreferences.getWakeUpInitialSteps() == 0) {
                                userPreferences.setWakeUpInitialSteps(stepsValue);
                            } else if (stepsValue > userPreferences.getWakeUpInitialSteps() + 4 && pendingTask != null) {
                                // The stepsGot intent has no "disable" extra. The stop therefore
                                // treats the wake-up as not fired and turns wake-up off only when
                                // it does not repeat.
                                wakeUpStopReceiver.onReceive(getApplicationContext(), receivedIntent);
                            }
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setupSmartAlarms")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // num defaults to -1. With alarmNeedCheck, a number of 0 or more first
                        // refreshes that alarm's time; 90 refreshes all of them.
                        int num = receivedIntent.getIntExtra("alarmNumber", -1);
                        boolean alarmNeedCheck = receivedIntent.getBooleanExtra("alarmNeedCheck", false);
                        if (alarmNeedCheck && num > - 1)
                            refreshSmartAlarmTime(num);

                        // The band's alarm setup runs before the phone-side alarms are
                        // rescheduled.
                        if (band != null)
                            band.setupSmartAlarms(false);

                        scheduleAllSmartAlarms();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.stepsRequest")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // A busy band is skipped rather than queued.
                        if (band == null || band.isBusy())
                            return;

                        // One retry after 2 s when the first request returns false. The result of
                        // the retry is not checked.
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
                        // true lets updatePhoneLostAlarm cancel the band-side timer when the
                        // stored minutes are 0.
                        updatePhoneLostAlarm(true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.phoneLostInit")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // A minutes extra of 0 or more is stored. The default -1 leaves the stored
                        // value unchanged.
                        int phoneLostTime = receivedIntent.getIntExtra("minutes", -1);

                        if(phoneLostTime >= 0) {
                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            userPreferences.setPhoneLostMinutes(phoneLostTime);
                        }

                        // refreshPhoneLost reschedules the band-side timer only when the band is
                        // connected, the firmware is known and the minutes are above 0.
                        refreshPhoneLost();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.READ_DATATIME_OK")) {
                // A reply without a dateTime array ends here and schedules no work.
                if (receivedIntent.getExtras() == null || receivedIntent.getExtras().getByteArray("dateTime") == null)
                    return;

                byte[] dateTime = receivedIntent.getByteArrayExtra("dateTime");

                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // false keeps the band-side phone-lost timer when the minutes are 0; only
                        // the phone alarm and the UI are updated.
                        updatePhoneLostAlarm(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initReminders")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Every stored reminder's alarm is cancelled and armed again.
                        rescheduleReminders();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.doReminder")) {
                // The reminder id travels in the "name" extra and is read before the worker
                // starts.
                final String reminderID = receivedIntent.getStringExtra("name");

                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        triggerReminder(reminderID);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initReminder")) {
                // removed with a native id of 0 or more deletes the band's copy at once, on this
                // thread. Scheduling needs a reminder id and runs on the worker.
                final String reminderID = receivedIntent.getStringExtra("reminderID");
                boolean removed = receivedIntent.getBooleanExtra("removed", false);
                // userPresence becomes scheduleReminder's showError flag, so a failed native send
                // shows a toast only when the user made the change.
                final boolean userPresence = receivedIntent.getBooleanExtra("userPresence", false);

                if (removed && band != null) {
                    int nativeID = receivedIntent.getIntExtra("reminderNativeID", -1);
                    if (nativeID >= 0) {
                        band.deviceHandler.removeReminder(band, (byte) nativeID);
                    }
                }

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
                        // Arms the next widget refresh and, through it, the next Google Fit alarm.
                        scheduleWidgetRefresh();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initAutoSyncDataMiBand")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Arms the next periodic band data sync when that option is enabled.
                        scheduleAutoSyncDataMiBand();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorAlive")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // With Bluetooth off the keep-alive chain stops: neither the next alarm
                        // nor the band ping is sent.
                        if (!BluetoothState.isEnabled())
                            return;

                        // An enabled continuous monitor (interval 1) re-arms its next keep-alive
                        // about 10 s ahead before pinging the band.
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
                        // Arms one keep-alive alarm, or cancels it when monitoring is disabled.
                        setNextHeartMonitorAlive();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorInitNotifButton")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Heart mode 1 flips monitoring on or off. Mode 2 flips between continuous
                        // (interval 1) and the saved interval, keeping the enabled state too.
                        // Worked case: interval 300, off → last interval 300, last enabled off,
                        // interval 1, on; pressed again → interval 300, off.
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        if (userPreferences.getNotificationHeartMode() == 1) {
                            userPreferences.setHeartMonitorEnabled(!userPreferences.isHeartMonitorEnabled());
                        } else if (userPreferences.getNotificationHeartMode() == 2) {
                            if (userPreferences.getHeartMonitorInterval() == 1) {
                                // A saved interval of 1 becomes 300, so switching back never lands
                                // on continuous again.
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

                        // The new values are saved through the preferences broadcast. They are
                        // then applied as a heartMonitorInit with userPresence true, so the band
                        // follows at once.
                        Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intent.putExtra("type", "com.mc.miband.UP.heartMonitor");
                        intent.putExtra("heartMonitorEnabled", userPreferences.isHeartMonitorEnabled());
                        intent.putExtra("heartMonitorInterval", userPreferences.getHeartMonitorInterval());
                        intent.putExtra("heartMonitorEnabledLast", userPreferences.isHeartMonitorEnabledLast());
                        intent.putExtra("heartMonitorIntervalLast", userPreferences.getHeartMonitorIntervalLast());
                        sendGlobalBroadcast(intent);

                        Intent hmIntent = CommonHelper.createIntent("com.mc.miband.heartMonitorInit");
                        // heartMonitorInit reads 11 as enable and 10 as disable.
                        hmIntent.putExtra("enabled", userPreferences.isHeartMonitorEnabled() ? 11 : 10);
                        hmIntent.putExtra("userPresence", true);
                        hmIntent.putExtra("interval", userPreferences.getHeartMonitorInterval());
                        CommonHelper.broadcast(getApplicationContext(), hmIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartMonitorInitHomeButton")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Same toggle as the notification button, but chosen by getHomeHeartMode.
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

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

                        Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intent.putExtra("type", "com.mc.miband.UP.heartMonitor");
                        intent.putExtra("heartMonitorEnabled", userPreferences.isHeartMonitorEnabled());
                        intent.putExtra("heartMonitorInterval", userPreferences.getHeartMonitorInterval());
                        intent.putExtra("heartMonitorEnabledLast", userPreferences.isHeartMonitorEnabledLast());
                        intent.putExtra("heartMonitorIntervalLast", userPreferences.getHeartMonitorIntervalLast());
                        sendGlobalBroadcast(intent);

                        Intent hmIntent = CommonHelper.createIntent("com.mc.miband.heartMonitorInit");
                        hmIntent.putExtra("enabled", userPreferences.isHeartMonitorEnabled() ? 11 : 10);
                        hmIntent.putExtra("userPresence", true);
                        hmIntent.putExtra("interval", userPreferences.getHeartMonitorInterval());
                        CommonHelper.broadcast(getApplicationContext(), hmIntent);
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
                        // mode -1 and enabled 0 leave those settings unchanged; only 11 and 10
                        // change the enabled flag.
                        int heartMode = receivedIntent.getIntExtra("mode", -1);
                        int enabled = receivedIntent.getIntExtra("enabled", 0);
                        if (enabled == 11)
                            userPreferences.setHeartMonitorEnabled(true);
                        else if (enabled == 10)
                            userPreferences.setHeartMonitorEnabled(false);

                        if (heartMode != -1)
                            userPreferences.setHeartMonitorMode(heartMode);

                        // interval -1 leaves the interval unchanged; a requested 0 is stored as 1,
                        // which is continuous monitoring.
                        int interval = receivedIntent.getIntExtra("interval", -1);
                        if (interval >= 0) {
                            userPreferences.setHeartMonitorInterval(interval);
                            if(userPreferences.getHeartMonitorInterval() == 0)
                                userPreferences.setHeartMonitorInterval(1);
                        }

                        // Only a user-driven change pushes the setting to the band. A disabled
                        // continuous monitor is also stopped on the band.
                        if (userPresence) {
                            if(band != null)
                                updateHeartMonitor();

                            if (!userPreferences.isHeartMonitorEnabled() && userPreferences.getHeartMonitorInterval() == 1 && band != null)
                                band.stopHeartMonitor();
                        }

                        // Always runs last, so the phone-side measurement alarms match the new
                        // settings.
                        initHeartMonitor();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutInit")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        if (band == null)
                            return;

                        // type 11 starts a workout and 10 ends it. Any other value only refreshes
                        // progress below.
                        int workoutAction = receivedIntent.getIntExtra("type", 0);

                        // Cleared for every type before the preferences are touched.
                        band.setWorkoutTimestamp(0L);

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if (userPreferences != null) {
                            if (workoutAction == 11) {
                                userPreferences.setWorkoutSession(true);
                                userPreferences.setWorkoutPause(false);
                                userPreferences.setWorkoutPauseLast(0);
                                userPreferences.setWorkoutPauseTotalSeconds(0);

                                // A start needs the workout parcel; its fields fill the workout
                                // preferences and the start time.
                                WorkoutInfo workoutInfo = receivedIntent.getParcelableExtra("workout");
                                userPreferences.setWorkoutByInfo(getApplicationContext(), workoutInfo);

                                userPreferences.setLastWorkoutStart(workoutInfo.getLastHeartWorkoutStart());

                                // Steps the device already counts become the baseline and are
                                // saved, but only when that count is above the stored start.
                                if (band.deviceHandler.getCurrentSteps() > userPreferences.getWorkoutStepsStart()) {
                                    userPreferences.setWorkoutStepsStart(band.deviceHandler.getCurrentSteps());
                                    Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                                    intent.putExtra("type", "com.mc.miband.UP.workoutSteps");
                                    intent.putExtra("workoutStepsStart", userPreferences.getWorkoutStepsStart());

                                    sendGlobalBroadcast(intent);
                                }

                                // Workout intensity picks the heart interval: 1 → continuous (1),
                                // 2 → 60, 3 → 300. Other intensities keep the current interval.
                                if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable()) {
                                    userPreferences.setHeartMonitorEnabled(true);

                                    if(workoutInfo.getWorkoutIntensity() == 1)
                                        userPreferences.setHeartMonitorInterval(1);
                                    else if(workoutInfo.getWorkoutIntensity() == 2 )
                                        userPreferences.setHeartMonitorInterval(60);
                                    else if(workoutInfo.getWorkoutIntensity() == 3 )
                                        userPreferences.setHeartMonitorInterval(300);
                                }

                                // A workout without the app only pushes the heart setting to the
                                // band. Otherwise the phone starts GPS when wanted, resets
                                // intensity tracking, sets the band time, starts the band workout,
                                // and arms timers and TTS.
                                if (userPreferences.isWorkoutWithoutApp()){
                                    updateHeartMonitor();
                                }
                                else {
                                    if (userPreferences.isWorkoutGPS()) {
                                        // Starts location updates at the rate chosen by the
                                        // workout mode.
                                        refreshSmartAlarmsForType(userPreferences.getWorkoutMode());
                                    }

                                    WorkoutHelper.getInstance().updateIntensityAverage(getApplicationContext(), false);

                                    if (band != null) {
                                        band.deviceHandler.setDateTime(band);
                                        band.startWorkout(userPreferences);
                                    }

                                    // Timers are armed only when set to a positive value. Timer 1
                                    // starts 200 ms early unless the power mode is secure.
                                    if(userPreferences.isWorkoutAssistanceTimerSet() && userPreferences.getWorkoutAssistanceTimer() > 0)
                                        scheduleWorkoutAssistanceTimer(1, true);

                                    if(userPreferences.isWorkoutAssistanceTimerDisplaySet() && userPreferences.getWorkoutAssistanceTimerDisplay() > 0)
                                        BaseService.this.scheduleWorkoutAssistanceTimerDisplay();

                                    if(userPreferences.workoutNeedTTS())
                                        TextToSpeechHelper.getInstance().init(context);
                                }
                            } else if (workoutAction == 10) {
                                if(!userPreferences.isWorkoutWithoutApp()){
                                    // The band heart monitor is stopped, on its own thread, only
                                    // in workout mode 1 with heart use.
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

                                // A held workout wake lock is dropped together with the
                                // workoutSafe flag.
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
                                // With heart use, the enabled state and interval kept in the *Last
                                // preferences replace the workout values.
                                if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable()) {
                                    userPreferences.setHeartMonitorEnabled(userPreferences.isHeartMonitorEnabledLast());
                                    userPreferences.setHeartMonitorInterval(userPreferences.getHeartMonitorIntervalLast());
                                }

                                band.endWorkout();

                                cancelWorkoutAssistanceTimers();
                                cancelWorkoutAssistanceTimerDisplay();

                                // Without the app the session is finished directly. With it, TTS
                                // is shut down and a sync runs on its own thread.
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
                            // Heart alarms are re-armed or cancelled to match the new state.
                            if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable())
                                initHeartMonitor();
                        }

                        // For both start and end, the band gets a progress update 4 s later and
                        // the next progress alarm is armed.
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
                        // false means no TTS or vibration when pausing or resuming.
                        toggleWorkoutPause(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutProgress")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences != null && band != null) {
                            // Each progress tick measures heart rate only when the workout uses
                            // heart, runs with the app and is not in mode 1.
                            if (userPreferences.hasHeart() && !userPreferences.isWorkoutHeartDisable() && !userPreferences.isWorkoutWithoutApp()) {
                                if(UserPreferences.getInstance(getApplicationContext()).getWorkoutMode() != 1)
                                    band.measureHeartRate(false, false, false, 0);
                            }

                            // Progress is sent 4 s after the measurement request; arming the next
                            // alarm keeps the progress chain going.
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
                        // Replies with "connected" true only when a band exists and is connected.
                        Intent bandIntent = CommonHelper.createIntent("com.mc.miband.checkConnectedResponse");
                        if (band != null && band.isConnected())
                            bandIntent.putExtra("connected", true);
                        else
                            bandIntent.putExtra("connected", false);

                        CommonHelper.broadcast(getApplicationContext(), bandIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.heartRateGot")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Redraws the foreground notification after a new reading.
                        refreshWidget();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.actFirmwUpdOpened")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Below Lollipop the firmware update mode is never changed.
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
                        // A missing alarm number (-1) ends the branch.
                        int num = receivedIntent.getIntExtra("num", -1);

                        if (num == -1) {
                            return;
                        }

                        // Unlike forceSetup, a constructor failure here is not caught.
                        if (band == null)
                            band = new MiBandConnection(BaseService.this, BaseService.this);

                        CommonHelper.logMessage("BaseService - SMARTALARM_START = " + num);

                        //wake up the band
                        boolean needSync;

                        // needSync records whether the band had to be woken, and it is passed to
                        // startSmartAlarm.
                        if (!band.isConnected() || !BluetoothState.isEnabled()) {
                            needSync = true;

                            // Same wake sequence as startWakeUp, but with a 120 s connect wait. A
                            // timeout still carries on.
                            if(!BluetoothState.isEnabled()) {
                                BluetoothState.enable(getApplicationContext());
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

                        // Worked case: the end alarm fires 40 minutes later, at now + 40 × 60 ×
                        // 1000 = now + 2,400,000 ms.
                        SmartAlarmHelper.getInstance().startSmartAlarm(getApplicationContext(), num);

                        int minutesTimeout = 40;
                        long timestamp = (new Date()).getTime() + minutesTimeout * 60 * 1000;

                        CommonHelper.setAlarm(getApplicationContext(), timestamp, SmartAlarmHelper.getSmartAlarmEndIntent(getApplicationContext(), num));

                        if (band != null)
                            band.startSmartAlarm(needSync, num);

                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.timerStart")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        int timerID = receivedIntent.getIntExtra("timerID", 0);
                        Timer timerAlarm = Timer.getTimerForButton(getApplicationContext(), timerID);
                        // A timer with no next time (0) has already fired or been disabled, so
                        // nothing is sent.
                        if (timerAlarm != null && timerAlarm.getNextTime() != 0) {
                            // Timer 99 is sent as a workout notification.
                            if (timerID == 99) {
                                timerAlarm.setWorkoutNotification(true);
                            }
                            BaseService.this.sendApplicationNotification(timerAlarm);

                            // After firing, the timer is disabled with next time 0 and the change
                            // is saved through the preferences broadcast.
                            timerAlarm.setDisabled(true);
                            timerAlarm.setNextTime(0);

                            Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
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
                        // Returning to the main screen always leaves stopwatch mode.
                        userPreferences.setStopwatchMode(false);

                        if (band != null) {
                            ApplicationMC.exiting = false;
                            // A disconnected band has its reconnect, idle and retry times zeroed.
                            // A connected band has its queue cleared without force.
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
                        // The UI gets the last sync time from DataCleaner's store.
                        long lastSync = DataCleaner.getLastSyncTime(getApplicationContext());
                        Intent lastSyncIntent = new Intent("com.mc.miband.responseUILastSync");
                        lastSyncIntent.putExtra("lastSync", lastSync);
                        CommonHelper.broadcast(getApplicationContext(), lastSyncIntent);
                    }
                };
            } else if (receivedIntent.getAction().equals(ServiceActions.ACTION_LICENSE_RESET)) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        ApplicationMC.resetProLastCheck();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.serviceIsRunning")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.serviceRunning");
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
                        // As in smartAlarmStart, -1 ends the branch.
                        int num = receivedIntent.getIntExtra("num", -1);

                        if (num == -1) {
                            return;
                        }

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        SmartAlarm alarm = userPreferences.getSmartAlarmByNumber0_8(num);

                        VibrationPattern customVibration = null;
                        String ringtone = null;
                        boolean ringFile = false;
                        String title = getString(R.string.alarm_smart_option) + " ";
                        // Number 100 is the wake-up's smart alarm and takes its settings from
                        // wake-up preferences. Other numbers use getSmartAlarmByNumber0_8, which
                        // may return null; then nothing rings or vibrates.
                        if (num == 100) {
                            customVibration = userPreferences.getWakeUpSmartAlarmVibr();
                            ringFile = userPreferences.isWakeUpSmartAlarmRing();
                            ringtone = userPreferences.getWakeUpSmartAlarmRingtone();
                            title += context.getString(R.string.wakeup);
                        } else {
                            if (alarm != null) {
                                customVibration = alarm.getEarlyBirdVibr();
                                ringFile = alarm.isEarlyBirdRing();
                                // For numbered alarms, the title gains the alarm name only when
                                // the alarm rings.
                                if (ringFile) {
                                    ringtone = alarm.getEarlyBirdRingtone();
                                    title += alarm.getDisplayName(getApplicationContext());
                                }
                            }
                        }

                        // Ringing starts RingtoneService with its own notification, titled as
                        // built above.
                        if(ringFile){
                            Intent ringtoneIntent = CommonHelper.createIntentForClass(BaseService.this, RingtoneService.class);
                            ringtoneIntent.putExtra("ringtone", ringtone);
                            ringtoneIntent.putExtra("showNotification", true);
                            ringtoneIntent.putExtra("notificationTitle", title);
                            startService(ringtoneIntent);
                        }

                        // A vibration pattern with at least one pulse is sent as the Application
                        // made by getApp(true).
                        if (customVibration != null && customVibration.getVibrateNumber() > 0) {
                            Application ringApp = customVibration.getApp(true);
                            sendApplicationNotification(ringApp);
                        }

                        // The alarm's next occurrence is scheduled after this one has run.
                        scheduleSmartAlarm(getApplicationContext(), num);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.sleepAddNew")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The sleep records keep light sleep in their "REM" and deep sleep in
                        // their "NREM" totals; the extras follow those names.
                        unnamed.SleepRepository.saveManualSleep(getApplicationContext(),
                                receivedIntent.getLongExtra("start", 0),
                                receivedIntent.getLongExtra("end", 0),
                                receivedIntent.getIntExtra("REMMinutes", 0),
                                receivedIntent.getIntExtra("NREMMinutes", 0),
                                receivedIntent.getIntExtra("awakeMinutes", 0), 0);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initPairDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Pairing setup is left to the band connection.
                        if (band != null)
                            band.initPairDevice();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.initOnlyDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Only a MiBandDeviceHandler is initialised by this action.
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

                            // The UI is told a sync is starting, together with the current
                            // connection state.
                            Intent syncIntent = CommonHelper.createIntent("com.mc.miband.uiInitStart");

                            syncIntent.putExtra("connected", band.isConnected());
                            CommonHelper.broadcast(getApplicationContext(), syncIntent);

                            band.syncStopped = false;
                            // A forced sync, or one from a given time, first resets the handler's
                            // sync state.
                            if ((forceSync || forceDaysTime > 0) && band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                                ((MiBandDeviceHandler) band.deviceHandler).resetSyncState();

                            int ret = 1;
                            // forceDaysTime > 0 deletes activity rows with a timestamp at or after
                            // it through the content provider. It also clears data from that time
                            // and moves the sleep and heart sync markers back to it before syncing
                            // from it. A false result becomes code 2.
                            if (forceDaysTime > 0) {
                                unnamed.QueryBuilder2 fromQuery = new unnamed.QueryBuilder2();
                                fromQuery.greaterOrEqual(forceDaysTime, "timestamp");
                                getContentResolver().call(
                                        Uri.parse("content://com.mc.miband1.DBProvider"), "/delete/all/ActivityData", null,
                                        ContentProviderDB.toBundle(fromQuery));

                                DataCleaner.clearFrom(getApplicationContext(), forceDaysTime, true);
                                DataCleaner.saveLastSleepSync(getApplicationContext(), forceDaysTime, true);
                                DataCleaner.saveLastHeartRateSync(getApplicationContext(), forceDaysTime, true);

                                if (!band.syncActivityDataFrom(forceDaysTime))
                                    ret = 2;
                            } else {
                                // Otherwise the sync is prepared and, unless setModeOnly is set,
                                // started; its result code decides the broadcast below.
                                band.prepareActivitySync();
                                if (!setModeOnly)
                                    ret = band.startActivitySync(true);
                            }

                            // Code 2 reports a failed start and code 3 a finished init; both clear
                            // syncStartTime. Code 1, the default, broadcasts nothing.
                            if (ret == 2) {
                                CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.syncStartFailed");
                                if (band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                                    ((MiBandDeviceHandler) band.deviceHandler).syncStartTime = 0;
                            } else if (ret == 3) {
                                CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.uiInitFinish");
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
                        // Zeroing syncAllowedTime is the whole effect of this action.
                        if (band != null)
                            band.syncAllowedTime = 0;
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutAssistanceTimer")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Two alternating timers: number 1 by default, 2 for the second timer.
                        int timerNumber = receivedIntent.getIntExtra("timerNumber", 1);
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences != null){
                            boolean showValue = false;
                            VibrationPattern customVibration;
                            int valueToShow = 0;

                            // Timer 2 shows its value on V2 firmware when its show option is set;
                            // valueToShow stays 0 for it.
                            if(timerNumber == 2){
                                customVibration = userPreferences.getWorkoutAssistanceTimerSecondVibr();

                                if (userPreferences.isV2Firmware() && userPreferences.isWorkoutAssistanceTimer2ShowValue())
                                    showValue = true;
                            }
                            else {
                                customVibration = userPreferences.getWorkoutAssistanceTimerVibr();

                                // On V2 firmware, timer 1 shows the timer setting when no second
                                // timer is set, and 0 when one is.
                                if (userPreferences.isV2Firmware() && userPreferences.isWorkoutAssistanceTimerShowValue()){
                                    showValue = true;
                                    if(!userPreferences.isWorkoutAssistanceTimerSecondSet())
                                        valueToShow = userPreferences.getWorkoutAssistanceTimer();
                                }
                            }

                            // Showing a value replaces the vibration. Otherwise a pattern with at
                            // least one pulse is sent as a workout notification.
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

                            // TTS speaks the time since workout start in whole seconds; the last
                            // argument is true when that timer is 60 or more. Worked case: 125,400
                            // ms elapsed gives 125 s.
                            if(userPreferences.isWorkoutAssistanceTimerTTS() && timerNumber < 2){
                                TextToSpeechHelper.getInstance().speak(getApplicationContext(), TextToSpeechHelper.getInstance().formatDuration(getApplicationContext(), Math.round((new Date().getTime() - userPreferences.getLastWorkoutStart()) / 1000), userPreferences.getWorkoutAssistanceTimer() >= 60));
                            }
                            else if(userPreferences.isWorkoutAssistanceTimer2TTS() && timerNumber == 2){
                                TextToSpeechHelper.getInstance().speak(getApplicationContext(), TextToSpeechHelper.getInstance().formatDuration(getApplicationContext(), Math.round((new Date().getTime() - userPreferences.getLastWorkoutStart()) / 1000), userPreferences.getWorkoutAssistanceTimerSecond() >= 60));
                            }

                            // With a second timer the number alternates 1 → 2 → 1. Without one it
                            // stays 1.
                            if (userPreferences.isWorkoutAssistanceTimerSecondSet()) {
                                timerNumber++;
                                if(timerNumber > 2)
                                    timerNumber = 1;
                            }
                        }

                        // Armed even when preferences were null; scheduleWorkoutAssistanceTimer
                        // then returns by itself.
                        scheduleWorkoutAssistanceTimer(timerNumber, false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutAssistanceTimerDisplay")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        if(userPreferences != null && userPreferences.isWorkoutSession()){
                            // Elapsed whole seconds since the workout start. The display chain
                            // stops once the session has ended.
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
                        // Releases any wait on the latch created by the last forceSetup.
                        if (latch != null)
                            latch.countDown();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setWearLocation")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The location byte defaults to 0.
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
                        // Zero and negative numbers are not shown.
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
                        // Only positive time spans are shown.
                        if (seconds > 0 && band != null) {
                            band.send(TimeSpanDisplay.create(getApplicationContext(), getString(R.string.test_notify_button), seconds));
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutStartStopExternal")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The workout is toggled only when BandHelper reports status 2098.
                        if (BandHelper.getStatus(context, false) == 2098)
                            ButtonModes.getInstance().toggleWorkout(context);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.notificationRemoved")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // Only Pace firmware removes band notifications, by package name.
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

                        // An empty text becomes the default test string. Any other text is
                        // formatted with the user's transliteration and upper-case settings.
                        if(TextUtils.isEmpty(text))
                            text = getString(R.string.test_band_display);
                        else
                            text = NotificationTextFormatter.format(getApplicationContext(), text, null, userPreferences.isTransliterationNotificationText(), userPreferences.isNotificationTextUpperCase(), true);

                        // Pace firmware gets an ordinary notification. Other bands get a text
                        // display built for their firmware, kept for 3 s and then cancelled.
                        if(userPreferences.isAmazfitPaceFirmware()){
                            Application app = new Application("com.mc.miband1", getString(R.string.test_band_display));
                            app.setNotificationTitle(getString(R.string.test_band_display));
                            app.setNotificationText(text);
                            band.paceHelper.sendNotification(app);
                        }
                        else {
                            ((MiBandDeviceHandler)band.deviceHandler).prepareTextDisplay(band);

                            // MiBand3 firmware gets a message list, isAmazfitBipOrBandCorFirmware
                            // firmware gets a single message, and any other firmware gets a
                            // generic text action.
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
                        // A measurement already running is not started a second time.
                        if (band != null && band.isMeasuringHeart())
                            return;

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // With Bluetooth off, the branch goes on only when preferences allow
                        // turning Bluetooth on and the status is not 1024. It then waits 60 s for
                        // the adapter before measuring.
                        if (!BluetoothState.isEnabled()) {
                            if (userPreferences == null)
                                return;

                            if (!userPreferences.isTurnOnBluetoothAutomatically())
                                return;

                            if (BandHelper.getStatus(getApplicationContext(), false) == 1024)
                                return;

                            BluetoothState.enable(getApplicationContext());
                            try {
                                Thread.sleep(60000);
                            } catch (InterruptedException e) {
                            }
                        }

                        // Four extras act as flags: testMode selects a full scan, ignoreMode and
                        // optimizeMode are passed on, and fromNotification needs status 2098.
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

                        // A measurement started from the notification without status 2098 shows
                        // the pro_only text as a toast and in the foreground notification, then
                        // stops.
                        if(fromNotificationCheck && BandHelper.getStatus(getApplicationContext(), false) != 2098){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                                }
                            });
                            showForegroundNotification(getString(R.string.pro_only));
                            return;
                        }

                        // The second argument is true when a full scan, a notification request or
                        // ignoreMode is set.
                        if (band != null)
                            band.measureHeartRate(fullScan, (fullScan || fromNotificationCheck || ignoreModeCheck) ? true : false, optimizeModeCheck, 0);

                        // Normal measurements re-arm the periodic alarms; test and optimize runs
                        // leave them as they are.
                        if (!fullScan && !optimizeModeCheck)
                            initHeartMonitor();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.powerNapEnable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Success needs Bluetooth on, a band, and enablePowerNap returning true.
                        boolean status = BluetoothState.isEnabled() && band != null && band.enablePowerNap();
                        if (status) {
                            startPowerNap();
                            CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.uiPowerNapEnabled");
                        } else {
                            CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.uiPowerNapFailed");
                        }

                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.powerNapFinished") ||
                    receivedIntent.getAction().equals("com.mc.miband.powerNapDisable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Only an explicit disable tells the band; a finished nap only resets the
                        // phone side.
                        if (receivedIntent.getAction().equals("com.mc.miband.powerNapDisable") && band != null)
                            band.disablePowerNap();
                        stopPowerNap();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.timerEnable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {

                        // saveTimer true copies the disabled flag (default true) and next time
                        // (default 0) into the timer and saves them before scheduling.
                        boolean sendIntent = receivedIntent.getBooleanExtra("saveTimer", false);
                        int id = receivedIntent.getIntExtra("timerID", 0);
                        if (sendIntent) {
                            Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                            intent.putExtra("type", "com.mc.miband.UP.timer");
                            intent.putExtra("timerID", id);
                            intent.putExtra("disabled", receivedIntent.getBooleanExtra("disabled", true));
                            intent.putExtra("nextTime", receivedIntent.getLongExtra("nextTime", 0));

                            Timer timerAlarm = Timer.getTimerForButton(getApplicationContext(), id);
                            timerAlarm.setDisabled(receivedIntent.getBooleanExtra("disabled", true));
                            timerAlarm.setNextTime(receivedIntent.getLongExtra("nextTime", 0));

                            sendGlobalBroadcast(intent);
                        }

                        // scheduleTimer arms an alarm only when the timer is enabled.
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
                        // Location updates start only when CommonHelper reports location access as
                        // allowed.
                        if (CommonHelper.isLocationAllowed(getApplicationContext())) {
                            refreshSmartAlarmsForType(UserPreferences.getInstance(getApplicationContext()).getWorkoutMode());
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.vibration")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Defaults are a 200 ms initial delay and a 400 ms vibration.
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

                        // The write action is sent only to a connected band, and only when the
                        // parcel is present.
                        if (band != null && band.isConnected() && action != null)
                            band.send(action);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.syncMiFitSleep")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        ContextUtils.getInstance().syncMiFitSleep(getApplicationContext(), true);
                        // The sleep UI is refreshed after the import.
                        CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.uiSleepRefresh");
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.sleepTimeMiBand2Display")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The display is updated, then the next switch is scheduled 70 s past its
                        // time.
                        if (band != null)
                            band.updateSleepingDisplay();
                        scheduleSleepingDisplayAlarm();
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.setLastSync")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Each type stamps the current time into its GOOGLE_KEYS slot: steps 0,
                        // heart 1, sleep 3, weight 4. syncGoogleFitAuto reads the same slots.
                        // Unknown or missing types change nothing.
                        String type = receivedIntent.getStringExtra("type");

                        if(type != null){
                            if(type.equals("steps"))
                                DataCleaner.setLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[0], (new Date()).getTime());
                            else if(type.equals("sleep"))
                                DataCleaner.setLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[3], (new Date()).getTime());
                            else if(type.equals("heart"))
                                DataCleaner.setLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[1], (new Date()).getTime());
                            else if(type.equals("weight"))
                                DataCleaner.setLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[4], (new Date()).getTime());
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.pairBTDevice")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // pairDevice runs on the main looper. Its result is announced as
                        // pairBTDeviceOK or pairBTDeviceERROR, and a missing band counts as an
                        // error.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = band != null && band.pairDevice();
                                if (result) {
                                    CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.pairBTDeviceOK");
                                } else {
                                    CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.pairBTDeviceERROR");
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
                        // enabled defaults to false, so a bare intent leaves stopwatch mode.
                        boolean status = receivedIntent.getBooleanExtra("enabled", false);
                        UserPreferences.getInstance(getApplicationContext()).setStopwatchMode(status);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.checkHeartRead")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        long checkValue = receivedIntent.getLongExtra("checkAt", 0);
                        // The "level" extra is passed as the hour argument. Nothing happens unless
                        // checkAt is positive.
                        int hour = receivedIntent.getIntExtra("level", 0);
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
                        // The workoutSafe flag is stored first, then any old lock is released.
                        // When the flag is true, a new non-reference-counted lock is taken for 60
                        // × 60 × 1000 = 3,600,000 ms. Failures are ignored.
                        boolean safe = receivedIntent.getBooleanExtra("safe", false);
                        UserPreferences.getInstance(getApplicationContext()).setWorkoutSafe(safe);
                        try {
                            if (safe) {
                                releaseWakeLock();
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
                        // With force false, the backup runs only when the last one is at least two
                        // days old; otherwise only the next alarm is armed.
                        scheduleAutoBackup(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.backupGDrive")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // A Drive backup request switches both auto backup and Drive upload back
                        // on.
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setDisableAutoBackup(false);
                        userPreferences.setEnableBackupGDrive(true);

                        File folder = new File(Environment.getExternalStorageDirectory() + AppEnvironment.FOLDER_PATH);
                        // An existing backupAuto.nak is uploaded as it is. Otherwise a new export
                        // is made and then uploaded, both with the force flag.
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
                        // A disconnected band refreshes from stored data. A connected one is asked
                        // for steps now and for battery 2 s later on another thread, through
                        // broadcasts back into this receiver, and then the next widget refresh is
                        // armed.
                        if (!band.isConnected()) {
                            band.refreshWhenDisconnected();
                            Log.d(logTag, "Refresh widget - not connected");
                        } else {
                            CommonHelper.broadcastAction(context, "com.mc.miband.stepsRequest");

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                    }

                                    CommonHelper.broadcastAction(context, "com.mc.miband.batteryStat");

                                }
                            }).start();

                            CommonHelper.broadcastAction(context, "com.mc.miband.initRefreshWidget");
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
                        // Redraws the status notification first, then the foreground one.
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
                        // Switching modes needs status 2098. Otherwise the pro_only text is shown
                        // as a toast and in the foreground notification.
                        if (BandHelper.getStatus(getApplicationContext(), false) != 2098) {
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
                        // The new mode is saved through the preferences broadcast and then shown
                        // by redrawing the notification.
                        userPreferences.switchMode();

                        Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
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
                        if (BandHelper.getStatus(getApplicationContext(), false) != 2098) {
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
                        // Flips whether band buttons act, saves the change, and shows the new
                        // state in the foreground notification.
                        userPreferences.switchButtonActionStatus();

                        Intent intent = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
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
                        // The notification shows the reconnecting text before connect() is called.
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
                        // Only V2 firmware with a MiBandDeviceHandler accepts a firmware file
                        // here.
                        if (userPreferences == null || !userPreferences.isV2Firmware() || band == null || !(band.deviceHandler instanceof MiBandDeviceHandler))
                            return;

                        // The updating flag stays set until firmware.uiFinish clears it.
                        band.setFirmwareUpdating(true);

                        Uri firmwareFile = receivedIntent.getParcelableExtra("firmwareFile");
                        // forceValidFirmware selects the updateFirmware overload that also takes a
                        // true flag and a FileType. Without it, the shorter call is used.
                        boolean forceValidFirmware = receivedIntent.getBooleanExtra("forceValidFirmware", false);
                        boolean alternativeMethod = receivedIntent.getBooleanExtra("alternativeMethod", false);
                        boolean alternativeMethod2 = receivedIntent.getBooleanExtra("alternativeMethod2", false);

                        if(forceValidFirmware) {
                            // The byte extra is used directly as an index into
                            // FileType.values(), so it must be a valid ordinal. The default is
                            // UNKNOWN's code, which is then also read as an ordinal.
                            FileType firmwareType = FileType.values()[receivedIntent.getByteExtra("forceValidFirmwareType", FileType.UNKNOWN.typeCode)];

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
                        // Clears the state set by intentDofirmwareUpdate.
                        band.setFirmwareUpdating(false);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.updateWeightLast")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        double weightLast = receivedIntent.getDoubleExtra("weightLast", 0);
                        // Only positive weights are stored.
                        if (weightLast > 0)
                            DataCleaner.setLastWeight(getApplicationContext(), weightLast);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miscale.savedWeight")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        double weight = receivedIntent.getDoubleExtra("value", 0);
                        // Worked case: 72.6 kg is stored as the last weight and, on V2 firmware,
                        // as 73 in the user profile.
                        if (weight > 0) {
                            DataCleaner.setLastWeight(getApplicationContext(), weight);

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

                        // The type and both times are passed on as received, including zero
                        // defaults.
                        WorkoutHelper.getInstance().addManualWorkout(getApplicationContext(), type, startDateTime, endDateTime);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.weatherSet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // A missing or disconnected band gets a weatherSetKO reply.
                        if (band == null || !band.isConnected()) {
                            CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.weatherSetKO");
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
                        // The periodic update stays silent while the band is disconnected.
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
                        if (band == null || !band.isConnected()) {
                            Intent intentMsg = CommonHelper.createIntent("com.mc.miband.showSnackMessage");
                            intentMsg.putExtra("message", getString(R.string.failed));
                            CommonHelper.broadcast(getApplicationContext(), intentMsg);
                        } else {
                            if (band.deviceHandler instanceof MiBandDeviceHandler) {
                                MiBandDeviceHandler mbdh = (MiBandDeviceHandler) band.deviceHandler;
                                // An explicit startSync runs with auto sync off. Without one, the
                                // last cleanup time is used and auto sync is switched on.
                                mbdh.getWorkoutSync().setAutoSync(false);
                                long startSync = receivedIntent.getLongExtra("startSync", 0);
                                // When there is neither a startSync nor a cleanup time, the start
                                // falls back 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms before
                                // now.
                                if (startSync == 0) {
                                    startSync = DataCleaner.getLastCleanup(getApplicationContext());
                                    mbdh.getWorkoutSync().setAutoSync(true);
                                    // default to the last 30 days
                                    if (startSync == 0)
                                        startSync = (new Date().getTime() - 1000L * 60 * 60 * 24 * 30);
                                }
                                Intent intentMsg = CommonHelper.createIntent("com.mc.miband.showSnackMessage");
                                intentMsg.putExtra("message", getString(R.string.sync_started));
                                CommonHelper.broadcast(getApplicationContext(), intentMsg);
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
                        // A language of 0 or more is stored even while the band is disconnected;
                        // only the band update is skipped then.
                        if(amazfitLang > -1) {
                            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                            userPreferences.setAmazfitLang(amazfitLang);
                        }

                        if (band == null || !band.isConnected()) {
                            Intent intentMsg = CommonHelper.createIntent("com.mc.miband.showSnackMessage");
                            intentMsg.putExtra("message", getString(R.string.failed));
                            CommonHelper.broadcast(getApplicationContext(), intentMsg);
                        } else {
                            ((MiBandDeviceHandler) band.deviceHandler).setDeviceLanguage(band, true);
                        }
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutLastSyncGet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Replies with the last cleanup time through a plain broadcast.
                        long value = DataCleaner.getLastCleanup(getApplicationContext());
                        Intent intentMsg = CommonHelper.createIntent("com.mc.miband.workoutLastSyncResult");
                        intentMsg.putExtra("value", value);
                        sendBroadcast(intentMsg);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.workoutLastSyncSet")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        long value = receivedIntent.getLongExtra("value", 0);
                        // A zero value is ignored.
                        if(value != 0)
                            DataCleaner.cleanUp(getApplicationContext(), value, true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.mediaControllerUpdated")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        // Only isAmazfitBandCorFirmware firmware with a MiBandDeviceHandler gets
                        // media information.
                        if (userPreferences == null || !userPreferences.isAmazfitBandCorFirmware() || band == null || !(band.deviceHandler instanceof MiBandDeviceHandler))
                            return;

                        boolean needInitDevice = receivedIntent.getBooleanExtra("needInitDevice", false);
                        // -999 marks a state the sender did not supply.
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
                // Runs directly on the receiver thread, so no worker thread or wake-lock release
                // follows.
                if (band != null)
                    band.vibrate(0, 300);
            } else if (receivedIntent.getAction().equals("com.mc.miband.errorReport")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String message = receivedIntent.getStringExtra("message");

                        // Null or empty messages are not logged.
                        if (message != null && !message.isEmpty())
                            CommonHelper.logError(message);
                    }
                };

            } else if (receivedIntent.getAction().equals("com.mc.miband.ga.event")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // Events that arrive before onCreate has finished are dropped.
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
                        // autoSet becomes cancelReminder's showError argument. force is true, so
                        // the band copy is cleared even when the id is unknown.
                        boolean autoSet = receivedIntent.getBooleanExtra("autoSet", false);
                        if (reminderID != null)
                            cancelReminder(reminderID, autoSet, true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.reminderDisable")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        String reminderID = receivedIntent.getStringExtra("reminderID");
                        // true records the dismissal in lastTimes when the reminder has a positive
                        // remind value.
                        if (reminderID != null)
                            dismissReminder(reminderID, true);
                    }
                };
            } else if (receivedIntent.getAction().equals("com.mc.miband.exitApp")) {
                runnableAction = new Runnable() {
                    @Override
                    public void run() {
                        // The exiting flag is set before disconnecting. The rest runs later
                        // through CommonHelper.runLater.
                        ApplicationMC.exiting = true;

                        // The band disconnects before the delayed cleanup runs.
                        band.disconnect(false);

                        CommonHelper.runLater(getApplicationContext(), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Errors while cancelling alarms are ignored, so the service
                                    // still stops.
                                    cancelAllAlarms();
                                } catch (Exception e) {
                                }
                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                // A foreground service only leaves the foreground; otherwise the
                                // service stops itself.
                                if (userPreferences != null && userPreferences.isForegroundService()) {
                                    BaseService.this.stopForeground(true);
                                } else {
                                    BaseService.this.stopSelf();
                                }
                                try {
                                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    // 15 is the id used by startForeground and
                                    // showForegroundNotification.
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
                        // A reply is sent only when this check is enabled. Its result is the
                        // SecurityEncoder output for a token that includes the current time and
                        // the status. Any error sends nothing.
                        if (AppEnvironment.isMiBandCheckEnabled()) {
                            try {
                                SecurityEncoder fe = new SecurityEncoder();
                                Intent intentRespMI = new Intent(ServiceActions.ACTION_MIBAND_SECURITY_RESPONSE);
                                intentRespMI.putExtra("security", "miband");
                                String fixedToken = "UUUPr2TNvUw!yEhRXa3_" + System.currentTimeMillis() + "_" + BandHelper.getStatus(getApplicationContext(), false) + "_" +
                                        BandHelper.getStatus(getApplicationContext(), false) + "_UnYCSgk7uY7F+KRYB+GF";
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
                        // Same reply as the branch above, under the other check's actions.
                        if (AppEnvironment.isAmazfitCheckEnabled()) {
                            try {
                                SecurityEncoder fe = new SecurityEncoder();
                                Intent intentRespAM = new Intent(ServiceActions.ACTION_AMAZFIT_SECURITY_RESPONSE);
                                intentRespAM.putExtra("security", "amazfit");
                                String fixedToken = "AAAPr25NvUw!gThRRa3_" + System.currentTimeMillis() + "_" + BandHelper.getStatus(getApplicationContext(), false) + "_" +
                                        BandHelper.getStatus(getApplicationContext(), false) + "_FnYCYSgk7uY9F+KRaB+GF";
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
                        // Missing commands count as empty and go to CommandTester.
                        String commands = receivedIntent.getStringExtra("commands");
                        if(commands == null)
                            commands = "";

                        // "gift" forces a Google Fit sync that ignores the period. "auto" runs the
                        // backup check. "auto0" zeroes the last backup time so the next check
                        // backs up. Anything else goes to CommandTester, and its exceptions are
                        // only printed.
                        if(commands.equals("gift")){
                            autoSyncGFit2(true);
                        }
                        else if(commands.equals("auto")){
                            scheduleAutoBackup(false);
                        }
                        else if(commands.equals("auto0")){
                            DataCleaner.setLong(getApplicationContext(), DataCleaner.KEY_AUTO_BACKUP, 0);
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
            // of up to 120 s, or the 60 s Bluetooth wait. The receivers' wake lock is released only
            // after run() returns normally; a thrown exception ends the thread before it.
            if (runnableAction != null) {
                final Runnable runnable = runnableAction;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        unnamed.WakeLockHelper.releaseWakeLock(getApplicationContext());
                    }
                }).start();
            }
        }
    };
    
    /**
     * Stops a ringing wake-up. It is registered for cancelWakeUp and is also called directly by
     * stepsGot and the user-present receiver; the work runs on its own thread.
     */
    private BroadcastReceiver wakeUpStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // External intents and missing preferences end the call before any thread starts.
            if (CommonHelper.isExternalIntent(intent))
            {
                return;
            }

            if (UserPreferences.getInstance(getApplicationContext()) == null)
            {
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A stop request within 6000 ms of the vibration start waits out the rest of
                    // those 6000 ms, so the vibration keeps its 6 s minimum and the stop is not lost.
                    if (new Date().getTime() - lastWakeUpStopTime < 6000)
                    {
                        SystemClock.sleep(6000 - (new Date().getTime() - lastWakeUpStopTime));
                    }

                    // Stops any alarm ringtone first.
                    CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.earlyBirdStopRingtone");

                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    // Cancels the same three alarms as startWakeUp.
                    alarmManager.cancel(createReminderWakeupIntent(false));
                    alarmManager.cancel(createReminderLatencyIntent());
                    alarmManager.cancel(BaseService.getSmartAlarmIntent(getApplicationContext(), 100));

                    if (pendingTask != null)
                    {
                        // cancel(true) also interrupts the loop's thread, and the loop condition
                        // checks both the cancel and the interrupt.
                        pendingTask.cancel(true);
                    }

                    if (band != null)
                    {
                        band.wakeUpTime = 0;
                    }

                    // Worked case: the loop's elapsed time becomes 250,000 ms. That is past both
                    // the 6000 ms minimum and the 240,000 ms cap, so the loop ends at its next
                    // check even if it misses the cancel.
                    lastWakeUpStopTime = new Date().getTime() - 250 * 1000;

                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                    // The button mode is reset on the band when buttons were switched on for the
                    // wake-up and the current mode is the wake-up alarm.
                    if (band != null && (userPreferences.isWakeUpButtonSnooze() || !userPreferences.isWakeUpButtonDisablePrevent()) && userPreferences.getButtonMode() == ButtonModes.WAKE_UP_ALARM && band.deviceHandler instanceof MiBandDeviceHandler) {
                        ((MiBandDeviceHandler) band.deviceHandler).resetButtonMode(band);
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Removes notification id 14.
                    notificationManager.cancel(14);

                    // A "disable" extra of true, or a wake-up that does not repeat, turns wake-up
                    // off and saves that. A repeating wake-up is scheduled again.
                    boolean alarmFired = intent.getBooleanExtra("disable", false);

                    if (alarmFired || !userPreferences.isWakeUpRepeat()) {
                        userPreferences.setWakeUpEnabled(false);

                        Intent intentGlobal = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intentGlobal.putExtra("type", "com.mc.miband.UP.wakeUpEnabled");
                        intentGlobal.putExtra("wakeUpEnabled", false);
                        sendGlobalBroadcast(intentGlobal);
                    }

                    if (UserPreferences.getInstance(getApplicationContext()).isWakeUpRepeat()) {
                        scheduleWakeUpAlarm();
                    }

                    sendBroadcastAction("10007");
                }
            }).start();
        }
    };

    /**
     * Snoozes a ringing wake-up; the work runs on its own thread.
     */
    private BroadcastReceiver snoozeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            if (CommonHelper.isExternalIntent(i))
            {
                return;
            }

            if (UserPreferences.getInstance(getApplicationContext()) == null)
            {
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                    // Wake-up stays enabled so the snoozed alarm rings.
                    userPreferences.setWakeUpEnabled(true);

                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    // true cancels the same alarm false would, since extras do not count when
                    // PendingIntents are matched.
                    alarmManager.cancel(createReminderWakeupIntent(true));
                    alarmManager.cancel(createReminderLatencyIntent());
                    alarmManager.cancel(BaseService.getSmartAlarmIntent(getApplicationContext(), 100));

                    CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.earlyBirdStopRingtone");

                    if (pendingTask != null)
                    {
                        pendingTask.cancel(true);
                    }

                    if (band != null)
                    {
                        band.wakeUpTime = 0;
                    }

                    // Worked case: a 10 minute snooze puts the wake-up at now + 600,000 ms. The
                    // latency alarm goes 80,000 ms earlier on V2 firmware and 40,000 ms earlier
                    // otherwise.
                    Date alarmDate = new Date(new Date().getTime() + userPreferences.getWakeUpSnooze() * 60 * 1000);

                    alarmManager.set(AlarmManager.RTC_WAKEUP, ((userPreferences.isV2Firmware() ? alarmDate.getTime() - 80000 : alarmDate.getTime() - 40000)),
                            createReminderLatencyIntent());

                    // snoozeMode true is written into the one shared wake-up PendingIntent.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate.getTime(),
                            createReminderWakeupIntent(true));

                    WakeUpActivity.showNotification(getApplicationContext(), alarmDate);
                }
            }).start();
        }
    };

    private BroadcastReceiver phoneLostCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (CommonHelper.isExternalIntent(intent))
            {
                return;
            }

            Runnable runnable = null;

            if (intent.getAction().equals("com.mc.miband.phoneLostCancel")) {
                // Minutes are zeroed and saved on the receiver thread. The alarm update that
                // follows sees 0 and cancels the band-side timer.
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                userPreferences.setPhoneLostMinutes(0);

                Intent intentGlobal = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentGlobal.putExtra("type", "com.mc.miband.UP.phoneLostMinutes");
                intentGlobal.putExtra("phoneLostMinutes", 0);
                sendGlobalBroadcast(intentGlobal);

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        updatePhoneLostAlarm(true);
                    }
                };
            }

            if (runnable != null)
            {
                new Thread(runnable).start();
            }
        }
    };

    /**
     * Startup scheduling shared by onStartCommand and the Bluetooth-on path.
     */
    private Runnable startupRunnable = new Runnable() {

        long lastRunTime;

        @Override
        public void run() {

            // A second run within 20 s of the last is dropped. lastRunTime belongs to this one
            // Runnable, so both callers share the guard.
            if (new Date().getTime() - lastRunTime < 20000)
            {
                return;
            }

            lastRunTime = new Date().getTime();

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            // An interrupt or any other exception ends the sequence at whatever step it reached.
            try
            {
                // After 5 s, reminders, smart alarms, widget refresh, sleeping display and, when
                // enabled, weather are re-armed.
                Thread.sleep(5000);

                rescheduleReminders();

                scheduleAllSmartAlarms();

                scheduleWidgetRefresh();

                scheduleSleepingDisplayAlarm();

                if (userPreferences != null && userPreferences.hasWeatherInfo()) {
                    // Reschedules the refresh alarm and refreshes the weather.
                    WeatherHelper.getInstance().updateWeatherInfoAsyncAuto(getApplicationContext());
                }

                Thread.sleep(1000);

                // Phone-lost is checked 1 s later, and wake-up is scheduled 5 s after that.
                refreshPhoneLost();

                Thread.sleep(5000);

                scheduleWakeUpAlarm();

                // The backup check runs 180 s later still, about 191 s after the start.
                Thread.sleep(180000);

                scheduleAutoBackup(false);

                // If the band is still not connected by then, the foreground notification shows
                // the disconnected text.
                if (band == null || !band.isConnected())
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showForegroundNotification(getString(R.string.notification_status_disconnected));
                        }
                    });
                }

            } catch (Exception ex) {
            }
        }
    };

    private BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // The intent is copied for use on the worker thread.
                final Intent presentIntent = CommonHelper.copyIntent(intent);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (band != null) {
                            band.onUserPresent();
                        }

                        // Unlocking the phone while a wake-up rings stops it.
                        if (pendingTask != null) {
                            wakeUpStopReceiver.onReceive(getApplicationContext(), presentIntent);
                        }
                    }
                }).start();
            }
        }
    };

    private BroadcastReceiver widgetRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mc.miband.refreshWidget".equals(intent.getAction())) {
                refreshWidget();
            }
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Broadcasts without an action are ignored.
            if (action == null)
            {
                return;
            }

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Bluetooth off cancels the heart alarms and tells the band.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    cancelHeartMonitor();
                    if (band != null) {
                        band.onBluetoothOff();
                    }
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    // With no band, onStartCommand is called with a null intent to rebuild it and
                    // run startup again.
                    if (band == null)
                    {
                        onStartCommand(null, 0, 0);
                    }

                    cancelHeartMonitor();

                    // After 2 s, a MiBandDeviceHandler band with the app visible sends
                    // uiInitV2Wait to the UI, followed by 2 s more. Then the band is told
                    // Bluetooth is on, and startup scheduling runs again, subject to its 20 s
                    // guard.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);

                                if (band != null && band.deviceHandler instanceof MiBandDeviceHandler
                                        && ApplicationMC.isAppVisible)
                                {
                                    CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.uiInitV2Wait");
                                    Thread.sleep(2000);
                                }

                                if (band != null)
                                {
                                    band.onBluetoothOn();
                                }

                                new Thread(startupRunnable).start();

                            } catch (Exception ex) {
                            }
                        }
                    }).start();
                }
            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice discoveredDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                // Only the saved band's address counts, and only when the device reports a
                // non-empty name.
                if (discoveredDevice != null && discoveredDevice.getName() != null && !discoveredDevice.getName().isEmpty() &&
                        discoveredDevice.getAddress() != null && userPreferences != null && userPreferences.getMiBandMAC().equals(discoveredDevice.getAddress())) {
                    if (band != null) {
                        band.onDeviceFound(discoveredDevice);
                        // Scanning stops on the match. Any discovery wait still open is released 6
                        // s later.
                        BluetoothState.INSTANCE.stopScan();

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (band != null && band.discoveryLatch != null)
                                {
                                    try {
                                        if (band.discoveryLatch.getCount() > 0) {
                                            band.discoveryLatch.countDown();
                                        }
                                    }
                                    catch(Exception ex)
                                    {
                                    }
                                }
                            }
                        }, 1000 * 6 );


                    }
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {

                // Repeated finish events within 1000 ms are ignored.
                if (System.currentTimeMillis() - lastDiscoveryTime < 1000)
                {
                    return;
                }

                lastDiscoveryTime = System.currentTimeMillis();

                // An open discovery wait is released 100 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.discoveryLatch != null) {
                            try {
                                if (band.discoveryLatch.getCount() > 0) {
                                    band.discoveryLatch.countDown();
                                }
                            }
                            catch(Exception ex)
                            {
                            }
                        }
                    }
                }, 100);

            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED))  {
                // An already connected band needs nothing here.
                if (band != null && band.isConnected())
                {
                    return;
                }

                final BluetoothDevice discoveredDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                if (discoveredDevice != null && userPreferences != null && userPreferences.getMiBandMAC().equals(discoveredDevice.getAddress())) {

                    // Worked case: 10 s after the ACL event, a band that is still disconnected
                    // reconnects only if its last connect and the last reconnect here were both
                    // over 20,000 ms ago. A connect 15 s earlier blocks it.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            if (band == null || band.isConnected())
                            {
                                return;
                            }

                            long now = new Date().getTime();

                            if (now - band.lastConnectTime > 20000 && now - lastReconnectTime > 20000) {
                                band.reconnect();
                                lastReconnectTime = now;
                            }
                        }
                    }, 1000 * 10);
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                final BluetoothDevice discoveredDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                // Only bond changes of the saved device matter, and only once a band name is
                // stored.
                if (userPreferences == null || userPreferences.getMiBandName().isEmpty() || !discoveredDevice.getAddress().equals(userPreferences.getMiBandMAC())) {
                    return;
                }

                // A newly bonded, disconnected band connects right away.
                if (bondState == BluetoothDevice.BOND_BONDED) {

                    if (band == null || band.isConnected())
                    {
                        return;
                    }

                    band.connect();
                }
            }  else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // -1 marks a missing level or scale.
                int level = intent.getIntExtra("level", -1);
                int scale =  intent.getIntExtra("scale", -1);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                // Both battery alerts apply only when the alert is enabled and BandHelper reports
                // status 2098.
                if (userPreferences != null && !userPreferences.getPhoneBatteryLow(getApplicationContext()).isDisabled() && BandHelper.getStatus(getApplicationContext(), false) == 2098) {
                    if (isCharging)
                    {
                        // Charging clears the memory of the last low-battery alert.
                        lastLowBatteryPercent = 0;
                    }

                    if (!isCharging && level > -1 && scale > -1) { // The device is not charging
                        // Worked case: level 14 of scale 100 gives 14.
                        int percentage = (int) (((float)level  / (float)scale) * 100.0f);

                        // Alerts between 1 and 15 %, and again after each change of 3 points.
                        // After an alert at 15, readings of 14 and 13 stay silent and 12 alerts
                        // again.
                        if (percentage > 0 && percentage <= 15 && (lastLowBatteryPercent == 0 || Math.abs(lastLowBatteryPercent - percentage) >= 3)) {
                            CustomNotification customNotification = userPreferences.getPhoneBatteryLow(getApplicationContext());
                            customNotification.setAppName(percentage + " " + context.getString(R.string.tool_phone_battery_low_title));
                            customNotification.setDisplayTextEnabled_v2(true);
                            customNotification.setDisplayNotificationText_v2(false);
                            customNotification.setDisplayText_v2(percentage + " " + context.getString(R.string.tool_phone_battery_low_title));
                            sendApplicationNotification(customNotification);
                            lastLowBatteryPercent = percentage;
                        }
                    }
                }

                if (userPreferences != null && !userPreferences.getPhoneBatteryHigh(getApplicationContext()).isDisabled() && BandHelper.getStatus(getApplicationContext(), false) == 2098) {
                    if (!isCharging)
                    {
                        // Unplugging clears the memory of the last high-battery alert.
                        count = 0;
                    }

                    if (isCharging && level > -1 && scale > -1) { // The device is charging
                        int percentage = (int) (((float)level  / (float)scale) * 100.0f);

                        // Alerts at 94 % and above, and again after each change of 3 points: 94
                        // alerts, 95 and 96 stay silent, 97 alerts.
                        if (percentage >= 94 && Math.abs(count - percentage) >= 3) {
                            CustomNotification customNotification = userPreferences.getPhoneBatteryHigh(getApplicationContext());
                            customNotification.setAppName(percentage + " " + context.getString(R.string.tool_phone_battery_high_title));
                            customNotification.setDisplayTextEnabled_v2(true);
                            customNotification.setDisplayNotificationText_v2(false);
                            customNotification.setDisplayText_v2(percentage + " " + context.getString(R.string.tool_phone_battery_high_title));
                            sendApplicationNotification(customNotification);
                            count = percentage;
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                if (band != null) {
                    // Records when airplane mode last changed.
                    band.airplaneModeTime = new Date().getTime();
                }
            }
        }
    };


    /**
     * Handles user commands directly in onReceive, which runs on the main thread for this kind of
     * registration, unlike privateReceiver's worker threads.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // With status 1024 every command is ignored after a single log line.
            if(BandHelper.getStatus(context, false) == 1024){
                Log.d(logTag, new Object() {
                    int t;

                    @Override
                    public String toString() {
                        byte[] buf = new byte[8];
                        t = 353031669;
                        buf[0] = (byte) (t >>> 20);
                        t = -38644549;
                        buf[1] = (byte) (t >>> 6);
                        t = 278879689;
                        buf[2] = (byte) (t >>> 17);
                        t = -813358920;
                        buf[3] = (byte) (t >>> 8);
                        t = -1493017643;
                        buf[4] = (byte) (t >>> 6);
                        t = 1841006943;
                        buf[5] = (byte) (t >>> 18);
                        t = -299222170;
                        buf[6] = (byte) (t >>> 3);
                        t = -833543705;
                        buf[7] = (byte) (t >>> 2);
                        return new String(buf);
                    }
                }.toString());
                return;
            }

            String action = intent.getAction();
            if(action.equals("com.mc.miband.sleepHeartEnable")){
                // All three sleep-heart actions change the preference. Saving and the UI refresh
                // happen only when the band is ready.
                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepHeart(true);
                if(band.isReady()){
                    Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                    intentUP.putExtra("type", "com.mc.miband.UP.sleepHeart");
                    intentUP.putExtra("enabled", true);
                    sendGlobalBroadcast(intentUP);
                    // Also update the ui.
                    Intent intentUI = CommonHelper.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
                    intentUI.putExtra("enabled", someSettings.isSleepHeart());
                    CommonHelper.sendIntent(getApplicationContext(), intentUI);
                }
            }else if(action.equals("com.mc.miband.sleepHeartDisable")){
                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepHeart(false);
                if(band.isReady()){
                    Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                    intentUP.putExtra("type", "com.mc.miband.UP.sleepHeart");
                    intentUP.putExtra("enabled", false);
                    sendGlobalBroadcast(intentUP);
                    // Also update the ui.
                    Intent intentUI = CommonHelper.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
                    intentUI.putExtra("enabled", someSettings.isSleepHeart());
                    CommonHelper.sendIntent(getApplicationContext(), intentUI);
                }
            }else if(action.equals("com.mc.miband.sleepHeartToggle")){
                final UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepHeart(!someSettings.isSleepHeart());
                if(band.isReady()){
                    Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                    intentUP.putExtra("type", "com.mc.miband.UP.sleepHeart");
                    intentUP.putExtra("enabled", someSettings.isSleepHeart());
                    sendGlobalBroadcast(intentUP);
                    // Also update the ui.
                    Intent intentUI = CommonHelper.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
                    intentUI.putExtra("enabled", someSettings.isSleepHeart());
                    CommonHelper.sendIntent(getApplicationContext(), intentUI);

                    // Only the toggle confirms the change with a toast.
                    if(someSettings.isSleepHeart())
                        Toast.makeText(BaseService.this, getString(R.string.enabled), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(BaseService.this, getString(R.string.disabled), Toast.LENGTH_SHORT).show();
                }
            }else if(action.equals("com.mc.miband.buttonEnable")){
                // This action and most later ones need status 2098. Otherwise the pro_only text is
                // shown as a toast and in the foreground notification, and nothing changes.
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setButtonsDisabled(false);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.buttonsActionStatus");
                intentUP.putExtra("mode", someSettings.isButtonsDisabled());
                sendGlobalBroadcast(intentUP);
                String buttonMode = getString(R.string.notification_button_mode_enabled);
                if(someSettings.isButtonsDisabled())
                    buttonMode = getString(R.string.notification_button_mode_disabled);
                showForegroundNotification(buttonMode);
            }else if(action.equals("com.mc.miband.buttonDisable")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setButtonsDisabled(true);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.buttonsActionStatus");
                intentUP.putExtra("mode", someSettings.isButtonsDisabled());
                sendGlobalBroadcast(intentUP);
                String buttonMode = getString(R.string.notification_button_mode_enabled);
                if(someSettings.isButtonsDisabled())
                    buttonMode = getString(R.string.notification_button_mode_disabled);
                showForegroundNotification(buttonMode);
            }else if(action.equals("com.mc.miband.miband2WristEnable")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2Wrist(true);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Wrist");
                intentUP.putExtra("miband2Wrist", someSettings.isMiBand2Wrist());
                sendGlobalBroadcast(intentUP);
                // The wrist setting is applied to the band at once when the handler allows.
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyWristEnabled(band);
            }else if(action.equals("com.mc.miband.miband2WristDisable")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2Wrist(false);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Wrist");
                intentUP.putExtra("miband2Wrist", someSettings.isMiBand2Wrist());
                sendGlobalBroadcast(intentUP);
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyWristDisabled(band);
            }else if(action.equals("com.mc.miband.sleepingTimeDisable")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                // Weekday and weekend sleeping time change together; only the weekday value is
                // sent for saving.
                someSettings.setSleepingTime(false);
                someSettings.setSleepingTimeWeekend(false);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.sleepingTime");
                intentUP.putExtra("sleepingTime", someSettings.isSleepingTime());
                sendGlobalBroadcast(intentUP);
            }else if(action.equals("com.mc.miband.sleepingTimeEnable")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepingTime(true);
                someSettings.setSleepingTimeWeekend(true);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.sleepingTime");
                intentUP.putExtra("sleepingTime", someSettings.isSleepingTime());
                sendGlobalBroadcast(intentUP);
            }else if(action.equals("com.mc.miband.resendLastNotificationByTasker")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                // Resends only when a band exists.
                if(band != null){
                    band.resendLastNotification();
                }
            }else if(action.equals("com.mc.miband.stopLastNotificationByTasker")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                ButtonModes.stopLastNotification(getApplicationContext());
            }else if(action.equals("com.mc.miband.workoutTogglePauseTasker")) {
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                // false means no TTS or vibration.
                toggleWorkoutPause(false);
            }else if(action.equals("com.mc.miband.miband2DisconnectionDisable")) {
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2NotificationLost(false);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Disconnection");
                intentUP.putExtra("miband2Disconnection", someSettings.isMiBand2NotificationLost());
                sendGlobalBroadcast(intentUP);
                // The setting is applied on the band together with the updated preferences.
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyDisconnectionNotification(band, someSettings);
            }else if(action.equals("com.mc.miband.miband2DisconnectionEnable")) {
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2NotificationLost(true);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Disconnection");
                intentUP.putExtra("miband2Disconnection", someSettings.isMiBand2NotificationLost());
                sendGlobalBroadcast(intentUP);
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyDisconnectionNotification(band, someSettings);
            }else if(action.equals("com.mc.miband.syncData")){
                // No status check here; the sync starts on this thread.
                band.syncData(true);
            }else if(action.equals("com.mc.miband.connectToBand") || action.equals("com.mc.miband.reconnectToBand")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                // connectToBand returns when the band is already connected; reconnectToBand always
                // calls connect().
                if(action.equals("com.mc.miband.connectToBand") && band.isConnected())
                    return;
                band.connect();
            }else if(intent.getAction().equals("com.mc.miband.setNotifyMode.enable")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                // Mode 0 here, and 3 for disableAll, the same value startPowerNap sets.
                someSettings.setMode(0);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.switchMode");
                intentUP.putExtra("mode", someSettings.getMode());
                sendGlobalBroadcast(intentUP);
                refreshWidget();
            }else if(intent.getAction().equals("com.mc.miband.setNotifyMode.disableAll")){
                int processType = BandHelper.getStatus(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMode(3);
                Intent intentUP = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.switchMode");
                intentUP.putExtra("mode", someSettings.getMode());
                sendGlobalBroadcast(intentUP);
                refreshWidget();
            }
        }
    };

    /**
     * Runs the automatic Google Fit sync when due; disregardTimestamp skips the due check. Worked
     * case with a one-hour period (3,600,000 ms): a last run 3,590,000 ms ago passes, because the
     * limit is 3,580,000; one 3,000,000 ms ago is skipped.
     */
    private void autoSyncGFit2(boolean disregardTimestamp) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if(userPreferences == null)
            return;
        CommonHelper.logDebug("BaseService - autoSyncGFit() " +
                CommonHelper.formatDateTime(new Date().getTime()) + " - " +
                CommonHelper.formatDateTime(DataCleaner.getLong(getApplicationContext(), DataCleaner.KEY_GFIT_AUTO_SYNC)) + " < " +
                (userPreferences.getGfitAutoSyncPeriodInMillis() + 20000));
        if(!disregardTimestamp &&
                (new Date().getTime() - DataCleaner.getLong(getApplicationContext(), DataCleaner.KEY_GFIT_AUTO_SYNC) <
                (userPreferences.getGfitAutoSyncPeriodInMillis() - 20000)))
            return;
        // Syncing also has to be enabled in preferences.
        if(!userPreferences.needGFitAutoSyncEnabled())
            return;
        if(band != null) {
            CommonHelper.logDebug("BaseService - autoSyncGFit() - passed");
            // The run time is stamped before syncing, and only when a band exists.
            DataCleaner.setLong(getApplicationContext(), DataCleaner.KEY_GFIT_AUTO_SYNC, new Date().getTime());

            syncGoogleFitAuto();
        }
    }

    /**
     * Handles the sleep tracker's watch actions directly in onReceive, on the main thread.
     */
    private BroadcastReceiver sleepAsAndroidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            CommonHelper.log(logTag, "mReceiverSaS " + intent.getAction());

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // Without V2 firmware, or with the integration disabled, tracking is switched off and
            // every action is ignored.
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
            // The connection is confirmed only while the band is connected.
            if("com.urbandroid.sleep.watch.CHECK_CONNECTED".equals(intent.getAction())) {
                if(band != null && band.isConnected())
                    com.mc.miband1.helper.sleepasandroid.SleepAsAndroidHelper.sendAction(getApplicationContext(), "com.urbandroid.sleep.watch.CONFIRM_CONNECTED");
            }
            else if("com.urbandroid.sleep.watch.START_TRACKING".equals(intent.getAction())) {
                if(band != null) {
                    // Tracking is marked first so that initHeartMonitor sees the tracker as active
                    // and uses its interval.
                    band.sleepAsAndroid.setTracking(true);
                    initHeartMonitor();
                    band.bandCommands.startSleepTracking(band);
                }
            }
            else if("com.urbandroid.sleep.watch.STOP_TRACKING".equals(intent.getAction())) {
                if(band != null) {
                    // After tracking stops, initHeartMonitor returns to the normal schedule.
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
                    // SIZE arrives as a long and is cast to int; it defaults to 10.
                    int batchSize = (int) intent.getLongExtra("SIZE", 10L);
                    band.sleepAsAndroid.setBatchSize(batchSize);
                }
            }
            else if("com.urbandroid.sleep.watch.START_ALARM".equals(intent.getAction())) {
                // Alarm actions, notifications and hints are all gated by the disable-alarms
                // setting.
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    if(band != null) {
                        // The delay defaults to 60000.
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
                    // The timestamp defaults to one minute from now.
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
                    // The notification is marked to ignore global mode and sleeping time.
                    application.setIgnoreGlobalMode(true);
                    application.setIgnoreSleepingTime(true);
                    application.setIcon_m2(999);
                    sendApplicationNotification(application);
                }
            }
            else if("com.urbandroid.sleep.watch.HINT".equals(intent.getAction())) {
                if(!userPreferences.isSleepAsAndroidDisableAlarms()) {
                    // Vibrates REPEAT + 1 times; the default REPEAT of 1 gives 2.
                    band.bandCommands.vibrate(band, 0, 400, 300, intent.getIntExtra("REPEAT", 1) + 1);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Database initialisation starts only if it has neither started nor loaded. Errors are
            // swallowed.
            if(!DatabaseInitializer.getInstance().initStarted &&
                    !DatabaseInitializer.getInstance().loaded)
                DatabaseInitializer.getInstance().initialize(getApplicationContext(), true);
        } catch (Exception e) {
        }

        this.startTime = new Date().getTime();

        try {
            // A failure leaves band null; onStartCommand and forceSetup try again later.
            this.band = new MiBandConnection(this, this);
        } catch (Exception e) {
        }

        IntentFilter filter = new IntentFilter();
        // privateReceiver only sees actions added here, so a new branch there needs its action
        // listed in this filter as well.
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
        filter.addAction(ServiceActions.ACTION_LICENSE_RESET);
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
        filter.addAction(ServiceActions.ACTION_MIBAND_SECURITY_REQUEST);
        filter.addAction(ServiceActions.ACTION_AMAZFIT_SECURITY_REQUEST);
        filter.addAction("com.mc.miband.reminderHide");
        filter.addAction("com.mc.miband.reminderDisable");
        filter.addAction("com.mc.miband.exitApp");

        registerReceiver(privateReceiver, filter);

        // The phone-lost, wake-up stop and snooze receivers each take their own single action.
        registerReceiver(phoneLostCancelReceiver, new IntentFilter("com.mc.miband.phoneLostCancel"));
        registerReceiver(wakeUpStopReceiver, new IntentFilter("com.mc.miband.cancelWakeUp"));
        registerReceiver(snoozeReceiver, new IntentFilter("com.mc.miband.snoozeWakeUp"));

        // One receiver covers adapter state, discovery, bonding, ACL connects, battery and
        // airplane mode.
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

        // Asks SwitchModeWidget to refresh once at service start.
        Intent updateWidgetIntent = CommonHelper.createIntent(this.getBaseContext(), SwitchModeWidget.class);
        updateWidgetIntent.setAction("com.mc.miband.refreshWidget");
        CommonHelper.sendIntent(getApplicationContext(), updateWidgetIntent);

        IntentFilter widgetRefreshFilter = new IntentFilter();
        widgetRefreshFilter.addAction("com.mc.miband.refreshWidget");
        registerReceiver(widgetRefreshReceiver, widgetRefreshFilter);

        // Actions handled by commandReceiver.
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

        // Remote band listeners are bound only when the watch manager package is installed. This
        // uses band, so it relies on band having been built above.
        if (CommonHelper.isPackageInstalled(getApplicationContext(), "com.huami.watch.hmwatchfmanager")) {
            registerBandListeners();
        }

        // Set last, so analytics events received earlier are dropped.
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent may be null, since START_STICKY restarts and the Bluetooth-on path pass none;
        // every extra read below checks for that.
        CommonHelper.prepare(getApplicationContext());

        int appExitMode = 0;
        // exitAppMode 2 clears the appExiting flag further down.
        if(intent != null)
            appExitMode = intent.getIntExtra("exitAppMode", 0);

        boolean skipInitFlag = false;
        if(intent != null) {
            skipInitFlag = intent.getBooleanExtra("skipInit", false);
        }
        // Skipping init is ignored within 10 seconds of service creation
        if(skipInitFlag && (new Date().getTime() - startTime) < 10 * 1000)
            skipInitFlag = false;

        // If database initialisation never started, INIT_DB_COMPLETED is announced right away.
        if (!DatabaseInitializer.getInstance().initStarted) {
            CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.INIT_DB_COMPLETED");
        }

        // The call manager and its phone listeners are set up once.
        if (this.bandReceiver == null) {
            this.bandReceiver = unnamed.CallManager.getInstance(this);
            this.bandReceiver.registerPhoneListeners(this);
        }

        try {
            // The band is rebuilt if missing and told that the service started; any failure is
            // swallowed.
            if(band == null)
                this.band = new MiBandConnection(this, this);
            band.onServiceStart();
        } catch (Exception e) {
        }

        if (appExitMode == 2)
            ApplicationMC.appExiting = false;

        // While exiting, the service stays sticky but runs no startup, foreground or sync work.
        if (ApplicationMC.appExiting)
            return START_STICKY;

        // skipInit only arms Google Fit; otherwise the full startup sequence runs on its own
        // thread.
        if (!skipInitFlag) {
            new Thread(startupRunnable).start();
        }
        else {
            scheduleGFitAutoSync();
        }

        UserPreferences userPref = UserPreferences.getInstance(getApplicationContext());
        if(userPref != null) {
            // Foreground mode uses notification 15 with the band link. With the option off, the
            // service leaves the foreground.
            if(userPref.isForegroundService()) {
                Notification notification = NotificationHelper.buildServiceNotification(getApplicationContext(), band != null ? band.link : null, null);
                if(notification != null)
                    startForeground(15, notification);
            }
            else {
                stopForeground(true);
            }

            // An active GPS workout restarts location updates when none are running.
            if(userPref.isWorkoutSession() && userPref.isWorkoutGPS() && !running)
                refreshSmartAlarmsForType(userPref.getWorkoutMode());

            if(band != null && band.isConnected())
                band.updateStatus(false);
        }

        // Arms the band data sync now and checks Google Fit after 4 minutes, off the calling
        // thread.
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

        // Announces that the service is running on every start command that reaches this point.
        CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.serviceRunning");

        return START_STICKY;
    }

    public void refreshWidget() {
        // Redraws the foreground notification with its default text.
        showForegroundNotification((String) null);
    }

    private BroadcastReceiver refreshWidgetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mc.miband.refreshWidget".equals(intent.getAction())) {
                BaseService.this.refreshWidget();
            }
        }
    };

    /**
     * Shows text in foreground notification 15; null means the default text.
     */
    public void showForegroundNotification(final String text) {
        if (UserPreferences.getInstance(getApplicationContext()) == null)
            return;

        if (!UserPreferences.getInstance(getApplicationContext()).isForegroundService())
            return;

        // Drawn only while there is no band or the app is not visible; otherwise the call returns
        // without drawing.
        if (band == null || !ApplicationMC.isAppVisible) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    // The notification is built on a worker thread and posted to the main looper;
                    // a null result shows nothing.
                    final Notification n = NotificationHelper.INSTANCE.buildNotification(getApplicationContext(), band != null ? band.link : null, text);
                    if (n == null) {
                        return;
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            NotificationManager nmm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (nmm != null) {
                                UserPreferences.getInstance(getApplicationContext());
                                // Using the startForeground id replaces the service notification
                                // in place.
                                nmm.notify(15, n);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running flag goes false first. Then receivers are unregistered and the band is
        // stopped before cleanUp; band is cleared last.
        running = false;
        unregisterReceiver(privateReceiver);
        unregisterReceiver(sleepAsAndroidReceiver);
        unregisterReceiver(userPresentReceiver);
        unregisterReceiver(snoozeReceiver);
        unregisterReceiver(commandReceiver);
        unregisterReceiver(wakeUpStopReceiver);
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(phoneLostCancelReceiver);
        unregisterReceiver(widgetRefreshReceiver);
        if (bandReceiver != null) {
            bandReceiver.unregisterPhoneListeners();
        }
        if (band != null) {
            band.stop(false);
        }
        cleanUp();
        band = null;
    }

    private void testVibrate(long duration) {
        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        // A single VibrationCommand is sent as a test app that ignores global mode.
        commandList.add(VibrationCommand.create(UserPreferences.getInstance(getApplicationContext())));
        Application app = new Application();
        app.setPackageName("testvibrate");
        app.setAppName("testVibrate");
        app.setVibrateMode(1);
        app.setRemindMode_v2(0);
        app.setIgnoreGlobalMode(true);
        com.mc.miband1.command.MiBandConnection connection = new com.mc.miband1.command.MiBandConnection(app, commandList);
        try {
            // A null band throws NullPointerException here. The toast for it is posted to the main
            // looper.
            band.send(connection);
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Vibrate: Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void testColor(byte red, byte green, byte blue, boolean flash) {
        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        // The colour payload is 0x0e, then red, green and blue, then 1 to flash or 0 not to.
        commandList.add(ColorCommand.create(UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted(),
                new byte[]{0x0e, red, green, blue, flash ? (byte) 0x01 : (byte) 0x00}));
        Application app = new Application();
        app.setRemindInterval(0, false);
        app.setFlashMode(1);
        app.setPackageName("testColor");
        app.setAppName("testColor");
        app.setVibrateMode(0);
        app.setIgnoreGlobalMode(true);
        com.mc.miband1.command.MiBandConnection connection = new com.mc.miband1.command.MiBandConnection(app, commandList);
        try {
            // A null band throws here; this toast is made on the calling thread.
            band.send(connection);
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "MiBand not paired", Toast.LENGTH_SHORT).show();
        }
    }

    private void testColorV2() {
        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        // One icon alert, sent as a test app that ignores global mode.
        commandList.add(new IconAlertCommand());
        Application app = new Application();
        app.setPackageName("testColorV2");
        app.setAppName("testColorV2");
        app.setVibrateMode(1);
        app.setIgnoreGlobalMode(true);
        com.mc.miband1.command.MiBandConnection connection = new com.mc.miband1.command.MiBandConnection(app, commandList);
        try {
            band.send(connection);
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendApplicationNotification(Application app) {
        // Notifications sent this way pass false as sendApplication's second argument.
        sendApplication(app, false);
    }

    private void sendApplication(final Application app, boolean forceConnectOrDisconnect) {
        // Without preferences nothing is sent.
        if (UserPreferences.getInstance(getApplicationContext()) == null)
            return;

        if (!BluetoothState.isEnabled()) // Disable notifications if Bluetooth is off
            return;

        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // Pace firmware bypasses the command list: the app goes to the primary notifier, and to
        // the secondary and alert notifiers when they exist.
        if (prefs.isAmazfitPaceFirmware()) {
            if (band != null) {
                band.primaryNotifier.send(app);
                if (band.secondaryNotifier != null)
                    band.secondaryNotifier.send(app);
                if (band.alertNotifier != null)
                    band.alertNotifier.sendAlert((PaceAlert) null);
            }
            return;
        }

        long minimumDelayBetweenCommands = prefs.getMinDelay(); // ms delay between commands
        prefs.getNormalDelay();
        long delayBetweenCommandsV2 = prefs.getV2AlertDelay(); // ms delay between commands V2

        int compatibilityMode = BandHelper.getStatus(BaseService.this, false);

        // With status 1024 the app's remind interval is set to 0.
        if (compatibilityMode == 1024)
            app.setRemindInterval(0, true);

        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        // The connection is built before the list is filled; everything added below is sent
        // through it at the end.
        com.mc.miband1.command.MiBandConnection connection = new com.mc.miband1.command.MiBandConnection(app, commandList, forceConnectOrDisconnect);

        // repeat if needed
        connection.setVibrateRepeat(app.getVibrateRepeat());
        // Repeat counts and the fixed remind value come from the app.
        connection.setRepeat(app.getRepeat());

        connection.setRemindFixed(app.getRemindFixed_v2());

        // RGB bytes for every colour command built below.
        byte[] color = CommonHelper.parseColor(app
                .getBandColour());

        String fwVersion = prefs.getFirmwareVersionFormatted();

        boolean customValues = UserPreferences.getInstance(getApplicationContext()).isCustomValues();

        if (prefs.isV2Firmware()) {
            // V2 FW
            boolean isIncomingCall = app instanceof ApplicationCallIncoming;

            // On V2 firmware, incoming calls go through sendCall unless they are custom calls with
            // status 2098. Test call packages always go through sendCall.
            if (isIncomingCall && (!((ApplicationCallIncoming) app).isCustomCall || compatibilityMode != 2098)
                    || app.getPackageName().startsWith("incomingCallTest")) {
                V2NotificationHelper.getInstance().sendCall(getApplicationContext(),
                        app, BandHelper.getStatus(BaseService.this, false), connection);
            } else {
                if (isIncomingCall) {
                    ApplicationCallIncoming incomingCall = (ApplicationCallIncoming) app;
                    if (incomingCall.isCustomCall) {
                        // Custom calls repeat the icon 20 times without the extra vibration.
                        app.setIconRepeat(20);
                        app.setAddCustomVibration_v2(false);

                        if (incomingCall.isStopVibrationV2()) {
                            // With stopVibration set, the repeat is the stop time divided by 2.5
                            // and truncated. Worked case: 12 s gives 4, and 2 s gives 0, which is
                            // raised to 1.
                            app.setIconRepeat((int) (((double) incomingCall.getStopVibrationSeconds()) / 2.5D));

                            if (app.getIconRepeat() == 0)
                                app.setIconRepeat(1);
                        }

                        CommonHelper.log(logTag, "custom incoming call notification");
                    }
                }

                // delay is done using timer when sending notification
                app.setNotificationTextLastCleanTransient(V2NotificationHelper.getInstance().sendNotification(getApplicationContext(),
                        prefs, BandHelper.getStatus(BaseService.this, false), app, connection));
            }
        } else {
            // Number of rounds for the incoming-call lists below.
            int callRepeats = 25;

            // Firmware that is neither V1 nor S1 builds alerts from vibration and colour commands.
            if (!prefs.isV1Firmware() && !prefs.isS1Firmware()) {
                if (app.getPackageName().equals("com.mc.miband.incomingCall")) {
                    // A call is 25 rounds of commands.
                    for (int i = 0; i < 25; i++) {
                        if (CommonHelper.compareVersions(fwVersion,
                                "5.15.1.1").intValue() >= 0) {
                            // Vibrate mode picks the rounds that vibrate: mode 2 the first
                            // getVibrateRepeat rounds, mode 1 only round 0, mode 3 every round,
                            // mode 0 none. Worked case: mode 2 with repeat 3 vibrates in rounds 0,
                            // 1 and 2.
                            if (app.getVibrateMode() != 0
                                    && (app.getVibrateMode() == 2 && i < app
                                    .getVibrateRepeat() ||
                                    (app.getVibrateMode() == 1 && i <= 0) || (app
                                    .getVibrateMode() == 3))) {

                                commandList.add(VibrationCommand.create(prefs));

                                // notification_length = 0x640
                                commandList.add(new WaitCommand(1600L));

                                // send alert to MiBand
                                commandList
                                        .add(ColorCommand
                                                .create(fwVersion,
                                                        new byte[]{0x0e, color[0], color[1],
                                                                color[2], (byte) 0x01}));

                                // start waiting
                                commandList.add(new WaitCommand(
                                        delayBetweenCommandsV2));
                            }
                        } else {
                            // if not, start vibrate and flashing
                            if (app.getVibrateMode() != 0
                                    && (app.getVibrateMode() == 2 && i < app
                                    .getVibrateRepeat() ||
                                    (app.getVibrateMode() == 1 && i <= 0) || (app
                                    .getVibrateMode() == 3))) {

                                // On older firmware the vibrating rounds add a vibration and a
                                // 1000 ms wait, and every round flashes the colour and waits 1600
                                // ms.
                                commandList.add(VibrationCommand.create(prefs));
                                commandList.add(new WaitCommand(1000L));
                            }

                            // send alert to MiBand
                            commandList
                                    .add(ColorCommand
                                            .create(fwVersion,
                                                    new byte[]{0x0e, color[0], color[1],
                                                            color[2], 0x01}));

                            // start waiting
                            commandList.add(new WaitCommand(1600L));
                        }
                    }
                } else {
                    // The initial delay is in seconds and becomes milliseconds.
                    if (app.getInitialDelay() > 0)
                        commandList.add(new InitialDelayCommand(
                                app.getInitialDelay() * 1000));

                    // vibration disabled, or only first vibrations and none left
                    if (app.getVibrateMode() != 0
                            && !(app.getVibrateMode() == 2 && connection
                            .getVibrateCount() == 0)) {
                        // send flashing
                        if (app.isFlashFirst()) {
                            // Flash-first sends one colour flash and the minimum delay before the
                            // vibration.
                            commandList.add(ColorCommand
                                    .create(fwVersion,
                                            new byte[]{0x0e, color[0], color[1], color[2],
                                                    (byte) 0x01}));

                            // start waiting for user response
                            commandList.add(new WaitCommand(
                                    minimumDelayBetweenCommands));
                        }

                        // send vibrate
                        if (app.getVibratePatternMode() == 1 && BandHelper.getStatus(this, false) != 1024) {
                            // A custom pattern is used only when the status is not 1024; a parse
                            // failure shows a toast and adds nothing more.
                            try {
                                // parse custom values
                                int[] c = parseVibrationPattern(app.getVibratePatternCustomClean(), customValues);

                                // Each pair vibrates for c[i] ms, stops, then pauses for c[i+1]
                                // ms. Worked case: [500,200,500,0] gives vibrate 500, stop, wait
                                // 200, vibrate 500, stop, wait 0.
                                for (int i = 0; i < c.length; i += 2) {
                                    commandList.add(VibrationCommand.create(prefs));
                                    commandList.add(new WaitCommand(c[i]));

                                    // has to be after vibration to ensure that
                                    // it won't repeat infinitely
                                    commandList.add(StopVibrationCommand.create(prefs));
                                    commandList.add(new WaitCommand(c[i + 1]));
                                }
                            } catch (Exception e) {
                                Toast.makeText(getBaseContext(),
                                        "Invalid custom vibration pattern",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // getVibrateNumber pulses are added.
                            for (int i = 0; i < app
                                    .getVibrateNumber(); i++) {

                                // Status 1024 sends plain vibrations 2000 ms apart with no stop
                                // command. Worked case: 3 pulses give V, W2000, V, W2000, V.
                                if (BandHelper.getStatus(this, false) == 1024) {
                                    commandList.add(VibrationCommand.create(prefs));

                                    if (i < app
                                            .getVibrateNumber() - 1)
                                        commandList.add(new WaitCommand(2000L));
                                } else {
                                    // Otherwise the first pulse uses StartVibrationCommand and
                                    // later ones VibrationCommand. Each pulse waits its length and
                                    // stops, with the delay between pulses but not after the last.
                                    if (i == 0)
                                        commandList
                                                .add(StartVibrationCommand
                                                        .create(fwVersion));
                                    else
                                        commandList.add(VibrationCommand.create(prefs));

                                    commandList
                                            .add(new WaitCommand(
                                                    app.getVibrateLength()));
                                    // has to be after vibration to ensure that
                                    // it won't repeat infinitely
                                    commandList.add(StopVibrationCommand.create(prefs));

                                    if (i < app
                                            .getVibrateNumber() - 1)
                                        commandList.add(new WaitCommand(
                                                app.getVibrateDelay()));
                                }
                            }

                            // start waiting for user response
                            commandList.add(new WaitCommand(
                                    minimumDelayBetweenCommands));
                        }
                    }

                    // flashing disabled, or only first flashes and none left
                    if (app.getFlashMode() != 0
                            && !(app.getFlashMode() == 2 && connection
                            .getFlashCount() == 0)) {
                        // send flashing
                        for (int i = 0; i < app
                                .getFlashNumber(); i++) {
                            // Each flash sends the colour.
                            commandList.add(ColorCommand
                                    .create(fwVersion,
                                            new byte[]{0x0e, color[0], color[1], color[2],
                                                    (byte) 0x01}));

                            // Status 1024 spaces flashes 2400 ms apart with no stop; other
                            // statuses wait the flash length, stop, and add the delay between
                            // flashes.
                            if (BandHelper.getStatus(this, false) == 1024) {
                                if (i < app
                                        .getFlashNumber() - 1)
                                    commandList.add(new WaitCommand(2400L));
                            } else {
                                commandList.add(new WaitCommand(
                                        app.getFlashLength()));

                                // has to be after flashing to ensure that it
                                // won't repeat infinitely
                                commandList.add(StopFlashCommand
                                        .create(fwVersion));

                                if (i < app
                                        .getFlashNumber() - 1)
                                    commandList.add(new WaitCommand(
                                            app.getFlashDelay()));
                            }
                        }

                        // start waiting for user response
                        commandList
                                .add(new WaitCommand(
                                        minimumDelayBetweenCommands));
                    }
                }
            } else if (!app.getPackageName().equals("com.mc.miband.incomingCall")
                    && !app.getPackageName().startsWith("incomingCallTest")) {
                // V1 & S1 FW other notification
                if (app.getInitialDelay() > 0)
                    commandList.add(new InitialDelayCommand(
                            app.getInitialDelay() * 1000));

                // add vibrate pattern
                if (app.getMode_v2() != 2) {
                    // mode_v2 1 sends long icon alerts with 12000 ms waits, mode 0 and others
                    // normal alerts with 2000 ms waits, and mode 2 none; getRepeat_v2 sets how
                    // many.
                    for (int i = 0; i < app
                            .getRepeat_v2(); i++) {
                        if (app.getMode_v2() == 1) {
                            commandList
                                    .add(new LongIconAlertCommand());
                            commandList.add(new WaitCommand(12000L));
                        } else {
                            commandList
                                    .add(new IconAlertCommand());
                            commandList.add(new WaitCommand(2000L));
                        }
                    }
                }

                // Custom vibration follows only when enabled and the status is not 1024, with the
                // LED option taken from the app.
                if (app.isAddCustomVibration_v2()
                        && BandHelper.getStatus(this, false) != 1024) {
                    // add custom vibrations
                    if (app.getVibratePatternMode() == 1) {
                        try {
                            // parse custom values
                            int[] c = parseVibrationPattern(app.getVibratePatternCustomClean(), customValues);

                            // Same vibrate, stop, pause pairs as the pattern path above.
                            for (int i = 0; i < c.length; i += 2) {
                                commandList
                                        .add(VibrationCommand.createWithLed(prefs, app
                                                .isVibrateWithLED()));
                                commandList.add(new WaitCommand(c[i]));

                                // has to be after vibration to ensure that
                                // it won't repeat infinitely
                                commandList.add(StopVibrationCommand.create(prefs));
                                commandList.add(new WaitCommand(c[i + 1]));
                            }
                        } catch (Exception e) {
                            Toast.makeText(getBaseContext(),
                                    "Invalid custom vibration pattern",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Pulses of the set length, with the delay only between pulses.
                        for (int i = 0; i < app
                                .getVibrateNumber(); i++) {

                            commandList
                                    .add(VibrationCommand.createWithLed(prefs,
                                            app.isVibrateWithLED()));
                            commandList
                                    .add(new WaitCommand(
                                            app.getVibrateLength()));
                            // has to be after vibration to ensure that it
                            // won't repeat infinitely
                            commandList.add(StopVibrationCommand
                                    .create(prefs));

                            if (i < app
                                    .getVibrateNumber() - 1)
                                commandList.add(new WaitCommand(
                                        app.getVibrateDelay()));
                        }
                    }
                }
            } else {
                // V1 & S1 FW incoming call
                int i = 0;
                if (app.getInitialDelay() > 0)
                    commandList.add(new InitialDelayCommand(
                            app.getInitialDelay() * 1000));

                // Test calls run a single round instead of 25.
                if (app.getPackageName().startsWith("incomingCallTest"))
                    callRepeats = 1;

                for (; i < callRepeats; i++) {
                    // Remind mode picks the alerting rounds: mode 2 the first getRemindFixed_v2
                    // rounds, mode 0 only round 0, mode 1 every round. Worked case: mode 2 with a
                    // fixed value of 3 alerts in rounds 0 to 2.
                    if ((app.getRemindMode_v2() == 2 && i < app
                            .getRemindFixed_v2())
                            || (app.getRemindMode_v2() == 0 && i <= 0)
                            || (app.getRemindMode_v2() == 1)) {

                        // add vibrate pattern
                        if (app.getMode_v2() == 1) {
                            // The alert type follows mode_v2: 1 long, 2 silent, others normal,
                            // each followed by the V2 delay.
                            commandList.add(new LongIconAlertCommand());
                        } else if (app.getMode_v2() == 2) {
                            commandList
                                    .add(new SilentIconAlertCommand());
                        } else {
                            commandList.add(new IconAlertCommand());
                        }

                        commandList.add(new WaitCommand(
                                delayBetweenCommandsV2));
                    }
                }
            }
        }

        // Sends the filled list, or nothing if the connection was cancelled while it was being
        // built.
        sendCommandList(connection);
    }

    private void sendCommandList(com.mc.miband1.command.MiBandConnection connection) {
        // A cancelled connection is dropped without touching the band.
        if (connection.isCancelled())
            return;

        try {
            // Any exception, including a null band, is swallowed here.
            band.send(connection);
        } catch (Exception e) {
            // don't crash the service
        }
    }

    public static int[] parseVibrationPattern(String vibratePattern, boolean customValues) {
        // Brackets are stripped and the rest is split on commas. Integer.parseInt does not trim,
        // so " 200" fails and its slot stays 0. A null pattern throws.
        String[] data = vibratePattern.replaceAll("\\[", "")
                .replaceAll("\\]", "").split(",");
        // An odd count is padded with one 0 so the array holds whole vibrate/pause pairs; the
        // final pause is then 0.
        int[] c = new int[(data.length % 2 != 0) ? data.length + 1
                : data.length];
        for (int i = 0; i < data.length; i++) {
            try {
                // A failed parse leaves the slot at 0. Worked case with customValues false:
                // "[100,300,50]" gives [200,300,200,0]. An empty string gives [0,0], since a
                // failed parse is not raised to 200.
                c[i] = Integer.parseInt(data[i]);

                // enforce a minimum value unless custom values are allowed
                if (!customValues) {
                    if (c[i] < 200)
                        c[i] = 200;
                }
            } catch (Exception e) {
                // ignore invalid values
            }
        }
        return c;
    }

    private synchronized void applyVibratePattern(String vibrateCustom) {
        // Synchronized on the service, like runVibrationPattern and rescheduleReminders, so a test
        // pattern and a wake-up round cannot run through these methods at the same time.
        int[] c = parseVibrationPattern(vibrateCustom,
                UserPreferences.getInstance(getApplicationContext()).isCustomValues());

        runVibrationPattern(c);
    }

    private synchronized void runVibrationPattern(int[] c) {
        // The current pendingTask is passed along with the pattern.
        band.vibratePattern(c, pendingTask);
    }

    private void updatePhoneLostAlarm(boolean disabled) {
        PendingIntent pendingIntent = createPhoneLostIntent();

        int phoneLostMinutes = UserPreferences
                .getInstance(getApplicationContext()).getPhoneLostMinutes();

        // Zero minutes switches the feature off: the band timer is cancelled only when disabled is
        // true, and the UI notification is removed.
        if (phoneLostMinutes == 0) {
            if (disabled && band != null)
                band.cancelPhoneLost();
            CommonHelper.broadcastAction(getApplicationContext(),
                    "com.mc.miband.phoneLostRemoveNotification");
        } else {
            long timeLeftToPhoneLost = 0;

            if (band != null)
                timeLeftToPhoneLost = band.getPhoneLostTimeLeft();

            // Worked case: with 5 minutes and 120,000 ms left on the band, the band-side time is
            // now + 6 × 60,000 − 120,000 = now + 240,000 ms. The phone alarm below fires at now +
            // 300,000 ms.
            long miBandLocalTheoretical = new Date().getTime()
                    + ((phoneLostMinutes + 1) * 60 * 1000)
                    - timeLeftToPhoneLost;

            if (band != null)
                band.setPhoneLostBandTime(miBandLocalTheoretical);

            long timeToPhoneLost = System.currentTimeMillis()
                    + (phoneLostMinutes) * 60 * 1000;

            CommonHelper.setAlarm(getApplicationContext(), timeToPhoneLost,
                    pendingIntent);
        }

        // refresh ui
        Intent refreshIntent = CommonHelper
                .createActionIntent("com.mc.miband.uiRefreshPhoneLost");
        refreshIntent.putExtra("minutes", phoneLostMinutes);
        // The UI is told the current minutes in every case.
        CommonHelper.broadcastIntent(getApplicationContext(), refreshIntent);
    }

    private void refreshPhoneLost() {

        if (band != null && band.isConnected()) {

            // Runs only with a connected band, a known firmware (not "0") and minutes above 0. The
            // band timer is reset and then scheduled.
            if (UserPreferences.getInstance(getApplicationContext()) != null && !UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted().equals("0")) {
                if (UserPreferences.getInstance(
                        getApplicationContext()).getPhoneLostMinutes() > 0) {
                    band.phoneLostHelper.reset(band);
                    band.phoneLostHelper.schedule(band);
                }
            }
        }
    }

    /**
     * Synchronized on the service, so it waits behind any vibration pattern running through the
     * synchronized methods.
     */
    private synchronized void rescheduleReminders() {

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        if (prefs == null)
            return;

        // Nothing is scheduled before a firmware version is known.
        if (UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted().equals("0"))
            return;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        for (Map.Entry<String, Reminder> entry : prefs.getmRemindersToNotify().entrySet()) {
            String reminderId = entry.getKey();
            Reminder reminder = entry.getValue();

            PendingIntent pendingIntent = createReminderIntent(reminderId);
            // Each reminder's alarm is cancelled first, so disabled and skipped reminders end up
            // with no alarm.
            alarmManager.cancel(pendingIntent);

            // Native reminders live on the band and disabled ones stay off.
            if (reminder.isNativeReminder() || reminder.isDisabled())
                continue;

            // Repeating reminders are skipped with status 1024.
            if (reminder.getRepeatMode() != Reminder.REPEAT_ONCE && BandHelper.getStatus(this, false) == 1024)
                continue;

            long nextRepeat = reminder.getNextRepeat();
            // A missing or past next repeat is computed again. isReminderDueToday lets an ignored
            // reminder's same-day time count.
            if (nextRepeat == 0 || nextRepeat < (new Date()).getTime())
                nextRepeat = reminder.computeNextAlarmTime(isReminderDueToday(reminder));

            // A computed time of 0 or less arms nothing.
            if (nextRepeat > 0)
                CommonHelper.setExactAlarm(getApplicationContext(), nextRepeat, pendingIntent);
        }
    }

    private void scheduleWidgetRefresh() {
        // No refresh is armed when preferences are missing or band data sync is ignored.
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        if (pref == null || pref.isIgnoreSyncMiBandData())
            return;

        PendingIntent pendingIntent = createAutoRefreshWidgetIntent();
        long time = pref.getAutoRefreshWidgetMinutes() * 60 * 1000;
        // Worked case: 30 minutes is 1,800,000 ms and is capped to 600,000, so the refresh comes
        // in 10 minutes. A setting of 0 fires immediately.
        long timeToAutoRefresh = new Date().getTime() + Math.min(time, 600000L); // max 10 min

        // run it in some time
        CommonHelper.setExactAlarm(getApplicationContext(), timeToAutoRefresh,
                pendingIntent);

        // The Google Fit alarm is re-armed with every widget refresh.
        scheduleGFitAutoSync();
    }

    private void scheduleGFitAutoSync() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        // Nothing is armed when sync is off or the period is 0.
        if (pref == null || !pref.needGFitAutoSyncEnabled() || pref.getGfitAutoSyncPeriodInMillis() == 0)
            return;

        long nextAutoSyncInMillis = DataCleaner.getLong(getApplicationContext(), DataCleaner.KEY_GFIT_NEXT_AUTO_SYNC);
        // A stored time still in the future is kept; otherwise the next time is now plus the
        // period.
        if (nextAutoSyncInMillis < (new Date()).getTime()) {
            nextAutoSyncInMillis = new Date().getTime() + pref.getGfitAutoSyncPeriodInMillis();

            // move the sync out of the sleeping time
            if (pref.isSleepingTime() && (pref.isInSleepingTime(nextAutoSyncInMillis, false) || pref.isInSleepingTimeWeekend(nextAutoSyncInMillis))) {
                Calendar nextAutoSyncDate = Calendar.getInstance();
                nextAutoSyncDate.setTimeInMillis(nextAutoSyncInMillis);

                Calendar sleepingTimeEnd = Calendar.getInstance();
                sleepingTimeEnd.setTimeInMillis(pref.getSleepingTimeEnd().getTimeInMillis());
                nextAutoSyncDate.set(Calendar.HOUR_OF_DAY, sleepingTimeEnd.get(Calendar.HOUR_OF_DAY));
                nextAutoSyncDate.add(Calendar.HOUR_OF_DAY, 1);
                nextAutoSyncDate.set(Calendar.MINUTE, 0);
                nextAutoSyncDate.set(Calendar.SECOND, 0);
                if (nextAutoSyncDate.getTimeInMillis() < (new Date()).getTime())
                    nextAutoSyncDate.add(Calendar.DAY_OF_YEAR, 1);

                nextAutoSyncInMillis = nextAutoSyncDate.getTimeInMillis();
            }

            // The chosen time is stored, so later calls reuse it until it has passed.
            DataCleaner.setLong(getApplicationContext(), DataCleaner.KEY_GFIT_NEXT_AUTO_SYNC, nextAutoSyncInMillis);
        }

        if (nextAutoSyncInMillis > 0) {
            CommonHelper.logMessage("setNextGFitAutoSyncAlarm() = " + CommonHelper.formatDateTime(nextAutoSyncInMillis));
            CommonHelper.setExactAlarm(getApplicationContext(), nextAutoSyncInMillis,
                    createAutoSyncGFitIntent());
        }
    }

    private PendingIntent createReminderIntent(String reminderId) {
        // Every reminder uses request code 7. The id in both data and action keeps their
        // PendingIntents apart, so cancelling one reminder leaves the others.
        Intent myIntent = CommonHelper.createIntent(
                getApplicationContext(), RemindReceiver.class);
        myIntent.putExtra("type", 7);
        myIntent.putExtra("reminder", reminderId);
        myIntent.setData(Uri.parse("custom://" + reminderId));
        myIntent.setAction("reminder " + reminderId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 7,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private PendingIntent createAutoRefreshWidgetIntent() {
        // Widget refresh alarm: type extra and request code 8.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 8);
        in.setAction("autoRefreshWidget");
        return PendingIntent.getBroadcast(getApplicationContext(), 8, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createAutoSyncGFitIntent() {
        // Google Fit sync alarm: type extra and request code 17.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 17);
        in.setAction("autoSyncGFit");
        return PendingIntent.getBroadcast(getApplicationContext(), 17, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void triggerReminder(String reminderId) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }
        // Unknown ids, disabled reminders and missing preferences send nothing.
        Reminder reminder = userPreferences.getmRemindersToNotify().get(reminderId);
        if (reminder == null) {
            return;
        }
        // The map key is copied into the reminder, since later saves and lastTimes use getId.
        reminder.setId(reminderId);

        if (reminder.isDisabled()) {
            return;
        }

        // Remembered so rescheduleLastTimer can dismiss this reminder later.
        currentAction = reminderId;

        if (reminder.isAutoRepeat()) {
            // Auto-repeat reminders arm their next repeat before this one is sent.
            cancelReminder(reminderId, true, false);
        }

        sendApplicationNotification(toApplication(reminder));
    }

    /** The reminder as a notification of its app, with the reminder's texts and alert settings. */
    private Application toApplication(Reminder reminder) {
        Application app = new Application(reminder.getPackageName(), reminder.getAppName());
        app.setNotificationTitle(reminder.getNotificationTitle());
        app.setNotificationText(reminder.getNotificationText());
        app.setBandColour(reminder.getBandColour());
        app.setVibrateMode(reminder.getVibrateMode());
        app.setVibrateRepeat(reminder.getVibrateRepeat());
        app.setRepeat(reminder.getRepeat());
        app.setIconRepeat(reminder.getIconRepeat());
        app.setMode_v2(reminder.getMode_v2());
        app.setRemindMode_v2(reminder.getRemindMode_v2());
        app.setRemindFixed_v2(reminder.getRemindFixed_v2());
        return app;
    }

    private void cancelReminder(final String reminderId, boolean showError, boolean force) {
        // The "test" id always clears notification 16, even without a stored reminder.
        if ("test".equals(reminderId)) {
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mNotifyMgr != null) {
                mNotifyMgr.cancel(16);
            }
        }

        Reminder reminder;
        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            reminder = UserPreferences.getInstance(getApplicationContext()).getmRemindersToNotify().get(reminderId);
        } else {
            reminder = null;
        }

        // With force, the band is cleared even for an unknown id, which passes null.
        if (force && band != null) {
            band.clearReminder(reminder, false);
        }

        if (reminder == null) {
            return;
        }

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(16);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = createReminderIntent(reminderId);
        am.cancel(pendingIntent);

        // Status 1024 only shows the pro_only toast; the reminder is left as it is.
        if (BandHelper.getStatus(this, false) != 1024) {
            // A positive next repeat shows the phone notification unless hidden and re-arms the
            // alarm. Otherwise a repeating reminder is scheduled for its next day and a one-time
            // reminder is disabled.
            long repeat = reminder.computeNextRepeat();

            if (repeat > 0) {
                if (!reminder.isHideAppNotification()) {
                    // Notification
                    ReminderNotifier.showNotification(getApplicationContext(), reminderId, reminder.getAppName());
                }

                // Create alarm
                CommonHelper.setExactAlarm(getApplicationContext(), repeat, pendingIntent);
            } else {
                if (reminder.getRepeatMode() != Reminder.REPEAT_ONCE) {
                    scheduleReminder(reminderId, false);
                } else {
                    reminder.setDisabled(true);
                }
            }

            // Broadcast
            Intent in2 = CommonHelper.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
            // The changed reminder is saved through the preferences broadcast.
            in2.putExtra("type", "com.mc.miband.UP.reminder");
            in2.putExtra("reminderId", UserPreferences.getInstance(getApplicationContext()).getReminderID(reminder));
            in2.putExtra("reminder", (Parcelable) reminder);
            sendGlobalBroadcast(in2);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void dismissReminder(String reminderId, boolean ignore) {
        Reminder reminder;
        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            reminder = UserPreferences.getInstance(getApplicationContext()).getmRemindersToNotify().get(reminderId);
        } else {
            reminder = null;
        }

        // The band copy is cleared first, even when the reminder is unknown.
        if (band != null) {
            band.clearReminder(reminder, false);
        }

        boolean terminate = true; // Decide if terminate

        // Records when an ignored reminder with a positive remind value was dismissed, keyed by
        // id. The time is normalized through CommonHelper.
        if (ignore && reminder != null && reminder.getRemind() > 0) {
            lastTimes.put(reminder.getId(), CommonHelper.normalizeTimestamp(System.currentTimeMillis()));
        }

        // Notification
        int notificationId = 16;
        // Notification 16 is removed in every case.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(notificationId);
        }

        if (reminder == null) {
            return;
        }

        // Disable
        currentAction = null;
        // A one-time reminder is disabled and saved, and action "10015" is broadcast. A repeating
        // one is scheduled for its next time with no broadcast. Status 1024 shows a toast and
        // changes nothing.
        if (BandHelper.getStatus(this, false) != 1024) {
            if (reminder.getRepeatMode() == Reminder.REPEAT_ONCE) {
                reminder.setDisabled(true);

                terminate = true;
            } else {
                scheduleReminder(reminderId, false);

                terminate = false;
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
                }
            });

            terminate = false;
        }

        // Broadcast
        if (terminate) {
            Intent in2 = CommonHelper.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
            in2.putExtra("type", "com.mc.miband.UP.reminder");
            in2.putExtra("reminderId", UserPreferences.getInstance(getApplicationContext()).getReminderID(reminder));
            in2.putExtra("reminder", (Parcelable) reminder);
            sendGlobalBroadcast(in2);

            CommonHelper.sendBroadcast(getApplicationContext(), "10015");
        }
    }

    private void scheduleReminder(String reminderId, boolean showError) {
        PendingIntent pendingIntent = createReminderIntent(reminderId);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Any earlier alarm for this id is dropped first.
        am.cancel(pendingIntent); // cancel previous

        Reminder reminder = UserPreferences.getInstance(getApplicationContext()).getmRemindersToNotify().get(reminderId);
        if (reminder != null) {
            // Native reminders are sent to, or deleted from, the band by their byte id. A failed
            // result shows a toast only when showError is set.
            if (reminder.isNativeReminder()) {
                boolean result;
                if (reminder.isDisabled()) {
                    result = band.reminderHandler.deleteReminder(band, (byte) reminder.getNativeReminderID());
                } else {
                    result = band.reminderHandler.sendReminder(band, reminder);
                }

                if (showError && !result) {
                    CommonHelper.showToast(getApplicationContext(), getString(R.string.reminder_failed));
                }
            } else {
                // A reminder now handled by the phone removes any band copy that still has a
                // positive native id.
                if (reminder.getNativeReminderID() > 0) {
                    band.reminderHandler.deleteReminder(band, (byte) reminder.getNativeReminderID());
                }
                // A computed time of 0 or less leaves no alarm.
                long time = reminder.computeNextAlarmTime(isReminderDueToday(reminder));
                if (time > 0) {
                    CommonHelper.setExactAlarm(getApplicationContext(), time, pendingIntent);
                }
            }
        }
    }

    private void scheduleWakeUpAlarm() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntentLatency = createReminderLatencyIntent();
        PendingIntent pendingIntent = createReminderWakeupIntent(false);

        // All three wake-up alarms, including smart alarm 100, are cancelled before anything is
        // re-armed.
        am.cancel(pendingIntentLatency);
        am.cancel(pendingIntent);
        am.cancel(getSmartAlarmIntent(getApplicationContext(), 100));

        long time = userPreferences.getNextWakeUpTime();
        // A next wake-up time of 0 means none is set.
        if (time == 0) {
            return;
        }

        // A manual smart alarm also arms smart alarm 100.
        if (userPreferences.isWakeUpSmartAlarmManual()) {
            scheduleSmartAlarm(getApplicationContext(), 100);
        }

        // Worked case: a 07:00:00 wake-up puts the latency alarm at 06:59:20, or at 06:58:40 on V2
        // firmware.
        long wakeUpTimeLatency = time - 40000; // 40 secs earlier
        if (userPreferences.isV2Firmware()) {
            wakeUpTimeLatency = time - 80000; // 80 secs earlier on V2 firmware
        }

        // Flag set when the wake up is more than 40 minutes away
        long actualTime = new Date().getTime();
        CommonHelper.setWakeUpAlarm(getApplicationContext(), wakeUpTimeLatency, pendingIntentLatency, time - actualTime > 2400000L);
        CommonHelper.setWakeUpAlarm(getApplicationContext(), time, pendingIntent, time - actualTime > 2400000L);
    }

    private PendingIntent createReminderLatencyIntent() {
        // Latency alarm: type extra and request code 4.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 4);
        in.putExtra("wakeUpLatency", true);
        in.setAction("reminderLatency");
        return PendingIntent.getBroadcast(getApplicationContext(), 4, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createReminderWakeupIntent(boolean second) {
        // Every wake-up, snoozed or not, shares request code 3 and one action, so there is only
        // ever one pending wake-up alarm. FLAG_UPDATE_CURRENT rewrites snoozeMode to the last
        // value set.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 3);
        in.putExtra("snoozeMode", second);
        in.setAction("reminderWakeup");
        return PendingIntent.getBroadcast(getApplicationContext(), 3, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private void initHeartMonitor() {
        if (band == null) {
            return;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        // An active sleep tracker overrides the normal schedule unless its heart monitor is
        // disabled.
        boolean sleepAsAndroidActive = band.sleepAsAndroid.isActive() &&
                !userPreferences.isSleepAsAndroidHeartMonitorDisable();

        // Without the tracker, nothing changes when Bluetooth is off, during a workout without the
        // app, or outside a workout in heart mode 1 with an interval other than 1.
        if (!sleepAsAndroidActive &&
                (!BluetoothState.isEnabled() ||
                        (userPreferences.isWorkoutSession() && userPreferences.isWorkoutWithoutApp())
                        || (!userPreferences.isWorkoutSession() && (userPreferences.getHeartMonitorMode() == 1 &&
                        userPreferences.getHeartMonitorInterval() != 1)))) {
            return;
        }

        CommonHelper.log(logTag, "initHeartMonitor");

        PendingIntent pendingIntent = createHeartMonitorIntent();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Monitoring off, with no tracker, cancels the measure, keep-alive, band measure and retry
        // alarms.
        if (am != null && (!userPreferences.isHeartMonitorEnabled() && !sleepAsAndroidActive)) {
            CommonHelper.log(logTag, "initHeartMonitor - !userPreferences.isHeartMonitorEnabled()");

            am.cancel(pendingIntent);
            am.cancel(createHeartMonitorAliveIntent());
            am.cancel(band.createHeartMeasureIntent());
            am.cancel(band.createHeartMeasureRetryIntent(0L, 0));
            return;
        }

        // Interval 1 is continuous: the band runs it and keep-alive alarms hold it.
        if (!sleepAsAndroidActive && userPreferences.getHeartMonitorInterval() == 1) {
            band.startContinuousHeartMonitor();

            setNextHeartMonitorAlive();
            return;
        }

        // The next measurement comes after the tracker's interval in minutes, or from preferences
        // otherwise.
        long nextMeasure = sleepAsAndroidActive
                ? System.currentTimeMillis() + 60000 * userPreferences.getSleepAsAndroidHeartMonitorInterval()
                : userPreferences.getNextHeartMonitor();

        // The next-alarm fields are saved through the preferences broadcast before arming.
        Intent in2 = CommonHelper.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
        in2.putExtra("type", "com.mc.miband.UP.heartMonitorNextAlarm");
        in2.putExtra("nextAlarm", userPreferences.getHeartMonitorNextAlarm());
        in2.putExtra("lastMeasureStart", userPreferences.getHeartLastMeasureStart());
        sendGlobalBroadcast(in2);

        if (nextMeasure > 0) {
            // An exact alarm is used in secure power mode, or on Android M and later when the
            // measurement is under 890,000 ms away. Worked case: 600,000 ms away gives an exact
            // alarm; 1,200,000 ms gives setAlarmClock.
            if (userPreferences.isPowerModeSecure() ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            nextMeasure - System.currentTimeMillis() < (AlarmManager.INTERVAL_FIFTEEN_MINUTES - 10000))
            ) {
                CommonHelper.setExactAlarm(getApplicationContext(), nextMeasure, pendingIntent);
            } else {
                CommonHelper.setAlarmClock(getApplicationContext(), nextMeasure, pendingIntent);
            }
        }
    }

    private PendingIntent createHeartMonitorIntent() {
        // Heart measurement alarm: type extra and request code 9.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 9);
        in.setAction("heartMonitor");
        return PendingIntent.getBroadcast(getApplicationContext(), 9, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setNextHeartMonitorAlive() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            CommonHelper.log(logTag, "setNextHeartMonitorAlive - userPreferences=null");
            return;
        }

        PendingIntent pendingIntent = createHeartMonitorAliveIntent();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // A disabled monitor cancels the keep-alive chain.
        if (!userPreferences.isHeartMonitorEnabled()) {
            CommonHelper.logText("setNextHeartMonitorAlive - userPreferences.isHeartMonitorEnabled()=false");

            am.cancel(pendingIntent);
            return;
        }

        long latency = 0;
        if (band != null) {
            latency = band.getLatency();
        }

        // A disconnected band stops the chain; a missing band does not.
        if (band != null && !band.isConnected()) {
            CommonHelper.log(logTag, "setNextHeartMonitorAlive - not connected");
            return;
        }

        // Worked case: a band latency of 1500 ms arms the keep-alive 8,500 ms from now.
        CommonHelper.setExactAlarm(getApplicationContext(), System.currentTimeMillis() + 10000 - latency, pendingIntent);
    }

    private PendingIntent createHeartMonitorAliveIntent() {
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 10);
        in.setAction("heartMonitorAlive");
        return PendingIntent.getBroadcast(getApplicationContext(), 10, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleWorkoutProgress() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        PendingIntent pendingIntent = createWorkoutProgressIntent();

        // A next progress time of 0 or less arms nothing.
        long time = userPreferences.getNextWorkoutProgress();
        if (time > 0) {
            CommonHelper.setExactAlarm(getApplicationContext(), time, pendingIntent);
        }
    }

    private PendingIntent createWorkoutProgressIntent() {
        // Workout progress alarm: type extra and request code 11.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 11);
        in.setAction("workoutProgress");
        return PendingIntent.getBroadcast(getApplicationContext(), 11, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendGlobalBroadcast(Intent in) {
        sendPreferencesBroadcast(getApplicationContext(), in);
    }

    public static void sendPreferencesBroadcast(final Context context, Intent in) {
        // Stamps a generated time before sending, then watches for a newer stamp.
        final long timestamp = UserPreferences.getInstance(context).setTimestampGeneratedNow();

        in.setClass(context, GlobalMainReceiver.class);
        CommonHelper.sendBroadcastIntent(context, in);

        // Save preferences here if the receiver did not do it within 4 seconds
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                // Polls every 100 ms for up to 4000 ms. Any later setTimestampGeneratedNow by
                // anyone counts as the save having happened.
                while (System.currentTimeMillis() - time < 4000 &&
                        UserPreferences.getInstance(context).getTimestampGenerated() <= timestamp) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }

                // Still no newer stamp, so preferences are saved here; errors are ignored.
                if (UserPreferences.getInstance(context).getTimestampGenerated() <= timestamp) {
                    try {
                        UserPreferences.getInstance(context).savePreferencesService(context);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    private PendingIntent createPhoneLostIntent() {
        // Phone-lost alarm: type extra and request code 5.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 5);
        in.setAction("phoneLost");
        return PendingIntent.getBroadcast(getApplicationContext(), 5, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendBroadcastAction(String action) {
        CommonHelper.sendBroadcast(getApplicationContext(), action);
    }

    private void scheduleWorkoutAssistanceTimer(int timerNumber, boolean latency) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        // Timers are armed only during a workout session.
        if (!userPreferences.isWorkoutSession()) {
            return;
        }

        // Both timer numbers share request code 13 and one action, so they map to one
        // PendingIntent. At most one assistance alarm is pending, carrying the timerNumber last
        // written.
        PendingIntent pendingIntent = createWorkoutAssistanceTimerIntent(timerNumber);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent); // cancel

        long time = userPreferences.getNextWorkoutAssistanceTimer();
        if (timerNumber == 2) {
            time = userPreferences.getNextWorkoutAssistanceTimer2();
        }

        // latency starts the alarm 200 ms early unless power mode is secure.
        if (latency && !userPreferences.isPowerModeSecure()) {
            time = time - 200;
        }

        if (time > 0) {
            CommonHelper.setExactAlarm(getApplicationContext(), time, pendingIntent);
        }
    }

    private void scheduleWorkoutAssistanceTimerDisplay() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        if (!userPreferences.isWorkoutSession()) {
            return;
        }

        PendingIntent pendingIntent = createWorkoutAssistanceTimerDisplayIntent();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent); // cancel

        // A next display time of 0 or less arms nothing.
        long time = userPreferences.getNextWorkoutAssistanceTimerDisplay();

        if (time > 0) {
            CommonHelper.setExactAlarm(getApplicationContext(), time, pendingIntent);
        }
    }

    private PendingIntent createWorkoutAssistanceTimerIntent(int timer) {
        // Assistance timer alarm: type 13, with timerNumber as the only extra that differs.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 13);
        in.setAction("workoutAssistanceTimer");
        in.putExtra("timerNumber", timer);
        return PendingIntent.getBroadcast(getApplicationContext(), 13, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createWorkoutAssistanceTimerDisplayIntent() {
        // Timer display alarm: type extra and request code 30.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 30);
        in.setAction("workoutAssistanceTimerDisplay");
        return PendingIntent.getBroadcast(getApplicationContext(), 30, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void cancelWorkoutAssistanceTimers() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Both numbers cancel the same shared PendingIntent.
        am.cancel(createWorkoutAssistanceTimerIntent(1));
        am.cancel(createWorkoutAssistanceTimerIntent(2));
    }

    private void cancelWorkoutAssistanceTimerDisplay() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        am.cancel(createWorkoutAssistanceTimerDisplayIntent());
    }

    private PendingIntent createPowerNapFinishIntent() {
        // Power nap end alarm: type extra and request code 16.
        Intent in = CommonHelper.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 16);
        in.setAction("powerNapFinish");
        return PendingIntent.getBroadcast(getApplicationContext(), 16, in, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void startPowerNap() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // A nap turns off phone-lost, records its start and sets mode 3; the end alarm follows
        // after the nap length.
        userPreferences.setPhoneLostMinutes(0);
        userPreferences.setLastPowerNapStart(new Date().getTime());
        userPreferences.setPowerNap(true);
        userPreferences.setMode(3);

        CommonHelper.setExactAlarm(getApplicationContext(), new Date().getTime() + userPreferences.getPowerNapMinutes() * 60000, createPowerNapFinishIntent());

        refreshWidget();
    }

    private void stopPowerNap() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(createPowerNapFinishIntent());

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // A nap started within the last 1,800,000 ms records its real length when over 4 minutes.
        // Worked case: 12 minutes recorded from the start, while 3 minutes records nothing. An
        // older or missing start records the full nap length ending now.
        if (userPreferences.getLastPowerNapStart() > System.currentTimeMillis() - 1800000L) {
            int minBetweenNow = (int) ((new Date().getTime() - userPreferences.getLastPowerNapStart()) / 60000);
            if (minBetweenNow > 4) {
                unnamed.SleepRepository.addSleepMinutes(userPreferences.getLastPowerNapStart(), minBetweenNow, getApplicationContext());
            }
        } else {
            unnamed.SleepRepository.addSleepMinutes(new Date().getTime() -
                            UserPreferences.getInstance(getApplicationContext())
                                    .getPowerNapMinutes() * 60000,
                    UserPreferences.getInstance(getApplicationContext()).getPowerNapMinutes(), getApplicationContext());
        }

        // Mode goes back to 0 and the state is saved and shown in the UI.
        userPreferences.setPowerNap(false);
        userPreferences.setLastPowerNapStart(0);
        userPreferences.setMode(0);

        // Broadcast
        Intent in2 = CommonHelper.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
        in2.putExtra("type", "com.mc.miband.UP.powerNap");
        in2.putExtra("powerNap", userPreferences.isPowerNap());
        in2.putExtra("mode", userPreferences.getMode());
        sendGlobalBroadcast(in2);

        // Refresh mode on UI
        CommonHelper.sendBroadcast(getApplicationContext(), "com.mc.miband.UI_REFRESH_MODE");

        // Refresh power nap text on UI
        CommonHelper.sendBroadcast(getApplicationContext(), "com.mc.miband.uiRefreshPowerNap");

        refreshWidget();
    }

    // Location
    private void refreshSmartAlarmsForType(int locationTriggerType) {
        // The minimum update time follows the type: 2 → 10000 ms, 3 → 20000 ms, any other value →
        // 4000 ms.
        long minTime = 4000;
        if (locationTriggerType == 2) {
            minTime = 10000;
        } else if (locationTriggerType == 3) {
            minTime = 20000;
        }
        final long finalMinTime = minTime;
        // Requested on the main looper, so fixes are delivered there. Without location permission
        // only a toast is shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        CommonHelper.showToast(getApplicationContext(), getString(R.string.permission_location_warning));
                    } else {
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(getBestLocationProvider(), finalMinTime, 0, BaseService.this);
                            // Set only after a request; an exception resets it.
                            running = true;
                        }
                    }
                } catch (Exception e) {
                    CommonHelper.logException(e, "");
                    running = false;
                }
            }
        });
    }

    private void stopLocationUpdates() {
        // Removal is posted to the main looper, but running goes false at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    mgr.removeUpdates(BaseService.this);
                } catch (Exception e) {
                }
            }
        });
        running = false;
    }

    private static final String TAG = "BaseService";

    private String getBestLocationProvider() {
        // Asks for a fine, high-accuracy, high-power provider among enabled ones; the result may
        // be null, which makes the update request throw and be logged.
        LocationManager locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        return locationManager.getBestProvider(criteria, true);
    }

    /**
     * The last step of onDestroy: location updates stop and the wake lock is let go.
     */
    private void cleanUp() {
        stopLocationUpdates();
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        // Failures while releasing are ignored.
        try {
            if (wakeLock != null) {
                if (wakeLock.isHeld())
                    wakeLock.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(final Location location) {
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();

        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (band != null)
                    band.updateLocation(location);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {

        // No binding is offered; returning null means clients must use start commands and
        // broadcasts.
        return null;
    }

    public void syncGoogleFitAuto() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        // Each enabled data type gets its own GoogleFitSyncTask, and its callback syncs from that
        // type's GOOGLE_KEYS stamp up to now.
        if (pref.isHeartSyncGFitAuto()) {
            final GoogleFitSyncTask task = new GoogleFitSyncTask();
            GoogleFitSyncCallback callBack = new GoogleFitSyncCallback() {
                @Override
                public void onSync() {
                    long lastTime = DataCleaner.getLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[1]);
                    long syncTime = new Date().getTime();
                    // With no stamp, the sync starts 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms (10
                    // days) back.
                    if (lastTime == 0L)
                        lastTime = new Date().getTime() - 10 * 24 * 60 * 60 * 1000L;

                    task.syncHeartRate(getApplicationContext(), lastTime, syncTime, true, true);
                }
            };

            try {
                // Connection errors are swallowed, so one type failing does not stop the next.
                task.connect(getApplicationContext(), null, callBack);
            } catch (Exception e) {
            }
        }

        if (pref.isStepsSyncGFitAuto()) {
            final GoogleFitSyncTask task = new GoogleFitSyncTask();
            GoogleFitSyncCallback callBack = new GoogleFitSyncCallback() {
                @Override
                public void onSync() {
                    long lastTime = DataCleaner.getLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[0]);
                    long syncTime = new Date().getTime();
                    if (lastTime == 0L)
                        lastTime = new Date().getTime() - 10 * 24 * 60 * 60 * 1000L;

                    try {
                        task.syncSteps(getApplicationContext(), lastTime, syncTime, true, true);
                    } catch (Exception e) {
                    }
                }
            };

            try {
                task.connect(getApplicationContext(), null, callBack);
            } catch (Exception e) {
            }
        }

        if (pref.isSleepSyncGFitAuto()) {
            final GoogleFitSyncTask task = new GoogleFitSyncTask();
            GoogleFitSyncCallback callBack = new GoogleFitSyncCallback() {
                @Override
                public void onSync() {
                    long lastTime = DataCleaner.getLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[3]);
                    long syncTime = new Date().getTime();
                    if (lastTime == 0L)
                        lastTime = new Date().getTime() - 10 * 24 * 60 * 60 * 1000L;

                    try {
                        task.syncSleep(getApplicationContext(), lastTime, syncTime, true, true);
                    } catch (Exception e) {
                    }
                }
            };

            try {
                task.connect(getApplicationContext(), null, callBack);
            } catch (Exception e) {
            }
        }

        if (pref.isWeightSyncGFitAuto()) {
            final GoogleFitSyncTask task = new GoogleFitSyncTask();
            GoogleFitSyncCallback callBack = new GoogleFitSyncCallback() {
                @Override
                public void onSync() {
                    long lastTime = DataCleaner.getLong(getApplicationContext(), DataCleaner.GOOGLE_KEYS[4]);
                    long syncTime = new Date().getTime();
                    if (lastTime == 0L)
                        lastTime = new Date().getTime() - 10 * 24 * 60 * 60 * 1000L;

                    try {
                        task.syncWeight(getApplicationContext(), lastTime, syncTime, true, true);
                    } catch (Exception e) {
                    }
                }
            };

            try {
                task.connect(getApplicationContext(), null, callBack);
            } catch (Exception e) {
            }
        }
    }

    private void rescheduleLastTimer() {
        // Dismisses the current reminder without recording it as ignored.
        if (this.currentAction != null)
            this.dismissReminder(this.currentAction, false);
    }

    private void scheduleAllSmartAlarms() {
        // Schedules smart alarms 0, 1, 3 to 8 and 100; number 2 is not in this list.
        scheduleSmartAlarm(getApplicationContext(), 0);
        scheduleSmartAlarm(getApplicationContext(), 1);
        scheduleSmartAlarm(getApplicationContext(), 3);
        scheduleSmartAlarm(getApplicationContext(), 4);
        scheduleSmartAlarm(getApplicationContext(), 5);
        scheduleSmartAlarm(getApplicationContext(), 6);
        scheduleSmartAlarm(getApplicationContext(), 7);
        scheduleSmartAlarm(getApplicationContext(), 8);
        scheduleSmartAlarm(getApplicationContext(), 100);
    }

    public static void scheduleSmartAlarm(Context context, int alarmNum) {
        // Always notifies when the alarm is close or past.
        scheduleSmartAlarmChecked(context, alarmNum, false);
    }

    public static void scheduleSmartAlarmChecked(Context context, int alarmNum, boolean dontNotify) {
        PendingIntent pi = getSmartAlarmIntent(context, alarmNum);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The old alarm for this number is cancelled first.
        alarmManager.cancel(pi);

        long alertTime = SmartAlarmHelper.getInstance().getNextAlarmTime(context, alarmNum);

        // An alarm already past or under 30 minutes away gets no early trigger. Unless dontNotify
        // is set, the SmartAlarmHelper alarm is set 40 minutes from now instead.
        if (alertTime > 0L && (alertTime < new Date().getTime() || alertTime - new Date().getTime() < 30 * 60 * 1000L)) {
            // Alarm is in the past or less than 30 minutes away
            if (!dontNotify) {
                CommonHelper.setAlarmExact(context, new Date().getTime() + 40 * 60 * 1000L, SmartAlarmHelper.getAlarmIntent(context, alarmNum));
            }
        } else {
            // Otherwise the early trigger is 30 minutes before the alarm. Worked case: a 07:00
            // alarm seen at 05:00 triggers at 06:30, 90 minutes away, so the last flag is true. A
            // next time of 0 gives a negative trigger and arms nothing.
            long triggerTime = alertTime - 30 * 60 * 1000L;

            if (triggerTime > 0L)
                CommonHelper.scheduleAlarm(context, triggerTime, pi, triggerTime - new Date().getTime() > 40 * 60 * 1000L);
        }
    }

    public static PendingIntent getSmartAlarmIntent(Context context, int alarmNum) {
        // Smart alarms share request code 20. The per-number action keeps them apart.
        Intent intentReceive = CommonHelper.newIntent(context, RemindReceiver.class);
        intentReceive.putExtra("type", 20);
        intentReceive.putExtra("alarmNum", alarmNum);
        intentReceive.setAction("smartAlarmPost" + alarmNum);
        return PendingIntent.getBroadcast(context, 20, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancelSmartAlarm(Context context, int alarmNum) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = getSmartAlarmIntent(context, alarmNum);
        alarmMgr.cancel(pi);
    }

    private void refreshSmartAlarmTime(int alarmNum) {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        // 90 refreshes every alarm, with numbers 3 to 8 only on V2 firmware. 0 and 1 map to alarms
        // 1 and 2; 3 to 8 map to the same number; other values do nothing.
        if (alarmNum == 90) {
            pref.getSmartAlarm1().checkNeedTimeRefresh();
            pref.getSmartAlarm2().checkNeedTimeRefresh();
            if (pref.isV2Firmware()) {
                pref.getSmartAlarm3().checkNeedTimeRefresh();
                pref.getSmartAlarm4().checkNeedTimeRefresh();
                pref.getSmartAlarm5().checkNeedTimeRefresh();
                pref.getSmartAlarm6().checkNeedTimeRefresh();
                pref.getSmartAlarm7().checkNeedTimeRefresh();
                pref.getSmartAlarm8().checkNeedTimeRefresh();
            }
        } else if (alarmNum == 0) {
            pref.getSmartAlarm1().checkNeedTimeRefresh();
        } else if (alarmNum == 1) {
            pref.getSmartAlarm2().checkNeedTimeRefresh();
        } else if (alarmNum == 3) {
            pref.getSmartAlarm3().checkNeedTimeRefresh();
        } else if (alarmNum == 4) {
            pref.getSmartAlarm4().checkNeedTimeRefresh();
        } else if (alarmNum == 5) {
            pref.getSmartAlarm5().checkNeedTimeRefresh();
        } else if (alarmNum == 6) {
            pref.getSmartAlarm6().checkNeedTimeRefresh();
        } else if (alarmNum == 7) {
            pref.getSmartAlarm7().checkNeedTimeRefresh();
        } else if (alarmNum == 8) {
            pref.getSmartAlarm8().checkNeedTimeRefresh();
        }
    }

    private void scheduleTimer(int timerID) {
        Timer timReminder = Timer.getTimerForButton(getApplicationContext(), timerID);
        // Only an enabled timer gets its alarm at its next time.
        if (!timReminder.isDisabled()) {
            CommonHelper.setAlarm(getApplicationContext(), timReminder.getNextTime(), getTimerIntent(getApplicationContext(), timerID));
        }
    }

    private void cancelTimer(int timerID) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Timer timReminder = Timer.getTimerForButton(getApplicationContext(), timerID);
        // The timer is disabled in memory and its alarm cancelled; this method does not save the
        // change.
        timReminder.setDisabled(true);
        timReminder.setNextTime(0L);
        alarmManager.cancel(getTimerIntent(getApplicationContext(), timerID));
    }

    public static PendingIntent getTimerIntent(Context context, int timerID) {
        Intent intentReceive = CommonHelper.newIntent(context, RemindReceiver.class);
        intentReceive.putExtra("type", 21);
        intentReceive.putExtra("timerID", timerID);
        // Every timer shares request code 21, so the per-timer action is what keeps their
        // PendingIntents apart. Cancelling one timer leaves the others scheduled.
        intentReceive.setAction("REMIND_TIMER" + timerID);
        return PendingIntent.getBroadcast(context, 21, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleAutoBackup(boolean force) {
        runAutoBackup(force, false);
    }

    private void runAutoBackup(boolean force, final boolean force2) {
        if (!force) {
            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
            // Without force, the backup is skipped when preferences are missing, auto backup is
            // off, or the last backup is under 172,800,000 ms (2 days) old; the next alarm is
            // still armed when auto backup is on.
            if (pref == null || (pref.isDisableAutoBackup()) || (new Date().getTime() - DataCleaner.getLong(getApplicationContext(), DataCleaner.KEY_AUTO_BACKUP) < 2 * 24 * 60 * 60 * 1000L)) {
                if (pref != null && !pref.isDisableAutoBackup())
                    this.scheduleNextBackup();
                return;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

                Bundle input = new Bundle();
                // The export gets the preferences parcel and mode 3 through the content provider
                // call.
                input.putParcelable("data", pref);
                input.putInt("mode", 3);

                getContentResolver().call(
                        Uri.parse("content://com.mc.miband1.DBProvider"), "/export/all", null, input);

                // The stamp and next alarm are set after the export returns.
                DataCleaner.setLong(getApplicationContext(), DataCleaner.KEY_AUTO_BACKUP, new Date().getTime());

                scheduleNextBackup();

                if (pref.isEnableBackupGDrive()) {
                    // Drive upload needs a Google Drive login; otherwise a toast asks for it and
                    // no upload happens.
                    if (!GoogleDriveHelper.getInstance().isLoggedIn(getApplicationContext())) {
                        try {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Please login to Google Drive", Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception e) {
                        }
                        return;
                    }
                    GoogleDriveHelper.getInstance().uploadBackup(getApplicationContext(), force2);
                }
            }
        }).start();
    }

    private void scheduleNextBackup() {
        // two days after the last backup, moved to 2 AM when later than 5 AM
        long lastBackup = Math.max(new Date().getTime() - 2 * 24 * 60 * 60 * 1000L, DataCleaner.getLong(getApplicationContext(), DataCleaner.KEY_AUTO_BACKUP));
        Calendar calSet = GregorianCalendar.getInstance();
        calSet.setTimeInMillis(lastBackup + 2 * 24 * 60 * 60 * 1000L);

        // Worked case: a backup on Monday at 14:00 gives Wednesday 14:00; the hour is past 5, so
        // Wednesday 02:00 is used. With a very old backup the base is clamped to now, so today
        // 02:00 is tried and, being past, becomes tomorrow 02:00.
        if (calSet.get(Calendar.HOUR_OF_DAY) > 5) {
            calSet.set(Calendar.HOUR_OF_DAY, 2);
            calSet.set(Calendar.MINUTE, 0);
        }

        if (calSet.getTimeInMillis() < new Date().getTime())
            calSet.add(Calendar.DAY_OF_YEAR, 1);

        CommonHelper.setAlarmExact(getApplicationContext(), calSet.getTimeInMillis(), getAutoBackupIntent());
    }

    private PendingIntent getAutoBackupIntent() {
        Intent intentReceive = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        intentReceive.putExtra("type", 22);
        intentReceive.setAction("autoBackup");
        return PendingIntent.getBroadcast(getApplicationContext(), 22, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void scheduleSleepingDisplay(Context context, long timeInMillis) {
        UserPreferences pref = UserPreferences.getInstance(context);
        // Only V2 firmware with a sleeping-time display option gets this alarm, and only for a
        // positive time.
        if (pref == null || !pref.isV2Firmware() || (!pref.isSleepingTimeDisableDisplay() && !pref.isSleepingTimeDisableDisplayWeekend()))
            return;

        PendingIntent pi = getSleepingDisplayIntent(context);
        if (timeInMillis > 0L)
            CommonHelper.setAlarmExact(context, timeInMillis, pi);
    }

    private void scheduleSleepingDisplayAlarm() {
        // Without preferences nothing is scheduled.
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        if (pref == null)
            return;
        long time = pref.getNextSleepingDisplayAlarm();
        time += 1000L * 70L;//wait a bit over a minute
        scheduleSleepingDisplay(getApplicationContext(), time);
    }

    private static PendingIntent getSleepingDisplayIntent(Context context) {
        // Sleeping display alarm: type extra and request code 31, with no action set.
        Intent intentReceive = CommonHelper.newIntent(context, RemindReceiver.class);
        intentReceive.putExtra("type", 31);
        return PendingIntent.getBroadcast(context, 31, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleAutoSyncDataMiBand() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        if (pref == null || !pref.isAutoSyncDataMiBand())
            return;
        PendingIntent pi = getAutoSyncDataMiBandIntent();
        // Worked case: 15 minutes arms the sync at now + 900,000 ms.
        long timeInMillis = new Date().getTime() + pref.getAutoSyncDataMiBandMinutes() * 60000;
        CommonHelper.setAlarmExact(getApplicationContext(), timeInMillis, pi);
    }

    private PendingIntent getAutoSyncDataMiBandIntent() {
        // Band data sync alarm: type extra and request code 33.
        Intent intentReceive = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        intentReceive.putExtra("type", 33);
        intentReceive.setAction("autoSyncDataMiBand");
        return PendingIntent.getBroadcast(getApplicationContext(), 33, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void toggleWorkoutPause(boolean showNotification) {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        // Pause and resume apply only during a workout session.
        if (pref == null || !pref.isWorkoutSession())
            return;

        if (!pref.isWorkoutPause()) {
            //Pause
            pref.setWorkoutPauseLast(System.currentTimeMillis());
            pref.setWorkoutPause(true);

            cancelWorkoutAssistanceTimers();
            cancelWorkoutAssistanceTimerDisplay();

            if (pref.isMiBand3Firmware())
                ((MiBandDeviceHandler) band.deviceHandler).pauseWorkout(band);

            if (showNotification) {
                // Feedback is given only when showNotification is set: TTS, and a notifyBand
                // broadcast carrying the pause vibration.
                if (pref.isWorkoutAutoPauseTTS()) {
                    TextToSpeechHelper.getInstance().speak(getApplicationContext(), getString(R.string.workout_tts_paused));
                }
                if (pref.getWorkoutAutoPauseVibr().isEnabled()) {
                    Intent pauseIntent = CommonHelper.createInternalIntent("com.mc.miband.notifyBand");
                    pauseIntent.putExtra("workoutNotification", true);
                    pauseIntent.putExtra("customVibration", (Serializable) pref.getWorkoutAutoPauseVibr());
                    CommonHelper.sendBroadcast(getApplicationContext(), pauseIntent);
                }
            }
        } else {
            //Resume
            if (pref.getWorkoutPauseLast() > 946684800L) {
                int passed = (int) ((System.currentTimeMillis() - pref.getWorkoutPauseLast()) / 1000L);
                pref.addWorkoutPauseTotalSeconds(passed);
            }
            pref.setWorkoutPause(false);

            // Timers are re-armed as at workout start.
            if (pref.isWorkoutAssistanceTimerSet() && pref.getWorkoutAssistanceTimer() > 0)
                scheduleWorkoutAssistanceTimer(1, true);
            if (pref.isWorkoutAssistanceTimerDisplaySet() && pref.getWorkoutAssistanceTimerDisplay() > 0)
                scheduleWorkoutAssistanceTimerDisplay();

            if (pref.isMiBand3Firmware())
                ((MiBandDeviceHandler) band.deviceHandler).resumeWorkout(band);

            if (showNotification) {
                if (pref.isWorkoutAutoPauseTTS())
                    TextToSpeechHelper.getInstance().speak(getApplicationContext(), getString(R.string.workout_tts_resumed));

                if (pref.getWorkoutAutoPauseVibr().isEnabled()) {
                    Intent resumeIntent = CommonHelper.createInternalIntent("com.mc.miband.notifyBand");
                    resumeIntent.putExtra("workoutNotification", true);
                    resumeIntent.putExtra("customVibration", (Serializable) pref.getWorkoutAutoPauseVibr());
                    CommonHelper.sendBroadcast(getApplicationContext(), resumeIntent);
                }
            }
        }

        refreshWidget();

        // The pause state, its start and the total are saved through the preferences broadcast.
        Intent intent = CommonHelper.createInternalIntent("com.mc.miband.global2SavePreferencesPartial");
        intent.putExtra("type", "com.mc.miband.UP.workoutPause");
        intent.putExtra("pause", pref.isWorkoutPause());
        intent.putExtra("workoutPauseLast", pref.getWorkoutPauseLast());
        intent.putExtra("totalSeconds", pref.getWorkoutPauseTotalSeconds());
        sendGlobalBroadcast(intent);
    }

    private void cancelHeartMonitor() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Phone-side measure and keep-alive alarms, plus the band's own heart alarms when a band
        // exists.
        alarmManager.cancel(createHeartMonitorIntent());
        alarmManager.cancel(createHeartMonitorAliveIntent());

        if (band != null) {
            alarmManager.cancel(band.getHeartMonitorAlarmIntent());
            alarmManager.cancel(band.getHeartMeasureIntent(0L, 0));
        }
    }

    private void updateHeartMonitor() {
        if (this.band != null) {
            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
            // During a workout the band monitor is on unless the workout runs without the app with
            // heart disabled.
            if (pref.isWorkoutSession()) {
                band.deviceHandler.setHeartMonitorEnabled(band, !pref.isWorkoutWithoutApp() || !pref.isWorkoutHeartDisable());
            } else if (pref.getHeartMonitorMode() == 2 || pref.getHeartMonitorMode() == 1) {
                if (pref.isHeartMonitorEnabled())
                    band.deviceHandler.setHeartMonitorEnabled(band, true);
                else
                    band.deviceHandler.setHeartMonitorEnabled(band, false);

                if (pref.getHeartMonitorMode() == 1) {
                    cancelHeartMonitor();
                }
            } else {
                band.deviceHandler.setHeartMonitorEnabled(band, false);
            }
        }
    }

    private void cancelAllAlarms() {
        // The current reminder is dismissed first, then every alarm this service knows of is
        // cancelled.
        rescheduleLastTimer();
        cancelHeartMonitor();

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAutoBackupIntent());
        alarmManager.cancel(createAutoRefreshWidgetIntent());
        alarmManager.cancel(createAutoSyncGFitIntent());
        alarmManager.cancel(getAutoSyncDataMiBandIntent());

        alarmManager.cancel(createHeartMonitorAliveIntent());
        alarmManager.cancel(createHeartMonitorIntent());

        alarmManager.cancel(getSleepingDisplayIntent(getApplicationContext()));
        alarmManager.cancel(createPowerNapFinishIntent());
        alarmManager.cancel(createReminderWakeupIntent(false));
        alarmManager.cancel(createReminderLatencyIntent());
        alarmManager.cancel(createPhoneLostIntent());
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 0));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 1));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 2));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 3));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 4));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 5));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 6));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 7));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 8));
        alarmManager.cancel(getSmartAlarmIntent(getApplicationContext(), 100));

        alarmManager.cancel(getTimerIntent(getApplicationContext(), 0));
        // Named timers, timer 0 and one timer per button setting (1000 + index) are cancelled.
        for (int timerID : new int[]{Timer.TIMER_BUTTON1, Timer.TIMER_BUTTON2, Timer.TIMER_BUTTON3, Timer.TIMER_LIFT,
                Timer.TIMER_LIFT2, Timer.TIMER_LIFT3, Timer.TIMER_MUSIC_PLAY, Timer.TIMER_MUSIC_NEXT, Timer.TIMER_MUSIC_PREVIOUS,
                Timer.TIMER_MUSIC_VOLUMEUP, Timer.TIMER_MUSIC_VOLUMEDOWN, Timer.TIMER_WORKOUT}) {
            alarmManager.cancel(getTimerIntent(getApplicationContext(), timerID));
        }
        for (int i = 0; i < UserPreferences.getInstance(getApplicationContext()).getButtonSettings().size(); i++) {
            alarmManager.cancel(getTimerIntent(getApplicationContext(), 1000 + i));
        }

        alarmManager.cancel(createWorkoutAssistanceTimerDisplayIntent());
        alarmManager.cancel(createWorkoutAssistanceTimerIntent(0));
        alarmManager.cancel(createWorkoutAssistanceTimerIntent(1));
        alarmManager.cancel(createWorkoutAssistanceTimerIntent(2));

        // These band-owned alarms need the band object.
        alarmManager.cancel(band.getHeartMeasureIntent(0L, 0));
        alarmManager.cancel(band.getHeartMeasureIntent(0L, 1));
        alarmManager.cancel(band.getHeartMeasureIntent(0L, 2));

        alarmManager.cancel(this.band.getHeartMonitorAlarmIntent());
        alarmManager.cancel(this.band.getPeriodicCheckIntent());

        alarmManager.cancel(band.alarmHelper.getRepeatIntent(band.context));
        alarmManager.cancel(band.alarmHelper.getStartIntent(band.context));

        alarmManager.cancel(SmartAlarmHelper.getAlarmIntent(getApplicationContext(), 0));
        alarmManager.cancel(SmartAlarmHelper.getAlarmIntent(getApplicationContext(), 1));
        alarmManager.cancel(SmartAlarmHelper.getAlarmIntent(getApplicationContext(), 2));
        alarmManager.cancel(SmartAlarmHelper.getAlarmIntent(getApplicationContext(), 3));
        alarmManager.cancel(SmartAlarmHelper.getAlarmIntent(getApplicationContext(), 4));
        alarmManager.cancel(SmartAlarmHelper.getAlarmIntent(getApplicationContext(), -1));

        // Weather refresh alarms are cancelled last.
        unnamed.WeatherHelper.cancelWeatherAlarms(getApplicationContext());
    }

    private boolean isReminderDueToday(Reminder reminder) {
        // A null reminder is never due today.
        if (reminder == null)
            return false;
        Long lastTime = lastTimes.get(reminder.getId());
        // True only when a dismissal was recorded for this id and it equals the current rounded
        // time.
        return lastTime != null && CommonHelper.roundTime(System.currentTimeMillis()) == lastTime;
    }

    private void registerBandListeners() {
        // Both remote connections are bound under the same name before the listener is registered;
        // a RemoteException is ignored.
        band.listenerConnection.bind("BaseService");
        band.notifierConnection.bind("BaseService");

        try {
            band.listenerConnection.service.registerListener(new RemoteListener());
        } catch (RemoteException e) {
        }
    }
}
