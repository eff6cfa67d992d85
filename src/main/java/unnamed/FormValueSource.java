package unnamed;

/**
 * The value the supporter projects request posts. It is one of the app's hidden strings and is
 * kept as stored.
 */
public final class FormValueSource {
    private FormValueSource() {
    }

    public static String value() {
        return CommonHelper.decode("");
    }
}
