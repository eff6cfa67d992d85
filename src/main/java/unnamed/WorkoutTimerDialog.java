package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the workout timer page; the shared dispatchers read it back from fragment.
 */
public final class WorkoutTimerDialog {
    public final Fragment fragment;

    public WorkoutTimerDialog(Fragment fragment) {
        this.fragment = fragment;
    }
}
