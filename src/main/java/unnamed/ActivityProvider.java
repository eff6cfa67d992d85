package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

/** Hands a workout that came in from the band's health channel to the workout auto-sync. */
public final class ActivityProvider {

    private static final ActivityProvider INSTANCE = new ActivityProvider();

    private ActivityProvider() {
    }

    public static ActivityProvider getInstance() {
        return INSTANCE;
    }

    /** With the Google Fit workout auto-sync on, the new workout is sent there (silently). */
    public static void onWorkoutAdded(Workout workout, Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (workout == null || preferences == null || !preferences.isWorkoutAutoSyncGoogleFit()) {
            return;
        }
        HealthDataSync.getInstance().syncWorkout(context, workout, true, false);
    }
}
