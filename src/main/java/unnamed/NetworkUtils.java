/*
 * Static helpers over ConnectivityManager that check the active network's capabilities, plus a
 * check for the Play Store package. The three short methods pass calls straight through to the
 * platform objects.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public abstract class NetworkUtils {
    /** True when the Play Store app is installed, so store pages can be opened in it. */
    public static boolean isPlayStoreAvailable(android.content.Context context) {
        return CommonHelper.isPackageInstalled(context, "com.android.vending");
    }

    /** True when the active network reaches the internet; with unmeteredOnly, only unmetered ones count. */
    public static boolean isAvailable(android.content.Context context, boolean unmeteredOnly) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        // With no active network the capabilities come back null, and the result is false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
        }
        // For example, metered mobile data gives true when unmeteredOnly is false and false when
        // it is true; an unmetered Wi-Fi network gives true either way.
        return !unmeteredOnly || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    }

    public static final NetworkCapabilities getNetworkCapabilities(ConnectivityManager connectivityManager, Network network) {
        return connectivityManager.getNetworkCapabilities(network);
    }

    public static final boolean hasNetworkCapability(NetworkCapabilities networkCapabilities, int capability) {
        return networkCapabilities.hasCapability(capability);
    }

    public static final void unregisterNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
