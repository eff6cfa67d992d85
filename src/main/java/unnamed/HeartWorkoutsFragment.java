package unnamed;

import android.content.Context;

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

    /** The same check from a page's context; a main-screen context also gets the refusal shown. */
    public static boolean isSyncBlocked(Context context) {
        if (context instanceof MainAppActivity) {
            return isSyncBlocked((MainAppActivity) context);
        }
        return new SettingsChecker().check(context) == SettingsChecker.resultOf(7);
    }
}
