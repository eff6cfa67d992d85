package unnamed;

public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** Appends the text, then the suffix character, and returns the whole string. */
    public static String appendWithSuffix(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }
}
