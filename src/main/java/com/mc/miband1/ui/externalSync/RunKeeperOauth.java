/*
 * Shows RunKeeper's OAuth authorization page in a WebView, with a tappable manual-login hint
 * container. onCreate sets a custom user agent and a loading placeholder, then installs
 * ActivityWebViewClient with code 2 for navigation callbacks. It loads the authorize URL, whose
 * redirect address is built from AppConstants.getSdkBaseString(), and shows a login hint message
 * over the page.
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

import unnamed.ActivityWebViewClient;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.RunKeeperLoginHintListener;
import unnamed.UiUtils;
import unnamed.UserAgentString;

public class RunKeeperOauth extends BaseActivity2 {
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_strava_oauth);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.runkeeper_oauth));
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);
        // The hint container is wired before the WebView null check, so it responds even when no
        // WebView is found.
        findViewById(R.id.containerManualLoginHint).setOnClickListener(new RunKeeperLoginHintListener(this, 0));
        WebView webView = (WebView) findViewById(R.id.webView);
        if (webView == null) {
            return;
        }
        // JavaScript and the user agent from UserAgentString code 24 are set only when settings
        // are available; the pages still load without them.
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            WebSettings settings = webView.getSettings();
            Supplier supplier = AppConstants.supplier;
            settings.setUserAgentString(new UserAgentString(24).toString());
        }
        webView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        webView.setWebViewClient(new ActivityWebViewClient(this, 2));
        // The redirect path is appended to the base string with no separator, so that string has
        // to end with a slash for the address to be well formed.
        webView.loadUrl("https://runkeeper.com/apps/authorize?client_id=YOUR_RUNKEEPER_CLIENT_ID&response_type=code&redirect_uri=" + AppConstants.getSdkBaseString() + "sync/runkeeper/oauth.php");
        // The hint dialog is shown after loadUrl, so the page keeps loading behind it.
        DialogUtils.showMessage(this, getString(R.string.login_email_only_hint));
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
