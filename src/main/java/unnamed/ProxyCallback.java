package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers one session of the watch's proxy: a forwarded HTTP request's response goes back with
 * its status and body; a failed request, or a file that could not be sent, as an error.
 */
public final class ProxyCallback implements Callback, ResultCallback4 {
    public final HttpProxyHandler handler;
    public final byte sessionId;

    public ProxyCallback(HttpProxyHandler handler, byte sessionId) {
        this.handler = handler;
        this.sessionId = sessionId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.sendError(sessionId);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            ResponseBody body = response.body();
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            handler.sendMessage(sessionId, response.code(), bytes);
        } catch (IOException e) {
            handler.sendError(sessionId);
        } finally {
            response.close();
        }
    }

    /** The file transfer's outcome: a failed one is answered as an error. */
    @Override
    public void onToggle(boolean enabled) {
        if (!enabled) {
            handler.sendError(sessionId);
        }
    }

    @Override
    public void onPayload(String name, byte[] payload, String extra) {
        // The transfer sends nothing back to the proxy session.
    }

    @Override
    public void onCode(int code) {
        // Progress codes of the transfer: the session was answered when it started.
    }
}
