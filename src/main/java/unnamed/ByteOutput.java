package unnamed;

import java.nio.ByteBuffer;

/**
 * A sink of bytes.
 */
public interface ByteOutput {
    /** Writes all remaining bytes of source, which ends with no bytes remaining. */
    void writeFully(ByteBuffer source);
}
