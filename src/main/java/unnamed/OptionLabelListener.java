package unnamed;

import com.mc.miband1.ui.reminder.ReminderSettingsPaceActivity;

/**
 * Takes a value picked on the watch's reminder screen until the reminder is saved: 0 the icon
 * repeat count, 1 the remind mode (the remind rows follow it).
 */
public final class OptionLabelListener extends IntCallback {
    public final ReminderSettingsPaceActivity activity;
    public final int mode;

    public OptionLabelListener(ReminderSettingsPaceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onValue(int value) {
        if (this.mode == 0) {
            this.activity.iconRepeat = value;
            return;
        }
        this.activity.remindMode = value;
        this.activity.applyRemindModeVisibility();
    }
}
