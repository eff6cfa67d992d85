/*
 * A Glide bitmap transformation that scales an image to fit inside the requested size with its
 * aspect ratio kept, delegating to TransformationUtils.fitCenter. Every instance is equal and
 * writes the same ID_BYTES into the disk cache key, so Glide treats all of them as one
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitCenterTransformation extends BitmapTransformation {
  public static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

  @Override
  public final Bitmap transform(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof FitCenterTransformation;
  }

  // All instances are equal, so they share one fixed hash.
  @Override
  public final int hashCode() {
    return 1572326941;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
}
