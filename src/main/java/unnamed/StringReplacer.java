package unnamed;

/** Text replacement that tolerates missing parts: a null or empty target leaves the text as it is. */
public final class StringReplacer {

    private StringReplacer() {
    }

    public static String replace(String text, String target, String replacement) {
        if (text == null) {
            return "";
        }
        if (target == null || target.isEmpty()) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }
}
