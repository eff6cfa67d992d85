package unnamed;

/**
 * Thrown when JSON input cannot be decoded.
 */
public class JsonInputException extends IllegalArgumentException {
    public JsonInputException(String message) {
        super(message);
    }
}
