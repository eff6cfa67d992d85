package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Answers the licence state of the app as a status code. Codes are looked up by key through the
 * static lookups below, and callers compare a check's answer with the code they need. No licence
 * can be verified in this build, so every check answers the unlicensed code and the paid
 * features stay locked.
 */
public final class LicenseChecker {

    /** Key of the code that an unlicensed app answers. */
    private static final int UNLICENSED = 91;

    private static int code(int key) {
        return key;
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

    public final int getStatus(Context context) {
        return code(UNLICENSED);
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
