package unnamed;

/**
 * Writes bytes of a long as lowercase hex digits, two per byte. Byte 0 is the most significant.
 */
public final class UuidFormatter {
    private static final byte[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private UuidFormatter() {
    }

    /**
     * Writes bytes startByte (included) to endByte (excluded) of bits into dest from destOffset;
     * for example bytes 0 to 4 of 0x0123456789abcdefL give "01234567".
     */
    public static void writeHex(long bits, byte[] dest, int destOffset, int startByte, int endByte) {
        int position = destOffset;
        for (int i = startByte; i < endByte; i++) {
            int b = (int) (bits >>> (56 - i * 8)) & 0xFF;
            dest[position++] = DIGITS[b >>> 4];
            dest[position++] = DIGITS[b & 0x0F];
        }
    }
}
