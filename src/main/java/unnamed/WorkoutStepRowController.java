/*
 * Drives the option rows of a workout step edit view. It keeps an editable copy of a WorkoutStep
 * and sets each row's value text and visibility from that copy. It also opens a number picker for
 * the weight. rootView must be set before bindOptionRow, setRowValue or refreshStepRows is called,
 * because each looks rows up in it. refreshStepRows routes every row through setRowValue, and
 * showWeightPicker hands the picked value to an ActionCommand built with this controller and the
 * picker mode.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class WorkoutStepRowController {
    public final WorkoutTemplateEditActivity activity;
    public final SportType template;
    public final int listIndex;
    public final boolean metric;
    public final SportFilters.SportFilter filter;
    public final MultiCallbackHandler callback;
    public final ArrayList repeatLabels;
    /**
     * 1 means a custom repeat using repeatCount. Values of 2 and above index repeatLabels offset
     * by 2. Any other value shows the default repeat label.
     */
    public int repeatSelection;
    public View rootView;
    public AlertDialog dialog;
    /**
     * Starts at 2, so a fresh custom repeat reads "×2".
     */
    public int repeatCount = 2;
    public final WorkoutStep step;

    public final int[] rowValues = new int[5];

    public WorkoutStepRowController(WorkoutTemplateEditActivity activity, SportType template, int listIndex, boolean metric, SportFilters.SportFilter sportFilter, WorkoutStep rowsArray, boolean stepData, ArrayList repeatLabels, int repeatSelection, MultiCallbackHandler multiCallbackHandler) {
        this.activity = activity;
        this.template = template;
        this.listIndex = listIndex;
        this.metric = metric;
        this.filter = sportFilter;
        this.repeatLabels = repeatLabels;
        this.repeatSelection = repeatSelection;
        this.callback = multiCallbackHandler;
        // Work on a copy so the original step stays untouched until saved
        WorkoutStep step = new WorkoutStep();
        step.id = rowsArray.id;
        step.templateId = rowsArray.templateId;
        step.position = rowsArray.position;
        step.groupIndex = rowsArray.groupIndex;
        step.loopTimes = rowsArray.loopTimes;
        step.stepType = rowsArray.stepType;
        step.durationType = rowsArray.durationType;
        step.durationValue = rowsArray.durationValue;
        step.targetType = rowsArray.targetType;
        step.targetUp = rowsArray.targetUp;
        step.targetDown = rowsArray.targetDown;
        step.note = rowsArray.note;
        step.actionType = rowsArray.actionType;
        step.actionName = rowsArray.actionName;
        step.selfWeightType = rowsArray.selfWeightType;
        step.weightMode = rowsArray.weightMode;
        step.weightRaw = rowsArray.weightRaw;
        this.step = step;
    }

    public static String capitalize(String string) {
        // Null or empty input gives an empty string, so callers never get null back.
        if (string == null || string.isEmpty()) return "";
        // Only the first character is upper-cased, in the default locale; for example "squat"
        // becomes "Squat" and the rest is kept as is.
        return string.substring(0, 1).toUpperCase(Locale.getDefault()) +
                (string).substring(1);
    }

    /**
     * Collects the template's target types that TrainingTemplateUtils allows under the current
     * filter. refreshStepRows shows the target row only when more than one remains.
     */
    public final ArrayList getFilteredIds() {
        ArrayList ids = new ArrayList();
        for (int id : this.template.targetTypes) {
            if (TrainingTemplateUtils.isRemindTypeAllowed(id, this.filter))
                ids.add(id);
        }
        return ids;
    }

    public final void bindOptionRow(int rowId, int labelRes, View.OnClickListener listener) {
        View view = this.rootView.findViewById(rowId);
        ((TextView) view.findViewById(R.id.textViewOptionLabel)).setText(labelRes);
        view.setOnClickListener(listener);
    }


    public final void refreshStepRows() {
        boolean svEnabled = this.template.hasExercises;
        final WorkoutTemplateEditActivity svActivity = this.activity;

        final String repeatValue;
        // Example: selection 1 with repeatCount 3 shows the custom-repeat text plus " ×3".
        // Selection 4 shows repeatLabels element 2. Selection 0, or a selection past the end of
        // the list, falls back to the default repeat text.
        if (this.repeatSelection == 1) {
            repeatValue = svActivity.getString(R.string.custom_vibration_repeat) + " ×" + this.repeatCount;
        } else {
            int idx = this.repeatSelection - 2;
            repeatValue = (this.repeatSelection >= 2 && idx < this.repeatLabels.size())
                    ? (String) this.repeatLabels.get(idx)
                    : svActivity.getString(R.string.main_screen_app_repeat);
        }
        setRowValue(R.id.rowStepRepeat, repeatValue, true);

        WorkoutStep step = this.step;
        WorkoutStep selected = step;
        setRowValue(R.id.rowStepDuration, svActivity.getString(MiscUtils.getWorkoutUnitRes(selected.durationType)), true);
        // Duration type 8 hides the value row and passes null, so the row's previous text is left
        // untouched.
        setRowValue(R.id.rowStepDurationValue, selected.durationType != 8 ? MiscUtils.formatWorkoutValue(svActivity, selected, this.listIndex) : null, selected.durationType != 8);
        setRowValue(R.id.rowStepTarget, svActivity.getString(MiscUtils.getStatLabelRes(selected.targetType)), this.getFilteredIds().size() > 1);
        // Target type 0 likewise hides the target value row without changing its text.
        setRowValue(R.id.rowStepTargetValue, selected.targetType != 0 ? MiscUtils.formatRange(svActivity, selected, this.listIndex) : null, selected.targetType != 0);
        // The exercise and weight rows are visible only when the template has exercises. An empty
        // action name shows the "none" label.
        setRowValue(R.id.rowStepExercise, TextUtils.isEmpty(selected.actionName) ? svActivity.getString(R.string.v2_icon_999_none) : capitalize(selected.actionName), svEnabled);
        String wr = MiscUtils.formatWeight(svActivity, selected, this.metric);
        // A null weight text falls back to the "none" label.
        setRowValue(R.id.rowStepWeight, wr != null ? wr : svActivity.getString(R.string.v2_icon_999_none), svEnabled);
    }

    /**
     * Visibility follows z. A null value changes only the visibility and keeps whatever text the
     * row already had.
     */
    public final void setRowValue(int rowId, String value, boolean z) {
        View view = this.rootView.findViewById(rowId);
        view.setVisibility(z ? View.VISIBLE : View.GONE);
        if (value != null) {
            ((TextView) view.findViewById(R.id.textViewOptionValue)).setText(value);
        }
    }

    public final void showWeightPicker(int n) {
        WorkoutStep rpSelected = this.step;
        final WorkoutTemplateEditActivity rpActivity = this.activity;

        final NumberPickerField picker;
        final int currentVal;
        // Mode 3 uses a 1 to 50 picker in steps of 1. The stored weightRaw is divided by 10 for
        // it, so 80 shows as 8. 10 is used when the step is not in mode 3 or has no weight.
        if (n == 3) {
            String bodyLabel = rpActivity.getString(R.string.workout_tpl_weight_rm);
            picker = new NumberPickerField(1, bodyLabel, null, 1, 50, 1);
            currentVal = (rpSelected.weightMode == 3 && rpSelected.weightRaw > 0) ? rpSelected.weightRaw / 10 : 10;
        } else {
            String mass = rpActivity.getString(R.string.workout_pdf_weight);
            // When metric is true the unit label is the lbs string; otherwise it is the first
            // entry of mass_unit_array.
            String unit = this.metric ? rpActivity.getString(R.string.mass_unit_lbs) : rpActivity.getResources().getStringArray(R.array.mass_unit_array)[0];
            // Other modes pick 0 to 9995 in steps of 5, or 0 to 21999 when metric is true.
            picker = new NumberPickerField(5, mass, unit, 0, this.metric ? 21999 : 9995, 5);
            // The stored weight is used only if the step is already in the requested mode with a
            // positive value; otherwise 100 is the starting point.
            int weight = (rpSelected.weightMode == n && rpSelected.weightRaw > 0) ? rpSelected.weightRaw : 100;
            // When metric is true the value is multiplied by 2.20462262185 and rounded, so 100
            // becomes 220. Otherwise it is shown unchanged.
            currentVal = (int) Math.round(this.metric ? weight * 2.20462262185 : weight);
        }

        // Opens a one-field picker preset to currentVal, and the result goes to an ActionCommand
        // carrying this controller and the mode n.
        NumberPickerDialogs.show(rpActivity, rpActivity.getString(R.string.workout_pdf_weight), new NumberPickerField[]{picker}, new int[]{currentVal}, new ActionCommand(this, n));
    }
}
