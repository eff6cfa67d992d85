package com.mc.miband1;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.helper.GoogleDriveHelper;
import com.mc.miband1.helper.GoogleFitSyncCallback;
import com.mc.miband1.helper.GoogleFitSyncTask;
import com.mc.miband1.helper.SmartAlarmHelper;
import com.mc.miband1.helper.TextToSpeechHelper;
import com.mc.miband1.helper.remote.aidl.listener.RemoteListener;
import com.mc.miband1.helper.weather.WeatherAlarmHelper;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SyncTimestamps;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.receiver.RemindReceiver;
import com.mc.miband1.util.AlarmScheduler;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BaseService extends Service implements LocationListener {

    private MiBandConnection band;

    private final HashMap<String, Long> lastTimes = new HashMap<>();

    private CountDownLatch latch;
    private String currentAction = null;
    private BandReceiver bandReceiver;
    private FirebaseAnalytics analytics;
    private Future pendingTask;

    private ExecutorService executor;

    private static final String TAG;

    private PowerManager.WakeLock wakeLock;

    private String getBestLocationProvider() {
        LocationManager locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        // enabledOnly is true, so only enabled providers are considered. The result may be null
        // when none fits.
        return locationManager.getBestProvider(criteria, true);
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                // Releasing a lock that is not held throws, so release only while held. Any other
                // failure is swallowed.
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
        // Created lazily on the first fix. A single thread applies location updates in arrival
        // order, off the listener's thread. band is read when the task runs, not when it is
        // submitted.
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

        // Returning null makes the service unbindable, so it can only run as a started service.
        return null;
    }

    public void syncGoogleFitAuto() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        if (pref.isHeartSyncGFitAuto()) {
            // Each enabled category gets its own task and connection, so one category's failure
            // does not stop the others.
            final GoogleFitSyncTask task = new GoogleFitSyncTask();
            GoogleFitSyncCallback callBack = new GoogleFitSyncCallback() {
                @Override
                public void onSync() {
                    // A stored 0 means never synced, so the window starts 10 days back
                    // (864,000,000 ms) and ends now.
                    long lastTime = SyncTimestamps.getLastHeartSyncTime(getApplicationContext());
                    long syncTime = new Date().getTime();
                    if (lastTime == 0L)
                        lastTime = new Date().getTime() - 10 * 24 * 60 * 60 * 1000L;

                    task.syncHeartRate(getApplicationContext(), lastTime, syncTime, true, true);
                }
            };

            try {
                task.connect(getApplicationContext(), null, callBack);
            } catch (Exception e) {
            }
        }

        if (pref.isStepsSyncGFitAuto()) {
            final GoogleFitSyncTask task = new GoogleFitSyncTask();
            GoogleFitSyncCallback callBack = new GoogleFitSyncCallback() {
                @Override
                public void onSync() {
                    long lastTime = SyncTimestamps.getLastStepsSyncTime(getApplicationContext());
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
                    long lastTime = SyncTimestamps.getLastSleepSyncTime(getApplicationContext());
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
                    long lastTime = SyncTimestamps.getLastWeightSyncTime(getApplicationContext());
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
        // Acts only when a current action is recorded; otherwise it does nothing.
        if (this.currentAction != null)
            this.dismissReminder(this.currentAction, false);
    }

    private void scheduleAllSmartAlarms() {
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
        scheduleSmartAlarmChecked(context, alarmNum, false);
    }

    /**
     * The old alarm is cancelled first, so each call leaves at most one pending post-alarm
     * broadcast per alarmNum.
     */
    public static void scheduleSmartAlarmChecked(Context context, int alarmNum, boolean dontNotify) {
        PendingIntent pi = getSmartAlarmIntent(context, alarmNum);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);

        long alertTime = SmartAlarmHelper.getInstance().getNextAlarmTime(context, alarmNum);

        // Example: alarm at 07:00 and now 06:40, so it is under 30 minutes away; unless dontNotify
        // is set, the alarm itself is set for 07:20 (now plus 40 minutes). An alertTime of 0 or
        // less skips this branch and schedules nothing below.
        if (alertTime > 0L && (alertTime < new Date().getTime() || alertTime - new Date().getTime() < 30 * 60 * 1000L)) {
            // Alarm is in the past or less than 30 minutes away
            if (!dontNotify) {
                AlarmScheduler.setAlarmExact(context, new Date().getTime() + 40 * 60 * 1000L, SmartAlarmHelper.getAlarmIntent(context, alarmNum));
            }
        } else {
            // The post-alarm broadcast fires 30 minutes before the alarm. For a 07:00 alarm it
            // fires at 06:30. The last argument to scheduleAlarm is true only when that trigger is
            // more than 40 minutes away.
            long triggerTime = alertTime - 30 * 60 * 1000L;

            if (triggerTime > 0L)
                AlarmScheduler.scheduleAlarm(context, triggerTime, pi, triggerTime - new Date().getTime() > 40 * 60 * 1000L);
        }
    }

    public static PendingIntent getSmartAlarmIntent(Context context, int alarmNum) {
        Intent intentReceive = AlarmScheduler.newIntent(context, RemindReceiver.class);
        intentReceive.putExtra("type", 20);
        intentReceive.putExtra("alarmNum", alarmNum);
        // Every smart alarm shares request code 20, so the per-alarm action is what keeps their
        // PendingIntents apart. Cancelling alarm 3 leaves alarm 1 scheduled.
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

        // 90 refreshes every slot, and slots 3 to 8 only on V2 firmware. Any number without a
        // branch here does nothing.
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
        Timer timReminder = Timer.getTimerByID(getApplicationContext(), timerID);
        // A disabled timer keeps any alarm already set; this method only adds or replaces one.
        if (!timReminder.isDisabled()) {
            AlarmScheduler.setAlarm(getApplicationContext(), timReminder.getNextTime(), getTimerIntent(getApplicationContext(), timerID));
        }
    }

    private void cancelTimer(int timerID) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Timer timReminder = Timer.getTimerByID(getApplicationContext(), timerID);
        // The timer is marked disabled with next time 0 before the alarm is cancelled, so
        // scheduleTimer will not re-arm it.
        timReminder.setDisabled(true);
        timReminder.setNextTime(0L);
        alarmManager.cancel(getTimerIntent(getApplicationContext(), timerID));
    }

    public static PendingIntent getTimerIntent(Context context, int timerID) {
        Intent intentReceive = AlarmScheduler.newIntent(context, RemindReceiver.class);
        intentReceive.putExtra("type", 21);
        intentReceive.putExtra("timerID", timerID);
        intentReceive.setAction("REMIND_TIMER");
        // Every timerID yields the same PendingIntent, since the request code and action are
        // fixed. FLAG_UPDATE_CURRENT overwrites the timerID extra, and cancelling any timerID
        // cancels that one shared alarm.
        return PendingIntent.getBroadcast(context, 21, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleAutoBackup(boolean force) {
        runAutoBackup(force, false);
    }

    private void runAutoBackup(boolean force, final boolean force2) {
        if (!force) {
            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
            // Skips the run when backups are disabled or the last one is under two days old
            // (172,800,000 ms). The next alarm is re-armed only when backups are still enabled.
            // force bypasses every check.
            if (pref == null || (pref.isDisableAutoBackup()) || (new Date().getTime() - SyncTimestamps.getLastBackupTime(getApplicationContext()) < 2 * 24 * 60 * 60 * 1000L)) {
                if (pref != null && !pref.isDisableAutoBackup())
                    this.scheduleNextBackup();
                return;
            }
        }

        // Runs off the calling thread; the Drive login prompt is posted to the main looper because
        // Toasts need it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

                Bundle input = new Bundle();
                input.putParcelable("data", pref);
                input.putInt("mode", 3);

                getContentResolver().call(
                        Uri.parse("content://com.mc.miband1.DBProvider"), "/export/all", null, input);

                // The timestamp is stored after the local export and before the Drive upload. A
                // missing Drive login or a failed upload therefore does not bring the next backup
                // forward.
                SyncTimestamps.setLastBackupTime(getApplicationContext(), new Date().getTime());

                scheduleNextBackup();

                if (pref.isEnableBackupGDrive()) {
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
        long lastBackup = Math.max(new Date().getTime() - 2 * 24 * 60 * 60 * 1000L, SyncTimestamps.getLastBackupTime(getApplicationContext()));
        // Example: last backup Monday 23:00 and now Wednesday 10:00. The base is Wednesday 23:00,
        // moved to Wednesday 02:00; that is already past, so it becomes Thursday 02:00. A backup
        // older than two days is clamped, so the base starts from now. Only the hour and minute
        // are reset, and seconds carry over.
        Calendar calSet = GregorianCalendar.getInstance();
        calSet.setTimeInMillis(lastBackup + 2 * 24 * 60 * 60 * 1000L);

        if (calSet.get(Calendar.HOUR_OF_DAY) > 5) {
            calSet.set(Calendar.HOUR_OF_DAY, 2);
            calSet.set(Calendar.MINUTE, 0);
        }

        if (calSet.getTimeInMillis() < new Date().getTime())
            calSet.add(Calendar.DAY_OF_YEAR, 1);

        AlarmScheduler.setAlarmExact(getApplicationContext(), calSet.getTimeInMillis(), getAutoBackupIntent());
    }

    private PendingIntent getAutoBackupIntent() {
        Intent intentReceive = AlarmScheduler.newIntent(getApplicationContext(), RemindReceiver.class);
        intentReceive.putExtra("type", 22);
        intentReceive.setAction("autoBackup");
        return PendingIntent.getBroadcast(getApplicationContext(), 22, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void scheduleSleepingDisplay(Context context, long timeInMillis) {
        UserPreferences pref = UserPreferences.getInstance(context);
        // Armed only on V2 firmware with at least one of the sleeping-display options enabled. A
        // time of 0 or less is ignored. The fixed request code means a new time replaces the
        // previous one.
        if (pref == null || !pref.isV2Firmware() || (!pref.isSleepingTimeDisableDisplay() && !pref.isSleepingTimeDisableDisplayWeekend()))
            return;

        PendingIntent pi = getSleepingDisplayIntent(context);
        if (timeInMillis > 0L)
            AlarmScheduler.setAlarmExact(context, timeInMillis, pi);
    }

    private void scheduleSleepingDisplayAlarm() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        if (pref == null)
            return;
        long time = pref.getNextSleepingDisplayAlarm();
        // Example: a next switch at 23:00:00 fires at 23:01:10.
        time += 1000L * 70L;//wait a bit over a minute
        scheduleSleepingDisplay(getApplicationContext(), time);
    }

    private static PendingIntent getSleepingDisplayIntent(Context context) {
        Intent intentReceive = AlarmScheduler.newIntent(context, RemindReceiver.class);
        intentReceive.putExtra("type", 31);
        return PendingIntent.getBroadcast(context, 31, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleAutoSyncDataMiBand() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        if (pref == null || !pref.isAutoSyncDataMiBand())
            return;
        PendingIntent pi = getAutoSyncDataMiBandIntent();
        // Example: 15 minutes gives now plus 900,000 ms. The alarm is armed only while auto sync
        // is enabled.
        long timeInMillis = new Date().getTime() + pref.getAutoSyncDataMiBandMinutes() * 60000;
        AlarmScheduler.setAlarmExact(getApplicationContext(), timeInMillis, pi);
    }

    private PendingIntent getAutoSyncDataMiBandIntent() {
        Intent intentReceive = AlarmScheduler.newIntent(getApplicationContext(), RemindReceiver.class);
        intentReceive.putExtra("type", 33);
        intentReceive.setAction("autoSyncDataMiBand");
        return PendingIntent.getBroadcast(getApplicationContext(), 33, intentReceive, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void toggleWorkoutPause(boolean showNotification) {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        if (pref == null || !pref.isWorkoutSession())
            return;

        // Pausing stores the start time before the flag and stops the assistance timers, so none
        // fires during the pause.
        if (!pref.isWorkoutPause()) {
            //Pause
            pref.setWorkoutPauseLast(System.currentTimeMillis());
            pref.setWorkoutPause(true);

            cancelWorkoutAssistanceTimers();
            cancelWorkoutAssistanceTimerDisplay();

            // This path dereferences band, so band must be non-null whenever the firmware check
            // passes.
            if (pref.isMiBand3Firmware())
                ((MiBandDeviceHandler) band.deviceHandler).pauseWorkout(band);

            if (showNotification) {
                if (pref.isWorkoutAutoPauseTTS()) {
                    TextToSpeechHelper.getInstance().speak(getApplicationContext(), getString(R.string.workout_tts_paused));
                }
                if (pref.getWorkoutAutoPauseVibr().isEnabled()) {
                    Intent pauseIntent = AlarmScheduler.newActionIntent("com.mc.miband.notifyBand");
                    pauseIntent.putExtra("workoutNotification", true);
                    pauseIntent.putExtra("customVibration", (Serializable) pref.getWorkoutAutoPauseVibr());
                    AlarmScheduler.sendBroadcast(getApplicationContext(), pauseIntent);
                }
            }
        } else {
            //Resume
            if (pref.getWorkoutPauseLast() > 946684800L) {
                int passed = (int) ((System.currentTimeMillis() - pref.getWorkoutPauseLast()) / 1000L);
                pref.addWorkoutPauseTotalSeconds(passed);
            }
            pref.setWorkoutPause(false);

            // Resuming re-arms the assistance timers only when they are set and positive.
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
                    Intent resumeIntent = AlarmScheduler.newActionIntent("com.mc.miband.notifyBand");
                    resumeIntent.putExtra("workoutNotification", true);
                    resumeIntent.putExtra("customVibration", (Serializable) pref.getWorkoutAutoPauseVibr());
                    AlarmScheduler.sendBroadcast(getApplicationContext(), resumeIntent);
                }
            }
        }

        refreshWidget();

        // The final pause state, pause start and total seconds are broadcast after both pause and
        // resume, so listeners receive the full state and not a delta.
        Intent intent = AlarmScheduler.newActionIntent("com.mc.miband.global2SavePreferencesPartial");
        intent.putExtra("type", "com.mc.miband.UP.workoutPause");
        intent.putExtra("pause", pref.isWorkoutPause());
        intent.putExtra("workoutPauseLast", pref.getWorkoutPauseLast());
        intent.putExtra("totalSeconds", pref.getWorkoutPauseTotalSeconds());
        sendGlobalBroadcast(intent);
    }

    private void cancelHeartMonitor() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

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
            if (pref.isWorkoutSession()) {
                // During a workout the monitor stays on unless both the workout-without-app and
                // heart-disable options are set.
                band.deviceHandler.setHeartMonitorEnabled(band, !pref.isWorkoutWithoutApp() || !pref.isWorkoutHeartDisable());
            } else if (pref.getHeartMonitorMode() == 2 || pref.getHeartMonitorMode() == 1) {
                if (pref.isHeartMonitorEnabled())
                    band.deviceHandler.setHeartMonitorEnabled(band, true);
                else
                    band.deviceHandler.setHeartMonitorEnabled(band, false);

                // Mode 1 also cancels the app's scheduled heart alarms. Modes other than 1 and 2
                // turn the monitor off.
                if (pref.getHeartMonitorMode() == 1) {
                    cancelHeartMonitor();
                }
            } else {
                band.deviceHandler.setHeartMonitorEnabled(band, false);
            }
        }
    }

    /**
     * Dereferences band and band.alarmHelper directly, so band must be non-null here.
     * AlarmManager.cancel matches by request code and intent filter, not by extras.
     */
    private void cancelAllAlarms() {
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

        alarmManager.cancel(getTimerIntent(getApplicationContext(), 0));

        alarmManager.cancel(createWorkoutAssistanceTimerDisplayIntent());
        alarmManager.cancel(createWorkoutAssistanceTimerIntent(0));
        alarmManager.cancel(createWorkoutAssistanceTimerIntent(1));
        alarmManager.cancel(createWorkoutAssistanceTimerIntent(2));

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

        alarmManager.cancel(WeatherAlarmHelper.getInstance().getAlarmIntent(getApplicationContext()));
        alarmManager.cancel(WeatherAlarmHelper.getInstance().getSecondaryAlarmIntent(getApplicationContext()));
    }

    /**
     * Returns true only when the time stored for this reminder id equals today's normalized time.
     * A null reminder or an unknown id gives false.
     */
    private boolean isReminderDueToday(Reminder reminder) {
        if (reminder == null)
            return false;
        Long lastTime = lastTimes.get(reminder.getId());
        return lastTime != null && AlarmScheduler.normalizeTime(System.currentTimeMillis()) == lastTime;
    }

    private void registerBandListeners() {
        // Both connections are bound before the listener is registered. A RemoteException leaves
        // the listener unregistered without retry.
        band.listenerConnection.bind("BaseService");
        band.notifierConnection.bind("BaseService");

        try {
            band.listenerConnection.service.registerListener(new RemoteListener());
        } catch (RemoteException e) {
        }
    }

}
