package lib.app.main.ui.sync;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mc.miband1.ui.externalSync.StravaOauth;

/**
 * Watches the Strava sign-in pages: when they reach the result address, the access token it
 * carries is stored and the screen closes.
 */
public final class StravaWebViewClient extends WebViewClient {

    public final StravaOauth activity;

    public StravaWebViewClient(StravaOauth activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.contains(StravaOauth.RESULT_URL)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        String token = activity.parseAccessToken(url);
        if (!token.isEmpty()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("externalSync", 0).edit();
            editor.putString("stravaAccessToken", token);
            editor.apply();
        }
        activity.finish();
        return true;
    }
}
