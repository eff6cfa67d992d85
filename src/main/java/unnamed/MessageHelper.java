/*
 * Fires a webhook event for a ButtonSettingAdd through a single shared instance. The webhook is
 * checked first, then the address is built, and an empty POST is sent on a new thread, so the
 * caller returns at once. With showResult, the outcome is shown as a toast posted back on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSettingAdd;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fires the IFTTT webhook event of a ButtonSettingAdd (event name and key). With showResult the
 * outcome is shown as a toast (the webhook screen's test button).
 */
public final class MessageHelper {
    public static final MessageHelper INSTANCE = new MessageHelper();

    private MessageHelper() {
    }

    public final void showMessage(final Context context, ButtonSettingAdd webhook, final boolean showResult) {
        // A missing webhook, event name or key sends no request; only a caller asking for the
        // result sees the failure toast.
        if (webhook == null || TextUtils.isEmpty(webhook.getEventName()) || TextUtils.isEmpty(webhook.getApikey())) {
            if (showResult) {
                Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Uri.encode escapes spaces and slashes, so each value stays a single path segment.
        final String url = "https://maker.ifttt.com/trigger/" + Uri.encode(webhook.getEventName())
                + "/with/key/" + Uri.encode(webhook.getApikey());
        // OkHttp's execute blocks, and Android does not allow network calls on the main thread, so
        // each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // A null media type with an empty array gives a POST with no body and no
                    // content type.
                    Request request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    // Only a 2xx status counts as done; an exception leaves ok false.
                    ok = response.isSuccessful();
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (showResult) {
                    final boolean success = ok;
                    // A toast has to be shown from the main looper, so the result is posted there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, success ? R.string.done : R.string.failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
