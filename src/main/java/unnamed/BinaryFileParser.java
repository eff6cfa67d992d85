package unnamed;

/**
 * A file to be sent to the band, held as raw bytes. Subclasses tell its FileType from the bytes
 * with detectType.
 */
public abstract class BinaryFileParser {
    public byte[] data;
    public final boolean flag;
    public final FileType expectedType;

    public BinaryFileParser(byte[] data, boolean flag, FileType expectedType) {
        this.data = data;
        this.flag = flag;
        this.expectedType = expectedType;
    }

    /** The type of the file held in bytes; INVALID when it is none of the known ones. */
    public abstract FileType detectType(byte[] bytes);
}
