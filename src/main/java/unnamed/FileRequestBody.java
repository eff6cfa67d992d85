/*
 * Sends a file as an OkHttp request body with a given media type. The length comes from
 * File.length, which is 0 for a missing file. writeTo opens a new stream on each call, so the body
 * can be written more than once.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

import kotlin.io.CloseableKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileRequestBody extends RequestBody {
    public final MediaType contentType;
    public final File file;

    public FileRequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public final long contentLength() {
        return this.file.length();
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        try {
            // FileInputStream throws FileNotFoundException here if the file is gone; the outer
            // catch passes that on unchanged.
            Source source = Okio.source(new FileInputStream(this.file));
            try {
                sink.writeAll(source);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // close the source, keeping e as the primary failure
                    CloseableKt.closeFinally(source, e);
                }
            }
            // This close runs only when writeAll succeeded, because the failure path has already
            // closed the source.
            source.close();
        } catch (Throwable e) {
            // sneakyThrow rethrows checked exceptions such as IOException unchanged, even though writeTo
            // declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. The return type only
     * lets callers write throw in front of it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
