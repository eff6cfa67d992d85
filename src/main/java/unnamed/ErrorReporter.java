package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports failed requirements (bad arguments, broken input) to the log; the caller returns its
 * fallback. The Context forms tag the report with the category the caller names.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void log(String message) {
        report(message);
    }

    public static void fail(String message) {
        report(message);
    }

    public static void reportError(String message) {
        report(message);
    }


    /**
     * The message followed by the value that caused it.
     */
    public static void report(Object value, String message) {
        report(message + value);
    }

    public static void report(Context context, String message, String category) {
        Log.e(category == null || category.isEmpty() ? TAG : category, String.valueOf(message));
    }

    public static void record(Context context, String message, String stackTrace) {
        Log.e(TAG, message + "\n" + stackTrace);
    }

    /**
     * Tells the user, with a notice of the given kind, that an error was recorded.
     */
    public static void dispatch(int kind, Context context) {
        if (context != null) {
            CommonHelper.sendTypedMessage(context, kind, context.getString(com.mc.miband1.R.string.failed));
        }
    }
}
