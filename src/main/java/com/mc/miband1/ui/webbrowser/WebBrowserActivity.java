package com.mc.miband1.ui.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Supplier;

import com.mc.miband1.R;

import unnamed.ActivityWebViewClient;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.ScriptTemplate;

/**
 * The in-app browser. It shows the page given in the start intent; ActivityWebViewClient (mode 4)
 * decides how links, downloads and the login and unlock pages are handled, using the hosts and
 * pages below (kept hidden like the app's other addresses). A finished download hands its url,
 * token url and file name back as the activity result.
 */
public class WebBrowserActivity extends BaseActivity2 implements DownloadListener {
    public static final String TAG = "WebBrowserActivity";

    public static final String EXTRA_TITLE = "8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef";
    public static final String EXTRA_LOAD_TYPE = "09315f07-cb59-401d-a8be-da8e482d1a1b";
    public static final String EXTRA_URL = "ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a";
    public static final String EXTRA_MODE = "4e5fb559-70fe-418d-b439-6cc2bc30679d";
    public static final String EXTRA_RESULT_URL = "71d054f2-538b-4213-9060-db73286304d0";
    public static final String EXTRA_RESULT_FINAL = "d56ea95d-8f66-407f-bfb6-92db4e1d8c72";
    public static final String EXTRA_TOKEN_URL = "01f76f31-8269-43c6-90dc-31862e70e169";
    public static final String EXTRA_RESULT_NAME = "fileName";

    /**
     * Load type 2 opens the url; any other shows it as html text.
     */
    public static final int LOAD_URL = 2;

    public static final String DEFAULT_INTERNAL_HOST = CommonHelper.readString("");
    public static final Supplier<String> codePage = () -> CommonHelper.readString("");
    public static final Supplier<String> scriptPage = () -> CommonHelper.readString("");

    public final Supplier<String> tokenPage = () -> CommonHelper.readString("");
    public final Supplier<String> downloadPage1 = () -> CommonHelper.readString("");
    public final Supplier<String> downloadPage2 = () -> CommonHelper.readString("");
    public final Supplier<String> fileExtension1 = () -> CommonHelper.readString("");
    public final Supplier<String> fileExtension2 = () -> CommonHelper.readString("");
    public final Supplier<String> fileExtension3 = () -> CommonHelper.readString("");
    public final Supplier<String> extraPage1 = () -> CommonHelper.readString("");
    public final Supplier<String> extraPage2 = () -> CommonHelper.readString("");
    public final Supplier<String> extraPage3 = () -> CommonHelper.readString("");

    public final String mainHost = CommonHelper.readString("");
    public final String internalHost = CommonHelper.readString("");
    public final String linkHost = CommonHelper.readString("");
    public final String watchHost = CommonHelper.readString("");
    public final String watchPath = CommonHelper.readString("");
    public final String loginMode = CommonHelper.readString("");
    public final String resultSuffix = CommonHelper.readString("");

    public WebView webView;
    /**
     * 0 plain page, 1 the app's site, 2 and 3 the unlock pages that are polled.
     */
    public int browserMode;
    public String siteUrl = "";
    public String tokenUrl = "";
    public boolean openLinksExternally;
    public boolean downloadsEnabled;
    public String downloadTypes = "";

    public final Handler pollHandler = new Handler(Looper.getMainLooper());
    public boolean pollingActive;
    public String pollResult;
    /**
     * While polling is on, asks the page for its result every 250 ms until it gives one.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pollingActive || webView == null || isFinishing()) {
                return;
            }
            webView.evaluateJavascript(new ScriptTemplate(17).toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value) && !"null".equals(value) && !"\"\"".equals(value)) {
                        pollResult = value;
                        pollingActive = false;
                    } else if (pollingActive) {
                        pollHandler.postDelayed(pollRunnable, 250L);
                    }
                }
            });
        }
    };

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LOAD_TYPE, LOAD_URL);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the url with the app's name as title.
     */
    public static void open(Context context, String url) {
        open(context, context.getString(R.string.app_name), url);
    }

    public static void start(Context context, String title, String url) {
        open(context, title, url);
    }

    public static void start(Context context, String url) {
        open(context, url);
    }


    public static void startWithUrl(Context context, String title, String url) {
        open(context, title, url);
    }



    public static void openUrl(Context context, String title, String url) {
        open(context, title, url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = "";
        String url = "";
        int loadType = LOAD_URL;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString(EXTRA_TITLE, "");
            url = extras.getString(EXTRA_URL, "");
            loadType = extras.getInt(EXTRA_LOAD_TYPE, LOAD_URL);
            browserMode = extras.getInt(EXTRA_MODE, 0);
        }
        siteUrl = url;
        try {
            setContentView(R.layout.activity_webbrowser);
        } catch (Exception e) {
            // Without a WebView on the phone the page goes to the phone's browser.
            Toast.makeText(this, "Error; Webview not installed " + e.getMessage(), Toast.LENGTH_LONG).show();
            if (!TextUtils.isEmpty(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Browser not found", Toast.LENGTH_LONG).show();
                }
            }
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new ActivityWebViewClient(this, 4));
        webView.setDownloadListener(this);
        if (loadType == LOAD_URL) {
            webView.loadUrl(url);
        } else {
            webView.loadData(url, "text/html", "UTF-8");
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_URL, url);
        intent.putExtra(EXTRA_RESULT_FINAL, false);
        intent.putExtra(EXTRA_TOKEN_URL, tokenUrl);
        intent.putExtra(EXTRA_RESULT_NAME, URLUtil.guessFileName(url, contentDisposition, mimeType));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        pollingActive = false;
        pollHandler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }
}
