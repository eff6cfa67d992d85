package unnamed;

import android.graphics.Bitmap;

/** Keeps bitmaps that are no longer shown so that later decodes can reuse their memory. */
public interface ResourceCache {
    /** A bitmap of the given size and config, reused from the cache or newly made. */
    Bitmap get(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
