/*
 * Starts the exercise library screen when a picker exercise is tapped, using the tapped view's
 * context; the screen opens with no extras, the same for any item.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;

/** Tap on an exercise of the workouts page's picker: opens the exercise library. */
public final class ExerciseClickListener implements View.OnClickListener {

    public final WorkoutsFragment.ExerciseAdapter adapter;
    public final ExerciseItem item;

    public ExerciseClickListener(WorkoutsFragment.ExerciseAdapter adapter, ExerciseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // With no context no activity can be started, so the tap is dropped.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, WorkoutExercisesActivity.class));
    }
}
