package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Answers of the band on its authentication characteristic (uuidVendor09). The handshake they
 * belong to is not in this build: the answers are logged and dropped.
 */
public final class AuthHandler {

    public static final AuthHandler instance = new AuthHandler();

    private AuthHandler() {
    }

    public void onAuthResponse(BLEManager manager, byte[] data) {
        android.util.Log.w(Constants.TAG, "auth answer dropped: handshake not in this build");
    }
}
