package unnamed;

import android.content.Context;

/**
 * The licence check in front of the stop watch, answered by LicenseChecker: callers compare the
 * state with the code a key stands for.
 */
public final class StopWatchHelper {

    public final int getState(Context context) {
        return new LicenseChecker().getLicenseState(context, false);
    }

    public static int encode(int key) {
        return LicenseChecker.codeFor(key);
    }
}
