package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

/**
 * An update step of the workout screen, or (made with the band manager) of a running workout's
 * distance and calories; the mode given at construction picks it.
 */
public final class WorkoutUpdateTask implements Runnable {
    public final int mode;
    public final WorkoutsFragment fragment;
    public final BLEManager bleManager;
    public final int calories;
    public final UserPreferences prefs;
    public final int distance;

    public WorkoutUpdateTask(WorkoutsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.bleManager = null;
        this.calories = 0;
        this.prefs = null;
        this.distance = 0;
    }

    public WorkoutUpdateTask(BLEManager bleManager, int calories, UserPreferences prefs, int distance, int mode) {
        this.mode = mode;
        this.fragment = null;
        this.bleManager = bleManager;
        this.calories = calories;
        this.prefs = prefs;
        this.distance = distance;
    }

    @Override
    public final void run() {
        // A saved workout (the page's "10019" broadcast, which clears the load time when forced) or
        // a changed type filter (0): the workouts list is loaded again. The page's refresh (3): the
        // list and the current workout are loaded again at once. For the other modes the callers
        // show when each runs (1 for the share fragment, 2 after a sync request, 3 made with the
        // band manager on a new GPS distance, 4 when the screen resumes, 5 while a session is busy,
        // 6 for the statistics tab) but not the work it does.
        if (this.fragment == null) {
            return;
        }
        if (this.mode == 0) {
            this.fragment.loadWorkouts(false);
        } else if (this.mode == 3) {
            this.fragment.loadWorkouts(true);
            this.fragment.refreshContent(this.fragment.rootView);
        }
    }
}
