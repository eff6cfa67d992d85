/*
 * Decodes an image source into an animated drawable through the platform ImageDecoder and wraps
 * the result in an AnimatedDrawableResource; instances only hold a frame list and decoder
 * resources supplied by the caller.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.ArrayList;

public final class AnimatedDrawableDecoder {
    public final DecoderResources decoder;
    public final ArrayList frames;

    public AnimatedDrawableDecoder(ArrayList arrayList, DecoderResources decoder) {
        this.frames = arrayList;
        this.decoder = decoder;
    }

    public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        // The listener is built from the requested width, height and options, and ImageDecoder
        // calls it once the header has been read.
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
        }
        // Any other drawable, such as a static one, is reported and null is returned, so callers
        // must handle null.
        ErrorReporter.report(drawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }
}
