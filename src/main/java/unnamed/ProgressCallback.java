package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One result callback for several screens, told apart by kind; callback is the object that made
 * it, payload what it was given along.
 * Kind 1: the watch face's preview was fetched again (TaskRunnable2 kind 9); the progress
 * dialog (payload) is closed and the picture, when there is one, shown on the uploader.
 * Kind 2: the watch face file was fetched for a picked image (payload, its Uri); the image is
 * then installed into it (InstallRunnable mode 0, as for an imported file).
 * Kind 8: the Home Assistant request test; the result is the index of the chosen API (states,
 * events, services, template, intent handle, in the order of the list) and the request goes to
 * the server set in UserPreferences (payload) with its token; the answer is shown.
 */
public final class ProgressCallback extends ResultCallback3 {
    public final int kind;
    public final Object callback;
    public final Object payload;

    public ProgressCallback(int kind, Object callback, Object payload) {
        this.kind = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 1: {
                ProgressDialog progressDialog = (ProgressDialog) this.payload;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The fetched preview picture replaces the one shown by the uploader.
                Object owner = ((TaskRunnable2) this.callback).target;
                if (result instanceof byte[] && owner instanceof AmazfitWatchfaceUploadActivity) {
                    final AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) owner;
                    final byte[] picture = (byte[]) result;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                com.bumptech.glide.Glide.with(activity).load(picture).into(activity.previewImage);
                            }
                        }
                    });
                }
                return;
            }
            case 2: {
                AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) this.callback;
                new Thread(new InstallRunnable(activity, (Uri) this.payload, 0)).start();
                return;
            }
            case 8: {
                if (!(result instanceof Integer)) {
                    return;
                }
                final Context context = (Context) ((ActionClickListener3) this.callback).host;
                final UserPreferences userPreferences = (UserPreferences) this.payload;
                final int api = (Integer) result;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        try {
                            message = testRequest(userPreferences, api);
                        } catch (Exception e) {
                            message = context.getString(R.string.failed) + "\n" + e.getMessage();
                        }
                        final String shown = message;
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showMessage(context, shown);
                            }
                        });
                    }
                }).start();
                return;
            }
            default:
                return;
        }
    }

    /** Sends the chosen API's request (GET for a list, POST with an empty body otherwise); gives the HTTP answer. */
    private static String testRequest(UserPreferences userPreferences, int api) throws Exception {
        String url = userPreferences.getHomeAssistantUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("No server address");
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        String[] paths = {"/api/states", "/api/events", "/api/services", "/api/template", "/api/intent/handle"};
        Request.Builder builder = new Request.Builder()
                .url(url + paths[Math.max(0, Math.min(api, paths.length - 1))])
                .addHeader("Authorization", "Bearer " + userPreferences.getHomeAssistantToken());
        if (api >= 3) {
            builder.post(RequestBody.create("{}", MediaType.parse("application/json")));
        }
        try (Response response = AnalyticsSender.getHttpClient().newCall(builder.build()).execute()) {
            return "HTTP " + response.code() + " " + response.message();
        }
    }
}
