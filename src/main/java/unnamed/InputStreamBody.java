/*
 * Sends an InputStream as an OkHttp request body with a fixed media type, streaming it as the
 * request is written.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class InputStreamBody extends RequestBody {
    public final MediaType mediaType;
    public final InputStream stream;

    public InputStreamBody(MediaType mediaType, InputStream stream) {
        this.mediaType = mediaType;
        this.stream = stream;
    }

    @Override
    public final long contentLength() {
        // -1 tells OkHttp the length is unknown ahead of time.
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        InputStream stream = this.stream;
        // Closing the Okio source also closes the stream, even when writing fails, so this body
        // can be written only once.
        try (Source source = Okio.source(stream)) {
            bufferedSink.writeAll(source);
        }
    }
}
