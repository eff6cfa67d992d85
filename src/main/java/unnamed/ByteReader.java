package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Reads band data from the front: little-endian unsigned values of 1 to 4 bytes, and raw byte runs.
 */
public final class ByteReader {
    public final ByteBuf buffer;

    public ByteReader(byte[] bytes) {
        this.buffer = Unpooled.wrappedBuffer(bytes);
    }

    /** The next length bytes as a little-endian unsigned value; e.g. bytes 0x34 0x12 give 0x1234. */
    public final int readValue(int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value |= this.buffer.readUnsignedByte() << (8 * i);
        }
        return value;
    }

    public final byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        this.buffer.readBytes(bytes);
        return bytes;
    }
}
