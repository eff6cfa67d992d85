/*
 * Reads and writes little-endian integers in byte arrays and builds a nine-byte header from them.
 */
package unnamed;

public final class ByteCodec {

    /**
     * Byte i is shifted left by 8·i, e.g. {0x34, 0x12} with length 2 gives 0x1234.
     */
    public static long readLe(int offset, int length, byte[] bytes) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value |= (bytes[offset + i] & 0xffL) << (i * 8);
        }
        return value;
    }

    public static void writeLe(long value, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            bytes[offset + i] = (byte) (value >>> (i * 8));
        }
    }

    /**
     * The header byte becomes 0x4E, or 0x4F when flag is set; hash fills bytes 1 to 4 and param
     * bytes 5 to 8.
     */
    public static void writeHeader(int param, int hash, byte[] bytes, boolean flag) {
        // the first byte is overwritten, not combined with its previous value
        bytes[0] = (byte) ((flag ? 1 : 0) | 2);
        bytes[0] = (byte) (bytes[0] | 12);
        bytes[0] = (byte) (bytes[0] | 64);

        writeLe(hash, bytes, 1, 4);
        writeLe(param, bytes, 5, 4);
    }
}
