/*
 * Returns the cached element for a key when a filter accepts it. Otherwise it loads a new one
 * through a ResourceLoader, stores it and disposes the entry it replaced. The whole lookup and
 * load runs under one lock, so calls for any key are serialized and a slow load blocks every other
 * caller.
 */
package unnamed;

public final class CachedResourceLoader {
    public final ObjectCache store;
    public final ResourceLoader loader;
    public final LoaderOptions options;
    public final LockObject lock;

    public CachedResourceLoader(ObjectCache cache, ResourceLoader loader, LoaderOptions options) {
        this.store = cache;
        this.loader = loader;
        this.options = options;
        this.lock = new LockObject();
    }

    public final Disposable getOrLoad(CacheFilter filter, String key) {
        Disposable element2;
        synchronized (this.lock) {
            // The stored element is null when the key is absent, and the filter decides whether
            // null counts as a hit.
            Disposable element = ((Disposable) this.store.entries.get(key));

            if (filter.matches(element)) {
                // On a hit, a loader that also implements CacheWriter is handed the element before
                // it is returned.
                if (this.loader instanceof CacheHelper.CacheWriter) {
                   ((CacheHelper.CacheWriter) this.loader).write(element);
                }
               
                return element;
            }

            // The load request carries the options and the key under KEY_TYPE.
            LoadRequest firstRequest = new LoadRequest(this.options);
            firstRequest.put(CacheHelper.KEY_TYPE, key);

            // Fall back to older loader signatures when the newer one is not implemented
            Disposable newElement;
            // The JVM throws AbstractMethodError when the loader's class has no body for a called
            // method. The code tries load first, then loadLegacy with a converted filter, and
            // finally loadFallback, which gets no request.
            try {
                newElement = this.loader.load(filter, firstRequest);
            } catch (AbstractMethodError e1) {
                try {
                    CacheFilter legacy = FilterUtils.toLegacy(filter);
                    newElement = this.loader.loadLegacy(legacy, firstRequest);
                } catch (AbstractMethodError e2) {
                    CacheFilter legacy = FilterUtils.toLegacy(filter);
                    newElement = this.loader.loadFallback(legacy);
                }
            }

            // put returns the previous entry, so an element the filter rejected is disposed only
            // after its replacement is stored.
            Disposable oldElement = (Disposable) this.store.entries.put(key, newElement);
            if (oldElement != null) {
                oldElement.dispose();
            }

            element2 = newElement;
        }

        return element2;
    }
}
