/*
 * Links a Strava account. onCreate opens Strava's OAuth authorize page in a WebView, asking for
 * activity:write access with a forced approval prompt, and resetStravaTokens wipes the stored
 * tokens. onCreate shows a loading placeholder and installs ActivityWebViewClient with code 3
 * before loading the page. The client id comes from ClientIdProvider, and the redirect base comes
 * from UrlString code 2.
 */
package com.mc.miband1.ui.externalSync;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;

import unnamed.ActivityRunnable;
import unnamed.ActivityWebViewClient;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.ClientIdProvider;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.StravaLoginHintListener;
import unnamed.ToastTask;
import unnamed.UiUtils;
import unnamed.UrlString;
import unnamed.UserAgentString;

public class StravaOauthActivity extends BaseActivity2 {
    public static final int defaultCode = 0;

    /**
     * Blanks the access and refresh tokens and sets their expiry to 0 in the "externalSync"
     * preferences, written as two separate apply batches. It then posts ActivityRunnable code 10
     * to the UI thread and shows the message through ToastTask on a new thread, so no UI work runs
     * directly on the caller's thread.
     */
    public static void resetStravaTokens(final Activity activity, final String message) {
        // Mode 0 is Context.MODE_PRIVATE, so these values are stored for this app only.
        SharedPreferences prefs = activity.getSharedPreferences("externalSync", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stravaAccessToken", "");
        editor.apply();
        SharedPreferences.Editor editor2 = activity.getSharedPreferences("externalSync", 0).edit();
        editor2.putString("stravaRefreshToken", "");
        editor2.putLong("stravaAccessExpires", 0L);
        editor2.apply();
        activity.runOnUiThread(new ActivityRunnable(activity, 10));
        new Thread(new ToastTask(activity, message, 6)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_strava_oauth);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.strava_oauth));
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);
        // The manual-login hint is wired before the WebView null check, so it works even if no
        // page is loaded.
        findViewById(R.id.containerManualLoginHint).setOnClickListener(new StravaLoginHintListener(this, 0));
        WebView webView = (WebView) findViewById(R.id.webView);
        if (webView == null) {
            return;
        }
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            WebSettings settings = webView.getSettings();
            Supplier supplier = AppConstants.supplier;
            settings.setUserAgentString(new UserAgentString(24).toString());
        }
        webView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        webView.setWebViewClient(new ActivityWebViewClient(this, 3));
        String clientId = ClientIdProvider.getStravaClientId();
        Supplier supplier = AppConstants.supplier;
        // approval_prompt=force makes Strava show the consent screen every time, even for an
        // account that has already granted access. The redirect path is appended to the UrlString
        // text with no separator.
        webView.loadUrl("https://www.strava.com/oauth/authorize?client_id=" + clientId + "&response_type=code&redirect_uri=" + new UrlString(2).toString() + "sync/strava/oauth.php&scope=activity:write&state=myState2&approval_prompt=force");
        DialogUtils.showMessage(this, getString(R.string.login_email_only_hint));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // JavaScript and zoom are switched off on destroy, but only if the WebView is still found.
        WebView webView = (WebView) findViewById(R.id.webView);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setBuiltInZoomControls(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
