/*
 * Decodes a status value and an optional flag from a byte array into a frame that cannot be
 * changed.
 */
package unnamed;

public final class StatusFrame {
    public final int status;
    public final Boolean flag;

    public StatusFrame(int status, Boolean flag) {
        this.status = status;
        this.flag = flag;
    }

    // Bits of defaultsMask select the default for status (1) and flag (2)
    public StatusFrame(int status, Boolean flag, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? -1 : status, (defaultsMask & 2) != 0 ? Boolean.FALSE : flag);
    }

    public StatusFrame() {
        this(0, null, 3);
    }

    public static StatusFrame parse(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            ByteReader reader = new ByteReader(bytes);
            int status = reader.readValue(1);
            // The flag is read only when bytes remain after the status. A value of 1 gives TRUE
            // and any other value gives FALSE, while a one-byte input leaves the flag null.
            Boolean flag = reader.buffer.readableBytes() > 0 ? Boolean.valueOf(reader.readValue(1) == 1) : null;
            return new StatusFrame(status, flag);
        }
        // Null or empty input gives the default frame, with mask 3 producing status -1 and flag
        // FALSE.
        return new StatusFrame(0, null, 3);
    }
}
