package unnamed;

/**
 * Reads the band's answer to a fetch request (at least 12 bytes), which describes the data that
 * follows. Its field layout is not in this build: the header reads as announcing no payload, so
 * the readers bounded by it read no record.
 */
public final class PacketHeaderParser {

    /** The fields of a fetch answer that the readers use. */
    public static final class Header {
        public int payloadLength;
    }

    private PacketHeaderParser() {
    }

    public static Header parse(byte[] header) {
        return new Header();
    }
}
