package unnamed;

import java.lang.reflect.Method;

/**
 * Attaches a suppressed exception to its cause where the platform's Throwable can hold one, found
 * by reflection; otherwise the exception is dropped.
 */
public class SuppressedBase {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            method.invoke(cause, exception);
        } catch (Exception ignored) {
        }
    }
}
