package unnamed;

import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;

/**
 * Applies a saved edit-step dialog. The dialog works on a copy of the step: with the group choice
 * unchanged the copy takes the original's place in its group; with another choice the original
 * leaves its group (an emptied group goes too) and the copy goes where the choice names, as for a
 * new step.
 */
public final class StepEditCallback extends ResultCallback3 {
    public final WorkoutTemplateEditActivity activity;
    public final int initialGroupIndex;
    public final StepGroup group;
    public final WorkoutStep step;
    public final ArrayList<StepGroup> repeatGroups;

    public StepEditCallback(WorkoutTemplateEditActivity activity, int initialGroupIndex, StepGroup group, WorkoutStep step, ArrayList<StepGroup> repeatGroups) {
        this.activity = activity;
        this.initialGroupIndex = initialGroupIndex;
        this.group = group;
        this.step = step;
        this.repeatGroups = repeatGroups;
    }

    @Override
    public final void onResult(Object result) {
        WorkoutStepRowController controller = (WorkoutStepRowController) result;
        int index = group.steps.indexOf(step);
        if (controller.repeatSelection == initialGroupIndex && index >= 0) {
            group.steps.set(index, controller.step);
        } else {
            int groupPosition = activity.stepGroups.indexOf(group);
            if (index >= 0) {
                group.steps.remove(index);
            }
            // Placed before the emptied group is dropped, so the choice still names the same group.
            int target = groupPosition >= 0 ? groupPosition + 1 : activity.stepGroups.size();
            activity.insertStep(controller.step, controller.repeatSelection, controller.repeatCount, repeatGroups, target);
            if (group.steps.isEmpty()) {
                activity.stepGroups.remove(group);
            }
        }
        activity.markChanged();
    }
}
