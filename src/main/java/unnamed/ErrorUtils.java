package unnamed;

import android.content.Context;

import java.util.NoSuchElementException;

public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** An iterator ran past its last element. */
    public static void handleMissingElement(String message) {
        throw new NoSuchElementException(message);
    }

    /** The host context does not implement the callback the fragment needs. */
    public static void onMissingCallback(Context context) {
        throw new RuntimeException(context + " must implement the fragment's callback");
    }
}
