/*
 * Stores the Sleep as Android snooze button switch each time it flips. The preference takes the
 * switch state as it is and is saved at once.
 */
package d.f.a.i.u.b;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

/**
 * Snooze button switch of the Sleep as Android settings.
 */
public final class SnoozeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SleepAsAndroidSettingsActivity activity;

    public SnoozeToggleListener(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setSleepAsAndroidSnoozeButton(isChecked);
        // Unlike the other switch listeners in this package, no activity callback follows the
        // save.
        userPreferences.savePreferences(context);
    }
}
