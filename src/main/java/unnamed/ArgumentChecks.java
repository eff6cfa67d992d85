package unnamed;

/**
 * Argument checks that throw when an argument is not acceptable.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String format, Object[] args) {
        throw new IllegalArgumentException(String.format(format, args));
    }
}
