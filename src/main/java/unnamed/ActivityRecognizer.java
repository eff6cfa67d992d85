package unnamed;

import android.content.Context;

/**
 * Answers the state of the paid features as a status code, which callers compare with the code a
 * key stands for (stateFor), as ProLicenseChecker does. No purchase can be verified in this build,
 * so the state is LOCKED, and every key the callers use stands for LOCKED (the restricted state).
 */
public final class ActivityRecognizer {

    private static final int LOCKED = 0;

    public static int stateFor(int key) {
        return LOCKED;
    }

    public final int getState(Context context) {
        return LOCKED;
    }
}
