package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.mc.miband1.R;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Shows a message as a long toast on the activity. The mode tells which screen asked for it; all
 * modes show the message the same way. Run off the main thread, it hands itself to the UI thread.
 * Mode 6 (the Strava sign-in screen, started on its own thread) is given the sign-in code instead:
 * it exchanges the code at the app's sync server for the tokens it stores, then tells how it went.
 */
public final class ToastTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int mode;

    public ToastTask(Activity activity, String message, int mode) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 6) {
            boolean signedIn = exchangeStravaCode(this.activity.getApplicationContext(), this.message);
            new ToastTask(this.activity, this.activity.getString(signedIn
                    ? R.string.externalsync_authentication_success : R.string.failed), 7).run();
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the code to the sync server's Strava address (the redirect address of the sign-in
     * page) and stores the access token, refresh token and expiry (seconds) of its answer under
     * the names the sync settings read. False when the exchange fails or gives no access token.
     */
    private static boolean exchangeStravaCode(Context context, String code) {
        FormBody form = new FormBody.Builder()
                .add("client_id", ClientIdProvider.getStravaClientId())
                .add("code", code)
                .add("grant_type", "authorization_code")
                .build();
        try (Response response = HttpClientFactory.createClient(20).newCall(
                HttpClientFactory.postRequest(new UrlString(2).toString() + "sync/strava/oauth.php", form)).execute()) {
            JSONObject tokens = new JSONObject(response.body().string());
            String accessToken = tokens.optString("access_token", "");
            if (!response.isSuccessful() || accessToken.isEmpty()) {
                return false;
            }
            context.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit()
                    .putString("stravaAccessToken", accessToken)
                    .putString("stravaRefreshToken", tokens.optString("refresh_token", ""))
                    .putLong("stravaAccessExpires", tokens.optLong("expires_at", 0L))
                    .apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
