package unnamed;

import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;

/**
 * Adds the step of a saved new-step dialog to the editor: into the group the dialog's group
 * choice names (a new plain group, a new repeated group, or one of repeatGroups), new groups at
 * the end of the template.
 */
public final class StepAddedCallback extends ResultCallback3 {
    public final WorkoutTemplateEditActivity activity;
    public final ArrayList<StepGroup> repeatGroups;

    public StepAddedCallback(WorkoutTemplateEditActivity activity, ArrayList<StepGroup> repeatGroups) {
        this.activity = activity;
        this.repeatGroups = repeatGroups;
    }

    @Override
    public final void onResult(Object result) {
        WorkoutStepRowController controller = (WorkoutStepRowController) result;
        activity.insertStep(controller.step, controller.repeatSelection, controller.repeatCount, repeatGroups, activity.stepGroups.size());
        activity.markChanged();
    }
}
