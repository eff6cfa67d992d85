/*
 * Checked exception offering the four usual Exception constructors, so callers can pass a message,
 * a cause, both or neither.
 */
package unnamed;

public class ProcessingException extends Exception {
    private static final long serialVersionUID = 1;

    public ProcessingException() {
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
