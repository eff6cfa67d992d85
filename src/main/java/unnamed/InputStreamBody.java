package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public final class InputStreamBody extends RequestBody {
    public final MediaType2 mediaType;
    public final InputStream stream;

    public InputStreamBody(MediaType2 mediaType, InputStream stream) {
        this.mediaType = mediaType;
        this.stream = stream;
    }

    @Override
    public final long contentLength() {
        try {
            return this.stream.available();
        } catch (IOException unused) {
            return -1L;
        }
    }

    @Override
    public final MediaType2 contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        // Read only for its class initialization
        Logger logger = StreamLogging.logger;
        // Each write gets a fresh timeout, and the source is closed when writeTo ends, even on
        // failure.
        StreamTimeout timeout = new StreamTimeout();
        InputStream stream = this.stream;
        try (InputStreamSource source = new InputStreamSource(stream, timeout)) {
            bufferedSink.z0(source);
        }
    }
}
