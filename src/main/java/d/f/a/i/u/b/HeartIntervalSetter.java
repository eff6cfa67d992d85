/*
 * Receives the interval the picker returns and stores it for Sleep as Android. It writes the same
 * preference that HeartIntervalGetter reads back.
 */
package d.f.a.i.u.b;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

import unnamed.IntCallback;

/**
 * Stores the heart measuring interval (minutes) picked for Sleep as Android.
 */
public final class HeartIntervalSetter extends IntCallback {

    public final SleepAsAndroidSettingsActivity activity;

    public HeartIntervalSetter(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(int value) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // The picked value is stored exactly as the picker returns it, and no activity callback
        // follows, unlike the switch listeners.
        userPreferences.setSleepAsAndroidHeartMonitorInterval(value);
        userPreferences.savePreferences(context);
    }
}
