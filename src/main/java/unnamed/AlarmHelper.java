package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;

import oa.AlarmSettings;

/** Alarm-related phone notifications of the band service. */
public final class AlarmHelper {

    public static final AlarmHelper INSTANCE = new AlarmHelper();

    private AlarmHelper() {
    }

    /** The stored alarm whose number on the band is alarmNumber, or null when none has it. */
    public static AlarmSettings getAlarm(UserPreferences userPreferences, int alarmNumber) {
        SmartAlarm[] alarms = {userPreferences.getSmartAlarm1(), userPreferences.getSmartAlarm2(), userPreferences.getSmartAlarm3(),
                userPreferences.getSmartAlarm4(), userPreferences.getSmartAlarm5(), userPreferences.getSmartAlarm6(),
                userPreferences.getSmartAlarm7(), userPreferences.getSmartAlarm8()};
        for (SmartAlarm alarm : alarms) {
            if (alarm != null && alarm.getAlarmNumber() == alarmNumber) {
                return alarm;
            }
        }
        return null;
    }

    /** Delay before a sync the band did not start is tried again. */
    private static final long RETRY_DELAY = 60000L;

    /** Runs task (the manager's sync retry) after RETRY_DELAY; a retry already waiting is replaced. */
    public void create(com.mc.miband1.bluetooth.BLEManager manager, Runnable task) {
        manager.handler.removeCallbacks(task);
        manager.handler.postDelayed(task, RETRY_DELAY);
    }

    /**
     * Schedules the phone-side snooze of the band's alarm alarmNumber at triggerAt: the service's
     * snooze alarm (the same intent as BaseService.getSnoozeIntent(false), which cancels it).
     */
    public static void scheduleSnooze(long triggerAt, int alarmNumber, Context context) {
        android.content.Intent intent = CommonHelper.newIntent(context, com.mc.miband1.receiver.RemindReceiver.class);
        intent.putExtra("type", 56);
        intent.putExtra("snoozeMode", false);
        intent.setAction("reminderWakeup");
        android.app.PendingIntent operation = android.app.PendingIntent.getBroadcast(context, 56, intent,
                CommonHelper.getPendingIntentFlags());
        CommonHelper.setExactAlarm(context, triggerAt, operation, false);
    }

    /** Removes the service's phone notification with the given id. */
    public static void cancelNotification(int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
