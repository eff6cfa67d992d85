/*
 * Re-encodes a decoded bitmap resource as compressed bytes, by default JPEG at quality 100.
 * transcode reads the bitmap, compresses it into an in-memory stream, releases the input resource
 * and wraps the bytes in a new resource.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor implements ResourceTransformation {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapCompressor() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public final ImageResource transcode(ImageResource resource, DecodeOptions options) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        bitmap.compress(this.format, this.quality, baos);
        // The release comes only after compress has finished reading the bitmap, so the input is
        // consumed by this call.
        resource.release();
        return new ByteArrayResource(baos.toByteArray());
    }

}
