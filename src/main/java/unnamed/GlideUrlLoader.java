package unnamed;

import java.util.ArrayDeque;

public class GlideUrlLoader implements ModelLoader {
    /**
     * Default connection timeout of 2500 ms, overridable per request.
     */
    public static final Option TIMEOUT = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final ModelCache modelCache;

    /**
     * All loaders built by one factory share a single cache of size 500.
     */
    public static class Factory implements ModelLoaderFactory {
        public final ModelCache cache = new ModelCache(500L);

        @Override
        public final ModelLoader build(MultiLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.cache);
        }
    }

    public GlideUrlLoader() {
        this(null);
    }

    public GlideUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    /**
     * Accepts every GlideUrl model.
     */
    @Override
    public final boolean handles(Object o) {
        GlideUrl glideUrl = (GlideUrl) o;
        return true;
    }

    /**
     * An equal URL already in the cache is reused in place of the incoming instance.
     */
    @Override
    public final LoadData buildLoadData(Object o, int i, int i2, Options options) {
        GlideUrl glideUrl2 = (GlideUrl) o;
        ModelCache modelCache = this.modelCache;
        GlideUrl urlLoad = glideUrl2;
        if (modelCache != null) {
            CacheStore cacheStore = modelCache.store;
            ModelKey modelKey = ModelKey.obtain(glideUrl2);
            Object cached = cacheStore.get(modelKey);
            ArrayDeque arrayDeque = ModelKey.POOL;
            synchronized (arrayDeque) {
                // The lookup key goes back to the pool right after the get, so the store on a miss
                // obtains a fresh key.
                arrayDeque.offer(modelKey);
            }
            GlideUrl glideUrl3 = (GlideUrl) cached;
            urlLoad = glideUrl3;
            if (glideUrl3 == null) {
                cacheStore.put(ModelKey.obtain(glideUrl2), glideUrl2);
                urlLoad = glideUrl2;
            }
        }
        // The fetcher takes its timeout from the request options, falling back to TIMEOUT's
        // default.
        return new LoadData(urlLoad, new UrlFetcher(urlLoad, ((Integer) options.get(TIMEOUT)).intValue()));
    }
}
