/*
 * Wraps a stream, counts the bytes read, and throws an IOException at end of stream if fewer than
 * the expected length arrived. Every read overload passes its result to checkRead, which either
 * adds the count or, on a negative result, compares the total against expectedLength.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckedInputStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    public LengthCheckedInputStream(InputStream inputStream, long j) {
        super(inputStream);
        this.expectedLength = j;
    }

    // Counts read bytes; at end of stream fails if fewer than expected were read
    public final void checkRead(int i) throws IOException {
        int i2 = this.bytesRead;
        if (i < 0) {
            // Expected 100, read 60, then end of stream: the remainder of 40 is positive, so it
            // throws. Reading 100 or more ends quietly.
            if (this.expectedLength - i2 > 0) {
                throw new IOException(new StringBuilder("Failed to read all expected data, expected: ").append(this.expectedLength).append(", but read: ").append(this.bytesRead).toString());
            }
        } else {
            this.bytesRead = i2 + i;
        }
    }

    @Override
    public final synchronized int available() throws IOException {
        long j = this.expectedLength;
        int i = this.bytesRead;
        long available = this.in.available();
        // Reports the larger of the bytes still expected and the underlying estimate: expected
        // 100, read 40, underlying 10 gives 60.
        long max = Math.max(j - i, available);
        return (int) max;
    }

    @Override
    public final synchronized int read() throws IOException {
        int read = super.read();
        // A single-byte read counts as 1, and end of stream is passed as -1 so the length check
        // runs.
        checkRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        checkRead(read);
        return read;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        // Delegates to the synchronized three-argument read so counting happens in one place.
        return read(bArr, 0, bArr.length);
    }
}
