package unnamed;

/** How an archive entry's data is encoded; the code is written into the entry header. */
public final class ArchiveCodec {
    public final byte code;

    public ArchiveCodec(byte code) {
        this.code = code;
    }
}
