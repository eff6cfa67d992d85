package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * The heart monitor switch of the data page (SwitchChangeListener kind 0) when its change does
 * not go on. Kind 0, the confirmation was cancelled: the switch is already back, so the
 * confirmation window is closed and the next toggle is taken at once. Kind 1, the change could
 * not be applied: the stored flag and the switch go back to the state before the change.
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
        UserPreferences userPreferences = UserPreferences.getInstance(dataListUtils.getContext());
        boolean requested = userPreferences.isHeartMonitorEnabled();
        userPreferences.setHeartMonitorEnabled(!requested);
        // Stamped first, so the change raised by setChecked is ignored by the listener.
        dataListUtils.lastClickTime = System.currentTimeMillis();
        ((CompoundButton) this.listener.secondary).setChecked(!requested);
    }
}
