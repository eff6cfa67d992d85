package unnamed;

/**
 * Names one of the app's internal codes by its number (used as broadcast action or as a key name).
 * The text of each code is one of the app's hidden strings, read like the others through
 * CommonHelper.decode.
 */
public final class ActionCode {

    public final int code;

    public ActionCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
