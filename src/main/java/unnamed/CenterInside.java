/*
 * Glide bitmap transformation that leaves images fitting the target box untouched and scales
 * larger ones down with fitCenter. All instances share one cache key, equality and hash.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterInside extends BitmapTransformation
{
    /**
     * Fixed identity bytes fed into the disk cache key, so cached results from any instance match.
     */
    public static final byte[] ID_BYTES;
    
    static {
        ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(Key.CHARSET);
    }
    
    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(CenterInside.ID_BYTES);
    }
    
    @Override
    public final Bitmap transform(final BitmapPool pool, final Bitmap bitmap, final int width, final int height) {
        // Bitmaps that already fit are returned unchanged.
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }
        // fitCenter keeps the aspect ratio; for example, 400x200 into 100x100 becomes 100x50.
        return TransformationUtils.fitCenter(pool, bitmap, width, height);
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Every instance equals every other, which agrees with the shared cache key and the
        // constant hash.
        return o instanceof CenterInside;
    }
    
    @Override
    public final int hashCode() {
        return -670243078;
    }
}
