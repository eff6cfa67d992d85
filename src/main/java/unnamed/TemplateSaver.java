package unnamed;

import android.widget.Toast;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;

/**
 * Stores the editor's template with its flattened steps, off the main thread, then on the UI
 * thread closes the editor, after sending the template to the band when andSend is set. A failed
 * save shows the failure and leaves the editor open for another try.
 */
public final class TemplateSaver implements Runnable {
    public final WorkoutTemplateEditActivity activity;
    public final String deviceKey;
    public final ArrayList<WorkoutStep> steps;
    public final boolean andSend;
    public final int kind;

    public TemplateSaver(WorkoutTemplateEditActivity activity, String deviceKey, ArrayList<WorkoutStep> steps, boolean andSend, int kind) {
        this.activity = activity;
        this.deviceKey = deviceKey;
        this.steps = steps;
        this.andSend = andSend;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WorkoutTemplate template = activity.template;
        if (template.deviceKey == null) {
            template.deviceKey = deviceKey;
        }
        template.updatedAt = System.currentTimeMillis();
        long id;
        try {
            id = NotifyDb.getInstance().getWorkoutTemplateStepDao().saveTemplate(template, steps);
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.saving = false;
                    Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        final long savedId = id;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hasChanges = false;
                if (activity.isDestroyed()) {
                    return;
                }
                if (andSend) {
                    SharedHelpers.uploadWorkoutTemplate(activity, savedId, new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                } else {
                    activity.finish();
                }
            }
        });
    }
}
