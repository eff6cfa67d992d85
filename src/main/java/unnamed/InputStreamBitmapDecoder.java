/*
 * Decodes an InputStream into an image by reading it into a ByteBuffer, wrapping that in an
 * Android ImageDecoder.Source and passing it, with the requested size and options, to a
 * BitmapImageDecoder.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamBitmapDecoder implements SourceDecoder {
    public final BitmapImageDecoder downsampler = new BitmapImageDecoder();

    @Override
    public final boolean handles(Object object, DecodeOptions options) {
        // Accepts every source, but decode casts it to InputStream, so any other type fails there.
        return true;
    }

    @Override
    public final ImageResource decode(Object object, int width, int height, DecodeOptions options) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(ByteBufferUtils.toByteBuffer((InputStream) object));
        return downsampler.decode(source, width, height, options);
    }
}
