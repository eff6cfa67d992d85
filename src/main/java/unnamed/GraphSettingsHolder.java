package unnamed;

import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

/**
 * The workout details screen whose graph settings dialog is open; the dialog's OK listener
 * stores the chosen graphs on it.
 */
public final class GraphSettingsHolder {

    public final WorkoutDetailsActivity activity;

    public GraphSettingsHolder(WorkoutDetailsActivity activity) {
        this.activity = activity;
    }
}
