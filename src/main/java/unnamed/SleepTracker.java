package unnamed;

import android.content.Context;

import com.mc.miband1.helper.sleepasandroid.SleepAsAndroidHelper;

/**
 * State of the sleep tracking that Sleep as Android runs with the band: whether it tracks and
 * whether its alarm rings. The band button dismisses or snoozes that alarm through Sleep as
 * Android's watch actions. instance is the running tracking, null when none was started.
 */
public final class SleepTracker {
    public static SleepTracker instance;

    public final Context context;
    public volatile boolean tracking;
    public volatile boolean alarmRinging;

    public SleepTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAlarmRinging() {
        return alarmRinging;
    }

    public void dismiss() {
        alarmRinging = false;
        SleepAsAndroidHelper.sendAction(context, "com.urbandroid.sleep.watch.DISMISS_FROM_WATCH");
    }

    public void snooze() {
        alarmRinging = false;
        SleepAsAndroidHelper.sendAction(context, "com.urbandroid.sleep.watch.SNOOZE_FROM_WATCH");
    }
}
