/*
 * Request body backed by a Gson JsonObject, turned into text through Gson's toString or into bytes
 * through CborEncoder.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class JsonBody extends JsonBodyBase {
    public final JsonObject json = new JsonObject();

    @Override
    public final byte[] toBytes() {
        Charset charset = CborEncoder.utf8Charset;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The encoder writes into an in-memory stream, so the returned bytes are exactly what
        // encode produced for the current JSON.
        CborEncoder.encode(this.json, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final String toJsonString() {
        return this.json.toString();
    }

    /**
     * Gson's add replaces any member that already has the same key.
     */
    public final void add(String str, JsonObject jsonObject) {
        this.json.add(str, jsonObject);
    }
}
