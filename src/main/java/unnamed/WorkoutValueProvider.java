/*
 * Exposes one integer figure of the activity's current workout through size(), chosen by
 * valueType: 0 gives getCalories with the application context, 1 gives getPause, and any other
 * value gives getStepsOnly. Each call reads the workout afresh.
 */
package unnamed;

import com.mc.miband1.ui.workouts.WorkoutEditActivity;

public final class WorkoutValueProvider extends MeasuredItem {

    public final int valueType;

    public final WorkoutEditActivity activity;

    public WorkoutValueProvider(WorkoutEditActivity workoutEditActivity, int i) {
        this.valueType = i;
        this.activity = workoutEditActivity;
    }

    @Override
    public final int size() {
        switch (this.valueType) {
            case 0:
                return this.activity.workout.getCalories(this.activity.getApplicationContext());
            case 1:
                return this.activity.workout.getPause();
            default:
                return this.activity.workout.getStepsOnly();
        }
    }
}
