package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.gfit.GoogleFitActivity;

/**
 * The switches of the Google Fit screen, chosen by kind: automatic sync of 0 sleep, 1 heart,
 * 2 SpO2, 3 weight and 5 steps; 4 the sync of workouts to Google Fit; 6 all steps data (the switch
 * is on when it is not disabled). The settings are saved at once; turning an automatic sync on
 * offers to sync the watch data automatically as well.
 */
public final class ToggleHandler implements CompoundButton.OnCheckedChangeListener {
    public final GoogleFitActivity activity;
    public final int kind;

    public ToggleHandler(GoogleFitActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences prefs = UserPreferences.getInstance(context);
        switch (this.kind) {
            case 0:
                prefs.setSleepSyncGFitAuto(isChecked);
                break;
            case 1:
                prefs.setHeartSyncGFitAuto(isChecked);
                break;
            case 2:
                prefs.setSpo2SyncGFitAuto(isChecked);
                break;
            case 3:
                prefs.setWeightSyncGFitAuto(isChecked);
                break;
            case 4:
                prefs.setWorkoutGoogleFitSync(isChecked);
                break;
            case 5:
                prefs.setStepsSyncGFitAuto(isChecked);
                break;
            default:
                prefs.setGoogleFitStepsAllDataDisabled(!isChecked);
                break;
        }
        prefs.savePreferences(context);
        if (isChecked && this.kind != 4 && this.kind != 6) {
            this.activity.showAutoSyncDialog();
        }
    }
}
