package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Delayed follow-up jobs of a BLEManager, chosen by kind. Kind 2 is the reconnect posted after a
 * disconnect check gave up on the old link; kind 6 runs after an incoming call on the band was
 * ended and sends what was held back while it rang.
 */
public final class DelayedTask2 implements Runnable {
    public final BLEManager manager;
    public final int kind;

    public DelayedTask2(BLEManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // Only the reconnect task still registered runs; a replaced one does nothing.
                if (manager.reconnectTask != this) {
                    return;
                }
                manager.reconnectTask = null;
                if (!manager.disconnectRequested.get() && !manager.stopping.get() && !manager.isConnected()) {
                    manager.startConnect();
                }
                return;
            case 6:
                if (manager.isConnected() && manager.taskRunner != null) {
                    manager.taskRunner.processMissedNotifications();
                }
                return;
            default:
                return;
        }
    }
}
