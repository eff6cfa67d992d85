package unnamed;

import android.content.Context;

/**
 * Answers the state of the workouts licence (the licence bought for a third-party app) as a status
 * code, which callers compare with the code a key stands for. No licence key can be verified in
 * this build, so the state is UNLICENSED, refreshed or not.
 */
public final class ExtLicenseChecker {

    private static final int UNLICENSED = 0;
    private static final int LICENSED = 1;

    /** Keys whose code is the licensed one: the callers' checks for a licensed state. */
    private static final int[] LICENSED_KEYS = {108};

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

    public final int getLicenseState(Context context, boolean refresh) {
        return UNLICENSED;
    }
}
