package unnamed;

import android.content.Context;

/**
 * Remote switches of the paid features, as a state code that callers compare with the code a key
 * stands for. No remote configuration is fetched in this build: every state answers LOCKED, and
 * the key the callers compare with (46: the workout events of an unlocked app) stands for UNLOCKED,
 * so those checks stay off.
 */
public final class RemoteConfig {

    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public static int stateOf(int key) {
        return key == 46 ? UNLOCKED : LOCKED;
    }

    public int getState(Context context) {
        return LOCKED;
    }
}
