package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import com.mc.miband1.receiver.HealthReminderReceiver;

/** The alarms of the health reminders (HealthReminderReceiver), one per reminder key. */
public final class HealthReminderAlarms {

    private HealthReminderAlarms() {
    }

    /**
     * Sets the reminder's alarm for its next time of day on one of its weekdays (bit 0 Sunday to
     * bit 6 Saturday of daysMask); a switched-off reminder only has its alarm cancelled. The alarm
     * carries the reminder, so the receiver can show it and set the next one.
     */
    public static void schedule(Context context, ReminderRow reminder) {
        cancel(context, reminder.id);
        if (!reminder.enabled || (reminder.daysMask & 0x7f) == 0) {
            return;
        }
        Calendar next = Calendar.getInstance();
        long now = next.getTimeInMillis();
        next.set(Calendar.HOUR_OF_DAY, reminder.hour);
        next.set(Calendar.MINUTE, reminder.minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= now) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        while ((reminder.daysMask & (1 << (next.get(Calendar.DAY_OF_WEEK) - 1))) == 0) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        Intent intent = new Intent(context, HealthReminderReceiver.class);
        intent.putExtra("id", reminder.id);
        intent.putExtra("type", reminder.type);
        intent.putExtra("label", reminder.label);
        intent.putExtra("hour", reminder.hour);
        intent.putExtra("minute", reminder.minute);
        intent.putExtra("daysMask", reminder.daysMask);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        CommonHelper.setAlarm(context, next.getTimeInMillis(), PendingIntent.getBroadcast(context, (int) reminder.id, intent, flags), false);
    }

    /** Sets the next alarm of the reminder a fired alarm carried. */
    public static void scheduleNext(Context context, Intent fired) {
        ReminderRow reminder = new ReminderRow();
        reminder.id = fired.getLongExtra("id", -1L);
        if (reminder.id < 0) {
            return;
        }
        reminder.type = fired.getIntExtra("type", 1);
        reminder.label = fired.getStringExtra("label");
        reminder.hour = fired.getIntExtra("hour", 0);
        reminder.minute = fired.getIntExtra("minute", 0);
        reminder.daysMask = fired.getIntExtra("daysMask", 0);
        reminder.enabled = true;
        schedule(context, reminder);
    }

    /** Cancels the reminder alarm set under key, if one is pending. */
    public static void cancel(Context context, long key) {
        int flags = PendingIntent.FLAG_NO_CREATE | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) key, new Intent(context, HealthReminderReceiver.class), flags);
        if (pendingIntent == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();
    }
}
