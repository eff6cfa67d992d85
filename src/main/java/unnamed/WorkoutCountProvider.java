/*
 * Returns a count from a WorkoutNewActivity: index 0 gives primaryCount, and any other index gives
 * secondaryCount.
 */
package unnamed;

import com.mc.miband1.ui.workouts.WorkoutNewActivity;

public final class WorkoutCountProvider extends MeasuredItem {
    public final int index;
    public final WorkoutNewActivity activity;

    public WorkoutCountProvider(WorkoutNewActivity workoutNewActivity, int i) {
        this.index = i;
        this.activity = workoutNewActivity;
    }

    // Method to get the size
    @Override
    public final int size() {
        switch (this.index) {
            case 0: return activity.primaryCount;
            default:                return activity.secondaryCount;
        }
    }
}
