package unnamed;

/**
 * Reads little-endian unsigned values from a byte array, moving forward as it reads. A value that
 * the remaining bytes cannot hold reads as the given default.
 */
public final class ByteCursor {
    public final byte[] data;
    public int position;

    public ByteCursor(byte[] data) {
        this.data = data;
    }

    /** Reads width bytes (1 to 4) as an unsigned little-endian value, or returns defaultValue. */
    public final int readUnsigned(int defaultValue, int width) {
        if (position + width > data.length) {
            position = data.length;
            return defaultValue;
        }
        int value = 0;
        for (int i = 0; i < width; i++) {
            value |= (data[position + i] & 0xFF) << (8 * i);
        }
        position += width;
        return value;
    }

    public final int read(int defaultValue, int width) {
        return readUnsigned(defaultValue, width);
    }

    public final int readValue(int defaultValue, int width) {
        return readUnsigned(defaultValue, width);
    }

    /** Four bytes as a float; -1 when they are missing. */
    public final float readFloat() {
        return Float.intBitsToFloat(readUnsigned(Float.floatToIntBits(-1.0f), 4));
    }

    /** Four bytes as an unsigned value widened to long; 0 when they are missing. */
    public static long readLong(ByteCursor cursor) {
        return cursor.readUnsigned(0, 4) & 0xFFFFFFFFL;
    }
}
