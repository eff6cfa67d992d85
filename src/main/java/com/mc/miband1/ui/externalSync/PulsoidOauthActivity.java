/*
 * Runs Pulsoid's OAuth authorization page inside a WebView. onCreate shows a local loading page
 * and installs ActivityWebViewClient with code 1 to receive the page's navigation callbacks. It
 * then generates a random state value and loads the authorize URL with the client id, a code
 * response type and heart-rate write scope. extractQueryParam is a static helper that pulls one
 * parameter's value out of a URL string.
 */
package com.mc.miband1.ui.externalSync;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;

import java.util.UUID;

import unnamed.ActivityWebViewClient;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.ClientIdString;
import unnamed.CommonHelper;
import unnamed.UiUtils;
import unnamed.UserAgentString;

public class PulsoidOauthActivity extends BaseActivity2 {
    /**
     * Holds the random UUID sent as the state parameter of the authorize request; each onCreate
     * makes a new one.
     */
    public String oauthState;

    /**
     * Takes the text after the first "param=" and cuts it at the first "&". For example,
     * "...?code=abc&state=x" with param "code" gives "abc". A missing parameter leaves the split
     * with one element, so index 1 throws and "" is returned; a null url ends the same way.
     */
    public static String extractQueryParam(String url, String param) {
        try {
            String value = url.split(param.concat("="))[1].trim();
            if (value.contains("&")) {
                value = value.split("&")[0];
            }
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_strava_oauth);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pulsoid");
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);
        final WebView webView = (WebView) findViewById(R.id.webView);
        // Without the WebView the toolbar is still set up, but no page is loaded.
        if (webView == null) {
            return;
        }
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            WebSettings settings = webView.getSettings();
            Supplier supplier = AppConstants.supplier;
            settings.setUserAgentString(new UserAgentString(24).toString());
        }
        // A placeholder page shows while the real one loads. The client is set before loadUrl so
        // the first navigation already goes through it.
        webView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        webView.setWebViewClient(new ActivityWebViewClient(this, 1));
        String state = UUID.randomUUID().toString();
        this.oauthState = state;
        String clientId = new ClientIdString(9).toString();
        String uri = "https://pulsoid.net/oauth2/authorize?client_id=" + clientId + "&response_type=code&redirect_uri=https://appsite.example/sync/pulsoid/oauth.php&scope=data:heart_rate:write&state=" + state;
        webView.loadUrl(uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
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
