/*
 * Keeps at most one wake lock in a static field shared by both methods: acquiring first releases
 * any held lock, then creates and holds a new one for ten seconds, while releasing drops it and
 * clears the field. Both return early when preferences report power mode one.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.mc.miband1.model.UserPreferences;

public abstract class WakeLockHelper {
    public static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isPowerModeOne()) {
            return;
        }
        try {
            PowerManager.WakeLock wakeLock = WakeLockHelper.wakeLock;
            if (wakeLock != null && wakeLock.isHeld()) {
                WakeLockHelper.wakeLock.release();
            }
        } catch (Exception ignored) {
        }

        try {
            PowerManager pm = (PowerManager) context.getSystemService("power");
            // PARTIAL_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP | ON_AFTER_RELEASE
            WakeLockHelper.wakeLock = pm.newWakeLock(805306369, "Notify:WakeLocker");
            // Not reference counted, so one release frees it however often it was acquired.
            WakeLockHelper.wakeLock.setReferenceCounted(false);
            // The 10000 ms timeout frees it even if releaseWakeLock is never called.
            WakeLockHelper.wakeLock.acquire(10000L);
        } catch (Exception e) {
            // A failed acquire leaves the field null so later calls skip release.
            WakeLockHelper.wakeLock = null;
        }
    }

    public static void releaseWakeLock(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isPowerModeOne()) {
            return;
        }
        try {
            try {
                PowerManager.WakeLock wakeLock = WakeLockHelper.wakeLock;
                if (wakeLock != null && wakeLock.isHeld()) {
                    WakeLockHelper.wakeLock.release();
                }
            } finally {
                // The finally clears the field even when release throws.
                WakeLockHelper.wakeLock = null;
            }
        } catch (Exception ignored) {
        }
    }
}
