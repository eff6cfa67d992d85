/*
 * An in-app browser screen that loads either a URL or an inline HTML string into a WebView and
 * turns some pages, navigations and downloads into a result Intent before it closes. onCreate
 * reads the launch extras into fields (mode, downloadUrl, the allow/open/return flags and the
 * title), builds the toolbar and WebView, and installs a WebViewClient. The client's
 * onPageFinished runs scripts in matching pages, and its shouldOverrideUrlLoading routes each
 * navigation by matching string patterns. Callbacks set resultUrl and call setResult then finish.
 * finish() tears the WebView down and sets the field to null, so every later callback checks
 * webView for null before using it. The static helpers start the screen in URL mode with a title.
 */
package com.mc.miband1.ui.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.AdHolder;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.FileCopier;
import unnamed.ScriptTemplate;
import unnamed.UiUtils;

import androidx.core.content.ContextCompat;

import config.RemoteConfig;

import core.AuthKeyHelper;
import core.BuildInfo;

import screen.ProgressListener;


import java.io.File;
import java.util.function.Supplier;


/**
 * Implements DownloadListener so that shouldOverrideUrlLoading can install this activity as the
 * download listener, which sends a started download back as a result through onDownloadStart.
 * ProgressListener only feeds the progress field.
 */
public class WebBrowserActivity extends BaseActivity2 implements DownloadListener, ProgressListener {

    public static final String TAG = "WebBrowserActivity";

    /**
     * Used as one of the result extra keys that carry resultUrl when a matching file link is
     * followed.
     */
    public static final String EXTRA_RESULT_URL_KEY = CommonHelper.decode("");
    public static final String EXTRA_RESULT_NAME = CommonHelper.decode("");

    /**
     * Assigned in onCreate once the layout has inflated, and set to null in finish(). Script
     * callbacks and posted runnables can arrive after that, which is why they each test it for
     * null.
     */
    public WebView webView;
    /**
     * Taken from the "downloadAutomatically" extra and kept non-null after onCreate. A non-empty
     * value shows the download button, and it also makes shouldOverrideUrlLoading route every
     * unmatched navigation through this activity's download listener.
     */
    public String downloadUrl;
    /**
     * When true, unmatched navigations are loaded through this activity's download listener even
     * if downloadUrl is empty.
     */
    public boolean allowDownloadFiles;

    public int progress;

    /**
     * A URL containing this text sets the toolbar title to this text in URL mode. It is also one
     * of the two markers that keep a link inside the WebView when openBlankExternal is on.
     */
    public static final String blockedUrlPart = CommonHelper.decode("");

    /**
     * Read from the extras, and 0 when absent. The values 1 and 2 turn on extra handling in
     * onPageFinished and shouldOverrideUrlLoading, and any other value gets neither.
     */
    public int mode;

    /**
     * Each Supplier starts as a lambda that calls its getter. The getter replaces the field with a
     * lambda that decodes the constant, and then it is called. After the first get() the field
     * holds the direct decoding lambda, but the constant is still decoded again on every get().
     */
    public Supplier dataPattern = () -> getDataPattern().get();
    public Supplier pagePatternOne = () -> getPagePatternOne().get();
    public Supplier pagePatternTwo = () -> getPagePatternTwo().get();
    public Supplier extensionOne = () -> getExtensionOne().get();
    public Supplier extensionTwo = () -> getExtensionTwo().get();
    public Supplier extensionThree = () -> getExtensionThree().get();
    /**
     * Static, so this field and redirectPattern are shared by all instances. The first get() from
     * any instance swaps in the decoding lambda for all of them.
     */
    public static Supplier successPattern = () -> getSuccessPattern().get();
    public Supplier resultPatternOne = () -> getResultPatternOne().get();
    public Supplier resultPatternTwo = () -> getResultPatternTwo().get();
    public Supplier resultPatternThree = () -> getResultPatternThree().get();
    public static Supplier redirectPattern = () -> getRedirectPattern().get();

    public final String titlePrefix = CommonHelper.decode("");
    /**
     * When openBlankExternal is on, a URL containing this value stays in the WebView.
     */
    public final String hostPrefix = CommonHelper.decode("");
    /**
     * shouldOverrideUrlLoading tests for this value after a "//" to catch links to one host and
     * hand them to CommonHelper.openUrl.
     */
    public final String hostName = CommonHelper.decode("");
    public final String extraPattern = CommonHelper.decode("");
    /**
     * Built once per instance at field initialisation. The anonymous object's toString fills a
     * 21-byte array with unsigned right shifts of int constants, keeps the low byte of each, and
     * turns the bytes into a String with the platform default charset. The result gates both the
     * script runs in onPageFinished and the result-producing navigation branches.
     */
    public final String targetUrlPart = new Object() {
        public int seed;

        @Override
        public String toString() {
            byte[] bytes = new byte[21];
            bytes[0] = (byte) (-1331405620 >>> 23);
            bytes[1] = (byte) (531805876 >>> 7);
            bytes[2] = (byte) (734401290 >>> 3);
            bytes[3] = (byte) (-408575853 >>> 20);
            bytes[4] = (byte) (1142319130 >>> 12);
            bytes[5] = (byte) (-925716175 >>> 17);
            bytes[6] = (byte) (771418293 >>> 9);
            bytes[7] = (byte) (-608459676 >>> 19);
            bytes[8] = (byte) (706415963 >>> 11);
            bytes[9] = (byte) (547298600 >>> 6);
            bytes[10] = (byte) (-1718686892 >>> 18);
            bytes[11] = (byte) (-2111001323 >>> 5);
            bytes[12] = (byte) (92196308 >>> 9);
            bytes[13] = (byte) (590870036 >>> 4);
            bytes[14] = (byte) (-1402794606 >>> 21);
            bytes[15] = (byte) (-1582516209 >>> 13);
            bytes[16] = (byte) (-397267333 >>> 5);
            bytes[17] = (byte) (-1291075993 >>> 14);
            bytes[18] = (byte) (1931681122 >>> 11);
            bytes[19] = (byte) (-331942294 >>> 12);
            seed = 1184422428;
            bytes[20] = (byte) (1184422428 >>> 9);
            return new String(bytes);
        }
    }.toString();
    /**
     * A finished page whose URL contains both secondaryMarker and targetParam runs the delayed
     * script that returns a URL. suffixMarker decides the boolean extra sent with that URL.
     */
    public final String secondaryMarker = CommonHelper.decode("");
    public final String targetParam = CommonHelper.decode("");
    public final String suffixMarker = CommonHelper.decode("");
    /**
     * Made from the app's base URL plus a decoded suffix. In mode 1 a navigation to it opens
     * outside the WebView, and onPageFinished also passes it into the page script, with a beta or
     * debug suffix added.
     */
    public final String downloadUrlPrefix = AppConstants.getBaseUrl() + CommonHelper.decode("");

    /**
     * When true, this check runs before every other check in shouldOverrideUrlLoading. Only
     * hostPrefix and blockedUrlPart links stay in the view, and every other link goes to an
     * external ACTION_VIEW.
     */
    public boolean openBlankExternal = false;
    /**
     * Copied unchanged into the boolean result extra of onDownloadStart.
     */
    public boolean returnDownloads = false;

    /**
     * Starts as "" so the isEmpty checks work before any navigation sets it. It is set when a
     * data-pattern URL is followed, and it is added to the results from a file-link navigation and
     * from a download.
     */
    public String resultUrl = "";

    /**
     * Created only when the launch extras ask for a banner, and otherwise stays null.
     */
    public AdHolder adManager;

    public final String loginMode = CommonHelper.decode("");

    // The unlock page is asked for its result every 250 ms while polling is on, until it gives one.
    public final Handler pollHandler = new Handler(Looper.getMainLooper());
    public boolean pollingActive;
    public String pollResult;
    /**
     * Each run evaluates one script and schedules the next run only from inside the callback. At
     * most one evaluation is therefore in flight, and nothing more is scheduled once pollingActive
     * is false or webView is null.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pollingActive || webView == null)
                return;
            webView.evaluateJavascript(new ScriptTemplate(17).toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript hands back the JSON form of the script result, so a JS
                    // null arrives as the text null and an empty JS string arrives as two quote
                    // characters. These both count as no answer yet, so polling goes on.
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

    /**
     * Builds a 108-byte string from shifted int constants each time it is called, converted with
     * the platform default charset. onCreate applies it as the user agent when the URL contains
     * "games/miniclip", and it replaces the agent that was set just before.
     */
    public static String getMiniclipUserAgent() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                byte[] bytes = new byte[108];
                bytes[0] = (byte) (-1865830925 >>> 13);
                bytes[1] = (byte) (-1040312577 >>> 4);
                bytes[2] = (byte) (2003958737 >>> 3);
                bytes[3] = (byte) (-1160954650 >>> 13);
                bytes[4] = (byte) (1817940790 >>> 24);
                bytes[5] = (byte) (-1444570328 >>> 6);
                bytes[6] = (byte) (-531638165 >>> 6);
                bytes[7] = (byte) (-1750521566 >>> 23);
                bytes[8] = (byte) (1495708422 >>> 13);
                bytes[9] = (byte) (-1293845725 >>> 20);
                bytes[10] = (byte) (1563444316 >>> 16);
                bytes[11] = (byte) (552850982 >>> 24);
                bytes[12] = (byte) (1036655383 >>> 14);
                bytes[13] = (byte) (-1142663306 >>> 8);
                bytes[14] = (byte) (1235507513 >>> 18);
                bytes[15] = (byte) (983290076 >>> 1);
                bytes[16] = (byte) (-1786026912 >>> 8);
                bytes[17] = (byte) (1421328511 >>> 15);
                bytes[18] = (byte) (-1391012933 >>> 3);
                bytes[19] = (byte) (1939760150 >>> 19);
                bytes[20] = (byte) (371728540 >>> 8);
                bytes[21] = (byte) (-1725495491 >>> 15);
                bytes[22] = (byte) (-1163289633 >>> 17);
                bytes[23] = (byte) (-1266591967 >>> 18);
                bytes[24] = (byte) (-1977928246 >>> 15);
                bytes[25] = (byte) (639202453 >>> 11);
                bytes[26] = (byte) (765171910 >>> 7);
                bytes[27] = (byte) (836730933 >>> 19);
                bytes[28] = (byte) (-2026565586 >>> 7);
                bytes[29] = (byte) (-1736084274 >>> 12);
                bytes[30] = (byte) (-1130605611 >>> 6);
                bytes[31] = (byte) (338420733 >>> 15);
                bytes[32] = (byte) (-2033010867 >>> 21);
                bytes[33] = (byte) (438528277 >>> 23);
                bytes[34] = (byte) (174876774 >>> 22);
                bytes[35] = (byte) (549086790 >>> 24);
                bytes[36] = (byte) (346071669 >>> 15);
                bytes[37] = (byte) (-1001682950 >>> 11);
                bytes[38] = (byte) (469991894 >>> 11);
                bytes[39] = (byte) (1933105282 >>> 9);
                bytes[40] = (byte) (715963699 >>> 13);
                bytes[41] = (byte) (1588559345 >>> 17);
                bytes[42] = (byte) (-238184955 >>> 10);
                bytes[43] = (byte) (1482867784 >>> 16);
                bytes[44] = (byte) (-192598694 >>> 10);
                bytes[45] = (byte) (2093389267 >>> 12);
                bytes[46] = (byte) (-162548831 >>> 3);
                bytes[47] = (byte) (636671953 >>> 21);
                bytes[48] = (byte) (1533334743 >>> 2);
                bytes[49] = (byte) (1114108250 >>> 17);
                bytes[50] = (byte) (1304988091 >>> 22);
                bytes[51] = (byte) (-1061434755 >>> 18);
                bytes[52] = (byte) (2014949791 >>> 3);
                bytes[53] = (byte) (-1920596280 >>> 5);
                bytes[54] = (byte) (-1622335464 >>> 8);
                bytes[55] = (byte) (1419830092 >>> 18);
                bytes[56] = (byte) (2126041799 >>> 6);
                bytes[57] = (byte) (1405602369 >>> 3);
                bytes[58] = (byte) (-1985623423 >>> 5);
                bytes[59] = (byte) (1960131430 >>> 20);
                bytes[60] = (byte) (-1254390587 >>> 4);
                bytes[61] = (byte) (-410675956 >>> 13);
                bytes[62] = (byte) (1913140747 >>> 20);
                bytes[63] = (byte) (-619684204 >>> 22);
                bytes[64] = (byte) (2068806600 >>> 19);
                bytes[65] = (byte) (-1282774058 >>> 8);
                bytes[66] = (byte) (1701551376 >>> 24);
                bytes[67] = (byte) (896037380 >>> 4);
                bytes[68] = (byte) (1034156188 >>> 15);
                bytes[69] = (byte) (1897764814 >>> 10);
                bytes[70] = (byte) (186128749 >>> 19);
                bytes[71] = (byte) (985820040 >>> 8);
                bytes[72] = (byte) (1266240271 >>> 19);
                bytes[73] = (byte) (-10148214 >>> 13);
                bytes[74] = (byte) (-1230984958 >>> 3);
                bytes[75] = (byte) (-829971816 >>> 17);
                bytes[76] = (byte) (-379055850 >>> 16);
                bytes[77] = (byte) (-1676829807 >>> 3);
                bytes[78] = (byte) (932188469 >>> 23);
                bytes[79] = (byte) (-602190261 >>> 14);
                bytes[80] = (byte) (-1449900058 >>> 18);
                bytes[81] = (byte) (1676586590 >>> 1);
                bytes[82] = (byte) (-577620945 >>> 8);
                bytes[83] = (byte) (-656354014 >>> 10);
                bytes[84] = (byte) (777580667 >>> 24);
                bytes[85] = (byte) (-1942257163 >>> 22);
                bytes[86] = (byte) (884659357 >>> 18);
                bytes[87] = (byte) (-384263874 >>> 7);
                bytes[88] = (byte) (1589956628 >>> 10);
                bytes[89] = (byte) (867140015 >>> 3);
                bytes[90] = (byte) (-523226992 >>> 18);
                bytes[91] = (byte) (-1000150299 >>> 12);
                bytes[92] = (byte) (1371830452 >>> 19);
                bytes[93] = (byte) (351369428 >>> 2);
                bytes[94] = (byte) (2073058078 >>> 15);
                bytes[95] = (byte) (614932737 >>> 17);
                bytes[96] = (byte) (-1064101789 >>> 6);
                bytes[97] = (byte) (1499227792 >>> 8);
                bytes[98] = (byte) (226800862 >>> 18);
                bytes[99] = (byte) (-831380064 >>> 16);
                bytes[100] = (byte) (-221030420 >>> 17);
                bytes[101] = (byte) (-1144851547 >>> 12);
                bytes[102] = (byte) (573926512 >>> 16);
                bytes[103] = (byte) (-1271060067 >>> 3);
                bytes[104] = (byte) (469575389 >>> 23);
                bytes[105] = (byte) (841910574 >>> 16);
                bytes[106] = (byte) (1236482803 >>> 12);
                seed = 1209325909;
                bytes[107] = (byte) (1209325909 >>> 10);
                return new String(bytes);
            }
        }.toString();
    }

    /**
     * This getter and the ten like it below work the same way. Each one overwrites its field with
     * a lambda that decodes a fixed constant and returns that lambda, so the field's first get()
     * goes through the getter only once.
     */
    public final Supplier getDataPattern() {
        return dataPattern = () -> CommonHelper.decode("");
    }

    public final Supplier getPagePatternOne() {
        return pagePatternOne = () -> CommonHelper.decode("");
    }

    public final Supplier getPagePatternTwo() {
        return pagePatternTwo = () -> CommonHelper.decode("");
    }

    public final Supplier getExtensionOne() {
        return extensionOne = () -> CommonHelper.decode("");
    }

    public final Supplier getExtensionTwo() {
        return extensionTwo = () -> CommonHelper.decode("");
    }

    public final Supplier getExtensionThree() {
        return extensionThree = () -> CommonHelper.decode("");
    }

    /**
     * Static, like getRedirectPattern, because the static fields successPattern and
     * redirectPattern call it. The reassignment is therefore seen by every instance.
     */
    public static Supplier getSuccessPattern() {
        return successPattern = () -> CommonHelper.decode("");
    }

    public final Supplier getResultPatternOne() {
        return resultPatternOne = () -> CommonHelper.decode("");
    }

    public final Supplier getResultPatternTwo() {
        return resultPatternTwo = () -> CommonHelper.decode("");
    }

    public final Supplier getResultPatternThree() {
        return resultPatternThree = () -> CommonHelper.decode("");
    }

    public static Supplier getRedirectPattern() {
        return redirectPattern = () -> CommonHelper.decode("");
    }

    /**
     * Returns the bytes of a fixed Base64 constant as a string. The encryptedUrl argument takes no
     * part in the result.
     */
    public final String decodeUrl(String encryptedUrl) {
        return new String(Base64.decode("", Base64.DEFAULT));
    }

    /**
     * Steps run in this order: read the extras into locals and fields, set the orientation and
     * theme, then inflate the layout. Toolbar and WebView setup both depend on the inflated views,
     * so they come after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults are reset before the extras are read, so a launch with no extras gets no
        // downloads and an empty downloadUrl.
        allowDownloadFiles = false;
        String.format("", ContextCompat.getColor(getApplicationContext(), R.color.appBlue) & 0x00FFFFFF);

        downloadUrl = "";

        String url = "";
        String html = "";
        String title = "";
        String backColor = "";
        // A loadType of 2 loads the url, and any other value (1 by default) loads the html string.
        // An orientation of 2 locks the screen to landscape, and any other value leaves it
        // unchanged.
        int loadType = 1;
        int orientation = 1;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // These opaque keys must match exactly the keys that startWithUrl and other callers
            // put into the Intent. A mismatch silently falls back to the defaults.
            loadType = bundle.getInt("09315f07-cb59-401d-a8be-da8e482d1a1b", 1);
            mode = (bundle.getInt("4e5fb559-70fe-418d-b439-6cc2bc30679d", 0));
            orientation = bundle.getInt("orientation", 1);
            if (bundle.getString("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef") != null)
                title = bundle.getString("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef");
            if (bundle.getString("html") != null)
                html = bundle.getString("html");

            if (bundle.getString("color") != null)
                backColor = bundle.getString("color");

            if (bundle.getString("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a") != null)
                url = bundle.getString("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a");

            if (bundle.getString("downloadAutomatically") != null)
                downloadUrl = bundle.getString("downloadAutomatically");

            // This keeps the rule that downloadUrl is never null, because later code calls
            // isEmpty() on it without a check.
            if (downloadUrl == null)
                downloadUrl = "";

            this.allowDownloadFiles = bundle.getBoolean("allowDownloadFiles", false);
            this.openBlankExternal = bundle.getBoolean("openBlankExternal", false);
            this.returnDownloads = bundle.getBoolean("64224429-3776-410b-b24f-4be4d3caf174", false);
        }
        if (orientation == 2)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        UiUtils.applyThemeMode(this);

        // Inflating the layout creates the WebView, so a failure here is reported as a missing
        // WebView. If a url was given it is handed to an external viewer, with a second toast when
        // no app takes it, and the screen then finishes without touching any views.
        try {
            setContentView(R.layout.activity_webbrowser);
        } catch (Exception e) {
            Toast.makeText(this, "Error; Webview not installed " + e.getMessage(), Toast.LENGTH_LONG).show();
            if (!TextUtils.isEmpty(url))
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e3) {
                    Toast.makeText(getApplicationContext(), "Browser not found", Toast.LENGTH_LONG).show();
                }
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        // setSupportActionBar has just been called with the inflated toolbar, so
        // getSupportActionBar() is expected to return it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        int appColor = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), appColor);
        toolbar.setBackgroundColor(appColor);

        // Either the download button or the tab divider is hidden. With a downloadUrl, for
        // example, the button shows and the divider is removed.
        if (downloadUrl.isEmpty()) {
            findViewById(R.id.buttonDownloadAutomatically).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tabsDivisorMain).setVisibility(View.GONE);
        }

        // Returns downloadUrl with the boolean extra "d56ea95d…" set to true. Every other result
        // path in this class sets that extra to false, which lets the caller tell a button press
        // apart from an intercepted link.
        findViewById(R.id.buttonDownloadAutomatically).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("71d054f2-538b-4213-9060-db73286304d0", downloadUrl);
                intent.putExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        webView = findViewById(R.id.webView);
        // JavaScript is turned on because onPageFinished and the poller both run scripts in the
        // page and read back their values.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        if (webView.getSettings().getUserAgentString() != null)
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().replace("", ""));

        // A plain substring test, so any URL that contains "games/miniclip" anywhere gets the
        // custom agent.
        if (url.contains("games/miniclip"))
            webView.getSettings().setUserAgentString(getMiniclipUserAgent());

        if (loadType == 2) {
            // In URL mode the title from the extras is replaced by the matched text.
            if (url.contains(blockedUrlPart))
                getSupportActionBar().setTitle(blockedUrlPart);
            webView.loadUrl(url);
        } else {
            webView.loadData(html, "text/html", "UTF-8");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // In mode 1, every finished page runs a script. A second script carrying the app's
                // full name and the download host prefix runs only when the remote config value
                // equals 1. A beta build adds one suffix to the prefix, and otherwise a debug
                // build adds another.
                if (mode == 1) {
                    if (webView != null)
                        webView.evaluateJavascript("", null);
                    if (RemoteConfig.getInstance().getInt(getApplicationContext(), "") == 1) {
                        String appName = getString(R.string.app_name_full);
                        String hostNamePrefix = downloadUrlPrefix;
                        if (BuildInfo.isBeta())
                            hostNamePrefix += CommonHelper.decode("");
                        else if (BuildInfo.isDebug())
                            hostNamePrefix += CommonHelper.decode("");
                        String preparedJson = ""
                                + appName
                                + ""
                                + hostNamePrefix
                                + "";
                        if (webView != null)
                            webView.evaluateJavascript(preparedJson, null);

                    }
                } else if (mode == 2) {
                    // Mode 2 acts only on pages whose URL contains the success pattern. Such a
                    // page runs a script, and its JSON result is turned into an auth key for the
                    // stored device address.
                    if (url.contains((String) successPattern.get()))
                        if (webView != null)
                            webView.evaluateJavascript("",
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            // A null result, or one containing "fail" or "error"
                                            // in any case, goes straight to the device-not-found
                                            // dialog. A non-empty extracted key sets the result
                                            // and returns before the dialog is reached.
                                            if (value != null && !value.toLowerCase().contains("fail") && !value.toLowerCase().contains("error")) {
                                                // This strips the JSON quotes that
                                                // evaluateJavascript adds around a string result.
                                                // For example, the nine characters "\"abc123\""
                                                // become "abc123" before extraction.
                                                if (value.startsWith("\""))
                                                    value = value.substring(1);
                                                if (value.endsWith("\""))
                                                    value = value.substring(0, value.length() - 1);
                                                value = AuthKeyHelper.extractAuthKey(UserPreferences.getInstance(getApplicationContext()).getDeviceAddress(), value);
                                                if (!TextUtils.isEmpty(value)) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("", value);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                    return;
                                                }
                                            }
                                            DialogUtils.showMessage(WebBrowserActivity.this, getString(R.string.device_not_found) + "\n\n" + getString(R.string.authkey_solution1));

                                        }
                                    });
                }


                // Pages under targetUrlPart always run one script, and they run a second when the
                // URL also contains any of the three result patterns. Both callbacks ignore the
                // value, so these scripts act only on the page itself.
                if (url.contains(targetUrlPart)) {
                    if (webView != null) {
                        webView.evaluateJavascript("", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        if (url.contains((String) resultPatternOne.get()) || url.contains((String) resultPatternTwo.get()) || url.contains((String) resultPatternThree.get())) {
                            webView.evaluateJavascript("", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }
                    }
                }

                // When a target page also matches the data pattern, a script's value is saved to a
                // file in the app's files directory, and a watch-model check may follow.
                if (url.contains(targetUrlPart) && url.contains((String) dataPattern.get())) {
                    if (webView != null) {
                        webView.evaluateJavascript("",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(final String value) {

                                        // The Base64 decode and the file write run on a new
                                        // thread, so the UI thread is not blocked. The first 22
                                        // characters of the value are dropped before decoding. A
                                        // shorter or malformed value throws inside the try block,
                                        // is printed, and no file is written.
                                        if (!TextUtils.isEmpty(value))
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {
                                                        byte[] data = Base64.decode(value.substring(22), Base64.DEFAULT);
                                                        FileCopier.writeBytes(new File(getApplicationContext().getFilesDir(), CommonHelper.decode("")), data);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                    }
                                });

                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());


                        String classPrefix = "";
                        String prefixDescription = "";
                        String prefixDescription2 = "";
                        // The first check that is true picks the three strings, so the order of
                        // these tests decides the outcome whenever more than one could hold. A
                        // model that matches none leaves classPrefix empty, and then no check
                        // script runs.
                        if (userPreferences.isAmazfitBipS()) {
                            classPrefix = "bips";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitBip()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitBipU() || userPreferences.isAmazfitBipUPro()) {
                            classPrefix = "";
                            prefixDescription = "bips";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGtr()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGts()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGtr2()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGts2()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitTRex()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGtr3()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGts3()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGtr4()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGts4()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitGts4Mini()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitCheetahPro()) {
                            classPrefix = "cheetah pro";
                            prefixDescription = "cheetah";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitCheetahRound() || userPreferences.isAmazfitCheetahSquare()) {
                            classPrefix = "cheetah";
                            prefixDescription = "cheetah pro";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitTRex2()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitTRexUltra()) {
                            classPrefix = "rex ultra";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitTRex3()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitTRexPro()) {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitActiveEdge()) {
                            classPrefix = "active edge";
                            prefixDescription = "active";
                            prefixDescription2 = "";
                        } else if (userPreferences.isAmazfitActive()) {
                            classPrefix = "active";
                            prefixDescription = "active edge";
                            prefixDescription2 = "";
                        } else {
                            classPrefix = "";
                            prefixDescription = "";
                            prefixDescription2 = "";
                        }


                        // The script is built from the three strings. For a Cheetah Pro,
                        // classPrefix is "cheetah pro" and prefixDescription is "cheetah".
                        if (!TextUtils.isEmpty(classPrefix)) {
                            String script = ""
                                    + classPrefix
                                    + ""
                                    + prefixDescription + ""
                                    + prefixDescription2 + "";
                            final String secondDescription = prefixDescription2;
                            webView.evaluateJavascript(script,
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            // The value is expected to be three integers joined by
                                            // "_", once quotes are removed. If there are fewer
                                            // than three parts or a non-number, the catch block
                                            // returns quietly. For example, "0_4_0" gives basic 0
                                            // and description 4, so the incompatibility alert
                                            // shows, while "2_4_0" shows nothing.
                                            if (!TextUtils.isEmpty(value)) {
                                                value = value.replace("\"", "");
                                                String[] parts = value.split("_");
                                                int basicCount = 0;
                                                int description1Count = 0;
                                                int description2Count = 0;
                                                try {
                                                    basicCount = Integer.parseInt(parts[0]);
                                                    description1Count = Integer.parseInt(parts[1]);
                                                    description2Count = Integer.parseInt(parts[2]);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                                // Counts for the second description count only when
                                                // a second description was actually put into the
                                                // script. A non-zero basic count always suppresses
                                                // the alert.
                                                if (description1Count > 0 || (!TextUtils.isEmpty(secondDescription) && description2Count > 0)) {
                                                    if (basicCount <= 0) {
                                                        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                DialogUtils.showAlert(WebBrowserActivity.this,
                                                                        getString(R.string.notice_alert_title),
                                                                        getString(R.string.watchface_not_compatible_warning), null);
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                } else if (url.contains(secondaryMarker) && url.contains(targetParam)) {
                    // This runs only when the data-pattern branch above did not match. The script
                    // runs 500 ms after the page finishes, and the non-empty value with quotes
                    // stripped becomes the result URL.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (webView != null)
                                webView.evaluateJavascript("",
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {

                                                value = value.replace("\"", "").trim();
                                                if (!TextUtils.isEmpty(value)) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("71d054f2-538b-4213-9060-db73286304d0", value);
                                                    // The boolean extra is true only when the returned
                                                    // URL ends with suffixMarker. It is the same key
                                                    // that onDownloadStart fills from returnDownloads.
                                                    intent.putExtra("64224429-3776-410b-b24f-4be4d3caf174", value.endsWith(suffixMarker));
                                                    intent.putExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", false);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                            }
                                        });
                        }
                    }, 500);
                }

            }

            // Checks run in a fixed order, and the first one that returns decides: the
            // openBlankExternal routing, then the mode 1/mode 2 handling, then Telegram links,
            // then the hostName links, then the two pattern branches, and finally the download
            // routing. Returning true means the WebView does not load the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openBlankExternal) {
                    if (url.contains(hostPrefix) || url.contains(blockedUrlPart)) {
                        view.loadUrl(url);
                        return false;
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }

                // In mode 1, a link to the download host opens in an outside app. startActivity
                // has no try here, unlike the other external launches.
                if (mode == 1) {
                    if (url.contains(downloadUrlPrefix)) {
                        // Open in browser
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } else if (mode == 2) {
                    // On the mode 2 redirect, the "code" query parameter is turned into a token
                    // URL, which is then loaded in the view. A redirect without "code" falls
                    // through to the checks below.
                    if (url.contains((String) redirectPattern.get())) {
                        Uri uri = Uri.parse(url);
                        for (String key : uri.getQueryParameterNames())
                            if (key.equals("code")) {
                                String value = uri.getQueryParameter(key);

                                String encoded = AuthKeyHelper.getTokenUrl(value);
                                view.loadUrl(encoded);

                                return true;
                            }
                    }
                }

                // Telegram resolve links go to whichever app handles them. If none does, the
                // exception is printed, and the link is still consumed.
                if (url.contains("tg:resolve?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // The first of the four decoded links found in the URL is opened through
                // CommonHelper.openUrl. True is returned even when none matches, so the WebView
                // never loads a URL on this host.
                if (url.contains("//" + hostName)) {
                    final String firstLink = CommonHelper.decode("");
                    final String secondLink = CommonHelper.decode("");
                    final String thirdLink = CommonHelper.decode("");
                    final String fourthLink = CommonHelper.decode("");
                    String matchedLink = firstLink;
                    if (!url.contains(firstLink)) {
                        if (url.contains(secondLink))
                            matchedLink = secondLink;
                        else if (url.contains(thirdLink))
                            matchedLink = thirdLink;
                        else if (url.contains(fourthLink))
                            matchedLink = fourthLink;
                        else
                            matchedLink = null;
                    }

                    if (matchedLink != null)
                        CommonHelper.openUrl(WebBrowserActivity.this, matchedLink, false);
                    return true;
                } else if (url.contains(targetUrlPart) && url.contains((String) dataPattern.get())) {
                    String normalized = url;
                    resultUrl = normalized;
                } else if (url.contains(targetUrlPart) && (url.contains((String) pagePatternOne.get()) || url.contains((String) pagePatternTwo.get())) && (url.contains("." + extensionOne.get()) || url.contains("." + extensionTwo.get()) || url.contains("." + extensionThree.get()))) {

                    if (resultUrl == null || resultUrl.isEmpty()) {
                        String normalized = decodeUrl(url);
                        resultUrl = normalized;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("71d054f2-538b-4213-9060-db73286304d0", url);
                    intent.putExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", false);

                    intent.putExtra("01f76f31-8269-43c6-90dc-31862e70e169", resultUrl);

                    intent.putExtra(EXTRA_RESULT_URL_KEY, resultUrl);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return true;
                }

                // When downloads are allowed or a downloadUrl was given, this activity replaces
                // the download listener before loading, so a file response comes back through
                // onDownloadStart as a result and not to an external viewer.
                if (allowDownloadFiles || !downloadUrl.isEmpty()) {
                    view.setDownloadListener(WebBrowserActivity.this);
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // This default listener applies until shouldOverrideUrlLoading replaces it. It sends a
        // download to an external viewer, and with no try around startActivity.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        // A banner is set up only when the launch extras carry this flag. Any exception during
        // setup is swallowed, so the page keeps working without a banner.
        if (bundle != null && bundle.getBoolean("", false))
            try {
                adManager = new AdHolder(this);

                // The show callback posts to the main looper before making the ad visible. It
                // checks adManager for null because the callback can run at any later time. The
                // banner event is logged only when attachBanner returns true.
                if (adManager.attachBanner(this, (ViewGroup) findViewById(R.id.containerBottom), new Runnable() {
                    @Override
                    public void run() {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                if (adManager != null)
                                    adManager.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                }))
                    Analytics.logEvent(getApplicationContext(), Analytics.bannerShown, null);

                adManager.reload(0);

            } catch (Exception e) {
            }
    }

    /**
     * Every result path ends here. Clearing the cache, turning scripts off and setting webView to
     * null stop late script callbacks and posted runnables from acting on a closing screen, and
     * they all test the field. Removing the decor views is wrapped in a try block, so a failure
     * there cannot stop super.finish().
     */
    @Override
    public void finish() {
        if (webView != null) {
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setBuiltInZoomControls(false);
        }
        webView = null;
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_open_external_browser:
                // The menu item hands the WebView's current URL to an external browser.
                openInBrowser(WebBrowserActivity.this, webView.getUrl());
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens the URL with ACTION_VIEW in any app that takes it, and shows a toast when none does.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "No browser not found", Toast.LENGTH_LONG).show();
        }
    }

    public static void openHelp(Context context, String url) {
        startWithUrl(context, context.getString(R.string.help), url);
    }

    /**
     * Starts the screen in URL mode (loadType 2) with no mode extra, so mode stays 0. Because it
     * uses plain startActivity, any result this screen sets has no receiver.
     */
    public static void startWithUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", title);
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        context.startActivity(intent);
    }

    /**
     * This and the four helpers below only forward to startWithUrl, using an empty title when none
     * is given.
     */
    public static void open(Context context, String title, String url) {
        startWithUrl(context, title, url);
    }

    public static void open(Context context, String url) {
        startWithUrl(context, "", url);
    }

    public static void start(Context context, String title, String url) {
        startWithUrl(context, title, url);
    }

    public static void start(Context context, String url) {
        startWithUrl(context, "", url);
    }

    public static void openUrl(Context context, String title, String url) {
        startWithUrl(context, title, url);
    }

    /**
     * Reached only after shouldOverrideUrlLoading has installed this activity as the listener. The
     * download URL is returned with returnDownloads and a false button flag. resultUrl is added
     * only when a data-pattern URL set it earlier or the file-link branch filled it.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent();
        intent.putExtra("71d054f2-538b-4213-9060-db73286304d0", url);
        intent.putExtra("64224429-3776-410b-b24f-4be4d3caf174", returnDownloads);
        intent.putExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", false);

        if (!TextUtils.isEmpty(resultUrl))
            intent.putExtra("01f76f31-8269-43c6-90dc-31862e70e169", resultUrl);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Back steps through WebView history first, and finishes only when there is no page to return
     * to or the view is already gone. Returning true stops the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView != null && webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgress(int progress) {
        // Keeps the last value reported through ProgressListener, as given.
        this.progress = progress;
    }
}
