package unnamed;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.NotificationRule;

/**
 * A notification held back for its delay. runnable is what the delay handler posts; when it fires
 * and this entry is still the pending one for its key, this task runs on the service's executor
 * and sends the newest rule stored for the key.
 */
public final class DelayedNotification implements Runnable {

    public final NotificationService50 service;
    public final String key;
    public NotificationRule rule;
    public final Runnable runnable = new DispatchRunnable10(this, 7);

    public DelayedNotification(NotificationService50 service, String key, NotificationRule rule) {
        this.service = service;
        this.key = key;
        this.rule = rule;
    }

    @Override
    public final void run() {
        NotificationRule sendRule;
        synchronized (service.lock) {
            // The key is freed first, so a later post starts a new delay instead of updating
            // this one.
            if (service.delayedTasks.get(key) == this) {
                service.delayedTasks.remove(key);
            }
            sendRule = rule;
        }
        if (sendRule != null) {
            service.handleRuleNotification(sendRule);
        }
    }
}
