/*
 * Each click on the sport or unit row opens a single-choice dialog. A pick writes the chosen value
 * into the editor's template and marks the editor as changed. Both rows do nothing until the
 * editor's loaded flag is set, so no dialog shows values before the template arrives. Any other
 * click adds a step.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;

/**
 * Clicks of the template editor: mode 0 the sport row, 1 the unit row, 2 the add-step button.
 * The sport cannot change on a template that the band already holds (remoteId set), nor the unit
 * once a step depends on it.
 */
public final class TemplateEditClickListener implements View.OnClickListener {

    public final WorkoutTemplateEditActivity activity;
    public final int mode;

    public TemplateEditClickListener(WorkoutTemplateEditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        WorkoutTemplateEditActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                if (!activity.loaded || activity.template.remoteId != 0) {
                    return;
                }
                ArrayList<SportType> sports = activity.getAllowedSports();
                // The names are built in the same order as sports, so the index the dialog returns
                // maps straight back to sports.get(which).
                String[] names = new String[sports.size()];
                // checked stays -1 when the template's sport is not among the allowed sports, and
                // the dialog then opens with nothing selected.
                int checked = -1;
                for (int i = 0; i < sports.size(); i++) {
                    names[i] = activity.getString(sports.get(i).nameRes);
                    if (sports.get(i).id == activity.template.sportType) {
                        checked = i;
                    }
                }
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.workouts_pdf_sport)
                        .setSingleChoiceItems(names, checked, (dialog, which) -> {
                            // Each dialog closes on the first pick, so the list works as a picker
                            // with no confirm button, and cancelling leaves the template as it
                            // was.
                            dialog.dismiss();
                            activity.template.sportType = sports.get(which).id;
                            activity.markChanged();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            }
            case 1: {
                if (!activity.loaded || activity.hasUnitSteps()) {
                    return;
                }
                String[] units = {activity.getString(R.string.unit_km_fullname), activity.getString(R.string.unit_miles_fullname)};
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.settings_measure_unit)
                        .setSingleChoiceItems(units, activity.template.unitSystem == 1 ? 1 : 0, (dialog, which) -> {
                            dialog.dismiss();
                            // which is the index into units, so 0 stores kilometres and 1 stores
                            // miles, matching the preselection rule above.
                            activity.template.unitSystem = which;
                            activity.markChanged();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            }
            default:
                // Every mode other than 0 and 1 adds a step, and passes null to addStep.
                activity.addStep(null);
        }
    }
}
