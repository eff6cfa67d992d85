package unnamed;

/**
 * A GPX or TCX file that cannot be imported; the message is the text shown to the user.
 */
public class ImportException extends Exception {
    public ImportException(String message) {
        super(message);
    }
}
