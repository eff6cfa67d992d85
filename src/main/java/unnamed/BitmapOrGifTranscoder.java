/*
 * Routes a decoded drawable to a downstream transcoder by its runtime type. A bitmap-backed
 * drawable has its bitmap rewrapped as a pooled resource for the bitmap transcoder. A GIF drawable
 * goes unchanged to the GIF transcoder. Any other drawable yields null.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class BitmapOrGifTranscoder implements ResourceTransformation {
    public final ResourceCache bitmapPool;
    public final ResourceTransformation bitmapTranscoder;
    public final ResourceTransformation gifTranscoder;

    public BitmapOrGifTranscoder(ResourceCache bitmapPool, ResourceTransformation bitmapTranscoder, ResourceTransformation gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public final ImageResource transcode(ImageResource toTranscode, DecodeOptions desiredOptions) {
        Drawable drawable = (Drawable) toTranscode.get();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The bitmap transcoder gets a fresh wrapper built from the bare bitmap and the pool
            // given at construction, not the incoming resource.
            PooledBitmapResource bitmapResource = PooledBitmapResource.obtain(bitmapDrawable.getBitmap(), this.bitmapPool);

            return bitmapTranscoder.transcode(bitmapResource, desiredOptions);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(toTranscode, desiredOptions);
        } else {
            return null;
        }

    }
}
