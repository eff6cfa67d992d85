package unnamed;

import com.mc.miband1.model.NotificationRule;

/** One entry of a rule list handed to DeferredTask kind 0: the rule to notify for. */
public final class RuleItem {
    public final NotificationRule notification;

    public RuleItem(NotificationRule notification) {
        this.notification = notification;
    }
}
