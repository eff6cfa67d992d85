package unnamed;

import java.security.SecureRandom;

/** A random text of letters and digits of the given length, drawn once; toString gives it. */
public final class RandomString {
    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final String value;

    public RandomString(int length) {
        SecureRandom random = new SecureRandom();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        this.value = new String(chars);
    }

    @Override
    public String toString() {
        return this.value;
    }
}
