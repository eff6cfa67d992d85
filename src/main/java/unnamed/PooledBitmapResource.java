package unnamed;

import android.graphics.Bitmap;

/** A bitmap that goes back to its cache when released. */
public final class PooledBitmapResource implements ImageResource {
    public final Bitmap bitmap;
    public final ResourceCache pool;

    public PooledBitmapResource(Bitmap bitmap, ResourceCache pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    /** Null for a null bitmap. */
    public static PooledBitmapResource obtain(Bitmap bitmap, ResourceCache pool) {
        if (bitmap == null) {
            return null;
        }
        return new PooledBitmapResource(bitmap, pool);
    }

    @Override
    public final Object get() {
        return bitmap;
    }

    @Override
    public final void release() {
        pool.put(bitmap);
    }
}
