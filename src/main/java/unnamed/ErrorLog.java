package unnamed;

import android.util.Log;

import androidx.core.util.Supplier;

/**
 * Logs broken states (a call in the wrong order, a missing part); the caller returns its
 * fallback. throwIllegalState throws. An instance is a Supplier of its id.
 */
public final class ErrorLog implements Supplier {
    private static final String TAG = "ErrorLog";

    public final int id;

    public ErrorLog(int id) {
        this.id = id;
    }

    @Override
    public Object get() {
        return id;
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void log() {
        Log.e(TAG, "unexpected state", new IllegalStateException());
    }

    public static void report(String message) {
        log(message);
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void error(String message) {
        log(message);
    }

    public static void logError(String message) {
        log(message);
    }

    public static void illegalState(String message) {
        log(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
