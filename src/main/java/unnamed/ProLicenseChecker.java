package unnamed;

import android.content.Context;

/**
 * Answers the state of the PRO licence as a status code, which callers compare with the code a
 * key stands for (the static lookups). The licence is a key kept in the settings; no key can be
 * verified in this build, so the state is UNLICENSED whether a key is stored or not.
 */
public final class ProLicenseChecker {

    private static final int UNLICENSED = 0;
    private static final int LICENSED = 1;

    /** Keys whose code is the licensed one: the callers' checks for a licensed state. */
    private static final int[] LICENSED_KEYS = {3, 60};

    private static int code(int key) {
        for (int licensedKey : LICENSED_KEYS) {
            if (licensedKey == key) {
                return LICENSED;
            }
        }
        return UNLICENSED;
    }

    public static int licenseCodeFor(int key) {
        return code(key);
    }

    public static int stateOf(int key) {
        return code(key);
    }

    public static int statusCode(int key) {
        return code(key);
    }

    public final int getState(Context context) {
        return UNLICENSED;
    }

    public final int getLicenseState(Context context) {
        return getState(context);
    }

    public final int getStatus(Context context) {
        return getState(context);
    }
}
