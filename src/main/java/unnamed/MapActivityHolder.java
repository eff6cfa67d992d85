package unnamed;

import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

/**
 * Holds the workout details screen whose map a task works on; the shared dispatchers read it back
 * from activity.
 */
public final class MapActivityHolder {
    public final WorkoutDetailsActivity activity;

    public MapActivityHolder(WorkoutDetailsActivity activity) {
        this.activity = activity;
    }
}
