package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

/**
 * Pill reminder switch of the cycle settings (mode 2): stores the new state and refreshes the
 * screen. Changes made while the screen writes its own values into the views are ignored.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final MenstrualCycleSettingsActivity activity;
    public final int mode;

    public CheckedChangeDispatcher(MenstrualCycleSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MenstrualCycleSettingsActivity activity = this.activity;
        if (activity.updatingViews) {
            return;
        }
        activity.preferences.setPillReminderEnabled(isChecked);
        activity.savePreferencesAndRefresh(false);
    }
}
