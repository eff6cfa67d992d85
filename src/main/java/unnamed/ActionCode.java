package unnamed;

/**
 * Names one of the app's internal codes by its number. The text is an opaque token that is the
 * same for the same number every time (used as broadcast action or as a key name), and differs
 * between numbers.
 */
public final class ActionCode {

    public final int code;

    public ActionCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "com.mc.miband1.code." + this.code;
    }
}
