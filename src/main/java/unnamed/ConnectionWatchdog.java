package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the set-up of the connection connectionId: when it has not ended within
 * TIMEOUT_MS while the connection stands, the set-up is ended (cleanup) so the band is usable;
 * with reconnect, the sync that a reconnect starts is asked for as well.
 */
public final class ConnectionWatchdog implements Runnable {
    private static final long TIMEOUT_MS = 30000L;
    private static final long STEP_MS = 500L;

    public final BandService service;
    public final long connectionId;
    public final AtomicBoolean licenseFlag;
    public final ConnectionCleanup cleanup;
    public final boolean reconnect;

    public ConnectionWatchdog(BandService service, long connectionId, AtomicBoolean licenseFlag,
                              ConnectionCleanup cleanup, boolean reconnect) {
        this.service = service;
        this.connectionId = connectionId;
        this.licenseFlag = licenseFlag;
        this.cleanup = cleanup;
        this.reconnect = reconnect;
    }

    @Override
    public void run() {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!cleanup.finished.get() && System.currentTimeMillis() < deadline) {
            if (!service.bleManager.isConnected(connectionId)) {
                return;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (cleanup.finished.get() || !service.bleManager.isConnected(connectionId)) {
            return;
        }
        cleanup.run();
        if (reconnect) {
            service.bleManager.startSync(false, false, true);
        }
    }
}
