/*
 * Handles clicks on the workout edit screen, chosen by action: re-deriving the distance,
 * recalculating calories, or opening an interval picker for start and end time. The first two read
 * and change the activity's current workout and then refresh what the screen shows. The picker
 * branch leaves the result to the AdapterOwner listener it installs.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutEditActivity;

import java.util.Date;

public final class WorkoutEditClickListener implements View.OnClickListener {
    public final int action;
    public final WorkoutEditActivity activity;

    public WorkoutEditClickListener(WorkoutEditActivity workoutEditActivity,
        int i) {
        this.action = i;
        this.activity = workoutEditActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WorkoutEditActivity activity = this.activity;
                Workout workout = activity.workout;
                if (workout != null) {
                    WorkoutDataInfo workoutInfo = workout.getWorkoutData(activity.getApplicationContext()).getInfo();
                    // Band data is used only when it is positive and differs from the stored
                    // distance after the int cast: band 1234 against a stored 1000 sets 1234 and
                    // shows a toast, while against a stored 1234 it takes the else branch, which
                    // clears the distance and recalculates it.
                    if (workoutInfo.getDistance() > 0 && activity.workout.getDistance() !=
                            (int) workoutInfo.getDistance()) {
                        activity.workout.setDistanceForce((int)workoutInfo.getDistance());
                        Toast.makeText(activity, "Got distance from band data", Toast.LENGTH_LONG).show();
                    } else {
                        activity.workout.setDistanceForce(0);
                        activity.workout.calcDistance(activity);
                    }

                    activity.updateViews();
                }
                return;
            }
            case 1: {
                WorkoutEditActivity workoutEditActivity = this.activity;
                // Calories are recomputed and saved first, then the label is refilled from the
                // workout so it shows the new value.
                workoutEditActivity.workout.calcSaveCalories(workoutEditActivity);
                ((TextView)workoutEditActivity.findViewById(R.id.textViewCaloriesValue)).setText(String.valueOf(
                    workoutEditActivity.workout.getCalories(workoutEditActivity.getApplicationContext())));
                return;
            }
        default: {
            WorkoutEditActivity workoutEditActivity = this.activity;
            // The picker and its listener get the same two Date objects, filled from the workout's
            // start and end times.
            Date startDateTime = new Date();
            startDateTime.setTime(workoutEditActivity.workout.getStartDateTime());
            Date endDateTime = new Date();
            endDateTime.setTime(workoutEditActivity.workout.getEndDateTime());

            IntervalPickerDialog themeName = new IntervalPickerDialog(workoutEditActivity, R.style.AppThemeNotify, startDateTime, endDateTime);
            themeName.listener = new AdapterOwner(19, this, startDateTime, endDateTime);
            themeName.show();

            return;
        }
        }
    }
}
