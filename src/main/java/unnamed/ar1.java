/*
 * Lazily creates and caches one value per instance using double-checked locking. a() builds a kj1
 * cache in the factory's directory, falling back to wi1 when the directory cannot be used. get()
 * asks the wrapped te2 once and rejects null.
 */
package unnamed;

import java.io.File;

public final class ar1 implements te2 {

    public final Object i;

    /**
     * volatile makes the double-checked read safe, so other threads see a fully built object.
     */
    public volatile Object f;

    public ar1(Object source) {
        this.i = source;
    }

    public vi1 a() {
        if (this.f == null) {
            synchronized (this) {
                if (this.f == null) {
                    ui1 factory = (ui1) this.i;
                    jj1 lruFactory = (jj1) factory;
                    File cacheDir = lruFactory.b.b();
                    kj1 cache = null;
                    // A cache is made only when the directory exists or can be created.
                    if (cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
                        cache = new kj1(cacheDir, lruFactory.a);
                    }
                    this.f = cache;
                }
                if (this.f == null) {
                    this.f = new wi1();
                }
            }
        }
        return (vi1) this.f;
    }

    @Override
    public Object get() {
        if (this.f == null) {
            synchronized (this) {
                if (this.f == null) {
                    Object value = ((te2) this.i).get();
                    by0.e(value, "Argument must not be null");
                    this.f = value;
                }
            }
        }
        return this.f;
    }
}
