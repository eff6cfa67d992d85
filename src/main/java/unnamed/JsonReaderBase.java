package unnamed;

/**
 * Reads JSON text from source; position is the index of the next character to read. The fail
 * methods throw a JsonInputException that shows where in the input the error is.
 */
public abstract class JsonReaderBase {
    public final CharSequence source;
    public int position;

    protected JsonReaderBase(CharSequence source) {
        this.source = source;
    }

    public final void fail(String message, String hint) {
        failAt(position, message, hint);
    }

    public final void failAt(int position, String message, String hint) {
        String text = hint == null || hint.isEmpty() ? message : message + "\n" + hint;
        throw MiscUtils.createJsonInputException(text, source, position);
    }
}
