package unnamed;

import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.workouts.WorkoutInfo;

/**
 * Posted shortly after the main screen received a workout to start: starts it unless the screen
 * is already closing.
 */
public final class WorkoutLaunchTask implements Runnable {
    public final MainAppActivity activity;
    public final WorkoutInfo workout;
    public final int kind;

    public WorkoutLaunchTask(MainAppActivity activity, WorkoutInfo workout, int kind) {
        this.activity = activity;
        this.workout = workout;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.requestWorkoutStart(workout);
    }
}
