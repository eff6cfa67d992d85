package unnamed;

import com.mc.miband1.ui.reminder.ReminderSettingsZeppOSActivity;

/** Carries the reminder settings screen to the icon choice's callback (DelayCallback kind 24). */
public final class ZeppReminderHolder {
    public final ReminderSettingsZeppOSActivity activity;

    public ZeppReminderHolder(ReminderSettingsZeppOSActivity activity) {
        this.activity = activity;
    }
}
