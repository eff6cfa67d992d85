package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

/**
 * Click on a repeated block's header (mode 0) or its options button (mode 1): both open the
 * block's options (repeat count, move up, move down, delete), handled by DialogClickHandler 5.
 */
public final class BlockClickListener implements View.OnClickListener {
    public final WorkoutTemplateAdapter2 adapter;
    public final StepRow row;
    public final int mode;

    public BlockClickListener(WorkoutTemplateAdapter2 adapter, StepRow row, int mode) {
        this.adapter = adapter;
        this.row = row;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        WorkoutTemplateEditActivity activity = this.adapter.activity;
        String[] items = new String[]{
                activity.getString(R.string.custom_vibration_repeat),
                activity.getString(R.string.move_up),
                activity.getString(R.string.move_down),
                activity.getString(R.string.voice_memo_delete)};
        new MaterialAlertDialogBuilder(activity)
                .setItems(items, new DialogClickHandler(5, activity, this.row.group))
                .show();
    }
}
