package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Sends the two encrypted keys of the handshake to the band and gives its answer (1: accepted).
 * The command that carries them is not in this build, so nothing is sent and the keys count as
 * not accepted (0).
 */
public final class AuthVerifier {

    public static int verify(BLEManager manager, byte[] encryptedKeys) {
        return 0;
    }
}
