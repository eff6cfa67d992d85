package unnamed;

/**
 * The band's reply to one command. error is set when the command could not be written or no
 * valid reply came back; noReply when the command was sent without waiting for one.
 */
public class BandResponse {

    public boolean error;
    public boolean noReply;
    public int status;
    public int sequence;
    public boolean encrypted;
    public byte[] payload;

    public static BandResponse failure() {
        BandResponse response = new BandResponse();
        response.error = true;
        return response;
    }

    /** The reply's bytes, or null when the command failed or no reply came. */
    public byte[] awaitResult() {
        return this.error ? null : this.payload;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public boolean hasPayload() {
        return this.payload != null && this.payload.length > 0;
    }

    public boolean isSuccess() {
        return !this.error;
    }

    // A reply the band sends in several packets, put together by the handler that receives them.

    /** The module and command the reply belongs to, known once it is complete. */
    public int moduleId;
    public int command;
    /** All packets of the reply are in. */
    public boolean complete;
    /** When the first packet came in (ms); 0 before. */
    public long timestamp;

    /**
     * Adds one packet; false when the packet does not fit the reply, and the handler drops it.
     * The layout of these packets is not in this build: every packet is refused.
     */
    public boolean append(byte[] packet) {
        return false;
    }

    /** Decrypts the complete reply with the session keys. Not in this build: append refuses every packet, so no reply gets here. */
    public void decrypt() {
    }

    /** The reply's data once complete. */
    public byte[] getData() {
        return this.payload;
    }
}
