/*
 * Dialog button handler for the add-exercise workout screen: action 0 returns RESULT_CANCELED and
 * closes the activity, and any other action calls applyChanges(false).
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity;

public final class WorkoutDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity activityRef;

    public WorkoutDialogClickListener(com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity activity, int action) {
        this.action = action;
        this.activityRef = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The action comes from the constructor rather than from the clicked button index, so the
        // choice is fixed for each listener instance.
        int actionType = action;
        com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity activity = activityRef;

        switch (actionType) {
            case 0:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            default:
                int ignored = com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity.REQUEST_CODE;
                activity.applyChanges(false);
                break;
        }
    }
}
