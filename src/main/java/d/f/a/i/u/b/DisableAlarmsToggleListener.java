/*
 * Stores the Sleep as Android disable alarms switch each time it flips. The preference is set and
 * saved through the application context, and only then is the settings activity's static callback
 * called with the held activity.
 */
package d.f.a.i.u.b;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

/**
 * Disable alarms switch of the Sleep as Android settings; the alarm rows hide while it is on.
 */
public final class DisableAlarmsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SleepAsAndroidSettingsActivity activity;

    public DisableAlarmsToggleListener(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setSleepAsAndroidDisableAlarms(isChecked);
        userPreferences.savePreferences(context);
        // Called last, so the value is already saved when the activity updates its rows.
        SleepAsAndroidSettingsActivity.onDisableAlarmsChanged(this.activity);
    }
}
