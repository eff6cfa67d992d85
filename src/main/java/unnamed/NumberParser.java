package unnamed;

import java.math.BigDecimal;

/**
 * Parses numbers straight from char buffers.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The value of len decimal digits from offset; the caller has checked that they are digits. */
    public static int parseInt(char[] ch, int offset, int len) {
        int num = 0;
        int end = offset + len;
        for (int i = offset; i < end; i++) {
            num = num * 10 + (ch[i] - '0');
        }
        return num;
    }

    /** The decimal value of len chars from offset; NumberFormatException when they are no number. */
    public static BigDecimal parseBigDecimal(char[] ch, int offset, int len) {
        return new BigDecimal(ch, offset, len);
    }
}
