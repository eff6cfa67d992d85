/*
 * Gives the picker the heart measuring interval stored for Sleep as Android. The value is read
 * from the preferences on each call and is not kept here.
 */
package d.f.a.i.u.b;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

import unnamed.IntGetter;

/**
 * Reads the heart measuring interval (minutes) for Sleep as Android.
 */
public final class HeartIntervalGetter extends IntGetter {

    /**
     * Used only to reach the application context.
     */
    public final SleepAsAndroidSettingsActivity activity;

    public HeartIntervalGetter(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getValue() {
        return UserPreferences.getInstance(this.activity.getApplicationContext()).getSleepAsAndroidHeartMonitorInterval();
    }
}
