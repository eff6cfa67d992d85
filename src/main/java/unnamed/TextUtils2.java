package unnamed;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        if (ignoreCase) {
            return text.toString().toLowerCase().contains(part.toString().toLowerCase());
        }
        return text.toString().contains(part);
    }

    /** Index of part in text, or -1. The flags are unused: the search starts at 0 and respects case. */
    public static int indexOf(int flags, String text, String part) {
        return text.indexOf(part);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    /** The part before the first delimiter, or the whole text when there is none. */
    public static String substringBefore(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(0, index);
    }

    /** True when the line holds only whitespace. */
    public static boolean isStandalone(String line) {
        return trim(line).length() == 0;
    }

    /** True when the text ends with the character. */
    public static boolean ensureChar(String text, char c) {
        return text.length() > 0 && text.charAt(text.length() - 1) == c;
    }
}
