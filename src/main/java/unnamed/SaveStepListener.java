package unnamed;

import android.content.DialogInterface;

/**
 * The save button of the step dialog: hands the dialog's controller (its edited step and group
 * choice) to the callback the dialog was opened with.
 */
public final class SaveStepListener implements DialogInterface.OnClickListener {
    public final WorkoutStepRowController controller;
    public final int kind;

    public SaveStepListener(WorkoutStepRowController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((ResultCallback3) controller.callback.function).onResult(controller);
    }
}
