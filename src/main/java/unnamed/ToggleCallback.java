package unnamed;

import android.widget.CompoundButton;

/**
 * A switch whose state is read back when its screen saves (kind 2: the wake-up steps switch, read
 * by WakeUpActivity.saveSettings), so a change itself starts nothing.
 */
public final class ToggleCallback implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public ToggleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read back on save.
    }
}
