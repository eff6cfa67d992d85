package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileEncoder implements FileWriteCallback {
    /**
     * An IOException is returned as false. Other exceptions are still thrown.
     */
    @Override
    public final boolean write(Object data, File file, DecodeOptions options) {
        ByteBuffer buffer = (ByteBuffer) data;
        try {
            la0.d(buffer, file);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }
}
