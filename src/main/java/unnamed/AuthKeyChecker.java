package unnamed;

import android.content.Context;

/**
 * Records the connection errors of the band's pairing and authentication (for example -3 when the
 * auth key is missing or refused, -4 when the bond was lost, -5 when the band's address is not
 * valid) as the last connection error that the screens show.
 */
public final class AuthKeyChecker {
    private AuthKeyChecker() {
    }

    public static void report(int code, Context context) {
        if (code != ConnectionState2.lastErrorCode) {
            ConnectionState2.lastErrorTime = System.currentTimeMillis();
        }
        ConnectionState2.lastErrorCode = code;
    }
}
