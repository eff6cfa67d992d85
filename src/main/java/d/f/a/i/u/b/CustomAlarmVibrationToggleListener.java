/*
 * Stores the Sleep as Android custom alarm vibration switch each time it flips, then calls the
 * settings activity's static callback with the activity held here.
 */
package d.f.a.i.u.b;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

/**
 * Custom alarm vibration switch of the Sleep as Android settings; the edit button follows the switch.
 */
public final class CustomAlarmVibrationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SleepAsAndroidSettingsActivity activity;

    public CustomAlarmVibrationToggleListener(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setSleepAsAndroidCustomAlarmVibrationEnabled(isChecked);
        // The line above only sets the value on the shared preferences object; this call writes it
        // out before the activity's callback runs.
        userPreferences.savePreferences(context);
        SleepAsAndroidSettingsActivity.onCustomAlarmVibrationChanged(this.activity);
    }
}
