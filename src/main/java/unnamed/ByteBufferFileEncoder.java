/*
 * Writes a ByteBuffer to a file with Glide's ByteBufferUtil. Returns true on success and false if
 * an IOException occurs.
 */
package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileEncoder implements FileWriteCallback {
    @Override
    public final boolean write(Object data, File file, DecodeOptions options) {
        ByteBuffer buffer = (ByteBuffer) data;
        try {
            ByteBufferUtil.toFile(buffer, file);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }
}
