/*
 * A Runnable for the workout templates screen: action 0 reloads the templates in the activity, and
 * any other action shows a long toast about the template limit.
 */
package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

public final class TemplateRefreshTask implements Runnable {
    public final int action;
    public final WorkoutTemplatesActivity activity;

    public TemplateRefreshTask(WorkoutTemplatesActivity activity, int value) {
        this.action = value;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int DEFAULT_INDEX = WorkoutTemplatesActivity.DEFAULT_INDEX;
                activity.loadTemplates();
                break;
            }
            // Every action code other than 0 ends up here, so any unknown code shows the limit
            // toast.
            default: {
                int DEFAULT_INDEX = WorkoutTemplatesActivity.DEFAULT_INDEX;
                Toast.makeText(activity, R.string.workout_tpl_limit, Toast.LENGTH_LONG).show();
            }
        }
    }
}
