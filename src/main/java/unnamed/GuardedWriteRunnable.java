package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Runs a queued write only while the manager is open and still on the connection it was queued
 * on (its timestamp unchanged); otherwise the callback is told it was not written.
 */
public final class GuardedWriteRunnable implements Runnable {
    public final BLEManager manager;
    public final long timestamp;
    public final WriteCallback callback;
    public final WriteTask task;
    public final int kind;

    public GuardedWriteRunnable(BLEManager manager, long timestamp, WriteCallback callback, WriteTask task, int kind) {
        this.manager = manager;
        this.timestamp = timestamp;
        this.callback = callback;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (manager.closed.get() || manager.lastTimestamp != timestamp) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        task.run();
    }
}
