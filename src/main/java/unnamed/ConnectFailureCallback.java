package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Runs when every try of the connect request of attempt generation failed (kind 0): unless a
 * newer attempt started meanwhile, the attempt ends and a reconnect is scheduled.
 */
public final class ConnectFailureCallback implements Runnable {
    public final BleTaskRunnable2 owner;
    public final long generation;
    public final int kind;

    public ConnectFailureCallback(BleTaskRunnable2 owner, long generation, int kind) {
        this.owner = owner;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BLEManager manager = owner.manager;
        if (generation != manager.connectGeneration) {
            return;
        }
        manager.endConnectAttempt();
        manager.scheduleReconnectAlarm();
    }
}
