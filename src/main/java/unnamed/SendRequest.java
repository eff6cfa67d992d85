package unnamed;

/** One file queued for sending to the band: its name, its original length and the bytes to send. */
public final class SendRequest {
    public final String fileName;
    public final String extension;
    public final int length;
    public final byte[] data;
    public final boolean compressed;
    public final int crc;
    public final int chunkSize;
    public final ResultCallback4 callback;

    public SendRequest(String fileName, String extension, int length, byte[] data, boolean compressed, int crc, int chunkSize, ResultCallback4 callback) {
        this.fileName = fileName;
        this.extension = extension;
        this.length = length;
        this.data = data;
        this.compressed = compressed;
        this.crc = crc;
        this.chunkSize = chunkSize;
        this.callback = callback;
    }
}
