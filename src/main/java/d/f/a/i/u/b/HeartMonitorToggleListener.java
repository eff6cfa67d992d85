package d.f.a.i.u.b;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

/**
 * Heart monitor switch of the Sleep as Android settings: the switch shows the monitor on, the preference stores it disabled; the interval row follows the switch.
 */
public final class HeartMonitorToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SleepAsAndroidSettingsActivity activity;

    public HeartMonitorToggleListener(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setSleepAsAndroidHeartMonitorDisable(!isChecked);
        userPreferences.savePreferences(context);
        SleepAsAndroidSettingsActivity.onHeartMonitorChanged(this.activity);
    }
}
