/*
 * Closeable stream contract that can report end of stream and skip forward by a byte count.
 */
package unnamed;

import java.io.Closeable;

public interface SeekableStream extends Closeable {
    boolean isEndOfStream();
    long skipBytes(long n);
}
