package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.alarms.WakeUpActivity;

/**
 * One of the two band-button switches of the wake-up screen (0 the button may disable the alarm,
 * 1 the button snoozes it), given the other one: the button does one of the two, so turning one
 * on turns the other off. The states are saved with the screen (saveSettings).
 */
public final class SwitchSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final WakeUpActivity activity;
    public final CompoundButton other;
    public final int kind;

    public SwitchSyncListener(WakeUpActivity activity, CompoundButton other, int kind) {
        this.activity = activity;
        this.other = other;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && other != null && other.isChecked()) {
            other.setChecked(false);
        }
    }
}
