package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Click on a settings row that holds a switch: toggles the switch, so the row and the switch
 * share the switch's change listener.
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final CompoundButton target;
    public final int mode;

    public ToggleClickListener(CompoundButton target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.target.toggle();
    }
}
