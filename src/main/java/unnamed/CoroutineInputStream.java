/*
 * Presents a ReadChannel as a blocking InputStream: each read goes through the ChannelReader built
 * with the given scope. close cancels the channel, disposes the reader's pending handle and
 * resumes its continuation with a Failure wrapping a CancellationException. The read and close
 * methods synchronize on the stream, so they do not overlap and share one lazily created
 * single-byte buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class CoroutineInputStream extends InputStream {
    public byte[] singleByte;
    public final ReadChannel source;
    public final ChannelReader reader;

    public CoroutineInputStream(ResolverScope coroutineScope, ReadChannel source) {
        source.getClass();
        this.source = source;
        this.reader = new ChannelReader(this, coroutineScope);
    }

    @Override
    public final int available() {
        return this.source.availableForRead();
    }

    @Override
    public final synchronized void close() throws IOException {
        super.close();
        this.source.cancel(null);
        BlockingAdapter adapter = this.reader;
        Callback2 handle = adapter.handle;
        if (handle != null) {
            handle.dispose();
        }
        ResumeContinuation continuation = adapter.continuation;
        Failure e = new Failure(new CancellationException("Stream closed"));
        continuation.resumeWith(e);
    }

    @Override
    public final synchronized int read() {
        byte[] data = this.singleByte;
        if (data == null) {
            data = new byte[1];
            this.singleByte = data;
        }
        int rc = this.reader.readBlocking(0, 1, data);
        if (rc == -1) {
            return -1;
        }
        if (rc != 1) {
            throw new IllegalStateException(("rc should be 1 or -1 but got " + rc).toString());
        }
        // Masking with 255 returns 0 to 255 and keeps -1 for end of stream: the byte -1 is
        // returned as 255.
        return data[0] & 255;
    }

    @Override
    public final synchronized int read(byte[] b, int offset, int length) {
        return this.reader.readBlocking(offset, length, b);
    }
}
