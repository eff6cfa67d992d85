package unnamed;

import android.content.Context;

/**
 * Answers whether the workouts licence covers starting a workout, as a code that callers compare
 * with the code a key stands for; resultOf(7) is the code of a refused start. No licence can be
 * verified in this build, so every check answers UNLICENSED and workouts stay locked.
 */
public final class SettingsChecker {

    private static final int UNLICENSED = 0;
    private static final int LICENSED = 1;

    /** Keys whose code is the licensed one: the callers' checks for a licensed state. */
    private static final int[] LICENSED_KEYS = {};

    private static int code(int key) {
        for (int licensedKey : LICENSED_KEYS) {
            if (licensedKey == key) {
                return LICENSED;
            }
        }
        return UNLICENSED;
    }

    public static int resultOf(int key) {
        return code(key);
    }

    public final int check(Context context) {
        return UNLICENSED;
    }
}
