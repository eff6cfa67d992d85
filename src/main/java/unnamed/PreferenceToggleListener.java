/*
 * Handles the on/off switches of an alarm card, choosing the action by the index fixed at
 * construction. Index 0 toggles wake-up through WakeUpActivity unless the license check blocks it.
 * Index 1, index 2 and any other value set the enabled flag of smart alarm 1, 2 or 3, save the
 * preferences, and then call the owner's scheduleAlarm with the new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.WakeUpActivity;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final AlarmCardHolder owner;

    public PreferenceToggleListener(AlarmCardHolder alarmCardHolder, int i) {
        this.index = i;
        this.owner = alarmCardHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.index) {
            case 0:
                // When the license status equals stateFor(80), nothing is changed: the owner's
                // listener, if set, receives proOnlyMessage with code 0, and the switch itself is
                // not reset here.
                if (new LicenseChecker().getStatus(this.owner.getContext()) == LicenseChecker.stateFor(80)) {
                    if (this.owner.listener != null) {
                        this.owner.listener.onResult(0, AppConstants.proOnlyMessage);
                    }
                } else {
                    WakeUpActivity.enableWakeUp(this.owner.getContext(), isChecked);
                }
                return;
            case 1:
                UserPreferences.getInstance(this.owner.getContext()).getSmartAlarm1().setEnabled(isChecked);
                // Saving before scheduleAlarm keeps the stored flag in step with the scheduled
                // state.
                UserPreferences.getInstance(this.owner.getContext()).savePreferences(this.owner.getContext());
                this.owner.scheduleAlarm(0, isChecked);
                return;
            case 2:
                UserPreferences.getInstance(this.owner.getContext()).getSmartAlarm2().setEnabled(isChecked);
                UserPreferences.getInstance(this.owner.getContext()).savePreferences(this.owner.getContext());
                this.owner.scheduleAlarm(1, isChecked);
                return;
            // Any index other than 0, 1 or 2 lands here.
            default:
                UserPreferences.getInstance(this.owner.getContext()).getSmartAlarm3().setEnabled(isChecked);
                UserPreferences.getInstance(this.owner.getContext()).savePreferences(this.owner.getContext());
                this.owner.scheduleAlarm(3, isChecked);
        }
    }

}
