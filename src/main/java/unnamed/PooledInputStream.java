/*
 * Every call is forwarded to the current stream field, which must be set before use because each
 * method dereferences it. The read and skip variants store any IOException in lastError and then
 * rethrow it, so the failure stays visible after the caller has handled it. release clears both
 * fields and puts the instance onto the shared POOL deque under that deque's lock.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * A {@link PooledInputStream} is a reusable {@link InputStream} that delegates
 * to a {@link BufferedSourceStream} and remembers the last read error.
 */
public final class PooledInputStream extends InputStream {

  /**
   * This deque is shared by all instances, and release locks on the deque itself because
   * ArrayDeque has no synchronization of its own.
   */
  public static final ArrayDeque POOL = new ArrayDeque<>(0);

  public BufferedSourceStream stream;

  public IOException lastError;

  @Override
  public int available() throws IOException {
    return stream.available();
  }

  @Override
  public void close() throws IOException {
    // close, available, mark and reset do not record errors in lastError; their IOExceptions
    // simply propagate.
    this.stream.close();
  }

  @Override
  public void mark(int limit) {
    stream.mark(limit);
  }

  @Override
  public boolean markSupported() {
    return stream.markSupported();
  }

  @Override
  public int read() throws IOException {
    try {
      return stream.read();
    }
    catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return stream.read(buffer);
    }
    catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

  @Override
  public int read(byte[] buffer, int state, int count) throws IOException {
    try {
      return stream.read(buffer, state, count);
    }
    catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

  /**
   * Clears this {@link PooledInputStream} and returns it to the pool.
   */
  public void release() {
    // Both fields are cleared before the offer, so a pooled instance holds no stream and no stale
    // error. Using it before a new stream is assigned throws NullPointerException.
    lastError = null;
    stream = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    stream.reset();
  }

  @Override
  public long skip(long count) throws IOException {
    try {
      return stream.skip(count);
    }
    catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

}
