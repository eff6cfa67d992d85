package unnamed;

import java.lang.reflect.Array;
import java.util.regex.Pattern;

public class StringAbbreviator {
	public static final int NONE = 0;
	
	static {
		Pattern.compile ("\\p{InCombiningDiacriticalMarks}+");
	}
    /**
     * <p>Abbreviates a String using ellipses so that the result is at most
     * {@code maxWidth} characters long.</p>
     *
     * @param maxWidth  maximum length of result String, must be at least 4
     * @param str  the String to check, may be null
     * @return {@code str} if it is null, empty or short enough, otherwise
     *  the abbreviated String
     */
    public static String abbreviate(int maxWidth, String str) {
    	final String ELLIPSIS = "...";
        CharSequence[] values = {str, ELLIPSIS};
        // If str or the ellipsis is null or empty, str is returned before the width is checked. So
        // null gives null even when maxWidth is below 4.
        if (Array.getLength(values) != 0) {
            for (int index = 0; index < 2; index++) {
                CharSequence value = values[index];
                if (value == null || value.length() == 0) {
                    return str;
                }
            }
        }
        // A width below 4 goes to ArgumentChecks.fail, and null is returned if that call returns
        // normally.
        if (maxWidth >= 4) {
            int length = str.length();
            if (length <= maxWidth) {
                return str;
            }
            int offset = NONE;
            if (offset > length) {
                offset = length;
            }
            // Room left for text after the three-character ellipsis.
            int keep = maxWidth - ELLIPSIS.length();
            if (length - offset < keep) {
                offset = length - keep;
            }
            if (offset <= 4) {
                // Example: maxWidth 8 with "abcdefghijk" (11 chars) keeps 5 chars and returns
                // "abcde...".
                return str.substring(0, keep).concat(ELLIPSIS);
            }
            if (maxWidth >= 7) {
                if (offset + keep < length) {
                    return ELLIPSIS + abbreviate(keep, str.substring(offset));
                }
                return ELLIPSIS.concat(str.substring(length - keep));
            }
            ArgumentChecks.fail("Minimum abbreviation width with offset is %d", new Object[]{7});
            return null;
        }
        ArgumentChecks.fail("Minimum abbreviation width is %d", new Object[]{4});
        return null;
    }
}
