package com.mc.miband1.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;

import unnamed.CommonHelper;

/**
 * The smart alarms' timing for the service: when an alarm rings next, the broadcast that starts
 * its smart window ("com.mc.miband.smartAlarmStart") and the one that ends it and rings
 * ("com.mc.miband.smartAlarmRun"), both carrying the alarm number as "num".
 */
public final class SmartAlarmHelper {
    private static SmartAlarmHelper instance;

    private SmartAlarmHelper() {
    }

    public static synchronized SmartAlarmHelper getInstance() {
        if (instance == null) {
            instance = new SmartAlarmHelper();
        }
        return instance;
    }

    /**
     * The next time the alarm rings, or 0 when it is off or unknown. SMARTALARM_WAKEUP is the
     * wake-up, which has a smart window only with its manual smart alarm on.
     */
    public long getNextAlarmTime(Context context, int alarmNum) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (alarmNum == SmartAlarm.SMARTALARM_WAKEUP) {
            return prefs != null && prefs.isWakeUpSmartAlarmManual() ? prefs.getNextWakeUpTime() : 0L;
        }
        SmartAlarm alarm = prefs != null ? prefs.getSmartAlarmByNumber0_8(alarmNum) : null;
        return alarm == null ? 0L : alarm.computeNextAlarmSet(false);
    }

    /** Records that the alarm's smart window started, and keeps it with the settings. */
    public void startSmartAlarm(Context context, int num) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        SmartAlarm alarm = prefs != null ? prefs.getSmartAlarmByNumber0_8(num) : null;
        if (alarm != null) {
            alarm.updateLastAlarmRun();
            prefs.savePreferences(context);
        }
    }

    /** Starts the smart window of alarm alarmNum. */
    public static PendingIntent getAlarmIntent(Context context, int alarmNum) {
        return broadcast(context, "com.mc.miband.smartAlarmStart", alarmNum, 400);
    }

    /** Ends the smart window of alarm num: the alarm rings. */
    public static PendingIntent getSmartAlarmEndIntent(Context context, int num) {
        return broadcast(context, "com.mc.miband.smartAlarmRun", num, 500);
    }

    /** One pending broadcast per alarm: the request code is base plus the alarm number. */
    private static PendingIntent broadcast(Context context, String action, int num, int base) {
        Intent intent = CommonHelper.createInternalIntent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("num", num);
        return PendingIntent.getBroadcast(context, base + num, intent, CommonHelper.getPendingIntentFlags());
    }
}
