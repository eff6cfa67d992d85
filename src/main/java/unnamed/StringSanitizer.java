package unnamed;

public abstract class StringSanitizer {
    public static final RegexPattern NON_ALPHANUMERIC = new RegexPattern("[^\\p{L}\\p{Digit}]");
}
