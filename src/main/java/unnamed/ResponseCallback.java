package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that turns a server answer into the callers' result. mode 6: the supporter
 * projects list (SupporterList); a failed call, an error status or an answer that does not parse
 * gives null.
 */
public final class ResponseCallback implements Callback {
    public final ResultCallback3 callback;
    public final int mode;

    public ResponseCallback(ResultCallback3 callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onResult(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = null;
        try (ResponseBody responseBody = response.body()) {
            if (response.isSuccessful() && responseBody != null) {
                body = responseBody.string();
            }
        }
        switch (mode) {
            case 6:
                callback.onResult(body == null ? null : SupporterList.parse(body));
                return;
            default:
                callback.onResult(body);
        }
    }
}
