package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifDecoder reads from a GIF's header and frame blocks. error is 0 while reading went well
 * and 1 after a failure.
 */
public class GifHeader {
    public int error = 0;
    public int frameCount = 0;
    /** The frame being read; it is added to frames once it is complete. */
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundColorIndex;
    public int backgroundColor;
}
