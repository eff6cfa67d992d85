package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * The answer to a network request, chosen by kind. Kind 2 is the watch's Wi-Fi requested by
 * FtpConnectionManager: the network found is kept as its network, and its networkLatch is released
 * whether the network came or the request failed (network then stays null); a lost network is
 * forgotten.
 */
public final class DispatchNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final Object owner;
    public final int kind;

    public DispatchNetworkCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAvailable(Network network) {
        if (this.kind == 2) {
            FtpConnectionManager manager = (FtpConnectionManager) this.owner;
            manager.network = network;
            release(manager);
        }
    }

    @Override
    public final void onUnavailable() {
        if (this.kind == 2) {
            release((FtpConnectionManager) this.owner);
        }
    }

    @Override
    public final void onLost(Network network) {
        if (this.kind == 2) {
            FtpConnectionManager manager = (FtpConnectionManager) this.owner;
            if (network.equals(manager.network)) {
                manager.network = null;
            }
        }
    }

    private static void release(FtpConnectionManager manager) {
        java.util.concurrent.CountDownLatch latch = manager.networkLatch;
        if (latch != null) {
            latch.countDown();
        }
    }
}
