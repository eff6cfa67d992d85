/*
 * Runs on the runner's handler; kind 0 sends the heart-rate settings only when a request is
 * pending, a protocol exists and the manager is connected, and other kinds do nothing.
 */
package unnamed;

/** Work of a {@link HeartSyncRunner}; kind 0 sends the pending heart-rate settings. */
public final class HeartSyncTask implements Runnable {
    private final HeartSyncRunner runner;
    private final int kind;

    public HeartSyncTask(HeartSyncRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (!runner.pending)
                    return;
                // The flag is cleared before sending, so tasks queued for the same request find it
                // false and return.
                runner.pending = false;
                BandCommandBase protocol = runner.manager.protocol;
                if (protocol != null && runner.manager.connected)
                    protocol.sendHeartRateSettings();
                return;
            default:
        }
    }
}
