/*
 * Reads input streams into direct ByteBuffers and pulls zero-terminated UTF-8 strings out of them;
 * fromStream is simply toByteBuffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    /** Reads the whole stream into a direct buffer positioned at 0. */
    public static ByteBuffer toByteBuffer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16384);
        byte[] chunk = new byte[16384];
        int read;
        // Only end of stream (-1) stops the loop; a read of 0 bytes just loops again.
        while ((read = in.read(chunk)) >= 0) {
            out.write(chunk, 0, read);
        }
        byte[] bytes = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        // Sets the position back to 0; without it the buffer would have nothing remaining to read.
        buffer.rewind();
        return buffer;
    }

    public static ByteBuffer fromStream(InputStream in) throws IOException {
        return toByteBuffer(in);
    }

    /** Reads a zero-terminated UTF-8 string and moves past its terminator. */
    public static String readString(ByteBuffer buffer) {
        int start = buffer.position();
        int end = start;
        // Absolute get leaves the position unmoved; with no terminator the scan stops at the limit
        // and takes the whole rest.
        while (end < buffer.limit() && buffer.get(end) != 0) {
            end++;
        }
        byte[] bytes = new byte[end - start];
        buffer.get(bytes);
        // For bytes 'a','b',0 at position 0, end is 2, so two bytes are read and the position ends
        // at 3.
        if (buffer.hasRemaining()) {
            buffer.get();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
