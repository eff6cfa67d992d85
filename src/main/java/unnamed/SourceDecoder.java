/*
 * Pairs a handles check with decode, which turns a source into an ImageResource at a given width
 * and height.
 */
package unnamed;

import java.io.IOException;

public interface SourceDecoder {

    boolean handles(Object o, DecodeOptions options) throws IOException;

    ImageResource decode(Object o, int width, int height, DecodeOptions options) throws IOException;
}
