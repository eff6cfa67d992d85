package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * An answer to a request from the watch: its HTTP status and its body. A subclass gives its text
 * through toJson or toJsonString (each falls back on the other, so one must be overridden); the
 * body is that text in UTF-8 unless the subclass encodes it otherwise.
 */
public abstract class JsonBodyBase {

    /** The HTTP status of the answer: 200 unless the subclass says otherwise. */
    public int getStatusCode() {
        return 200;
    }

    public String toJson() {
        return toJsonString();
    }

    public String toJsonString() {
        return toJson();
    }

    public byte[] toBytes() {
        return toJson().getBytes(StandardCharsets.UTF_8);
    }

    /** The bytes sent back as the answer's body. */
    public final byte[] getBody() {
        return toBytes();
    }
}
