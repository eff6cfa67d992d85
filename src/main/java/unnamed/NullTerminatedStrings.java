package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads the zero-terminated UTF-8 strings of the watch's proxy requests.
 */
public final class NullTerminatedStrings {

    private NullTerminatedStrings() {
    }

    /**
     * The string starting at offset and ending before the next zero byte; null when the offset
     * lies outside the data or no zero byte follows.
     */
    public static String readAt(int offset, byte[] data) {
        if (data == null || offset < 0 || offset > data.length) {
            return null;
        }
        return read(ByteBuffer.wrap(data, offset, data.length - offset));
    }

    /** The string from the buffer's position up to the next zero byte, which is consumed too. */
    public static String read(ByteBuffer buffer) {
        return WeatherSyncManager.readCString(buffer);
    }
}
