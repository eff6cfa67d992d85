/*
 * Runnable built with a WorkoutDetailsActivity, a payload and an int, which does one of two UI
 * jobs chosen by an action code. Action 0 treats the payload as a message and shows it through the
 * activity's SnackbarWrapper. Any other action treats the payload as a list of PaceSegment and
 * adds one pace row per segment to containerWorkoutPace. In that case the int is the reference
 * duration for the progress bars.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.util.List;
import java.util.Locale;

public final class WorkoutUpdateRunnable implements Runnable
{
    public final int action;
    public final Object payload;
    /**
     * For a message, this goes to isShowing and ViewUpdateTask; for pace rows, it divides each
     * segment's duration into a percentage.
     */
    public final int value;
    public final WorkoutDetailsActivity activity;
    
    public WorkoutUpdateRunnable(final WorkoutDetailsActivity activity, final Object payload, final int value, final int action) {
        this.action = action;
        this.payload = payload;
        this.value = value;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final int action = this.action;
        final Object payload = this.payload;
        switch (action) {
            case 0: {
                final String message = (String) payload;
                final int value = this.value;
                final ViewUpdateTask viewUpdateTask = new ViewUpdateTask(this, message, value, 29, false);
                final WorkoutDetailsActivity activity = this.activity;
                final SnackbarWrapper snackbar = activity.snackbar;
                // A live snackbar that is not showing this value gets the task queued.
                if (snackbar != null && !snackbar.dismissed && !snackbar.isShowing(value)) {
                    activity.snackbar.enqueue(viewUpdateTask);
                }
                else {
                    // Otherwise a live snackbar, which must then be showing this value, has its
                    // text replaced and is shown again, but only while rootView is found.
                    final SnackbarWrapper currentSnackbar = activity.snackbar;
                    if (currentSnackbar != null && !currentSnackbar.dismissed) {
                        if (activity.findViewById(R.id.rootView) != null) {
                            activity.snackbar.snackbar.setText(message);
                            activity.snackbar.show();
                        }
                    }
                    else {
                        // With no snackbar, or a dismissed one, the task runs at once on the
                        // current thread.
                        viewUpdateTask.run();
                    }
                }
                return;
            }
            default: {
                final List<PaceSegment> list = (List<PaceSegment>) payload;
                final WorkoutDetailsActivity activity = this.activity;
                final LayoutInflater inflater = LayoutInflater.from(activity);
                final UserPreferences instance = UserPreferences.getInstance(activity.getApplicationContext());
                final String string = activity.getString(R.string.unit_km);
                // Distance unit 1 selects miles; any other value selects kilometres.
                final String unit = instance.getDistanceUnit() == 1 ? activity.getString(R.string.unit_miles) : string;
                // Picked once before the loop with ListUtils.getFromEnd(1, list) and compared with
                // equals on every row.
                final PaceSegment lastSegment = (PaceSegment) ListUtils.getFromEnd(1, list);
                for (final PaceSegment segment : list) {
                    // Inflated with no parent; each row is added to containerWorkoutPace at the
                    // end of its pass, so rows follow list order.
                    final View inflate = inflater.inflate(R.layout.workout_pace_row, null);
                    // A matching segment gets the remaining-distance title; any other row is
                    // labelled by its range, so kilometer 3 gives "2-3 km".
                    if (lastSegment.equals(segment)) {
                        // Remaining distance is the total minus the full segments before it: 5300
                        // with kilometer 6 gives 5300 - 5000 = 300.
                        String title = CommonHelper.formatDistanceString(activity.workout.getDistance() - (segment.kilometer - 1) * 1000, instance.getDistanceUnit(), activity, Locale.getDefault(), true, false);
                        try {
                            title = String.format(activity.getString(R.string.workout_pace_last_dist), title);
                        }
                        catch (Exception ex) {
                            // If formatting with the first string throws, the local string
                            // resource is used instead.
                            title = String.format(activity.getString(R.string.workout_pace_last_dist_local), title);
                        }
                        ((TextView) inflate.findViewById(R.id.textViewPaceTitle)).setText(title);
                    }
                    else {
                        ((TextView) inflate.findViewById(R.id.textViewPaceTitle)).setText(segment.kilometer - 1 + "-" + segment.kilometer + " " + unit);
                    }
                    // Float division, so duration 300 with value 600 gives 50.0. A value of 0
                    // yields infinity or NaN rather than an exception, and either one falls to red
                    // below.
                    final float progress = segment.duration * 100.0f / this.value;
                    final RoundCornerProgressBar progressBar = (RoundCornerProgressBar) inflate.findViewById(R.id.progressPace);
                    progressBar.setProgress(progress);
                    // Up to 40 is green, above 40 up to 70 is orange, and above 70 is red; 50.0 is
                    // orange.
                    if (progress <= 40.0f) {
                        progressBar.setProgressColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.workoutPaceGreen));
                    }
                    else if (progress <= 70.0f) {
                        progressBar.setProgressColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.workoutPaceOrange));
                    }
                    else {
                        progressBar.setProgressColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.workoutPaceRed));
                    }
                    ((TextView) inflate.findViewById(R.id.textViewProgressPaceText)).setText(new StringBuilder(CommonHelper.formatDuration(segment.duration, false, false)).append(" ").append(activity.getString(R.string.minutes).toLowerCase()).toString());
                    final TextView textViewAvgHeart = (TextView) inflate.findViewById(R.id.textViewAvgHeart);
                    // The calls are chained: each gets one stat, the current TextView, the row and
                    // the next view id. Its result, cast to TextView, is passed into the next
                    // call, and the last result gets the calories text.
                    final TextView textViewMaxHeart = (TextView) TimeUtils.bindStatView(segment.avgHeartRate, textViewAvgHeart, inflate, R.id.textViewMaxHeart);
                    final TextView textViewMinHeart = (TextView) TimeUtils.bindStatView(segment.maxHeartRate, textViewMaxHeart, inflate, R.id.textViewMinHeart);
                    final TextView textViewSteps = (TextView) TimeUtils.bindStatView(segment.minHeartRate, textViewMinHeart, inflate, R.id.textViewSteps);
                    ((TextView) TimeUtils.bindStatView(segment.steps, textViewSteps, inflate, R.id.textViewCalories)).setText(UiUtils.formatEnergyText(segment.getCalories(activity.getApplicationContext()), activity.getApplicationContext()));
                    // The heart container's listener receives this row's view and its segment.
                    inflate.findViewById(R.id.containerHeart).setOnClickListener(new ActionClickListener(21, this, inflate, segment));
                    ((ViewGroup) activity.findViewById(R.id.containerWorkoutPace)).addView(inflate);
                }
                return;
            }
        }
    }
}
