package unnamed;

import android.widget.CompoundButton;

/**
 * Step type chip of the step dialog: checking it gives the edited step that type.
 */
public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final WorkoutStepRowController controller;
    public final int stepType;

    public ChipCheckListener(WorkoutStepRowController controller, int stepType) {
        this.controller = controller;
        this.stepType = stepType;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.controller.step.stepType = this.stepType;
            this.controller.refreshStepRows();
        }
    }
}
