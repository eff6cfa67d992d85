package unnamed;

import android.content.Context;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;

/**
 * Loads the template the editor was opened on, off the main thread, and hands it to the editor
 * on its UI thread. Id 0 (or an id no longer stored) opens a new template for the connected
 * band. Stored steps are regrouped the way the editor saves them: consecutive steps with the same
 * groupIndex form one group, repeated when its loopTimes is above 1.
 */
public final class TemplateLoader implements Runnable {
    public final WorkoutTemplateEditActivity activity;
    public final long templateId;
    public final Context context;
    public final int kind;

    public TemplateLoader(WorkoutTemplateEditActivity activity, long templateId, Context context, int kind) {
        this.activity = activity;
        this.templateId = templateId;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WorkoutTemplateStepDao dao = NotifyDb.getInstance().getWorkoutTemplateStepDao();
        WorkoutTemplate template = templateId != 0 ? dao.getTemplate(templateId) : null;
        final ArrayList<StepGroup> groups = new ArrayList<>();
        if (template != null) {
            StepGroup group = null;
            for (WorkoutStep step : dao.getSteps(template.id)) {
                if (group == null || step.groupIndex != group.steps.get(0).groupIndex) {
                    group = new StepGroup();
                    group.repeated = step.loopTimes > 1;
                    group.repeatCount = Math.max(1, step.loopTimes);
                    groups.add(group);
                }
                group.steps.add(step);
            }
        } else {
            template = new WorkoutTemplate();
            template.deviceKey = UserPreferences.getInstance(context).getMiBandMacUpper();
        }
        final WorkoutTemplate loaded = template;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                activity.template = loaded;
                activity.stepGroups.clear();
                activity.stepGroups.addAll(groups);
                // The name is filled in before loaded is set, so it does not count as an edit.
                activity.templateNameEdit.setText(loaded.name == null ? "" : loaded.name);
                activity.loaded = true;
                activity.hasChanges = false;
                activity.updateUi();
            }
        });
    }
}
