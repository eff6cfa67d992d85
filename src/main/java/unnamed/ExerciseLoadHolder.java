package unnamed;

import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;

import java.util.List;

/** An exercise screen waiting for the exercise library; the loaded list is handed to it. */
public final class ExerciseLoadHolder {
    public final WorkoutExercisesActivity activity;

    public ExerciseLoadHolder(WorkoutExercisesActivity activity) {
        this.activity = activity;
    }

    public void applyExercises(List exercises) {
        activity.showExercises((List<ExerciseItem>) exercises);
    }
}
