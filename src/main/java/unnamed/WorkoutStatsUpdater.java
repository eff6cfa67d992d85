/*
 * A Runnable that writes a workout's distance and a pace value into two TextViews inside the given
 * view, formatting both in the user's unit system. Since it updates views, it has to run on the
 * main thread.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.util.Locale;

public final class WorkoutStatsUpdater implements Runnable {
    public final View view;
    public final Workout workout;
    public final Activity activity;
    /**
     * Supplied by the caller rather than read from workout.
     */
    public final double pace;

    public WorkoutStatsUpdater(View view, Workout workout, Activity activity, double pace) {
        this.view = view;
        this.workout = workout;
        this.activity = activity;
        this.pace = pace;
    }

    /**
     * Distance is formatted in the default Locale, and both formatters receive a 0.7f argument;
     * the pace mode is fetched with true.
     */
    @Override
    public final void run() {
        ((TextView) this.view.findViewById(R.id.textViewDistance)).setText(CommonHelper.formatDistance(this.workout.getDistance(), UserPreferences.getInstance(this.activity).getUnitSystem(), this.activity, Locale.getDefault(), true, false, true, 0.7f, false));
        ((TextView) this.view.findViewById(R.id.textViewRhythm)).setText(UiUtils.formatMetricValue(UserPreferences.getInstance(this.activity).getPaceMode(true), this.pace, UserPreferences.getInstance(this.activity).getUnitSystem(), this.activity, true, true, 0.7f));
    }
}
