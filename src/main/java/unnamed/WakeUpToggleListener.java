package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.alarms.WakeUpActivity;

/**
 * A switch of the wake-up screen whose state decides which other views show: 0 the smart-alarm
 * ring checkbox, 1 the manual smart-alarm switch, 2 the ring switch. The states are saved with the
 * screen (saveSettings).
 */
public final class WakeUpToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final WakeUpActivity activity;
    public final int kind;

    public WakeUpToggleListener(WakeUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                activity.updateSmartAlarmRingVisibility();
                break;
            case 1:
                activity.updateSmartAlarmVisibility();
                break;
            default:
                activity.updateRingButtonVisibility();
                break;
        }
    }
}
