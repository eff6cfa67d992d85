package unnamed;

/**
 * A watch face file to be sent to the band, held as raw bytes; detectType tells from the bytes
 * whether it is one.
 */
public class WatchfaceFile {
    /** The watch face signature at offset 0 (the one ResourceTypeDetector tests too). */
    public static final byte[] SIGNATURE = {0x55, 0x49, 0x48, 0x48};

    public byte[] data;
    public final boolean compressed;
    public final WatchfaceType expectedType;

    public WatchfaceFile(byte[] data, boolean compressed, WatchfaceType expectedType) {
        this.data = data;
        this.compressed = compressed;
        this.expectedType = expectedType;
    }

    /** WATCHFACE when bytes start with the watch face signature, else INVALID. */
    public WatchfaceType detectType(byte[] bytes) {
        return ByteMatcher.matches(bytes, 0, SIGNATURE) ? WatchfaceType.WATCHFACE : WatchfaceType.INVALID;
    }
}
