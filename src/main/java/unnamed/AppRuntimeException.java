/*
 * Unchecked exception with constructors for a message, a cause, or both; it adds no state of its
 * own.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String s, Throwable cause) {
        super(s, cause);
    }

    public AppRuntimeException(String msg) {
        super(msg);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}
