/*
 * Lets AnimatedImageDecoder decode animated images from two input kinds: mode 0 takes a ByteBuffer
 * and any other mode takes an InputStream. The handles method reads the image header through
 * ImageHeaderUtils using the decoder's frames field, plus its decoder field for streams. It
 * accepts animated WebP on any version and animated AVIF only on API 31 and later. The decode
 * method turns the input into an ImageDecoder source and passes it, with both size arguments and
 * the options, to decodeAnimated.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AnimatedImageResourceDecoder implements SourceDecoder {
    public final int mode;
    public final AnimatedImageDecoder decoder;

    public AnimatedImageResourceDecoder(AnimatedImageDecoder animatedImageDecoder, int i) {
        this.mode = i;
        this.decoder = animatedImageDecoder;
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions decodeOptions) throws IOException {
        switch (this.mode) {
            case 0: {
                ImageHeaderParser.ImageType type = ImageHeaderUtils.getTypeFromBuffer(this.decoder.frames, (ByteBuffer) obj);
                if (type != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    // Example: an animated AVIF yields false on API 30 and true on API 31; any
                    // other type yields false.
                    return Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF;
                }
                return true;
            }
            default: {
                ImageHeaderParser.ImageType type = ImageHeaderUtils.getTypeFromStream(this.decoder.frames, (InputStream) obj, this.decoder.decoder);
                if (type != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    return Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF;
                }
                return true;
            }
        }
    }

    @Override
    public final ImageResource decode(Object obj, int i, int i2, DecodeOptions decodeOptions) throws IOException {
        switch (this.mode) {
            case 0:
                return AnimatedImageDecoder.decodeAnimated(ImageDecoder.createSource((ByteBuffer) obj), i, i2, decodeOptions);
            default:
                // The stream is first read into a ByteBuffer, and that buffer becomes the
                // ImageDecoder source.
                return AnimatedImageDecoder.decodeAnimated(ImageDecoder.createSource(ByteBufferUtils.fromStream((InputStream) obj)), i, i2, decodeOptions);
        }
    }
}
