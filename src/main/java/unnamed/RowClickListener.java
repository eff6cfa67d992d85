package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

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
            ArrayList types = duration ? new ArrayList() : controller.getFilteredIds();
            if (duration) {
                for (int type : controller.template.durationTypes) {
                    types.add(type);
                }
            }
            String[] labels = new String[types.size()];
            for (int i = 0; i < labels.length; i++) {
                int type = (Integer) types.get(i);
                labels[i] = controller.activity.getString(duration ? MiscUtils.getWorkoutUnitRes(type) : MiscUtils.getStatLabelRes(type));
            }
            new MaterialAlertDialogBuilder(controller.activity).setItems(labels, new DurationPickListener(controller, types, duration ? 1 : 0)).show();
            return;
        }
        // The other rows (repeat 0, delete 1, duration value 3, target values 5, exercise 6,
        // weight 7, move 8 and 9): the controller shows no method that names which picker or move
        // each one runs, so nothing is done here.
    }
}
