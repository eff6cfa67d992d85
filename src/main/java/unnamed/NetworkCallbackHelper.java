/*
 * Registers a callback that follows the system default network on the given connectivity manager;
 * a stateless static helper.
 */
package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkCallbackHelper {
    public final static void registerDefaultCallback(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback) {
        manager.registerDefaultNetworkCallback(callback);
    }
}
