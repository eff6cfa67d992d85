package unnamed;

import com.mc.miband1.ui.MainAppActivity;

/** The workouts page of theme 3: the workouts page under the class this theme's tab builds. */
public class HeartWorkoutsFragment extends WorkoutsFragment {

    /**
     * Whether the workouts licence refuses a band workout sync; a refused sync is answered the way
     * a refused workout start is.
     */
    public static boolean isSyncBlocked(MainAppActivity activity) {
        if (new SettingsChecker().check(activity) == SettingsChecker.resultOf(7)) {
            activity.showWorkoutBlocked();
            return true;
        }
        return false;
    }
}
