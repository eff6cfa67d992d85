package unnamed;

import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;

/**
 * Ties the exercise step controls to the exercises screen they move.
 */
public final class ExerciseStepCallback {
    public final WorkoutExercisesActivity activity;

    public ExerciseStepCallback(WorkoutExercisesActivity activity) {
        this.activity = activity;
    }
}
