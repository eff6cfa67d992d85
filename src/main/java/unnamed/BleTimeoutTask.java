package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The delayed half of a connection check: posted on the manager's handler as its connectCheckTask,
 * it runs the immediate check for the same generation, unless another check replaced it meanwhile
 * or a newer connect attempt started. Kind 0 is the only kind.
 */
public final class BleTimeoutTask implements Runnable {
    public final ConnectCheckTask owner;
    public final long generation;
    public final boolean immediate;
    public final int kind;

    public BleTimeoutTask(ConnectCheckTask owner, long generation, boolean immediate, int kind) {
        this.owner = owner;
        this.generation = generation;
        this.immediate = immediate;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BLEManager manager = (BLEManager) owner.owner;
        if (manager.connectCheckTask != this) {
            return;
        }
        manager.connectCheckTask = null;
        if (generation != manager.connectGeneration || manager.connectionCancelled.get()) {
            return;
        }
        // The immediate check waits for the connection, so it runs off the handler's thread.
        new Thread(new ConnectCheckTask(manager, true, generation, null, owner.extended)).start();
    }
}
