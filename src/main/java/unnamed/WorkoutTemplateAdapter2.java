/*
 * Binds the edit activity's displayRows to a RecyclerView, one row per entry. A row whose step is
 * null is a repeat block header (view type 0), and any other row is a workout step (view type 1).
 * The adapter keeps no list of its own: count, type and binding all read activity.displayRows
 * directly, so changes to that list appear only after the adapter is notified. A step row shows a
 * type label, a formatted value, a details line built from optional parts, a colour bar chosen by
 * step type, and an indent when it sits inside a repeated group.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

public final class WorkoutTemplateAdapter2 extends RecyclerView.Adapter {

    public final WorkoutTemplateEditActivity activity;

    public WorkoutTemplateAdapter2(WorkoutTemplateEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.activity.displayRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 must agree with onCreateViewHolder, which inflates the block layout for 0
        // and the step layout for anything else.
        return ((StepRow) this.activity.displayRows.get(position)).step == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderGeneric, int position) {
        StepRow displayRow = (StepRow) this.activity.displayRows.get(position);
        // The block title is the repeat label followed by the group's count, so a repeatCount of 3
        // shows the label then " ×3". Row clicks and the action button use the same listener
        // class, told apart by its last argument, 0 or 1.
        if (holderGeneric instanceof BlockViewHolder) {
            BlockViewHolder holder = (BlockViewHolder) holderGeneric;
            holder.title.setText(this.activity.getString(R.string.custom_vibration_repeat) + " \u00d7" + displayRow.group.repeatCount);
            holder.itemView.setOnClickListener(new BlockClickListener(this, displayRow, 0));
            holder.actionButton.setOnClickListener(new BlockClickListener(this, displayRow, 1));
            return;
        }

        StepViewHolder holder = (StepViewHolder) holderGeneric;
        WorkoutStep step = displayRow.step;
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        int typeRes;
        // Step types 0, 2, 3 and 4 have their own labels; type 1 and any unknown type fall back to
        // the generic workout label.
        switch (step.stepType) {
            case 0:
                typeRes = R.string.workout_tpl_step_warmup;
                break;
            case 2:
                typeRes = R.string.resting_time;
                break;
            case 3:
                typeRes = R.string.recover;
                break;
            case 4:
                typeRes = R.string.workout_tpl_step_cooldown;
                break;
            default:
                typeRes = R.string.workout;
                break;
        }
        holder.typeLabel.setText(typeRes);
        holder.valueText.setText(MiscUtils.formatWorkoutValue(context, step, this.activity.template.unitSystem));
        // Details are the non-empty parts among range, capitalised action name, weight and note,
        // in that order. " · " goes only between parts that are present, so a row with only a
        // range and a note shows "range · note".
        StringBuilder sb = new StringBuilder();
        String range = MiscUtils.formatRange(context, step, this.activity.template.unitSystem);
        if (range != null) {
            sb.append(range);
        }
        if (!TextUtils.isEmpty(step.actionName)) {
            String note = WorkoutStepRowController.capitalize(step.actionName);
            if (sb.length() > 0) {
                sb.append(" \u00b7 ");
            }
            sb.append(note);
        }
        // The weight is formatted according to the user's weight unit preference, and the flag is
        // true only when that setting equals 1.
        String weight = MiscUtils.formatWeight(context, step,
                UserPreferences.getInstance(this.activity.getApplicationContext()).getWeightUnit() == 1);
        if (weight != null) {
            if (sb.length() > 0) {
                sb.append(" \u00b7 ");
            }
            sb.append(weight);
        }
        if (!TextUtils.isEmpty(step.note)) {
            String minor = step.note;
            if (sb.length() > 0) {
                sb.append(" \u00b7 ");
            }
            sb.append(minor);
        }
        holder.detailsText.setText(sb);
        // 8 is View.GONE and 0 is View.VISIBLE, so a row with no details takes no space for that
        // line.
        holder.detailsText.setVisibility(sb.length() == 0 ? 8 : 0);
        int color;
        // Warm-up and cool-down (0 and 4) use the secondary colour and type 1 the primary colour.
        // Every other type takes colorOnSurface and replaces its alpha byte with 0x66, giving a
        // translucent tint.
        switch (step.stepType) {
            case 0:
                color = CommonHelper.resolveThemeColor(R.attr.colorSecondary, context);
                break;
            case 1:
                color = CommonHelper.resolveThemeColor(R.attr.colorPrimary, context);
                break;
            case 4:
                color = CommonHelper.resolveThemeColor(R.attr.colorSecondary, context);
                break;
            default:
                color = 0x66000000 | (CommonHelper.resolveThemeColor(R.attr.colorOnSurface, context) & 0x00FFFFFF);
                break;
        }
        holder.colorBar.setBackgroundColor(color);
        ViewGroup.LayoutParams lp = holder.indent.getLayoutParams();
        // 16dp converted to pixels, so density 2.0 gives 32 px. Step rows read displayRow.group
        // here, so group must be non-null for them too.
        lp.width = displayRow.group.repeated ? (int) (16.0f * context.getResources().getDisplayMetrics().density) : 0;
        holder.itemView.setOnClickListener(new ClickDispatcher2(4, this, displayRow, step));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 0 is a block header, matching getItemViewType; every other type is inflated as
        // a step row.
        if (viewType == 0) {
            return new BlockViewHolder(inflater.inflate(R.layout.row_workout_block, parent, false));
        }
        return new StepViewHolder(inflater.inflate(R.layout.row_workout_step, parent, false));
    }
}
