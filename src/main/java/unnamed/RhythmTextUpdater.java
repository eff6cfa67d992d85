/*
 * Runnable that writes one formatted workout metric into textViewRhythm of the activity held by
 * its WorkoutDetailsTask; index and value are fixed when it is created.
 */
package unnamed;

import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

public final class RhythmTextUpdater implements Runnable {

    public final int index;
    public final double value;
    public final WorkoutDetailsTask owner;

    public RhythmTextUpdater(WorkoutDetailsTask workoutDetailsTask, int index, double value) {
        this.index = index;
        this.value = value;
        this.owner = workoutDetailsTask;
    }

    @Override
    public final void run() {
        // The view is looked up and the unit system read from preferences on each run, so a unit
        // change between creation and run is reflected.
        WorkoutDetailsActivity activity = this.owner.activity;
        ((TextView) activity.findViewById(R.id.textViewRhythm)).setText(UiUtils.formatMetricValue(this.index, this.value, UserPreferences.getInstance(activity.getApplicationContext()).getUnitSystem(), activity, true, true, 0.7f));
    }
}
