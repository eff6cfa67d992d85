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

    /** Whether the band's auth key is still to be entered (no key of 32 characters is stored). */
    public static boolean isAuthKeyMissing(Context context) {
        com.mc.miband1.model.UserPreferences pref = com.mc.miband1.model.UserPreferences.getInstance(context);
        return pref == null || pref.isMiBandAuthKeyMissing();
    }

    /**
     * Checks a connection status intent before it is broadcast: a band reported connected while no
     * valid auth key (32 characters) is stored is recorded as the auth key error (-3).
     */
    public static void check(Context context, android.content.Intent intent) {
        if (intent == null || !intent.getBooleanExtra("connected", false)) {
            return;
        }
        if (isAuthKeyMissing(context)) {
            report(-3, context);
        }
    }

    public static void report(int code, Context context) {
        if (code != ConnectionState2.lastErrorCode) {
            ConnectionState2.lastErrorTime = System.currentTimeMillis();
        }
        ConnectionState2.lastErrorCode = code;
    }
}
