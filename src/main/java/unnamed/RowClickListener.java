/*
 * Handles a row click, choosing the branch by the owner's type and then by the index. A
 * CompoundButton owner is only toggled, whatever the index. A WorkoutStepRowController owner opens
 * a list or number picker whose callback writes into the controller's step or repeat fields and
 * then calls refreshStepRows. Indexes 1, 8 and 9 instead change the stored group directly. Each
 * index matches at most one branch, so a branch without a return still ends the method.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Click of a settings row. A row that carries a switch (missed notification sources) flips that
 * switch, whose own listener stores the change. The rows and buttons of the workout step editor
 * (WorkoutStepRowController) pass their index.
 */
public final class RowClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;

    public RowClickListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner instanceof CompoundButton) {
            ((CompoundButton) this.owner).toggle();
            return;
        }
        // The step editor's duration type (2) and target type (4) rows offer the sport's types;
        // DurationPickListener stores the one picked (mode 1 the duration, 0 the target).
        if (this.owner instanceof WorkoutStepRowController && (this.index == 2 || this.index == 4)) {
            WorkoutStepRowController controller = (WorkoutStepRowController) this.owner;
            boolean duration = this.index == 2;
            // Duration types are boxed one by one from the template's int array into a new list,
            // while target types are taken from getFilteredIds as returned. Either way each
            // element is unboxed as an Integer below.
            ArrayList types = duration ? new ArrayList() : controller.getFilteredIds();
            if (duration) {
                for (int type : controller.template.durationTypes) {
                    types.add(type);
                }
            }
            // labels[i] is built from types.get(i), so the position the user clicks is also the
            // position of the type in the list handed to DurationPickListener.
            String[] labels = new String[types.size()];
            for (int i = 0; i < labels.length; i++) {
                int type = (Integer) types.get(i);
                labels[i] = controller.activity.getString(duration ? MiscUtils.getWorkoutUnitRes(type) : MiscUtils.getStatLabelRes(type));
            }
            new MaterialAlertDialogBuilder(controller.activity).setItems(labels, new DurationPickListener(controller, types, duration ? 1 : 0)).show();
            return;
        }
        if (this.owner instanceof WorkoutStepRowController && this.index == 7) {
            // The weight kinds MiscUtils.formatWeight shows; DialogClickHandler 4 stores or asks the value.
            WorkoutStepRowController controller = (WorkoutStepRowController) this.owner;
            // The four labels line up by position with the int array below: the first row picks
            // weight kind 0, the second 1, the third 3 and the fourth 5.
            String[] labels = {controller.activity.getString(R.string.v2_icon_999_none), controller.activity.getString(R.string.workout_pdf_weight),
                    controller.activity.getString(R.string.workout_tpl_weight_rm), controller.activity.getString(R.string.workout_muscles_category_bodyweight)};
            new MaterialAlertDialogBuilder(controller.activity).setItems(labels, new DialogClickHandler(4, controller, new int[]{0, 1, 3, 5})).show();
            return;
        }
        if (this.owner instanceof WorkoutStepRowController && (this.index == 1 || this.index == 8 || this.index == 9)) {
            // Delete and move act on the stored step (shown for existing steps only), as the group menu does for groups.
            WorkoutStepRowController controller = (WorkoutStepRowController) this.owner;
            // The controller's callback function has to be a StepEditCallback here; it supplies
            // the group, the step and the activity.
            StepEditCallback edit = (StepEditCallback) controller.callback.function;
            ArrayList steps = edit.group.steps;
            int at = steps.indexOf(edit.step);
            // For a step at position 2, index 8 gives 1 and index 9 gives 3. If the step is not
            // found, at is -1, so to becomes -2 or 0 and the range check below skips the swap.
            int to = at + (this.index == 8 ? -1 : 1);
            if (this.index == 1) {
                steps.remove(edit.step);
                // Deleting the last step of a group also drops the now empty group from the
                // activity's stepGroups.
                if (steps.isEmpty()) {
                    edit.activity.stepGroups.remove(edit.group);
                }
            } else if (steps.size() == 1) {
                edit.activity.moveGroup(edit.group, to - at);
            } else if (at >= 0 && to >= 0 && to < steps.size()) {
                Collections.swap(steps, at, to);
            }
            // The change is marked and the dialog closed for all three indexes, even when nothing
            // moved.
            edit.activity.markChanged();
            controller.dialog.dismiss();
        }
        if (this.owner instanceof WorkoutStepRowController && this.index == 0) {
            // The group choices refreshStepRows shows: no repeat (0), a new repeat with its count
            // (1, counts as the group menu's 2 to 30), then the existing repeats.
            WorkoutStepRowController controller = (WorkoutStepRowController) this.owner;
            ArrayList<String> labels = new ArrayList<>();
            labels.add(controller.activity.getString(R.string.main_screen_app_repeat));
            labels.add(controller.activity.getString(R.string.custom_vibration_repeat));
            labels.addAll(controller.repeatLabels);
            new MaterialAlertDialogBuilder(controller.activity).setItems(labels.toArray(new String[0]), (dialog, which) -> {
                // The clicked position is stored directly, so position 2 onward stands for the
                // existing repeats in the order of repeatLabels.
                controller.repeatSelection = which;
                controller.refreshStepRows();
                // Picking a new repeat refreshes the rows once right away and again after the
                // count is chosen; the picker starts at the current repeatCount.
                if (which == 1) {
                    NumberPickerDialogs.show(controller.activity, controller.activity.getString(R.string.custom_vibration_repeat),
                            new NumberPickerField[]{new NumberPickerField(1, controller.activity.getString(R.string.repetitions), null, 2, 30, 1)},
                            new int[]{controller.repeatCount}, values -> {
                                controller.repeatCount = values[0];
                                controller.refreshStepRows();
                            });
                }
            }).show();
            return;
        }
        if (this.owner instanceof WorkoutStepRowController && (this.index == 3 || this.index == 5)) {
            // The duration value (3) or the target range (5), in the units formatWorkoutValue and
            // formatRange print (metres, seconds, kcal, bpm, seconds per km, counts).
            WorkoutStepRowController controller = (WorkoutStepRowController) this.owner;
            WorkoutStep step = controller.step;
            // Target types are shifted by 20 so that both kinds share one range table. Target type
            // 3 gives t = 23: bpm, a step of 1, and a range from 40 to 220. Duration type 0 gives
            // a step of 100, a minimum of 100 and a maximum of 100000.
            int t = this.index == 3 ? step.durationType : 20 + step.targetType;
            boolean bpm = t == 3 || t == 4 || t == 23;
            int by = t == 0 ? 100 : t == 1 || t == 2 ? 10 : t == 21 ? 5 : 1;
            // Apart from the bpm case and t = 21 (60 to 1200 in steps of 5), the lowest value
            // equals the step size. Any t not listed gets steps of 1 from 1 to 1000.
            int min = bpm ? 40 : t == 21 ? 60 : by;
            int max = t == 0 ? 100000 : t == 1 ? 36000 : t == 2 ? 5000 : bpm ? 220 : t == 21 ? 1200 : 1000;
            String label = controller.activity.getString(this.index == 3 ? MiscUtils.getWorkoutUnitRes(step.durationType) : MiscUtils.getStatLabelRes(step.targetType));
            if (this.index == 3) {
                NumberPickerDialogs.show(controller.activity, label, new NumberPickerField[]{new NumberPickerField(by, label, null, min, max, by)},
                        new int[]{step.durationValue}, values -> {
                            step.durationValue = values[0];
                            controller.refreshStepRows();
                        });
            } else {
                NumberPickerDialogs.show(controller.activity, label, new NumberPickerField[]{new NumberPickerField(by, controller.activity.getString(R.string.minimum), null, min, max, by),
                                new NumberPickerField(by, controller.activity.getString(R.string.maximum), null, min, max, by)},
                        new int[]{Math.min(step.targetDown, step.targetUp), Math.max(step.targetDown, step.targetUp)}, values -> {
                            step.targetDown = values[0];
                            step.targetUp = values[1];
                            controller.refreshStepRows();
                        });
            }
            return;
        }
        if (this.owner instanceof WorkoutStepRowController && this.index == 6) {
            // The exercises of the app's catalog; the one picked names the step's exercise.
            WorkoutStepRowController controller = (WorkoutStepRowController) this.owner;
            // primary is cast to a List; names[i] comes from exercises.get(i), so which indexes
            // the same entry.
            List exercises = (List) ExerciseCatalog.getInstance(controller.activity).primary;
            String[] names = new String[exercises.size()];
            for (int i = 0; i < names.length; i++) {
                // Capitalizing affects only the shown name; the step takes its fields from the
                // ExerciseInfo.
                names[i] = WorkoutStepRowController.capitalize(((ExerciseInfo) exercises.get(i)).name);
            }
            new MaterialAlertDialogBuilder(controller.activity).setItems(names, (dialog, which) -> {
                ExerciseInfo exercise = (ExerciseInfo) exercises.get(which);
                // The exercise's action type, action name and self weight type are all copied onto
                // the step before the rows are redrawn.
                controller.step.actionType = exercise.actionType;
                controller.step.actionName = exercise.actionName;
                controller.step.selfWeightType = exercise.selfWeightType;
                controller.refreshStepRows();
            }).show();
        }
    }
}
