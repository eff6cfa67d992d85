package unnamed;

public final class ByteUtils {

    private ByteUtils() {
    }

    /** The unsigned little-endian value of width bytes at offset. */
    public static long readLong(int offset, int width, byte[] data) {
        long value = 0;
        for (int i = 0; i < width; i++) {
            value |= (long) (data[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    /** As readLong, for widths up to 4 bytes. */
    public static int readInt(int offset, int width, byte[] data) {
        return (int) readLong(offset, width, data);
    }
}
