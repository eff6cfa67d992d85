package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;

/**
 * Switch rows of the incoming-call (Pace) screen. Kind 1 (remind always) shows or hides the
 * remind-between row; kind 0 (VoIP calls) is only read back when the screen saves.
 */
public final class CallSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppIncomingCallSettingsPaceActivity activity;
    public final int kind;

    public CallSettingsToggleListener(AppIncomingCallSettingsPaceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.kind == 1) {
            this.activity.updateRemindBetweenVisibility();
        }
    }
}
