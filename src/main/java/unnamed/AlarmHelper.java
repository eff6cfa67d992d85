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

    /** Removes the service's phone notification with the given id. */
    public static void cancelNotification(int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
