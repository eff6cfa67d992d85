package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Takes the seconds picked on the incoming-call screen: kind 0 the spam-filter wait, kind 1 the
 * stop-vibration time. Picking a time turns on the option's switch.
 */
public final class SecondsValueListener extends IntCallback {
    public final AppIncomingCallSettingsV2Activity activity;
    public final CompoundButton optionSwitch;
    public final int kind;

    public SecondsValueListener(AppIncomingCallSettingsV2Activity activity, CompoundButton optionSwitch, int kind) {
        this.activity = activity;
        this.optionSwitch = optionSwitch;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        if (this.kind == 0) {
            this.activity.waitSpamCallFilterValue = value;
        } else {
            this.activity.stopVibrationValue = value;
        }
        if (this.optionSwitch != null) {
            this.optionSwitch.setChecked(true);
        }
    }
}
