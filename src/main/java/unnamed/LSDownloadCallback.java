/*
 * Feeds the result of an HTTP download into an LSActivity. A successful response passes the body
 * bytes to applyData, or null when there is no body. A failure passes null and turns on the
 * fallback view. A boolean result posts ActionRunnable3 to the UI thread unless the activity is
 * finishing or destroyed.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;

import com.mc.miband1.ui.ls.LSActivity;

import java.io.IOException;

public final class LSDownloadCallback
implements HttpFailureCallback,
BooleanCallback {
    public final LSActivity activity;

    public LSDownloadCallback(LSActivity lSActivity) {
        this.activity = lSActivity;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        int counter = LSActivity.counter;
        LSActivity activity = this.activity;
        activity.applyData(null);
        activity.showFallback(true);
    }

    @Override
    public void onResult(boolean bl) {
        Activity activity = this.activity;
        // Skipping a finishing or destroyed activity keeps UI work off a screen that is going
        // away.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new ActionRunnable3(this, 11));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // bytes reads the whole response body into memory at once.
        byte[] bytes = body != null ? body.bytes() : null;
        int counter = LSActivity.counter;
        this.activity.applyData(bytes);
    }
}
