package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Logs the app's unexpected states; the caller goes on with its fallback. Only the iterator and
 * branch failures (noSuchElement, throwNoSuchElement, noWhenBranchMatched) throw.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    /**
     * Logs the message parts joined together; a Throwable among them is logged with its stack.
     */
    public static void error(Object... parts) {
        StringBuilder sb = new StringBuilder();
        Throwable cause = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                cause = (Throwable) part;
            } else {
                sb.append(part);
            }
        }
        Log.e(TAG, sb.toString(), cause);
    }

    public static void unreachable() {
        Log.e(TAG, "unreachable branch", new IllegalStateException());
    }



    public static void logUnexpected() {
        Log.e(TAG, "unexpected result", new IllegalStateException());
    }

    /**
     * A host (activity) that lacks the interface a fragment needs.
     */
    public static void logMissingInterface(String host, String interfaceName) {
        Log.e(TAG, host + " must implement " + interfaceName);
    }


    public static void logError(String host, String interfaceName) {
        logMissingInterface(host, interfaceName);
    }

    public static void e(String host, String interfaceName) {
        logMissingInterface(host, interfaceName);
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        noSuchElement();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
