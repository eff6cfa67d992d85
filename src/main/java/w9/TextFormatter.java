package w9;

import android.content.Context;

/** Sets the case of a notification's text as the user's text format option asks. */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Mode 0 starts each sentence with a capital, mode 1 each word; other modes keep the text.
     * Lenient keeps the other letters as they are, else they are lowered.
     */
    public static String format(String text, int mode, boolean lenient) {
        if (text == null || (mode != 0 && mode != 1)) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(start ? Character.toUpperCase(c) : (lenient ? c : Character.toLowerCase(c)));
                start = false;
            } else {
                sb.append(c);
                if (mode == 1 ? Character.isWhitespace(c) : (c == '.' || c == '!' || c == '?' || c == '\n')) {
                    start = true;
                }
            }
        }
        return sb.toString();
    }

    /** The text's lines each trimmed, blank ones dropped, the line breaks kept. */
    public static String formatLayout(Context context, String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (String line : text.split("\r?\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(trimmed);
            }
        }
        return sb.toString();
    }
}
