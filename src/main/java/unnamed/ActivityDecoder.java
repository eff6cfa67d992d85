package unnamed;

/**
 * Counts the activity bytes of a transfer before setup completes. Each packet is a sequence byte
 * followed by payload; only payloads made of whole records are taken.
 */
public final class ActivityDecoder {
    public int expected;
    public int recordSize;
    public int received;
    /** The last packet that did not hold whole records; it is not counted. */
    public byte[] pending;
    public boolean complete;

    /**
     * Returns 1 when the packet is taken, 2 when it is dropped, and 3 when the transfer was already
     * complete, so the packet is one too many.
     */
    public final int accept(byte[] data) {
        if (complete) {
            return 3;
        }
        int payload = data.length - 1;
        if (payload <= 0 || recordSize <= 0 || payload % recordSize != 0) {
            pending = data;
            return 2;
        }
        pending = null;
        received += payload;
        if (received >= expected) {
            complete = true;
        }
        return 1;
    }
}
