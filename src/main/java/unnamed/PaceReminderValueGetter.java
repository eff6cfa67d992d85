package unnamed;

import com.mc.miband1.ui.reminder.ReminderSettingsPaceActivity;

/**
 * Supplies the value a row of the watch's reminder screen shows and its picker starts from:
 * 0 the icon repeat count, 1 the remind mode.
 */
public final class PaceReminderValueGetter extends IntGetter {
    public final ReminderSettingsPaceActivity activity;
    public final int mode;

    public PaceReminderValueGetter(ReminderSettingsPaceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final int getValue() {
        return this.mode == 0 ? this.activity.iconRepeat : this.activity.remindMode;
    }
}
