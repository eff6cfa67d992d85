/*
 * Schedules and posts local notifications about a predicted menstrual cycle: three days and one
 * day before the predicted start, the day before ovulation, and the day after the predicted start.
 * scheduleAll cancels the alarm for each type, prunes the stored record of shown events, then sets
 * one alarm per upcoming reminder at 09:mm local time, with the minute from
 * QueryFactory.notifyMinute. When an alarm fires, onNotificationFired rebuilds the reminder from
 * the intent extras and checks it against a fresh prediction and the shown set. It posts the
 * reminder if allowed and then calls scheduleAll again. Shown-set keys join the type name and an
 * ISO date with '|'.
 */
package unnamed;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.menstrual.MenstrualNotificationReceiver;

import java.time.LocalDate;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MenstrualNotificationScheduler {

    private static final String PREFS_NAME      = "25cf0858-7aad-4cd2-aeb1-4b1178710419";
    private static final String PREFS_SHOWN_KEY = "shown_events";
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Every return path ends in scheduleAll, so alarms are rebuilt whether or not a notification
     * is posted.
     */
    public static void onNotificationFired(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        MenstrualNotification firedNotification = null;
        if (intent != null) {
            try {
                String typeName = intent.getStringExtra("event_type");
                String dateStr  = intent.getStringExtra("event_date");
                if (typeName != null && dateStr != null) {
                    int type = typeFromName(typeName);
                    LocalDate date = LocalDate.parse(dateStr);
                    // A missing extra or an unparsable date leaves firedNotification null. The
                    // method then only reschedules.
                    firedNotification = new MenstrualNotification(type, date, date.atTime(9, QueryFactory.notifyMinute(type))
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                }
            } catch (Exception ignored) { }
        }

        if (firedNotification == null) {
            scheduleAll(appContext);
            return;
        }

        int type       = firedNotification.type;
        LocalDate eventDate = firedNotification.date;
        LocalDate today     = LocalDate.now();

        LocalDate expectedDate = null;
        CycleSnapshot snap = getCycleSnapshot(appContext);
        if (snap != null) {
            LocalDate predStart = (LocalDate) snap.predictedStart;
            // With predicted start D, type 1 expects D-3, type 2 expects D-1 and type 3 expects
            // the day before ovulation, or nothing if ovulation is unknown. Type 4, and 0 from an
            // unknown name, fall to the default of D+1.
            switch (type) {
                case 1: expectedDate = predStart.minusDays(3); break;
                case 2: expectedDate = predStart.minusDays(1); break;
                case 3: expectedDate = snap.ovulationUnknown ? null : ((LocalDate) snap.ovulationDate).minusDays(1); break;
                default: expectedDate = predStart.plusDays(1); break;
            }
        }
        // The fired reminder is dropped when the prediction no longer yields its date or its date
        // is still in the future; alarms are then rebuilt from the current prediction.
        if (expectedDate == null || !expectedDate.equals(eventDate) || eventDate.isAfter(today)) {
            scheduleAll(appContext);
            return;
        }

        Set<String> shown = getShownEvents(appContext);
        // A type and date already recorded is not posted twice, even if its alarm fires again.
        if (shown.contains(ChartStyler.typeName(type) + "|" + eventDate)) {
            scheduleAll(appContext);
            return;
        }

        // Below Android 13 no runtime permission is needed. From 13 on, without POST_NOTIFICATIONS
        // nothing is posted or recorded as shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {

            NotificationManager manager = (NotificationManager)
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O. The channel is created before
            // notify so the builder's "MenstrualCycle" id refers to it.
            if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelUtils.prepare();
                String channelId   = "MenstrualCycle";
                String channelName = appContext.getString(R.string.menstrual_notification_channel_name);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(appContext.getString(R.string.menstrual_notification_channel_description));
                manager.createNotificationChannel(channel);
            }

            Intent activityIntent = new Intent(appContext, MenstrualCycleActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pi = PendingIntent.getActivity(
                    appContext,
                    firedNotification.requestCode,
                    activityIntent,
                    CommonHelper.getPendingIntentFlags());

            int msgResId = firedNotification.messageResId;
            int notifyId = firedNotification.notificationId;
            String title    = appContext.getString(R.string.menstrual_notification_title);
            String fullText = appContext.getString(msgResId);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "MenstrualCycle")
                    .setSmallIcon(R.drawable.main_notif)
                    .setContentTitle(title)
                    .setContentText(fullText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(fullText))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentIntent(pi);

            NotificationManagerCompat.from(appContext).notify(notifyId, builder.build());

            // getShownEvents returns a fresh copy, and a new HashSet is stored, so the instance
            // SharedPreferences handed out is never modified.
            Set<String> newShown = getShownEvents(appContext);
            newShown.add(ChartStyler.typeName(type) + "|" + eventDate);
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putStringSet(PREFS_SHOWN_KEY, new HashSet<>(newShown)).apply();
        }

        scheduleAll(appContext);
    }

    /**
     * Existing alarms are cancelled before new ones are set, so a moved prediction leaves no stale
     * alarm behind. PendingIntent matching ignores extras and relies on the action, component and
     * request code.
     */
    public static void scheduleAll(Context context) {
        Context appContext = context.getApplicationContext();

        for (int type : QueryFactory.values(4)) {
            android.content.Intent testIntent = CommonHelper.createIntentForClass(
                    appContext, MenstrualNotificationReceiver.class);
            testIntent.setAction("com.mc.miband1.action.MENSTRUAL_NOTIFICATION_FIRE");
            testIntent.putExtra("event_type", ChartStyler.typeName(type));
            PendingIntent testPi = PendingIntent.getBroadcast(
                    appContext, ChartStyler.alarmRequestCode(type),
                    testIntent, CommonHelper.getPendingIntentFlags());
            CommonHelper.cancelAlarm(appContext, testPi);
        }

        // Forget shown events older than 120 days.
        LocalDate today    = LocalDate.now();
        Set<String> shown  = getShownEvents(appContext);
        if (!shown.isEmpty()) {
            Set<String> kept   = new HashSet<>();
            LocalDate   cutoff = today.minusDays(120L);
            for (String key : shown) {
                // A key with no '|', with '|' first or last, or with an unparsable date is
                // dropped. A date 120 days back is kept, since it is not before the cutoff, while
                // one 121 days back is dropped.
                int sep = key.lastIndexOf('|');
                if (sep > 0 && sep < key.length() - 1) {
                    try {
                        if (!LocalDate.parse(key.substring(sep + 1)).isBefore(cutoff)) {
                            kept.add(key);
                        }
                    } catch (Exception ignored) { }
                }
            }
            // Preferences are written only when pruning removed something.
            if (!kept.equals(shown)) {
                appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().putStringSet(PREFS_SHOWN_KEY, new HashSet<>(kept)).apply();
            }
        }

        // When there is no usable prediction, the posted notification for each type is cancelled
        // and no alarm is set.
        if (getCycleSnapshot(appContext) == null) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
            for (int l : QueryFactory.values(4)) {
                manager.cancel(ChartStyler.notificationId(l));
            }
            return;
        }

        CycleSnapshot snapshot = getCycleSnapshot(appContext);
        ArrayList<MenstrualNotification> filtered = new ArrayList<>();
        if (snapshot != null) {
            LocalDate predictedStart = (LocalDate) snapshot.predictedStart;
            LocalDate now            = LocalDate.now();
            long      nowMs          = System.currentTimeMillis();

            ArrayList<MenstrualNotification> events = new ArrayList<>();
            // The three advance reminders are considered only while today is before the predicted
            // start. If the predicted start is today, only type 4 for tomorrow can be scheduled.
            if (now.isBefore(predictedStart)) {
                addEventIfAfter(events, 1, predictedStart.minusDays(3), nowMs);
                addEventIfAfter(events, 2, predictedStart.minusDays(1), nowMs);
                if (!snapshot.ovulationUnknown) {
                    LocalDate ovulationDay = ((LocalDate) snapshot.ovulationDate).minusDays(1);
                    addEventIfAfter(events, 3, ovulationDay, nowMs);
                }
            }
            addEventIfAfter(events, 4, predictedStart.plusDays(1), nowMs);

            for (MenstrualNotification event : events) {
                // Past dates and types already shown for their date are skipped.
                if (event.date.isBefore(now)) {
                    continue;
                }
                if (getShownEvents(appContext).contains(ChartStyler.typeName(event.type) + "|" + event.date)) {
                    continue;
                }
                filtered.add(event);
            }
        }

        // The extras carry the type name and LocalDate.toString's ISO date, which
        // onNotificationFired reads back with typeFromName and LocalDate.parse.
        for (MenstrualNotification event : filtered) {
            long timeMillis = event.timeMillis;
            android.content.Intent alarmIntent = CommonHelper.createIntentForClass(
                    appContext, MenstrualNotificationReceiver.class);
            alarmIntent.setAction("com.mc.miband1.action.MENSTRUAL_NOTIFICATION_FIRE");
            alarmIntent.putExtra("event_type", ChartStyler.typeName(event.type));
            alarmIntent.putExtra("event_date", event.date.toString());

            PendingIntent pi = PendingIntent.getBroadcast(
                    appContext, event.requestCode,
                    alarmIntent, CommonHelper.getPendingIntentFlags());
            CommonHelper.setAlarm(appContext, timeMillis, pi, false);
        }
    }

    /**
     * The comparison is strict, so a reminder time equal to nowMs is not added.
     */
    public static void addEventIfAfter(
            ArrayList<MenstrualNotification> list,
            int type, LocalDate date, long nowMs) {

        long timeMillis = date
                .atTime(9, QueryFactory.notifyMinute(type))
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();

        if (timeMillis > nowMs) {
            list.add(new MenstrualNotification(type, date, timeMillis));
        }
    }

    /**
     * null or an unrecognized name returns 0 after logging or reporting. onNotificationFired's
     * switch then handles 0 in its default branch.
     */
    private static int typeFromName(String name) {
        if (name == null) {
            AppLogger.log("Name is null");
            return 0;
        }
        switch (name) {
            case "PERIOD_IN_3_DAYS":   return 1;
            case "PERIOD_TOMORROW":    return 2;
            case "OVULATION_TOMORROW": return 3;
            case "CYCLE_LATE":         return 4;
            default:
                ErrorReporter.report("No enum constant com.mc.miband1.ui.menstrual.MenstrualNotificationScheduler.NotificationType." + name);
                return 0;
        }
    }

    /**
     * Returns null when preferences are missing, either menstrual toggle is off, or the prediction
     * is invalid or has no reference date.
     */
    public static CycleSnapshot getCycleSnapshot(Context context) {
        UserPreferences p = UserPreferences.getInstance(context);
        if (p == null || !p.isMenstrualNotifications() || !p.isMenstrualPredictionEnabled()) return null;
        new CyclePredictor();
        CycleInfo info = CyclePredictor.predict(p);
        if (!info.valid || info.referenceDate == null) return null;
        return new CycleSnapshot(info.predictedStart, info.ovulationUnknown, info.ovulationDate, 5);
    }

    /**
     * Returns a mutable copy, empty when nothing has been stored yet.
     */
    public static HashSet<String> getShownEvents(Context context) {
        Set<String> stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(PREFS_SHOWN_KEY, Collections.EMPTY_SET);
        return new HashSet<>(stored);
    }

}
