package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

/**
 * Clicks on a template row: 0 the row opens the editor for the template, 1 sends the template to
 * the band and reloads the list for the new status, 2 opens the row menu (duplicate, delete) that
 * CallbackDispatcher2 handles.
 */
public final class WorkoutTemplateClickListener implements View.OnClickListener {
    public final WorkoutTemplateAdapter adapter;
    public final TemplateWithSteps item;
    public final int kind;

    public WorkoutTemplateClickListener(WorkoutTemplateAdapter adapter, TemplateWithSteps item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final WorkoutTemplatesActivity activity = this.adapter.activity;
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent(activity, WorkoutTemplateEditActivity.class);
                intent.putExtra("38d70259-956d-4655-a662-1c1245e9af55", this.item.template.id);
                activity.startActivity(intent);
                return;
            }
            case 1:
                SharedHelpers.uploadWorkoutTemplate(activity, this.item.template.id, new Runnable() {
                    @Override
                    public void run() {
                        activity.loadTemplates();
                    }
                });
                return;
            default: {
                // Item ids 1 (duplicate) and 2 (delete) are what CallbackDispatcher2 receives.
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.getMenu().add(0, 1, 0, R.string.duplicate);
                popupMenu.getMenu().add(0, 2, 1, R.string.delete);
                popupMenu.setOnMenuItemClickListener(new CallbackDispatcher2(14, this.adapter, this.item));
                popupMenu.show();
                return;
            }
        }
    }
}
