package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Keeps the workout type picked in an auto-sync spinner on the activity: code 0 is the walking
 * type, 1 the exercise type. The spinner lists Workout.getWorkoutsList in order, so the position
 * gives the type.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;
    public final Spinner spinner;
    public final int code;

    public SpinnerSelectListener(SettingsActivity activity, Spinner spinner, int code) {
        this.activity = activity;
        this.spinner = spinner;
        this.code = code;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int type = Workout.getWorkoutsList(activity).get(position).workoutType;
        if (this.code == 0) {
            activity.autoSyncWalkingWorkoutType = type;
        } else {
            activity.autoSyncExerciseWorkoutType = type;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
