package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mc.miband1.receiver.HealthReminderReceiver;

/** The alarms of the health reminders (HealthReminderReceiver), one per reminder key. */
public final class HealthReminderAlarms {

    private HealthReminderAlarms() {
    }

    /** Cancels the reminder alarm set under key, if one is pending. */
    public static void cancel(Context context, long key) {
        int flags = PendingIntent.FLAG_NO_CREATE | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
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
