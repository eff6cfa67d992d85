package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;

/** Builds the notifications the service sends to the band on request. */
public final class TaskFactory {
    private TaskFactory() {
    }

    /** The heart notification: the title and the current value as its text, shown once (as the quick note is). */
    public static NotificationRule createHeartTask(BLEManager manager, String title, int value) {
        NotificationRule rule = new NotificationRule(manager.context.getPackageName(), title);
        rule.setDisplayTextEnabled_v2(true);
        rule.setDisplayTitle_v2(title);
        rule.setDisplayCustomTitleEnabled_v2(true);
        rule.setDisplayText_v2(String.valueOf(value));
        rule.setDisplayCustomTextEnabled_v2(true);
        rule.setRemindMode_v2(0);
        rule.setRemindFixed_v2(1);
        return rule;
    }
}
