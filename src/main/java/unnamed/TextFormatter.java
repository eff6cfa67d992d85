package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the instruction and the distance to the next event out of a navigation notification's
 * text.
 */
public final class TextFormatter {

    private static final Pattern DISTANCE = Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*(km|mi|ft|yd|m)\\b", Pattern.CASE_INSENSITIVE);

    private TextFormatter() {
    }

    /** The whole text is the instruction; the first distance in it, in metres, is the distance. */
    public static void applyText(NotificationDetails details, String text) {
        details.instruction = text.trim();
        Matcher matcher = DISTANCE.matcher(text);
        if (matcher.find()) {
            double value = Double.parseDouble(matcher.group(1).replace(',', '.'));
            switch (matcher.group(2).toLowerCase(Locale.ROOT)) {
                case "km":
                    value *= 1000d;
                    break;
                case "mi":
                    value *= 1609.344d;
                    break;
                case "ft":
                    value *= 0.3048d;
                    break;
                case "yd":
                    value *= 0.9144d;
                    break;
                default:
                    break;
            }
            details.distance = Math.round(value);
        }
    }
}
