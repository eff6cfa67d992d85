/*
 * Copies the current state of one switch on the cycle settings screen into the screen's
 * preferences object, choosing the switch and its setter by mode. The switch is read when run()
 * executes, not when the action is built, so a later toggle is what gets stored.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

/**
 * Copies one switch of the cycle settings into the preferences: 0 pill reminder on the band,
 * 1 calendar predictions, 2 on the pill, 3 notifications, 4 show on the wearable.
 */
public final class SettingToggleAction implements Runnable {

    public final MenstrualCycleSettingsActivity activity;
    public final int mode;

    public SettingToggleAction(MenstrualCycleSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MenstrualCycleSettingsActivity activity = this.activity;
        UserPreferences preferences = activity.preferences;
        // A mode outside 0 to 4 matches no case, so run() then changes nothing.
        switch (this.mode) {
            case 0:
                preferences.setPillReminderBand(activity.pillReminderBandSwitch.isChecked());
                break;
            case 1:
                preferences.setMenstrualCalendarPredictions(activity.calendarPredictionsSwitch.isChecked());
                break;
            case 2:
                preferences.setMenstrualOnPill(activity.onPillSwitch.isChecked());
                break;
            case 3:
                preferences.setMenstrualNotifications(activity.notificationsSwitch.isChecked());
                break;
            case 4:
                preferences.setMenstrualShowOnWearable(activity.showOnWearableSwitch.isChecked());
                break;
        }
    }
}
