package unnamed;

/** Utility methods for formatting byte arrays as hex strings. */
public class HexUtils {

    /** Digit table indexed by nibble value. */
    public static final char[] HEX_DIGITS = {};

    /** Converts a byte array to a hex string without separators. */
    public static String toHexString(byte[] data) {
        if (data == null || data.length == 0) return "null";
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            chars[i * 2] = HEX_DIGITS[(b & 0xFF) >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return "".concat(new String(chars));
    }

    /** Converts a byte array to a hex string with '-' separators. */
    public static String toHexWithSeparators(byte[] data) {
        if (data == null || data.length == 0) return "";
        char[] chars = new char[data.length * 3 - 1];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            chars[i * 3] = HEX_DIGITS[(b & 0xFF) >>> 4];
            chars[i * 3 + 1] = HEX_DIGITS[b & 0x0F];
            if (i != data.length - 1) chars[i * 3 + 2] = '-';
        }
        return "".concat(new String(chars));
    }

    public static String codingName(int coding) {
        switch (coding) {
            case 1: return "";
            case 2: return "";
            case 3: return "LE Coded";
            default: return NumberText.wrap(coding, "UNKNOWN (", "");
        }
    }
}
