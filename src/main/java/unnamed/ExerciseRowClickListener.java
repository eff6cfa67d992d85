package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity;

/**
 * Click on an exercise row of a workout: the exercise opens in the exercise screen, with its
 * time span, as the workouts page opens a new one.
 */
public final class ExerciseRowClickListener implements View.OnClickListener {
    public final Context context;
    public final TrackPoint exercise;
    public final Workout workout;
    public final ActivityHost host;

    public ExerciseRowClickListener(Context context, TrackPoint exercise, Workout workout, ActivityHost host) {
        this.context = context;
        this.exercise = exercise;
        this.workout = workout;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, WorkoutAddExerciseActivity.class);
        intent.putExtra("exercise", UserPreferences.getInstance(this.context).putTransientObject(this.exercise));
        intent.putExtra("wType", this.workout.getType());
        intent.putExtra("duration", this.exercise.getDuration());
        intent.putExtra("start", this.exercise.getStartTime());
        intent.putExtra("end", this.exercise.getEndTime());
        this.context.startActivity(intent);
    }
}
