package unnamed;

import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutNewManualActivity;

/** A workout and the screen that shows it, handed to the tasks that share or finish it. */
public class WorkoutHolder {
    public final WorkoutNewManualActivity activity;
    public final Workout workout;

    public WorkoutHolder(WorkoutNewManualActivity activity, Workout workout) {
        this.activity = activity;
        this.workout = workout;
    }
}
