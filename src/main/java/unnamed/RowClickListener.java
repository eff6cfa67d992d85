package unnamed;

import android.view.View;
import android.widget.CompoundButton;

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
        // The step editor's rows (repeat 0, delete 1, duration 2 and 3, target 4 and 5, exercise 6,
        // weight 7, move 8 and 9): the controller shows no method that names which picker or move
        // each one runs, so nothing is done here.
    }
}
