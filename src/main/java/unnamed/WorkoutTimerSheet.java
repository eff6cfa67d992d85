package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the workout timer page; the shared dispatchers read it back from fragment.
 */
public final class WorkoutTimerSheet {
    public final Fragment fragment;

    public WorkoutTimerSheet(Fragment fragment) {
        this.fragment = fragment;
    }
}
