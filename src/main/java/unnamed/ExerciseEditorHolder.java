package unnamed;

import com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity;

/** Holds the exercise editor a duration picker was opened from (MultiCallbackHandler modes 7, 8). */
public final class ExerciseEditorHolder {
    public final WorkoutAddExerciseActivity activity;

    public ExerciseEditorHolder(WorkoutAddExerciseActivity activity) {
        this.activity = activity;
    }
}
