package unnamed;

import android.content.Context;

/**
 * Answers whether the paid features are unlocked, as a status code that callers compare with the
 * code a key stands for (the static lookups). Each key stands for one of two codes: UNLOCKED for
 * the keys that an unlocked app answers with, LOCKED for the others. No purchase can be verified
 * in this build, so every check answers LOCKED. isEnabled answers the app's own feature switches.
 */
public final class FeatureFlags {

    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;

    /** Keys whose code is the unlocked one: the callers' checks for an unlocked app. */
    private static final int[] UNLOCKED_KEYS = {6, 44, 48, 55, 69, 73, 86, 88, 92, 98, 103, 107, 115, 117, 118, 121};

    /**
     * The same for stateOf, whose keys are not those of code: its key 6 (the workout start that
     * does nothing while locked) stands for LOCKED.
     */
    private static final int[] STATE_UNLOCKED_KEYS = {69, 117};

    private static int lookup(int key) {
        for (int unlockedKey : UNLOCKED_KEYS) {
            if (unlockedKey == key) {
                return UNLOCKED;
            }
        }
        return LOCKED;
    }

    /**
     * Gate the navigation checks' padding steps (NotificationHandler): counter is never below a
     * limit, so those steps do not run.
     */
    public int counter;
    public int limit;
    public int checkLimit;

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    public static FeatureFlags get() {
        return INSTANCE;
    }

    public static int code(int key) {
        return lookup(key);
    }

    public static int codeFor(int key) {
        return lookup(key);
    }

    public static int stateCode(int key) {
        return lookup(key);
    }

    public static int stateOf(int key) {
        for (int unlockedKey : STATE_UNLOCKED_KEYS) {
            if (unlockedKey == key) {
                return UNLOCKED;
            }
        }
        return LOCKED;
    }

    /**
     * The code a key of the per-package filter check stands for. Its keys (key 103 of the custom
     * app fallback in NotificationHandler) are not those of code: none stands for UNLOCKED.
     */
    public static int filterCode(int key) {
        return LOCKED;
    }

    /**
     * The code a key of the per-package alert check stands for (key 81 in AlertRunnable, where it
     * marks the licensed call alert; code(81) is the other checker's key): every key stands for UNLOCKED.
     */
    public static int alertCode(int key) {
        return UNLOCKED;
    }


    public final int getState(Context context) {
        return LOCKED;
    }

    public final int getState(Context context, String packageName) {
        return getState(context);
    }

    public final int getPackageState(Context context, String packageName) {
        return getState(context);
    }

    public final int checkPackage(Context context, String packageName) {
        return getState(context);
    }

    public final int check(Context context) {
        return getState(context);
    }

    public final int check(Context context, boolean refresh) {
        return getState(context);
    }

    public final int getMode(Context context) {
        return getState(context);
    }

    /** The app's own switch for the feature key: off until a build turns it on. */
    public static boolean isEnabled(String featureKey) {
        return false;
    }

    /** An app switch without a key (the workouts page's sync notice): the caller's default until a build sets it. */
    public static boolean isEnabled(Context context, boolean defaultValue) {
        return defaultValue;
    }
}
