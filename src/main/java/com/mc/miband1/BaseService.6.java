package com.mc.miband1;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.helper.BluetoothHelper;
import com.mc.miband1.helper.ModeHelper;
import com.mc.miband1.helper.PowerNapTracker;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.receiver.GlobalMainReceiver;
import com.mc.miband1.receiver.RemindReceiver;
import com.mc.miband1.ui.reminder.ReminderNotifier;
import com.mc.miband1.util.AlarmScheduler;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Future;

/**
 * Background service that schedules reminders, wake-up, heart monitor, workout and power nap
 * alarms, and listens for location updates. Each alarm PendingIntent uses its "type" extra as its
 * request code, so each kind has one slot that later calls overwrite or cancel.
 */
public class BaseService extends Service implements LocationListener {

    private Future pendingTask;

    private boolean running;

    private MiBandConnection band;
    private FirebaseAnalytics analytics;

    private BandReceiver bandReceiver;

    private static final String logTag;

    private int lastLowBatteryPercent;
    private String currentAction = null;

    private final HashMap<String, Long> lastTimes = new HashMap<>();

    private PendingIntent createAutoRefreshWidgetIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 8);
        in.setAction("autoRefreshWidget");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 8, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private PendingIntent createAutoSyncGFitIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 17);
        in.setAction("autoSyncGFit");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 17, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void triggerReminder(String reminderId) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }
        Reminder reminder = userPreferences.getmRemindersToNotify().get(reminderId);
        if (reminder == null) {
            return;
        }
        // The reminder's id is taken from its key in the map, so later lookups and broadcasts use
        // that key.
        reminder.setId(reminderId);

        if (reminder.isDisabled()) {
            return;
        }

        currentAction = reminderId;

        // Auto-repeat reminders go through cancelReminder without force. That call reschedules the
        // repeat or the next day, or disables the reminder, and it does this before the
        // notification is sent.
        if (reminder.isAutoRepeat()) {
            cancelReminder(reminderId, true, false);
        }

        sendApplicationNotification(reminder);
    }

    private void cancelReminder(final String reminderId, boolean showError, boolean force) {
        // The "test" id has no stored reminder, so its notification is cancelled here, before the
        // null return.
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

        // With force, the band is cleared even when no stored reminder exists.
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

        // When the license status is 1024, nothing is rescheduled or persisted; only a toast is
        // posted to the main thread.
        if (ModeHelper.getLicenseStatus(this, false) != 1024) {
            long repeat = reminder.getNextRemindRepeated();

            // A positive repeat time wins over repeat days. Otherwise the reminder moves to its
            // next day or is disabled for good.
            if (repeat > 0) {
                if (!reminder.isHideAppNotification()) {
                    // Notification
                    ReminderNotifier.showNotification(getApplicationContext(), reminderId, reminder.getmAppName());
                }

                // Create alarm
                AlarmScheduler.setExactAlarm(getApplicationContext(), repeat, pendingIntent);
            } else {
                if (reminder.isRepeatDays()) {
                    scheduleReminder(reminderId, false);
                } else {
                    reminder.setDisabled(true);
                }
            }

            // Broadcast
            Intent in2 = AlarmScheduler.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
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

        if (band != null) {
            band.clearReminder(reminder, false);
        }

        boolean terminate = true; // Decide if terminate

        // Records when an ignored reminder with a positive remind value was dismissed, keyed by
        // id. The time is normalized through AlarmScheduler.
        if (ignore && reminder != null && reminder.getRemind() > 0) {
            lastTimes.put(reminder.getId(), AlarmScheduler.normalizeTimestamp(System.currentTimeMillis()));
        }

        // Notification
        int notificationId = 16;
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(notificationId);
        }

        if (reminder == null) {
            return;
        }

        // Disable
        currentAction = null;
        if (ModeHelper.getLicenseStatus(this, false) != 1024) {
            // Only a one-off reminder that has now been disabled is persisted and announced.
            // Repeat-day reminders are just rescheduled.
            if (!reminder.isRepeatDays()) {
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
            Intent in2 = AlarmScheduler.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
            in2.putExtra("type", "com.mc.miband.UP.reminder");
            in2.putExtra("reminderId", UserPreferences.getInstance(getApplicationContext()).getReminderID(reminder));
            in2.putExtra("reminder", (Parcelable) reminder);
            sendGlobalBroadcast(in2);

            AlarmScheduler.sendBroadcast(getApplicationContext(), "10015");
        }
    }

    private void scheduleReminder(String reminderId, boolean showError) {
        PendingIntent pendingIntent = createReminderIntent(reminderId);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The old alarm is cancelled first, so that a disabled, removed or now-native reminder
        // leaves no stale alarm.
        am.cancel(pendingIntent); // cancel previous

        // Unlike the other lookups here, this one assumes UserPreferences is available. The native
        // branches below also require band to be non-null.
        Reminder reminder = UserPreferences.getInstance(getApplicationContext()).getmRemindersToNotify().get(reminderId);
        if (reminder != null) {
            // Native reminders live on the band: disabled ones are deleted there, and others are
            // sent there instead of using a phone alarm.
            if (reminder.isNativeReminder()) {
                boolean result;
                if (reminder.isDisabled()) {
                    result = band.reminderHandler.deleteReminder(band, (byte) reminder.getNativeReminderID());
                } else {
                    result = band.reminderHandler.sendReminder(band, reminder);
                }

                if (showError && !result) {
                    AlarmScheduler.showToast(getApplicationContext(), getString(R.string.reminder_failed));
                }
            } else {
                // A reminder that is no longer native frees its band slot before a phone alarm is
                // scheduled.
                if (reminder.getNativeReminderID() > 0) {
                    band.reminderHandler.deleteReminder(band, (byte) reminder.getNativeReminderID());
                }
                long time = reminder.getNextRemind(isReminderDueToday(reminder));
                if (time > 0) {
                    AlarmScheduler.setExactAlarm(getApplicationContext(), time, pendingIntent);
                }
            }
        }
    }

    private void scheduleWakeUpAlarm() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntentLatency = createReminderLatencyIntent();
        PendingIntent pendingIntent = createReminderWakeupIntent(false);

        // All three pending alarms are cancelled before the zero check. A wake-up time of 0
        // therefore clears the schedule rather than leaving stale alarms.
        am.cancel(pendingIntentLatency);
        am.cancel(pendingIntent);
        am.cancel(getSmartAlarmIntent(getApplicationContext(), 100));

        long time = userPreferences.getNextWakeUpTime();
        if (time == 0) {
            return;
        }

        if (userPreferences.isWakeUpSmartAlarmManual()) {
            scheduleSmartAlarm(getApplicationContext(), 100);
        }

        // Worked example: a wake-up at 07:00:00 gets a latency alarm at 06:59:20, or 06:58:40 on
        // V2 firmware. This gives the band time before the main alarm fires.
        long wakeUpTimeLatency = time - 40000; // 40 secs earlier
        if (userPreferences.isV2Firmware()) {
            wakeUpTimeLatency = time - 80000; // 80 secs earlier on V2 firmware
        }

        // Flag set when the wake up is more than 40 minutes away
        long actualTime = new Date().getTime();
        // 2400000 ms is 40 minutes. Both alarms get the same flag, computed from the main wake-up
        // time.
        AlarmScheduler.setWakeUpAlarm(getApplicationContext(), wakeUpTimeLatency, pendingIntentLatency, time - actualTime > 2400000L);
        AlarmScheduler.setWakeUpAlarm(getApplicationContext(), time, pendingIntent, time - actualTime > 2400000L);
    }

    private PendingIntent createReminderLatencyIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 4);
        in.putExtra("wakeUpLatency", true);
        in.setAction("reminderLatency");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 4, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    /**
     * The snoozeMode extra does not take part in PendingIntent matching. A PendingIntent built
     * with either value therefore cancels the same wake-up alarm.
     */
    private PendingIntent createReminderWakeupIntent(boolean second) {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 3);
        in.putExtra("snoozeMode", second);
        in.setAction("reminderWakeup");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 3, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }


    private void initHeartMonitor() {
        if (band == null) {
            return;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        boolean sleepAsAndroidActive = band.sleepAsAndroid.isActive() &&
                !userPreferences.isSleepAsAndroidHeartMonitorDisable();

        // Unless Sleep as Android needs readings, nothing is scheduled in three cases: Bluetooth
        // is off, a workout runs without the app, or outside a workout mode 1 uses an interval
        // other than 1.
        if (!sleepAsAndroidActive &&
                (!BluetoothHelper.getInstance().isEnabled() ||
                        (userPreferences.isWorkoutSession() && userPreferences.isWorkoutWithoutApp())
                        || (!userPreferences.isWorkoutSession() && (userPreferences.getHeartMonitorMode() == 1 &&
                        userPreferences.getHeartMonitorInterval() != 1)))) {
            return;
        }

        AlarmScheduler.log(logTag, "initHeartMonitor");

        PendingIntent pendingIntent = createHeartMonitorIntent();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // With monitoring off and no Sleep as Android need, every heart alarm is cancelled,
        // including the band's own measure and retry intents.
        if (am != null && (!userPreferences.isHeartMonitorEnabled() && !sleepAsAndroidActive)) {
            AlarmScheduler.log(logTag, "initHeartMonitor - !userPreferences.isHeartMonitorEnabled()");

            am.cancel(pendingIntent);
            am.cancel(createHeartMonitorAliveIntent());
            am.cancel(band.createHeartMeasureIntent());
            am.cancel(band.createHeartMeasureRetryIntent(0L, 0));
            return;
        }

        // An interval of 1 means continuous monitoring on the band. The only periodic alarm is
        // then the keep-alive from setNextHeartMonitorAlive.
        if (!sleepAsAndroidActive && userPreferences.getHeartMonitorInterval() == 1) {
            band.startContinuousHeartMonitor();

            setNextHeartMonitorAlive();
            return;
        }

        // The Sleep as Android interval is in minutes; for example, 5 gives now + 300000 ms.
        long nextMeasure = sleepAsAndroidActive
                ? System.currentTimeMillis() + 60000 * userPreferences.getSleepAsAndroidHeartMonitorInterval()
                : userPreferences.getNextHeartMonitor();

        // The next-alarm state is broadcast even when nextMeasure is not positive and no alarm is
        // set.
        Intent in2 = AlarmScheduler.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
        in2.putExtra("type", "com.mc.miband.UP.heartMonitorNextAlarm");
        in2.putExtra("nextAlarm", userPreferences.getHeartMonitorNextAlarm());
        in2.putExtra("lastMeasureStart", userPreferences.getHeartLastMeasureStart());
        sendGlobalBroadcast(in2);

        if (nextMeasure > 0) {
            // An exact alarm is used in secure power mode, or on Android M and later when the
            // measure is under 890000 ms away, which is 15 minutes minus 10 seconds. Otherwise an
            // alarm clock is used.
            if (userPreferences.isPowerModeSecure() ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            nextMeasure - System.currentTimeMillis() < (AlarmManager.INTERVAL_FIFTEEN_MINUTES - 10000))
            ) {
                AlarmScheduler.setExactAlarm(getApplicationContext(), nextMeasure, pendingIntent);
            } else {
                AlarmScheduler.setAlarmClock(getApplicationContext(), nextMeasure, pendingIntent);
            }
        }
    }

    private PendingIntent createHeartMonitorIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 9);
        in.setAction("heartMonitor");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 9, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void setNextHeartMonitorAlive() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            AlarmScheduler.log(logTag, "setNextHeartMonitorAlive - userPreferences=null");
            return;
        }

        PendingIntent pendingIntent = createHeartMonitorAliveIntent();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (!userPreferences.isHeartMonitorEnabled()) {
            AlarmScheduler.logText("setNextHeartMonitorAlive - userPreferences.isHeartMonitorEnabled()=false");

            am.cancel(pendingIntent);
            return;
        }

        long latency = 0;
        if (band != null) {
            latency = band.getLatency();
        }

        if (band != null && !band.isConnected()) {
            AlarmScheduler.log(logTag, "setNextHeartMonitorAlive - not connected");
            return;
        }

        // Fires 10 s from now, minus the band latency. When band is null, the latency is 0 and the
        // alarm is still set. It is only skipped when a band exists but is not connected.
        AlarmScheduler.setExactAlarm(getApplicationContext(), System.currentTimeMillis() + 10000 - latency, pendingIntent);
    }

    private PendingIntent createHeartMonitorAliveIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 10);
        in.setAction("heartMonitorAlive");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 10, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void scheduleWorkoutProgress() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        PendingIntent pendingIntent = createWorkoutProgressIntent();

        long time = userPreferences.getNextWorkoutProgress();
        if (time > 0) {
            AlarmScheduler.setExactAlarm(getApplicationContext(), time, pendingIntent);
        }
    }

    private PendingIntent createWorkoutProgressIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 11);
        in.setAction("workoutProgress");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 11, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void sendGlobalBroadcast(Intent in) {
        sendPreferencesBroadcast(getApplicationContext(), in);
    }

    /**
     * Stamps the preferences with a fresh timestamp, then hands the intent to GlobalMainReceiver.
     * The receiver is expected to persist the change and advance the timestamp.
     */
    public static void sendPreferencesBroadcast(final Context context, Intent in) {
        final long timestamp = UserPreferences.getInstance(context).setTimestampGeneratedNow();

        in.setClass(context, GlobalMainReceiver.class);
        AlarmScheduler.sendBroadcastIntent(context, in);

        // Save preferences here if the receiver did not do it within 4 seconds
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                while (System.currentTimeMillis() - time < 4000 &&
                        UserPreferences.getInstance(context).getTimestampGenerated() <= timestamp) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }

                // Checked again after the loop because the loop also ends on timeout. A receiver
                // that finished on the last poll must not cause a second save.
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
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 5);
        in.setAction("phoneLost");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 5, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void sendBroadcastAction(String action) {
        AlarmScheduler.sendBroadcast(getApplicationContext(), action);
    }

    private void scheduleWorkoutAssistanceTimer(int timerNumber, boolean latency) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        if (!userPreferences.isWorkoutSession()) {
            return;
        }

        PendingIntent pendingIntent = createWorkoutAssistanceTimerIntent(timerNumber);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent); // cancel

        long time = userPreferences.getNextWorkoutAssistanceTimer();
        if (timerNumber == 2) {
            time = userPreferences.getNextWorkoutAssistanceTimer2();
        }

        // The timer is moved 200 ms earlier, except in secure power mode. A time of 0 becomes -200
        // and still fails the check below, so no alarm is set.
        if (latency && !userPreferences.isPowerModeSecure()) {
            time = time - 200;
        }

        if (time > 0) {
            AlarmScheduler.setExactAlarm(getApplicationContext(), time, pendingIntent);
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

        long time = userPreferences.getNextWorkoutAssistanceTimerDisplay();

        if (time > 0) {
            AlarmScheduler.setExactAlarm(getApplicationContext(), time, pendingIntent);
        }
    }

    /**
     * Timers 1 and 2 share request code 13 and the same action. PendingIntent matching ignores
     * extras, so both calls resolve to one PendingIntent, and FLAG_UPDATE_CURRENT leaves the
     * timerNumber of the latest call in it.
     */
    private PendingIntent createWorkoutAssistanceTimerIntent(int timer) {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 13);
        in.setAction("workoutAssistanceTimer");
        in.putExtra("timerNumber", timer);
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 13, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private PendingIntent createWorkoutAssistanceTimerDisplayIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 30);
        in.setAction("workoutAssistanceTimerDisplay");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 30, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void cancelWorkoutAssistanceTimers() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        am.cancel(createWorkoutAssistanceTimerIntent(1));
        am.cancel(createWorkoutAssistanceTimerIntent(2));
    }

    private void cancelWorkoutAssistanceTimerDisplay() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        am.cancel(createWorkoutAssistanceTimerDisplayIntent());
    }

    private PendingIntent createPowerNapFinishIntent() {
        Intent in = AlarmScheduler.createIntent(getApplicationContext(), RemindReceiver.class);
        in.putExtra("type", 16);
        in.setAction("powerNapFinish");
        PendingIntent pr = PendingIntent.getBroadcast(getApplicationContext(), 16, in, PendingIntent.FLAG_UPDATE_CURRENT);
        return pr;
    }

    private void startPowerNap() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setPhoneLostMinutes(0);
        userPreferences.setLastPowerNapStart(new Date().getTime());
        userPreferences.setPowerNap(true);
        userPreferences.setMode(3);

        // The finish alarm uses the same request code, 16, that stopPowerNap cancels.
        AlarmScheduler.setExactAlarm(getApplicationContext(), new Date().getTime() + userPreferences.getPowerNapMinutes() * 60000, createPowerNapFinishIntent());

        refreshWidget();
    }

    private void stopPowerNap() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(createPowerNapFinishIntent());

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // A nap started within the last 1800000 ms (30 minutes) is saved with its real length, but
        // only if at least 5 whole minutes have passed. For example, a start 12.5 minutes ago
        // saves 12. Older starts, including a start of 0, are saved as a full configured nap
        // ending now.
        if (userPreferences.getLastPowerNapStart() > System.currentTimeMillis() - 1800000L) {
            int minBetweenNow = (int) ((new Date().getTime() - userPreferences.getLastPowerNapStart()) / 60000);
            if (minBetweenNow > 4) {
                PowerNapTracker.getInstance().savePowerNap(getApplicationContext(), userPreferences.getLastPowerNapStart(), minBetweenNow);
            }
        } else {
            PowerNapTracker.getInstance().savePowerNap(getApplicationContext(), new Date().getTime() -
                            UserPreferences.getInstance(getApplicationContext())
                                    .getPowerNapMinutes() * 60000,
                    UserPreferences.getInstance(getApplicationContext()).getPowerNapMinutes());
        }

        // The nap state is cleared only after saving, because saving reads getLastPowerNapStart.
        userPreferences.setPowerNap(false);
        userPreferences.setLastPowerNapStart(0);
        userPreferences.setMode(0);

        // Broadcast
        Intent in2 = AlarmScheduler.createActionIntent("com.mc.miband.global2SavePreferencesPartial");
        in2.putExtra("type", "com.mc.miband.UP.powerNap");
        in2.putExtra("powerNap", userPreferences.isPowerNap());
        in2.putExtra("mode", userPreferences.getMode());
        sendGlobalBroadcast(in2);

        // Refresh mode on UI
        AlarmScheduler.sendBroadcast(getApplicationContext(), "com.mc.miband.UI_REFRESH_MODE");

        // Refresh power nap text on UI
        AlarmScheduler.sendBroadcast(getApplicationContext(), "com.mc.miband.uiRefreshPowerNap");

        refreshWidget();
    }

    // Location
    private void refreshSmartAlarmsForType(int locationTriggerType) {
        // Minimum time between location updates: 4 s by default, 10 s for trigger type 2, 20 s for
        // type 3.
        long minTime = 4000;
        if (locationTriggerType == 2) {
            minTime = 10000;
        } else if (locationTriggerType == 3) {
            minTime = 20000;
        }
        final long finalMinTime = minTime;
        // Runs on the main looper so that location callbacks are delivered on a thread with a
        // Looper. The running flag is only set once the request has been made.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    // Either fine or coarse location permission is enough. A toast is shown only
                    // when both are missing.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlarmScheduler.showToast(getApplicationContext(), getString(R.string.permission_location_warning));
                    } else {
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(getBestLocationProvider(), finalMinTime, 0, BaseService.this);
                            running = true;
                        }
                    }
                } catch (Exception e) {
                    AlarmScheduler.logException(e, "");
                    running = false;
                }
            }
        });
    }

    private void stopLocationUpdates() {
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
        // Cleared at once, before the posted removal runs on the main thread.
        running = false;
    }

}
