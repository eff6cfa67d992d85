package unnamed;

import android.content.Context;

/**
 * Answers whether the paid band actions (the band menu's button, sleep and mode actions) are
 * unlocked, as a status code that callers compare with the code a key stands for. The keys the
 * callers check stand for UNLOCKED; no purchase can be verified in this build, so the status is
 * always LOCKED and the callers show their pro-only message.
 */
public final class DeviceRegistry {

    private static final DeviceRegistry INSTANCE = new DeviceRegistry();

    /**
     * The key of the watch whose own rules apply (UserPreferences.getWatchApps); none is set in
     * this build, so the general rules apply.
     */
    public static final java.util.concurrent.atomic.AtomicReference<String> currentKey = new java.util.concurrent.atomic.AtomicReference<>("");

    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;

    /** Keys whose code is the unlocked one: the callers' checks for an unlocked app. */
    private static final int[] UNLOCKED_KEYS = {0, 33, 40, 43, 48, 60, 68, 103};

    private DeviceRegistry() {
    }

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    public static int deviceTypeCode(int key) {
        for (int unlockedKey : UNLOCKED_KEYS) {
            if (unlockedKey == key) {
                return UNLOCKED;
            }
        }
        return LOCKED;
    }

    /** The unlock status: LOCKED in this build. */
    public final int getDeviceType(Context context, boolean refresh) {
        return LOCKED;
    }
}
