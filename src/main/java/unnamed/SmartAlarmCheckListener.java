/*
 * A shared checked-change listener for the smart alarm screen. Mode 0 refreshes the ring button's
 * visibility, and any other mode refreshes the manual section's visibility; the new checked state
 * is not passed on.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.alarms.SmartAlarmActivity;

public final class SmartAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SmartAlarmActivity owner;
    /**
     * Fixed for each listener instance, which lets one class serve several switches.
     */
    public final int mode;


    public SmartAlarmCheckListener(SmartAlarmActivity smartAlarmActivity, int mode) {
        this.mode = mode;
        owner = smartAlarmActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = mode;
        SmartAlarmActivity smartAlarmActivity = owner;
        switch (i) {
            case 0 -> {
                int cancelled = SmartAlarmActivity.resultCancelled;
                smartAlarmActivity.updateRingButtonVisibility();
            }
            default -> {
                int cancelled = SmartAlarmActivity.resultCancelled;
                smartAlarmActivity.updateManualVisibility();
            }
        }
    }
}
