package unnamed;

/**
 * One file-transfer session of BleDataSender, opened by the band's first answer (whose second
 * byte names the transfer version). It takes the band's answers and the files queued to send.
 */
public abstract class BleSession {
    public final BleDataSender sender;
    /** Chunk size for compressed files; 0 when the session sends no compressed files. */
    public int compressionLevel;
    /** Chunk size for plain files. */
    public int chunkSize;

    public BleSession(BleDataSender sender) {
        this.sender = sender;
    }

    /** An answer of the band for this session. */
    public abstract void onData(byte[] data);

    /** Queues a file to send; its callback gets the outcome. */
    public abstract void enqueue(SendRequest request);

    /** Ends the session (the sender was cancelled). */
    public abstract void close();
}
