package unnamed;

import android.content.Context;

import com.mc.miband1.model2.Workout;

/**
 * Stores a finished workout, with the details it holds in memory, off the calling thread.
 */
public final class SaveWorkoutRunnable implements Runnable {
    public final Context context;
    public final Workout workout;
    public final int kind;

    public SaveWorkoutRunnable(Context context, Workout workout, int kind) {
        this.context = context;
        this.workout = workout;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.workout.save(this.context);
        this.workout.saveWorkoutData(this.context);
    }
}
