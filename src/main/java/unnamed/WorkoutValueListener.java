/*
 * Routes an entered integer to a workout field chosen by the type code given at construction. Code
 * 0 sets calories, and code 1 sets the pause and then calls resetActiveTime(false). Any other code
 * sets steps with the true flag.
 */
package unnamed;

import com.mc.miband1.ui.workouts.WorkoutEditActivity;

public final class WorkoutValueListener extends IntCallback {
    public final int type;
    public final WorkoutEditActivity activity;

    public WorkoutValueListener(WorkoutEditActivity workoutEditActivity, int i) {
        this.type = i;
        this.activity = workoutEditActivity;
    }

    @Override
    public final void onValue(int valueChanged) {
        int i = this.type;
        WorkoutEditActivity workoutEditActivity = this.activity;
        switch (i) {
            case 0:
                workoutEditActivity.workout.setCalories(valueChanged);
                return;
            case 1:
                workoutEditActivity.workout.setPause(valueChanged);
                workoutEditActivity.workout.resetActiveTime(false);
                return;
            default:
                workoutEditActivity.workout.setSteps(valueChanged, true);
                return;
        }
    }
}
