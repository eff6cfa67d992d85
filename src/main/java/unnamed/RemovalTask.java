package unnamed;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.NotificationRule;

/**
 * A notification sent without delay. It stays listed in the service's removalTasks until it
 * runs, so cancelDelayed can still drop it; a dropped task sends nothing.
 */
public final class RemovalTask implements Runnable {

    public final NotificationService50 service;
    public final String packageKey;
    public final String groupKey;
    public final NotificationRule rule;

    public RemovalTask(NotificationService50 service, String packageKey, NotificationRule rule) {
        this.service = service;
        this.packageKey = packageKey;
        this.rule = rule;
        this.groupKey = rule != null ? rule.getGroupKey() : null;
    }

    @Override
    public final void run() {
        boolean listed;
        synchronized (service.lock) {
            listed = service.removalTasks.remove(this);
        }
        if (listed && rule != null) {
            service.handleRuleNotification(rule);
        }
    }
}
