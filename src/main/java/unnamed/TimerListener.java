package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.timer.TimerSettingsV2Activity;

/**
 * Switches of the timer settings screen. Kind 0 (display text) shows or hides the text editor;
 * kind 1 (custom vibration) shows or hides the vibration options.
 */
public final class TimerListener implements CompoundButton.OnCheckedChangeListener {
    public final TimerSettingsV2Activity activity;
    public final int kind;

    public TimerListener(TimerSettingsV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 0) {
            activity.updateDisplayTextVisibility();
        } else {
            activity.updateVibrateOptionsVisibility();
        }
    }
}
