/*
 * Schedules a daily pill reminder alarm and follow-up repeat alarms on Android, and turns fired
 * alarms into phone and band notifications. scheduleAlarms cancels both alarms, then arms the next
 * daily alarm and, while a reminder for today is pending and not marked taken, the next repeat
 * alarm. handleAlarmIntent receives the broadcasts built by buildReminderIntent and updates state
 * in one private preferences file: last fired date, taken date, and pending count, date and time.
 * Every path through handleAlarmIntent ends in scheduleAlarms, so each fired alarm arms the next
 * one.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.menstrual.MenstrualNotificationReceiver;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Manages alarm scheduling for the pill reminder.
 *
 * Two alarm types:
 * 1. Daily reminder — fires every day at the chosen time, skips paused days
 * 2. Repeat reminder — if not marked as taken, repeats every N minutes (at most 6 repeats)
 */
public abstract class PillReminderScheduler {

    /**
     * Private preferences file holding every key below; it is the only state shared between
     * scheduling and alarm handling.
     */
    private static final String PREFS_NAME = "25cf0858-7aad-4cd2-aeb1-4b1178710419";
    /**
     * ISO date of the last day the daily notification was shown; it keeps the daily notification
     * from showing twice on one day.
     */
    private static final String PREF_LAST_FIRED_DATE = "last_fired_date";
    /**
     * ISO date on which the notification's action button was pressed; it stops repeats for that
     * day.
     */
    private static final String PREF_TAKEN_DATE = "taken_date";
    /**
     * The three pending keys are written together by savePendingState and removed together by
     * clearPendingState; the count is only read when the stored date equals today.
     */
    private static final String PREF_PENDING_COUNT = "pending_count";
    private static final String PREF_PENDING_DATE = "pending_date";
    private static final String PREF_PENDING_LAST_MILLIS = "pending_last_millis";

    /**
     * Repeats fire while the stored count is below this limit, so counts 0 through 5 each fire
     * once, giving six repeats after the daily notification.
     */
    private static final int MAX_REPEAT_COUNT = 6;

    private static final String NOTIFICATION_CHANNEL_ID = "PillReminder";
    /**
     * A fixed id makes each repeat replace the shown notification and lets cancel remove it; the
     * band rule uses this id plus one.
     */
    private static final int NOTIFICATION_ID = 10324;
    /**
     * Distinct request codes keep the four PendingIntents apart, since Android matches
     * PendingIntents by request code and intent data, not by extras.
     */
    private static final int REQUEST_DAILY = 10320;
    private static final int REQUEST_REPEAT = 10321;
    private static final int REQUEST_TAKEN = 10322;
    private static final int REQUEST_TAP = 10323;

    /**
     * These action strings select the branch taken in handleAlarmIntent.
     */
    private static final String ACTION_TAKEN = "3b18eb02-b4d9-42ec-be00-58f405370236";
    private static final String ACTION_DAILY = "d063d798-d965-4d79-83c0-cc1c5f2c99db";
    private static final String ACTION_REPEAT = "9e9a5074-4d33-40f9-af62-8df01831e4a0";
    private static final String EXTRA_DATE = "8653cdbd-48ac-4aa3-aae3-f72626f24a9c";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Returns true if the given date is NOT in the pause zone of the 28-day pack cycle. */
    public static boolean isReminderDay(UserPreferences prefs, LocalDate date) {
        // The pack cycle is fixed at 28 days; with pauseDays 7, cycle days 0 to 20 are active and
        // days 21 to 27 are paused.
        int pauseDays = prefs.getPillPauseDays();
        long packStartEpochDay = prefs.getPillPackStartEpochDay();

        // A start day of 0 counts as unset, so every day is then a reminder day, just as when
        // there is no pause.
        if (pauseDays > 0 && packStartEpochDay != 0) {
            long daysSinceStart = date.toEpochDay() - packStartEpochDay;
            // For dates before the pack start the remainder is negative: -3 % 28 is -3, shifted to
            // 25, which lies in the pause when pauseDays is 7.
            long dayInCycle = daysSinceStart % 28;
            if (dayInCycle < 0) {
                dayInCycle += 28;
            }
            // true = active day (not in pause zone)
            return dayInCycle < 28 - pauseDays;
        }
        return true;
    }

    public static void clearPendingState(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Writes only when a pending date exists, so a call on idle state costs no preference
        // write.
        if (prefs.contains(PREF_PENDING_DATE)) {
            prefs.edit()
                    .remove(PREF_PENDING_COUNT)
                    .remove(PREF_PENDING_DATE)
                    .remove(PREF_PENDING_LAST_MILLIS)
                    .apply();
        }
    }

    public static PendingIntent buildReminderIntent(Context context, String action, int requestCode, LocalDate date) {
        Intent intent = CommonHelper.createIntentForClass(context, MenstrualNotificationReceiver.class);
        // The action selects the handler branch; the date extra lets the daily branch ignore an
        // alarm that arrives on another day.
        intent.setAction(action);
        intent.putExtra(EXTRA_DATE, date.toString());
        // The same request code and action give a matching PendingIntent whatever the date extra
        // holds, so scheduleAlarms can cancel using today's date.
        return PendingIntent.getBroadcast(context, requestCode, intent, CommonHelper.getPendingIntentFlags());
    }

    public static void scheduleAlarms(Context context) {
        Context appContext = context.getApplicationContext();
        LocalDate now = LocalDate.now();

        // Cancel existing alarms
        CommonHelper.cancelAlarm(appContext, buildReminderIntent(appContext, ACTION_DAILY, REQUEST_DAILY, now));
        // Both alarms are cancelled before anything is armed, so a disabled reminder leaves none
        // set.
        CommonHelper.cancelAlarm(appContext, buildReminderIntent(appContext, ACTION_REPEAT, REQUEST_REPEAT, now));

        UserPreferences userPreferences = UserPreferences.getInstance(appContext);
        boolean checkPassed = false;
        try {
            // Any exception from the check leaves checkPassed false, which disables reminders in
            // the same way as switching them off.
            checkPassed = new LicenseChecker().getStatus(appContext) != LicenseChecker.stateFor(87);
        } catch (Throwable ignored) {}

        // When disabled, pending repeat state and any shown notification are cleared, and no alarm
        // is set.
        if (userPreferences == null || !userPreferences.isPillReminderEnabled() || !checkPassed) {
            clearPendingState(appContext);
            NotificationManagerCompat.from(appContext).cancel(NOTIFICATION_ID);
            return;
        }

        // --- Daily alarm (next active reminder day with correct time) ---
        LocalDate startScan = LocalDate.now();
        long nowMillis = System.currentTimeMillis();
        String lastFiredDate = getPreferences(appContext).getString(PREF_LAST_FIRED_DATE, null);

        // Scans today and the next 29 days and arms the first active day that has not already
        // fired and whose reminder time is still ahead; if none qualifies, no daily alarm is set.
        for (int i = 0; i <= 29; i++) {
            LocalDate candidate = startScan.plusDays(i);
            if (isReminderDay(userPreferences, candidate)) {
                // Skip dates already fired
                if (candidate.toString().equals(lastFiredDate)) continue;
                int reminderMinutes = userPreferences.getPillReminderMinutes();
                // Minutes after midnight split into a clock time: 510 gives 8:30.
                int hour = reminderMinutes / 60;
                int minute = reminderMinutes % 60;
                // Converted in the device's default zone, so the alarm follows local time.
                long dailyMillis = candidate.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

                // Skip if this time has already passed
                if (dailyMillis <= nowMillis) continue;

                PendingIntent dailyIntent = buildReminderIntent(appContext, ACTION_DAILY, REQUEST_DAILY, candidate);
                CommonHelper.setAlarm(appContext, dailyMillis, dailyIntent, false);
                break;
            }
        }

        // --- Repeat alarm (only if pending & not taken) ---
        int repeatMinutes = userPreferences.getPillReminderRepeatMinutes();
        LocalDate today = LocalDate.now();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 means no pending reminder today; a pending date from an earlier day is ignored, so
        // repeats never carry past midnight.
        int pendingCount = -1;
        String pendingDate = prefs.getString(PREF_PENDING_DATE, null);
        if (today.toString().equals(pendingDate)) {
            pendingCount = prefs.getInt(PREF_PENDING_COUNT, 0);
        }

        // A repeat is armed only if repeats are on, today has a pending count under the limit,
        // today is not marked taken and is not a pause day; otherwise the stale pending state is
        // dropped.
        if (repeatMinutes > 0 && pendingCount >= 0 && pendingCount < MAX_REPEAT_COUNT
                && !today.toString().equals(
                getPreferences(appContext).getString(PREF_TAKEN_DATE, null))
                && isReminderDay(userPreferences, today)) {

            long nowMillis2 = System.currentTimeMillis();
            long lastMillis = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getLong(PREF_PENDING_LAST_MILLIS, nowMillis2);
            // The next repeat counts from the last shown notification: 15 minutes after a fire at
            // 09:00 gives 09:15; without a stored time it counts from now.
            long repeatMillis = lastMillis + repeatMinutes * 60 * 1000L;
            // A time already past or less than a minute away is pushed to one minute from now, so
            // a missed repeat still fires soon.
            if (repeatMillis < nowMillis2 + 60000L) {
                repeatMillis = nowMillis2 + 60000L;
            }

            PendingIntent repeatIntent = buildReminderIntent(appContext, ACTION_REPEAT, REQUEST_REPEAT, today);
            CommonHelper.setAlarm(appContext, repeatMillis, repeatIntent, false);
        } else {
            clearPendingState(appContext);
        }
    }

    public static void showPillNotification(Context context, UserPreferences userPreferences) {
        CustomNotification settings = userPreferences.getPillReminderNotification(context);

        // Phone notification with action button and tap intent
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // Below Android 13 no runtime notification permission exists; from 13 on, the phone
            // notification is skipped without POST_NOTIFICATIONS, while the band notification
            // below still goes out.
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelUtils.prepare();
                    NotificationChannel channel = new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID,
                            context.getString(R.string.pill_reminder_section),
                            NotificationManager.IMPORTANCE_HIGH
                    );
                    channel.setDescription(context.getString(R.string.pill_reminder_enable));
                    // Creating a channel whose id already exists adds no duplicate; it only
                    // updates its name and description.
                    notificationManager.createNotificationChannel(channel);
                }

                String title = context.getString(R.string.pill_reminder_notification_title);
                // A custom title needs both its flag and non-empty text, while custom text only
                // needs to be non-empty.
                if (settings.isDisplayCustomTitleEnabled_v2() && !TextUtils.isEmpty(settings.getDisplayTitle_v2())) {
                    title = settings.getDisplayTitle_v2();
                }

                String text = context.getString(R.string.pill_reminder_notification_text);
                if (!TextUtils.isEmpty(settings.getDisplayText_v2())) {
                    text = settings.getDisplayText_v2();
                }

                // Tap intent -> MenstrualCycleActivity
                Intent tapIntent = new Intent(context, MenstrualCycleActivity.class);
                tapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens the cycle screen, reusing an instance already on top instead of stacking a
                // new one.
                PendingIntent tapPendingIntent = PendingIntent.getActivity(context, REQUEST_TAP, tapIntent, CommonHelper.getPendingIntentFlags());

                // "Mark as taken" action intent
                Intent takenIntent = CommonHelper.createIntentForClass(context, MenstrualNotificationReceiver.class);
                takenIntent.setAction(ACTION_TAKEN);
                // This broadcast has no date extra; handleAlarmIntent records the current day as
                // taken.
                PendingIntent takenPendingIntent = PendingIntent.getBroadcast(context, REQUEST_TAKEN, takenIntent, CommonHelper.getPendingIntentFlags());

                // Shown on a secure lock screen in place of the private notification, so title and
                // text stay hidden there.
                Notification publicNotification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.main_notif)
                        .setContentTitle(context.getString(R.string.home_reminder))
                        .build();

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.main_notif)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_REMINDER)
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .setPublicVersion(publicNotification)
                        .setContentIntent(tapPendingIntent)
                        .addAction(0, context.getString(R.string.done), takenPendingIntent);

                // The shared id makes a repeat replace the earlier reminder instead of adding
                // another.
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Band notification
        if (userPreferences.isPillReminderBand()) {
            try {
                CustomNotification rule = settings.copy2();
                // When text display is on but the text is empty, the reminder title fills it so
                // the band has text to show.
                if (rule.isDisplayTextEnabled_v2() && TextUtils.isEmpty(rule.getDisplayText_v2())) {
                    rule.setDisplayText_v2(context.getString(R.string.pill_reminder_notification_title));
                }
                // Kept one above the phone notification's id.
                rule.setNotifUniqueId(NOTIFICATION_ID + 1);
                Intent vibrateIntent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                vibrateIntent.putExtra("app", (Parcelable) rule);
                CommonHelper.sendInternalBroadcast(context, vibrateIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stamps the current time, which scheduleAlarms uses as the base for the next repeat.
     */
    public static void savePendingState(Context context, LocalDate date, int count) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PREF_PENDING_DATE, date.toString())
                .putInt(PREF_PENDING_COUNT, count)
                .putLong(PREF_PENDING_LAST_MILLIS, System.currentTimeMillis())
                .apply();
    }

    public static void handleAlarmIntent(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        String action = intent.getAction();

        UserPreferences userPreferences = UserPreferences.getInstance(appContext);
        LocalDate today = LocalDate.now();
        String todayStr = today.toString();

        // Handle "mark as taken" button
        if (ACTION_TAKEN.equals(action)) {
            // Taken is recorded only while reminders are enabled, but the notification is removed
            // and alarms rescheduled either way; the license check is not consulted for this
            // action.
            if (userPreferences != null && userPreferences.isPillReminderEnabled()) {
                SharedPreferences prefs = getPreferences(appContext);
                prefs.edit().putString(PREF_TAKEN_DATE, todayStr).apply();
                clearPendingState(appContext);
            }
            // Remove notification
            NotificationManagerCompat.from(appContext).cancel(NOTIFICATION_ID);
            // Reschedule
            scheduleAlarms(appContext);
            return;
        }

        boolean checkPassed = false;
        try {
            checkPassed = new LicenseChecker().getStatus(appContext) != LicenseChecker.stateFor(82);
        } catch (Throwable ignored) {}

        // Reminders off, a failed check, a pause day or a day already taken all drop pending state
        // and let scheduleAlarms decide what to arm next.
        if (userPreferences == null || !checkPassed || !userPreferences.isPillReminderEnabled()
                || !isReminderDay(userPreferences, today)
                || todayStr.equals(getPreferences(appContext).getString(PREF_TAKEN_DATE, null))) {
            clearPendingState(appContext);
            scheduleAlarms(appContext);
            return;
        }

        if (ACTION_DAILY.equals(action)) {
            // Extract target date from alarm intent
            String alarmDateStr = intent.getStringExtra(EXTRA_DATE);
            LocalDate alarmDate = null;
            if (alarmDateStr != null) {
                try { alarmDate = LocalDate.parse(alarmDateStr); } catch (Exception ignored) {}
            }

            // A daily alarm carrying another date, such as one delivered after midnight, or a
            // second fire on a day already shown only reschedules.
            if (alarmDate == null || !alarmDate.equals(today) || todayStr.equals(getPreferences(appContext).getString(PREF_LAST_FIRED_DATE, null))) {
                scheduleAlarms(appContext);
                return;
            }

            // The day is marked fired before showing, so the scan in scheduleAlarms skips today
            // and arms the next active day.
            getPreferences(appContext).edit().putString(PREF_LAST_FIRED_DATE, todayStr).apply();
            showPillNotification(appContext, userPreferences);
            // Count 0 starts the repeat chain; the closing scheduleAlarms call then arms the first
            // repeat.
            savePendingState(appContext, today, 0);
        } else if (ACTION_REPEAT.equals(action)) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int pendingCount = -1;
            if (todayStr.equals(prefs.getString(PREF_PENDING_DATE, null))) {
                pendingCount = prefs.getInt(PREF_PENDING_COUNT, 0);
            }

            // No pending state for today, or a reached limit, ends the repeat chain.
            if (pendingCount < 0 || pendingCount >= MAX_REPEAT_COUNT) {
                clearPendingState(appContext);
                scheduleAlarms(appContext);
                return;
            }

            // Show notification again
            showPillNotification(appContext, userPreferences);

            // The count rises after each shown repeat; the repeat shown at count 5 stores 6, after
            // which scheduleAlarms arms no further repeat.
            savePendingState(appContext, today, pendingCount + 1);
        }

        // Always reschedule
        scheduleAlarms(appContext);
    }
}
