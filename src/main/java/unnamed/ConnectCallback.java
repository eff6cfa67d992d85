package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

/**
 * Runs when the connect request of attempt generation got the link up (kind 0): while that
 * attempt is still the current one and a band is still configured, the protocol initialization
 * (BleTaskRunnable2 kind 8) is posted; with no band configured any more the link is ended.
 */
public final class ConnectCallback implements Runnable {
    public final BleTaskRunnable2 owner;
    public final long generation;
    public final UserPreferences preferences;
    public final int kind;

    public ConnectCallback(BleTaskRunnable2 owner, long generation, UserPreferences preferences, int kind) {
        this.owner = owner;
        this.generation = generation;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BLEManager manager = owner.manager;
        if (generation != manager.connectGeneration) {
            return;
        }
        manager.connectInProgress = false;
        if (!BLEManager.isConfigured(preferences)) {
            manager.disconnectRequest().execute();
            return;
        }
        manager.handler.post(new BleTaskRunnable2(8, generation, manager));
    }
}
