package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * The call-number (kind 0) and caller-name (kind 1) switches of the incoming-call screen: the band
 * shows one of the two, so turning one on turns the other off; the unknown-number row follows.
 */
public final class DisplayCallCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppIncomingCallSettingsV2Activity activity;
    public final CompoundButton otherSwitch;
    public final int kind;

    public DisplayCallCheckListener(AppIncomingCallSettingsV2Activity activity, CompoundButton otherSwitch, int kind) {
        this.activity = activity;
        this.otherSwitch = otherSwitch;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && this.otherSwitch != null) {
            this.otherSwitch.setChecked(false);
        }
        this.activity.updateDisplayUnknownNumbersVisibility();
    }
}
