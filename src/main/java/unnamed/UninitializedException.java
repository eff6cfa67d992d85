package unnamed;

/**
 * Thrown by a message builder's build() when the built message lacks required fields.
 */
public class UninitializedException extends RuntimeException {
    public UninitializedException(Object message) {
        super("Message was missing required fields.");
    }
}
