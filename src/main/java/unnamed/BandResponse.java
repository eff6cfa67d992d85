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

    public byte[] getPayload() {
        return this.payload;
    }

    public boolean hasPayload() {
        return this.payload != null && this.payload.length > 0;
    }

    public boolean isSuccess() {
        return !this.error;
    }
}
