package unnamed;

import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.workouts.WorkoutInfo;

/** Starts the given workout on the main screen once its start delay has run out. */
public final class WorkoutStartRunnable implements BleCallback {

    public final MainAppActivity activity;
    public final WorkoutInfo workoutInfo;
    public final int kind;

    public WorkoutStartRunnable(MainAppActivity activity, WorkoutInfo workoutInfo, int kind) {
        this.activity = activity;
        this.workoutInfo = workoutInfo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startWorkout(workoutInfo);
    }
}
