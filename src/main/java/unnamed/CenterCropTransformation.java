/*
 * Glide bitmap transformation that scales a bitmap uniformly until it covers the requested size,
 * centers it and crops whatever overflows. All instances are equal, share one hash code and write
 * the same fixed id bytes into the disk cache key, so Glide treats every instance as one
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation {
    public static final byte[] CENTER_CROP_ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CENTER_CROP_ID_BYTES);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }

    @Override
    public final Bitmap transform(BitmapPool resourceCache, Bitmap bitmap, int width, int height) {
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Input that already has the target size is returned as is, and no pooled bitmap is taken.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float dx = 0.0f;
        float scale;
        float dy = 0.0f;
        // Compares aspect ratios by cross-multiplying. For 200x100 into 100x100, 20000 > 10000, so
        // the source is wider and the scale follows the height (1.0). Then dx is (100 - 200) * 0.5
        // = -50, which shifts the image left so both sides are cropped equally.
        if (bitmap.getWidth() * height > bitmap.getHeight() * width) {
            scale = (float) height / bitmap.getHeight();
            dx = (width - (bitmap.getWidth() * scale)) * 0.5f;
        } else {
            scale = (float) width / bitmap.getWidth();
            dy = (height - (bitmap.getHeight() * scale)) * 0.5f;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        // The output is taken from the pool at the exact target size. A null source config falls
        // back to ARGB_8888.
        Bitmap result = resourceCache.get(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(bitmap.hasAlpha());
        new Canvas(result).drawBitmap(bitmap, matrix, paint);
        return result;
    }
}
