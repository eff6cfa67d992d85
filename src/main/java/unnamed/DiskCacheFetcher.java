/*
 * Tries to load data from the disk cache for a list of candidate keys, in order. startNext pairs
 * each key with the helper's signature and looks it up in the disk cache. For the first hit, it
 * tries the registry's model loaders for that file until one yields a fetcher whose data class has
 * a load path. That fetcher loads asynchronously and reports through onDataReady or onLoadFailed,
 * which forward to the callback tagged as data-disk-cache results. Positions in both lists live in
 * fields, so a later startNext resumes where the last one stopped.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import java.io.File;
import java.util.List;

public final class DiskCacheFetcher implements FetcherGenerator, LoadCallback {
    public volatile LoadRequest currentLoader;
    public List modelLoaders;
    public int modelLoaderIndex;
    public final List cacheKeys;
    public File cacheFile;
    public final FetcherCallback callback;
    public final DecodeContext helper;
    public Key currentKey;
    /**
     * Starts at -1 so the first increment in startNext reaches key 0.
     */
    public int sourceIndex;

    public DiskCacheFetcher(List cacheKeys, DecodeContext helper, FetcherCallback callback) {
        super();
        this.sourceIndex = -1;
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }


    @Override
    public final boolean startNext() {
        while (true) {
            // Loaders remain for the current cache file, so they are tried before moving on to the
            // next key.
            if (this.modelLoaders != null && this.modelLoaderIndex < this.modelLoaders.size()) {
                this.currentLoader = null;
                boolean started = false;
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    List loaders = this.modelLoaders;
                    int index = this.modelLoaderIndex;
                    this.modelLoaderIndex = index + 1;
                    DataLoader loader = (DataLoader) loaders.get(index);
                    File file = this.cacheFile;
                    DecodeContext decodeContext = this.helper;
                    this.currentLoader = loader.buildLoad(file, decodeContext.width, decodeContext.height, decodeContext.options);
                    // A loader counts only if it built a request and the helper has a load path
                    // for the fetcher's data class; otherwise the next loader is tried.
                    if (this.currentLoader != null && this.helper.getLoadPath(this.currentLoader.fetcher.dataClass()) != null) {
                        this.currentLoader.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                // False means every loader for this file was used without one starting; the next
                // call then falls through to the next key.
                return started;
            }
            this.sourceIndex++;
            // Example: with 2 keys, sourceIndex goes 0, 1, then 2, and the method returns false
            // with no cache hit left.
            if (this.sourceIndex >= this.cacheKeys.size()) {
                return false;
            }
            Key key = (Key) this.cacheKeys.get(this.sourceIndex);
            SourceCacheKey cacheKey = new SourceCacheKey(key, this.helper.signature);
            // A miss leaves modelLoaders either null or already at its end index, so the loop
            // skips to the next key.
            File file = this.helper.cacheProvider.getCache().get(cacheKey);
            this.cacheFile = file;
            if (file != null) {
                this.currentKey = key;
                // currentKey changes only on a hit, so the callbacks report the key whose file is
                // being loaded.
                this.modelLoaders = this.helper.context.getRegistry().getModelLoaders(file);
                this.modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // currentLoader here is the loader whose fetcher was started, since only a started fetcher
        // calls back.
        this.callback.onFetchFailed(this.currentKey, exception, this.currentLoader.fetcher, LoadSource.DATA_DISK_CACHE);
    }

    @Override
    public final void cancel() {
        // The volatile field is read once into a local so that the null check and the cancel call
        // use the same loader.
        LoadRequest loader = this.currentLoader;
        if (loader != null) {
            loader.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        // currentKey fills both key arguments of onFetchReady.
        this.callback.onFetchReady(this.currentKey, obj, this.currentLoader.fetcher, LoadSource.DATA_DISK_CACHE, this.currentKey);
    }
}
