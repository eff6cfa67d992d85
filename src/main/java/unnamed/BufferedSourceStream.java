package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * The buffered stream that a PooledInputStream reads through; it supports mark and reset.
 */
public class BufferedSourceStream extends BufferedInputStream {
    public BufferedSourceStream(InputStream in) {
        super(in);
    }
}
