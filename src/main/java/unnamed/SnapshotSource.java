package unnamed;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

/**
 * The body source of a cached response. Closing it closes the body's snapshot too, so the cache
 * entry is released once the body has been read.
 */
public final class SnapshotSource extends ForwardingSource {
    public final DiskCache.CacheResponseBody body;

    public SnapshotSource(Source delegate, DiskCache.CacheResponseBody body) {
        super(delegate);
        this.body = body;
    }

    @Override
    public final void close() throws IOException {
        this.body.snapshot.close();
        super.close();
    }
}
