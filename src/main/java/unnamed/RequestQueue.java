package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;

import java.util.ArrayList;

/**
 * Notification requests waiting for one band manager (DeferredTask kind 0): each rule of a list
 * becomes one request with the given text; flush() hands every waiting request to the manager.
 */
public final class RequestQueue {
    public final BLEManager source;
    private final ArrayList<Object[]> pending = new ArrayList<>();

    public RequestQueue(BLEManager source) {
        this.source = source;
    }

    /** A request: the text to show and the rule it is shown for. */
    public static Object[] buildRequest(String text, NotificationRule rule) {
        return new Object[]{text, rule};
    }

    public synchronized void enqueue(Object[] request) {
        pending.add(request);
    }

    /** Sends what waits, in order, and empties the queue. */
    public synchronized void flush() {
        for (Object[] request : pending) {
            NotificationRule rule = (NotificationRule) request[1];
            source.sendNotification(new EventBatch(rule, NotificationPacket.buildNotificationPackets(source, rule.getAppName(), (String) request[0], rule, false)));
        }
        pending.clear();
    }
}
