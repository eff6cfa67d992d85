/*
 * OkHttp request body that reports a fixed media type and length, and writes the first length
 * bytes of the held array to the sink.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final int length;
    public final byte[] content;

    public ByteArrayRequestBody(MediaType mediaType2, int i, byte[] bArr) {
        this.mediaType = mediaType2;
        this.length = i;
        this.content = bArr;
    }

    @Override
    public final long contentLength() {
        // The stored length is reported, not content.length, so it must match what writeTo sends;
        // with length 3 and a 5-byte array, only bytes 0 to 2 go out.
        return (long) this.length;
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws java.io.IOException {
        bufferedSink.write(this.content, 0, this.length);
    }
}
