/*
 * Applies a slider value to the workout screen chosen by kind: kind 0 sets the exercise speed, any
 * other kind sets the workout distance.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity;
import com.mc.miband1.ui.workouts.WorkoutEditActivity;

public final class WorkoutSliderListener extends FloatCallback {
    public final int kind;
    public final BaseActivity2 target;

    public WorkoutSliderListener(BaseActivity2 workoutClimbEditActivity, int n) {
        this.kind = n;
        this.target = workoutClimbEditActivity;
    }

    @Override
    public final void onValue(float f) {
        int n = this.kind;
        BaseActivity2 workoutClimbEditActivity2 = this.target;
        switch (n) {
            default: {
				// Converts miles or kilometres to metres: 2.5 with distance unit 1 gives 2.5 *
				// 1609.34 = 4023.35, rounded to 4023.
				final float m = f * ((UserPreferences.getInstance(workoutClimbEditActivity2.getApplicationContext()).getDistanceUnit() == 1) ? 1609.34f : 1000.0f);
				((WorkoutEditActivity) workoutClimbEditActivity2).workout.setDistanceForce(Math.round(m));
				((WorkoutEditActivity) workoutClimbEditActivity2).refreshDistance();
				break;
            }
            case 0: {
				((WorkoutAddExerciseActivity) workoutClimbEditActivity2).exercise.speed = f;
				break;
            }
        }
    }
}
