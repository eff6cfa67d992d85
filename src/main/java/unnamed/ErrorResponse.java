package unnamed;

import com.google.gson.JsonObject;

/**
 * An error answer to the watch's weather request: the HTTP status, and a body with the error code
 * and its message.
 */
public final class ErrorResponse extends JsonBodyBase {
    public final int status;
    public final int code;
    public final String message;

    public ErrorResponse(int status, int code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }

    @Override
    public int getStatusCode() {
        return status;
    }

    @Override
    public String toJson() {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body.toString();
    }
}
