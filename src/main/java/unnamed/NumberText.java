package unnamed;

/**
 * Builds the text of a number between a prefix and a suffix.
 */
public final class NumberText {
    private NumberText() {
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
