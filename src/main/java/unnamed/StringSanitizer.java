/*
 * Holds one shared regex matching any single character that is neither a letter nor a digit.
 */
package unnamed;

public abstract class StringSanitizer {
    public static final kotlin.text.Regex NON_ALPHANUMERIC = new kotlin.text.Regex("[^\\p{L}\\p{Digit}]");
}
