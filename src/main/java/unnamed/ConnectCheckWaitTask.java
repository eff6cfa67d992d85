package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.function.BooleanSupplier;

/**
 * The condition an immediate connection check waits for before it looks at the band: the
 * manager's connection is no longer busy, or the check is stale (a newer connect attempt started,
 * or the connection was cancelled), in which case the check drops itself right after.
 */
public final class ConnectCheckWaitTask implements BooleanSupplier {
    public final ConnectCheckTask task;

    public ConnectCheckWaitTask(ConnectCheckTask task) {
        this.task = task;
    }

    @Override
    public final boolean getAsBoolean() {
        BLEManager manager = (BLEManager) task.owner;
        return !manager.connectionBusy || task.generation != manager.connectGeneration || manager.connectionCancelled.get();
    }
}
