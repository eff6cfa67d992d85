package unnamed;

import java.util.Locale;

public final class StringUtils {
    public static String lowerOrEmpty(String input) {
        // Locale.ENGLISH keeps lowercasing independent of the device locale; null becomes "".
        return input == null ? "" : input.toLowerCase(Locale.ENGLISH);
    }

    public static String normalize(String input) {
        return lowerOrEmpty(input).trim();
    }

    public static String appendTo(int value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
