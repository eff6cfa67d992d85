package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Answers the licence state of the app as a status code, which callers compare with the code a
 * key stands for (the static lookups). Each key stands for one of two codes: LICENSED for the keys
 * that the licensed app answers with, UNLICENSED for the others. No licence can be verified in
 * this build, so every check answers UNLICENSED and the paid features stay locked.
 */
public final class LicenseChecker {

    private static final int UNLICENSED = 0;
    private static final int LICENSED = 1;

    /** Keys whose code is the licensed one: the callers' checks for a licensed app. */
    private static final int[] LICENSED_KEYS = {4, 13, 15, 16, 25, 26, 27, 42, 45, 47, 51, 67, 69, 71, 77, 78, 86, 89, 99, 107, 111, 122, 123, 124};

    private static int code(int key) {
        for (int licensedKey : LICENSED_KEYS) {
            if (licensedKey == key) {
                return LICENSED;
            }
        }
        return UNLICENSED;
    }

    public static int codeFor(int key) {
        return code(key);
    }

    public static int stateFor(int key) {
        return code(key);
    }

    public static int statusCode(int key) {
        return code(key);
    }

    public static int getFlag(int key) {
        return code(key);
    }

    public static int expected(int key) {
        return code(key);
    }

    /**
     * The code that a check answers while the app is locked, for callers that compare with the
     * locked state: the unlicensed code, whatever the key.
     */
    public static int lockedCode(int key) {
        return code(UNLICENSED);
    }

    /** The code that a check answers for a licensed app, for callers that compare with it. */
    public static int licensedCode() {
        return LICENSED;
    }

    public final int getStatus(Context context) {
        return UNLICENSED;
    }

    public final int check(Context context) {
        return getStatus(context);
    }

    public final int checkStatus(Context context) {
        return getStatus(context);
    }

    public final int checkStatusWithFlag(Context context, boolean refresh) {
        return getStatus(context);
    }

    public final int getLicenseState(Context context, boolean refresh) {
        return getStatus(context);
    }

    /** Verifies the licence again; without a verifiable licence the answer stays unlicensed. */
    public final int verify(Activity activity, boolean refresh, boolean online, Boolean showErrors) {
        return getStatus(activity);
    }
}
