package unnamed;

import java.util.function.BooleanSupplier;

/** Waits on the calling thread until a condition holds, checking it at a fixed interval. */
public final class WaitUtil {
    private WaitUtil() {
    }

    /** Checks the condition up to maxChecks times, intervalMs apart; true as soon as it holds. */
    public static boolean waitFor(BooleanSupplier condition, long intervalMs, int maxChecks) {
        for (int i = 0; i < maxChecks; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            if (!sleep(intervalMs)) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Checks the condition every intervalMs until it holds (true) or timeoutMs have passed (false). */
    public static boolean waitUntil(BooleanSupplier condition, long intervalMs, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end || !sleep(intervalMs)) {
                return false;
            }
        }
        return true;
    }

    /** False when the thread was interrupted (its flag is set again). */
    private static boolean sleep(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
