package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * The heart monitor switch of the data page (SwitchChangeListener kind 0) when its change does
 * not go on. Kind 0, the confirmation was cancelled: the switch is already back, so the
 * confirmation window is closed and the next toggle is taken at once. Kind 1, the change could
 * not be applied: the flag and the switch go back to the stored state, the one before the change.
 */
public final class SwitchDialogCallback implements Runnable {
    public final SwitchChangeListener listener;
    public final int kind;

    public SwitchDialogCallback(SwitchChangeListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DataListUtils dataListUtils = (DataListUtils) this.listener.primary;
        if (this.kind == 0) {
            dataListUtils.lastClickTime = 0L;
            return;
        }
        if (dataListUtils.getContext() == null) {
            return;
        }
        // The switch shows the change that was stopped (the settings in memory may have been
        // replaced since, by the copy the service hands back), so the stored state is its opposite.
        CompoundButton heartSwitch = (CompoundButton) this.listener.secondary;
        boolean stored = !heartSwitch.isChecked();
        UserPreferences.getInstance(dataListUtils.getContext()).setHeartMonitorEnabled(stored);
        // Stamped first, so the change raised by setChecked is ignored by the listener; cleared
        // after, so the next toggle is taken at once.
        dataListUtils.lastClickTime = System.currentTimeMillis();
        heartSwitch.setChecked(stored);
        dataListUtils.lastClickTime = 0L;
    }
}
