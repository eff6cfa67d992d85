/*
 * Wraps the listener service, a rule and a kind in a Runnable, so that sending the rule's
 * notification can be handed to whatever executes runnables.
 */
package unnamed;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.NotificationRule;

/** Sends one rule's notification from the listener service, outside its delay queue. */
public final class NotificationTask implements Runnable {

    public final NotificationService50 service;
    public final NotificationRule rule;
    public final int kind;

    public NotificationTask(NotificationService50 service, NotificationRule rule, int kind) {
        this.service = service;
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 does anything: it passes the rule to the service's handleRuleNotification;
        // any other kind returns without effect.
        switch (kind) {
            case 0:
                service.handleRuleNotification(rule);
                break;
        }
    }
}
