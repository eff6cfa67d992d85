package unnamed;

/**
 * Layout of one GIF frame as GifDecoder reads it: position, size, timing and where its image data
 * starts in the buffer.
 */
public class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlaced;
    public boolean hasTransparency;
    /** Disposal method; 0 (unspecified) is read as 1. */
    public int disposal;
    public int transparentIndex;
    /** Delay before the next frame, in milliseconds. */
    public int delay;
    /** Buffer position of the frame's image data. */
    public int dataPosition;
    /** The frame's own color table, or null when it uses the global one. */
    public int[] localColorTable;
}
