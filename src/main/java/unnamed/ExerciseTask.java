package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

/**
 * UI step of the current-workout load (UiTaskRunnable type 7): once the workout and its last
 * exercise are loaded on the worker thread, the card's titles, exercise list and duration are
 * refreshed on the main thread.
 */
public final class ExerciseTask implements Runnable {
    public final UiTaskRunnable owner;
    public final View card;
    public final boolean loadByDefault;
    public final UserPreferences prefs;

    public ExerciseTask(UiTaskRunnable owner, View card, boolean loadByDefault, UserPreferences prefs) {
        this.owner = owner;
        this.card = card;
        this.loadByDefault = loadByDefault;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        WorkoutsFragment fragment = (WorkoutsFragment) this.owner.payload;
        if (fragment.getContext() == null || fragment.workout == null || this.card == null) {
            return;
        }
        fragment.updateInfoTitles(this.card);
        WorkoutDetailsActivity.showExercises(fragment, fragment.workout,
                (ViewGroup) this.card.findViewById(R.id.workoutExercises), this.card.findViewById(R.id.exercises_container));
        fragment.updateDuration();
    }
}
