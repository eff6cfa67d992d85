package unnamed;

import java.io.IOException;

import okio.ForwardingSink;
import okio.Sink;

/**
 * The sink a response body is written through into the cache. Closing it finishes the edit once:
 * done is checked and set under the cache's lock, then the entry is committed.
 */
public final class CacheBodySink extends ForwardingSink {
    public final DiskCache cache;
    public final DiskCache.CacheEditor editor;

    public CacheBodySink(DiskCache cache, DiskCache.CacheEditor editor, Sink delegate) {
        super(delegate);
        this.cache = cache;
        this.editor = editor;
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.cache) {
            if (this.editor.done) {
                return;
            }
            this.editor.done = true;
        }
        super.close();
        this.editor.entryEditor.commit();
    }
}
