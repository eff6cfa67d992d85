package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;

/**
 * The main-thread part of the workout stop (BleTaskRunnable kind 14): variant 0 when the band did
 * not acknowledge in time, so nothing was stopped; variant 1 when the stop is being sent.
 */
public final class WorkoutUiRunnable implements Runnable {
    public final BleTaskRunnable task;
    public final int variant;

    public WorkoutUiRunnable(BleTaskRunnable task, int variant) {
        this.task = task;
        this.variant = variant;
    }

    @Override
    public final void run() {
        MainAppActivity activity = (MainAppActivity) task.target;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (variant == 0) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.retry_after_few_seconds), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.exercise_library_workout_ended), Toast.LENGTH_SHORT).show();
        }
    }
}
