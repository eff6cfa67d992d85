package unnamed;

import android.content.Context;

/**
 * The access level of the paid features, answered by FeatureFlags: callers compare the level
 * with the code a key stands for.
 */
public final class FeatureAccess {

    private static final FeatureAccess INSTANCE = new FeatureAccess();

    public static FeatureAccess getInstance() {
        return INSTANCE;
    }

    public final int getLevel(Context context) {
        return FeatureFlags.getInstance().check(context);
    }

    public static int level(int key) {
        return FeatureFlags.code(key);
    }
}
