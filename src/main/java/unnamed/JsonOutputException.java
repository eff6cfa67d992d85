package unnamed;

/**
 * Thrown when a value cannot be encoded as JSON.
 */
public class JsonOutputException extends IllegalArgumentException {
    public JsonOutputException(String message) {
        super(message);
    }
}
