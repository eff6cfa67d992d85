package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The band's plain auth-key handshake, for bands without the key exchange. Its commands are not in
 * this build: startAuth sends nothing, and the connection stays unauthenticated.
 */
public final class MiBandAuthenticator {

    public static final MiBandAuthenticator INSTANCE = new MiBandAuthenticator();

    private MiBandAuthenticator() {
    }

    public void startAuth(BLEManager manager, boolean shouldSync, long connectionTime) {
        android.util.Log.w(Constants.TAG, "plain auth not in this build");
    }
}
