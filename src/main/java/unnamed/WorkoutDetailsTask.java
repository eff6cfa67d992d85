/*
 * Runs one of several workout-screen jobs, chosen by the index given at construction. Some cases
 * compute workout data on the thread running this task and then hand the screen update to the UI,
 * either by posting another instance of this class or through the activity-safe runner. Others
 * call a refresh on the activity directly, start a background thread, or size the content layout
 * to fit the display.
 */
package unnamed;

import android.graphics.Point;
import android.view.WindowManager;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

public final class WorkoutDetailsTask implements Runnable {
    public final int index;
    public final WorkoutDetailsActivity activity;

    public WorkoutDetailsTask(WorkoutDetailsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                WorkoutDetailsActivity activity = this.activity;
                int i = WorkoutDetailsActivity.workoutFlag;
                activity.reloadData();
                return;
            case 1:
                WorkoutDetailsActivity activity1 = this.activity;
                int i1 = WorkoutDetailsActivity.workoutFlag;
                activity1.updateHeader();
                return;
            case 2:
                // The work runs on a new thread, so this case returns at once.
                new Thread(new ActionRunnable5(this, 18)).start();
                return;
            case 3:
                WorkoutDetailsActivity activity2 = this.activity;
                // Heart stats are computed on the calling thread, and only the header that shows
                // them is refreshed on the UI thread.
                activity2.workout.calculateHeart(activity2.getApplicationContext());
                activity2.workout.calculateHeartAvg(activity2.getApplicationContext());
                activity2.runOnUiThread(new WorkoutDetailsTask(activity2, 1));
                return;
            case 4:
                WorkoutDetailsActivity activity3 = this.activity;
                activity3.workout.calculateSteps(activity3.getApplicationContext());
                // The step update is split into a UI task before and a UI task after
                // refreshStepsUi, which runs on the current thread between them.
                UiUtils.runOnActivityUiSafe(activity3, new WorkoutStepTask(this, 0));
                int i3 = WorkoutDetailsActivity.workoutFlag;
                activity3.refreshStepsUi();
                UiUtils.runOnActivityUiSafe(activity3, new WorkoutStepTask(this, 1));
                return;
            case 5:
                WorkoutDetailsActivity activity4 = this.activity;
                int i4 = WorkoutDetailsActivity.workoutFlag;
                activity4.refreshRecords();
                return;
            case 6:
                int unit;
                WorkoutDetailsActivity activity17 = this.activity;
                // A non-negative rhythm mode cycles from 0 to 1 to 2 and back to 0 on each run,
                // and the new mode becomes the unit; for example mode 2 becomes 0, and the rhythm
                // is shown in unit 0. A negative mode is left alone, and the saved speed unit is
                // used instead.
                if (activity17.rhythmMode >= 0) {
                    int rhythmMode = activity17.rhythmMode;
                    if (rhythmMode == 0) {
                        unit = 1;
                        activity17.rhythmMode = 1;
                    } else if (rhythmMode == 1) {
                        unit = 2;
                        activity17.rhythmMode = 2;
                    } else {
                        unit = 0;
                        activity17.rhythmMode = 0;
                    }
                } else {
                    unit = UserPreferences.getInstance(activity17.getApplicationContext()).getWorkoutSpeedUnit(true);
                }
                WorkoutDetailsActivity activity18 = this.activity;
                // The value and its unit are passed together, so the text that is shown matches
                // the unit chosen above.
                double rhythm = activity18.workout.getRhythm(activity18, UserPreferences.getInstance(activity18.getApplicationContext()), unit);
                UiUtils.runOnActivityUiSafe(activity18, new RhythmTextUpdater(this, unit, rhythm));
                return;
            default:
                int toolbarHeight = 0;
                if (this.activity.getSupportActionBar() != null) {
                    toolbarHeight = this.activity.getSupportActionBar().getHeight();
                }
                int statusBarHeight = 0;
                if (this.activity.findViewById(16908290) != null) {
                    statusBarHeight = this.activity.findViewById(16908290).getTop();
                }
                WindowManager wm = this.activity.getWindowManager();
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                // This is the display height left after the top edge of the fixed-id view and the
                // bar height. For a 2000 px display, a top of 80 and a bar of 150, the layout gets
                // 1770. A result of 100 or less leaves the height unchanged.
                int remainingHeight = size.y - statusBarHeight - toolbarHeight;
                if (remainingHeight > 100) {
                    this.activity.contentLayout.getLayoutParams().height = remainingHeight;
                    this.activity.contentLayout.requestLayout();
                }

                // Posted 600 ms later whether or not the height was changed.
                this.activity.contentLayout.postDelayed(new ActionRunnable5(this, 29), 600);
        }
    }
}
