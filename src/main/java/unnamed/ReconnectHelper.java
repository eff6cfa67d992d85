package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** Reconnects a band whose link is down, unless a connection attempt already runs. */
public final class ReconnectHelper {

    public static final ReconnectHelper instance = new ReconnectHelper();

    private ReconnectHelper() {
    }

    public void reconnect(BLEManager manager) {
        if (manager.connected || manager.isConnecting() || manager.connectInProgress) {
            return;
        }
        manager.reconnect(true);
    }
}
