package d.f.a.i.u.b;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;

import unnamed.CommonHelper;

/**
 * Edit button of the Sleep as Android custom alarm vibration: opens the vibration editor on the
 * stored pattern, which the editor changes in place.
 */
public final class CustomAlarmVibrationClickListener implements View.OnClickListener {

    public final SleepAsAndroidSettingsActivity activity;

    public CustomAlarmVibrationClickListener(SleepAsAndroidSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(this.activity.getApplicationContext());
        Intent intent = CommonHelper.createIntent(this.activity, CustomVibrationMiBand4Activity.class);
        intent.putExtra("customVibration", userPreferences.putTransientObject(userPreferences.getSleepAsAndroidCustomAlarmVibration()));
        this.activity.startActivity(intent);
    }
}
