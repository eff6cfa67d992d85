/*
 * Turns a GlideUrl model into Glide load data. handles accepts every model. buildLoadData can swap
 * the URL for an equal one already held in a shared ModelCache, then pairs it with an
 * HttpUrlFetcher whose timeout comes from the request options. Factory holds one cache of size 500
 * and passes it to every loader it builds, so those loaders share one canonical instance per URL.
 */
package unnamed;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class GlideUrlLoader implements ModelLoader {
    /**
     * Timeout in milliseconds that buildLoadData passes to HttpUrlFetcher. Requests that don't set
     * it get 2500.
     */
    public static final Option TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache modelCache;

    public static class Factory implements ModelLoaderFactory {
        public final ModelCache cache = new ModelCache(500L);

        @Override
        public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.cache);
        }

        @Override
        public final void teardown() {
        }
    }

    public GlideUrlLoader() {
        // With a null cache, buildLoadData uses each incoming URL as it is.
        this(null);
    }

    public GlideUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object o) {
        GlideUrl glideUrl = (GlideUrl) o;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object o, int i, int i2, Options options) {
        GlideUrl glideUrl2 = (GlideUrl) o;
        ModelCache modelCache = this.modelCache;
        GlideUrl urlLoad = glideUrl2;
        if (modelCache != null) {
            // URLs are cached with width and height 0, whatever the request's size.
            Object cached = modelCache.get(glideUrl2, 0, 0);
            GlideUrl glideUrl3 = (GlideUrl) cached;
            urlLoad = glideUrl3;
            // On a miss the incoming URL is stored as its own value, so later equal URLs resolve
            // to this first instance.
            if (glideUrl3 == null) {
                modelCache.put(glideUrl2, 0, 0, glideUrl2);
                urlLoad = glideUrl2;
            }
        }
        return new LoadData(urlLoad, new HttpUrlFetcher(urlLoad, ((Integer) options.get(TIMEOUT)).intValue()));
    }
}
