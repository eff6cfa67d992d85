/*
 * Handles page navigation, completed loads and HTTP errors for WebViews in several activities. The
 * `mode` given at construction picks which activity `host` is and how each URL is handled. Mode 0
 * sends links to an installed browser. Modes 1 to 3 watch for a fixed OAuth result path and save
 * the token or code it carries. Any other mode serves `WebBrowserActivity`, which has its own
 * `mode` field that sets further behaviour. `onPageFinished` and `onReceivedHttpError` only add
 * behaviour when the mode is exactly 4; every other mode falls through to the platform defaults.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.externalSync.PulsoidOauthActivity;
import com.mc.miband1.ui.externalSync.RunKeeperOauth;
import com.mc.miband1.ui.externalSync.StravaOauthActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.List;

public final class ActivityWebViewClient extends WebViewClient {

    /**
     * Owning activity. Each branch casts it to the concrete type its mode expects, so a mode
     * paired with the wrong activity fails with a ClassCastException on the first callback.
     */
    public final BaseActivity2 host;
    /**
     * 0 is an external browser hand-off, 1 is Pulsoid, 2 is RunKeeper, 3 is Strava, and any other
     * value is WebBrowserActivity. This is separate from WebBrowserActivity's own `mode` field.
     */
    public final int mode;

    public ActivityWebViewClient(BaseActivity2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Returning true means the URL was consumed here and the WebView does not load it. Returning
     * false lets the WebView load it as usual.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                // Looks for activities that declare the browser category and launches the first
                // match explicitly by package and class name. If none exist or the launch throws,
                // false is returned and the WebView loads the page itself.
                Intent viewIntent = new Intent("android.intent.action.MAIN");
                viewIntent.addCategory("android.intent.category.APP_BROWSER");
                BaseDeviceActivity activity = (BaseDeviceActivity) this.host;
                List<ResolveInfo> lst = activity.getPackageManager().queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (lst.size() > 0) {
                    ResolveInfo resolveInfo = lst.get(0);
                    try {
                        //launch the webbrowser
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                        webIntent.setClassName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                        activity.startActivity(webIntent);
                        return true;
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
                return false;
            case 1:
                PulsoidOauthActivity pulsoidOauthActivity = (PulsoidOauthActivity) this.host;
                // Any URL on the result path is consumed, whether or not it succeeds. Other URLs
                // keep the default handling so the sign-in pages load normally.
                if (str.contains("sync/pulsoid/result.php?access_token=")) {
                    String _accessToken = "";
                    String _expires_in = "";
                    String _refresh_token = "";
                    String _state = "";

                    if (str.contains("access_token=")) {
                        _accessToken = PulsoidOauthActivity.extractQueryParam(str, "access_token");
                        _expires_in = PulsoidOauthActivity.extractQueryParam(str, "expires_in");
                        // A leading minus is dropped so the expiry is never placed in the past.
                        // For example, "-3600" becomes 3600.
                        if (_expires_in.startsWith("-"))
                            _expires_in = _expires_in.substring(1);
                        long expires_in = Long.parseLong(_expires_in);

                        _refresh_token = PulsoidOauthActivity.extractQueryParam(str, "refresh_token");
                        _state = PulsoidOauthActivity.extractQueryParam(str, "state");

                        // The token is only accepted when it is neither empty nor "0" and the
                        // returned state equals the state held by the activity. This rejects
                        // redirects that do not belong to this sign-in attempt.
                        if (!_accessToken.isEmpty() && !_accessToken.equals("0") && _state.equals(pulsoidOauthActivity.oauthState)) {
                            // The prefix has no regex metacharacters, so replaceFirst removes it
                            // literally. For example, "Success abc" becomes "abc".
                            if (_accessToken.startsWith("Success "))
                                _accessToken = _accessToken.replaceFirst("Success ", "");

                            Bundle tokenBundle = new Bundle();
                            tokenBundle.putString("key", "pulsoidAccessToken");
                            tokenBundle.putString("value", _accessToken);
                            ContentProviderDB.call(pulsoidOauthActivity.getApplicationContext(), "ce7077cc-b802-49cb-b2e3-44206d5c8bfb", tokenBundle);

                            // The expiry is stored as an absolute time in seconds. For example, a
                            // current time of 1000 s plus expires_in of 3600 stores 4600.
                            long exp = System.currentTimeMillis() / 1000;
                            exp += expires_in;
                            Bundle expiresBundle = new Bundle();
                            expiresBundle.putString("key", "pulsoidAccessExpires");
                            expiresBundle.putLong("value", exp);
                            ContentProviderDB.call(pulsoidOauthActivity.getApplicationContext(), "6ce31288-5c78-4922-b66f-780935bc879b", expiresBundle);

                            // Reset refresh token
                            Bundle refreshBundle = new Bundle();
                            // The refresh token read from the URL is not stored. An empty value is
                            // written instead, so no older refresh token stays paired with the new
                            // access token.
                            refreshBundle.putString("key", "pulsoidRefreshToken");
                            refreshBundle.putString("value", "");
                            ContentProviderDB.call(pulsoidOauthActivity.getApplicationContext(), "ce7077cc-b802-49cb-b2e3-44206d5c8bfb", refreshBundle);

                            DialogUtils.showAlert(pulsoidOauthActivity,
                                    pulsoidOauthActivity.getString(R.string.notice_alert_title),
                                    pulsoidOauthActivity.getString(R.string.externalsync_authentication_success),
                                    new DispatchRunnable10(pulsoidOauthActivity, 17));
                        } else {
                            // On rejection the failure action is posted to the UI thread, because
                            // this callback is not guaranteed to run there.
                            pulsoidOauthActivity.runOnUiThread(new DispatchRunnable10(this, 16));
                        }
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, str);
                }
            case 2:
                RunKeeperOauth runKeeperOauth = (RunKeeperOauth) this.host;
                if (str.contains("sync/runkeeper/result.php?access_token=")) {
                    String _accessToken = "";
                    int result = RunKeeperOauth.defaultCode;
                    if (str.contains("access_token=")) {
                        try {
                            // Everything after the first "access_token=" is taken, including any
                            // later parameters, and then trimmed. If nothing follows, split drops
                            // the empty tail, parts[1] throws, and the token stays "".
                            String[] _parts = str.split("access_token=");
                            String _str = _parts[1].trim();
                            _accessToken = _str;
                        } catch (Exception ignore) {
                        }

                        // An empty or "0" token reports failure with code 0. Otherwise the token
                        // goes into the private "externalSync" preferences and code 1 is reported.
                        // The activity finishes in both cases.
                        if (_accessToken.equals("") || _accessToken.equals("0")) {
                            runKeeperOauth.runOnUiThread(new AuthResultRunnable(this, 0));
                        } else {
                            if (_accessToken.startsWith("Success "))
                                _accessToken = _accessToken.replaceFirst("Success ", "");

                            SharedPreferences prefs = runKeeperOauth.getApplicationContext().getSharedPreferences("externalSync", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("runKeeperAccessToken", _accessToken);
                            editor.apply();

                            runKeeperOauth.runOnUiThread(new AuthResultRunnable(this, 1));
                        }
                        runKeeperOauth.finish();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, str);
                }
            case 3:
                StravaOauthActivity stravaSyncActivity = (StravaOauthActivity) this.host;
                if (str.contains("sync/strava/result.php?access_token=")) {
                    String code = "";
                    int result = StravaOauthActivity.defaultCode;
                    if (str.contains("access_token=")) {
                        try {
                            // The value between the first "code=" and the next "&" becomes the
                            // code. For example, "...?access_token=x&code=ab12&scope=read" gives
                            // "ab12". If "code=" is absent, the index error is swallowed and code
                            // stays "".
                            String[] _parts = str.split("code=");
                            code = _parts[1].trim();
                            if (code.contains("&")) {
                                code = code.split("&")[0];
                            }
                        } catch (Exception ignore) {
                        }

                        if (code.equals("") || code.equals("0")) {
                            stravaSyncActivity.runOnUiThread(new ActionRunnable8(this, 0));
                        } else {
                            // A usable code goes to resetStravaTokens, while an empty or "0" code
                            // reports failure. The activity finishes either way.
                            StravaOauthActivity.resetStravaTokens(stravaSyncActivity, code);
                        }
                        stravaSyncActivity.finish();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, str);
                }
            default:
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.host;
                String currentHost = webBrowserActivity.targetUrlPart;
                // With external opening on, only URLs containing the host prefix or the blocked
                // part stay in this WebView. Everything else goes to a generic VIEW intent and is
                // reported as handled even if the launch throws, so the page never opens here.
                if (webBrowserActivity.openBlankExternal) {
                    if (str.contains(webBrowserActivity.hostPrefix) || str.contains(WebBrowserActivity.blockedUrlPart)) {
                        webView.loadUrl(str);
                        return false;
                    }
                    try {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(Uri.parse(str));
                        webBrowserActivity.startActivity(intent2);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    return true;
                }
                // In browser mode 1, links under the download prefix are handed to another app
                // instead of being loaded.
                if (webBrowserActivity.mode == 1 && str.contains(webBrowserActivity.downloadUrlPrefix)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    webBrowserActivity.startActivity(intent);
                    return true;
                }
                // In browser modes 2 and 3, a redirect carrying a "code" query parameter is
                // replaced by the URL ScanParser builds from that code. If there is no code
                // parameter, the URL goes on to the checks below.
                if ((webBrowserActivity.mode == 3 || webBrowserActivity.mode == 2)) {
                    if (str.contains((CharSequence) WebBrowserActivity.redirectPattern.get())) {
                        for (String key : Uri.parse(str).getQueryParameterNames()) {
                            if (key.equals("code")) {
                                webView.loadUrl(ScanParser.urlForCode(Uri.parse(str).getQueryParameter(key)));
                                return true;
                            }
                        }
                    }
                }
                // These links are only given to an external handler. A missing handler is logged,
                // and the URL is still consumed.
                if (str.contains("tg:resolve?")) {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    try {
                        webBrowserActivity.startActivity(intent2);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    return true;
                }
                // Each URL on this host is consumed. If it contains one of the four strings,
                // checked in order, that string is opened. If none match, nothing is loaded.
                if (str.contains("//" + webBrowserActivity.hostName)) {
                    String link = null;
                    String m1 = CommonHelper.readString("");
                    String m2 = CommonHelper.readString("");
                    String m3 = CommonHelper.readString("");
                    String m4 = CommonHelper.readString("");
                    if (str.contains(m1)) {
                        link = m1;
                    } else if (str.contains(m2)) {
                        link = m2;
                    } else if (str.contains(m3)) {
                        link = m3;
                    } else if (str.contains(m4)) {
                        link = m4;
                    }
                    if (link != null) {
                        CommonHelper.openLink(webBrowserActivity, link);
                    }
                    return true;
                }
                // A data page on the target host only records its URL. It then goes on to the
                // download check rather than returning.
                if (str.contains(currentHost) && str.contains((CharSequence) webBrowserActivity.dataPattern.get())) {
                    webBrowserActivity.resultUrl = str;
                } else {
                    boolean isStorage = false;
                    // A URL counts as a storage result only when it is on the target host, matches
                    // one of the two page patterns, and contains one of the three extensions after
                    // a dot.
                    if (str.contains(currentHost) && (str.contains((CharSequence) webBrowserActivity.pagePatternOne.get())
                            || str.contains((CharSequence) webBrowserActivity.pagePatternTwo.get()))) {
                        if (str.contains("." + webBrowserActivity.extensionOne.get()) || str.contains("." + webBrowserActivity.extensionTwo.get()) || str.contains("." + webBrowserActivity.extensionThree.get())) {
                            isStorage = true;
                        }
                    }
                    if (isStorage) {
                        // If no data page was recorded earlier, a fallback value is used so the
                        // result extras are never null or empty.
                        if (webBrowserActivity.resultUrl == null || webBrowserActivity.resultUrl.isEmpty()) {
                            webBrowserActivity.resultUrl = new String(Base64.decode("", Base64.DEFAULT));
                        }
                        Intent intent = new Intent();
                        intent.putExtra("71d054f2-538b-4213-9060-db73286304d0", str);
                        intent.putExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", false);
                        intent.putExtra("01f76f31-8269-43c6-90dc-31862e70e169", webBrowserActivity.resultUrl);
                        intent.putExtra(WebBrowserActivity.EXTRA_RESULT_URL_KEY, webBrowserActivity.resultUrl);
                        // The storage URL and the recorded result URL go back to the calling
                        // activity with RESULT_OK, and this screen closes.
                        webBrowserActivity.setResult(Activity.RESULT_OK, intent);
                        webBrowserActivity.finish();
                        return true;
                    }
                }
                // The activity is registered as download listener before the load, so downloads
                // started by this navigation reach it. `downloadUrl` must not be null here,
                // because isEmpty is called on it.
                if (webBrowserActivity.allowDownloadFiles || !webBrowserActivity.downloadUrl.isEmpty()) {
                    webView.setDownloadListener(webBrowserActivity);
                    webView.loadUrl(str);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    /**
     * Only mode 4 adds behaviour, and it still calls the default first. Every other mode gets the
     * default alone.
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.mode) {
            case 4:
                WebView webView2;
                super.onPageFinished(webView, str);
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.host;
                // In browser modes 2 and 3, polling runs only while the loaded page is the fixed
                // host and path, with the host compared without regard to case. Any other page, or
                // an empty URL, stops polling and removes the pending runnable.
                if (webBrowserActivity.mode == 2 || webBrowserActivity.mode == 3) {
                    if (TextUtils.isEmpty(str)) {
                        webBrowserActivity.pollingActive = false;
                        webBrowserActivity.pollHandler.removeCallbacks(webBrowserActivity.pollRunnable);
                    } else {
                        Uri uri = Uri.parse(str);
                        if ("unlock.velbeto.com".equalsIgnoreCase(uri.getHost()) && "/amazfitV2/index.php".equals(uri.getPath())) {
                            // Polling only starts when no poll result exists yet. The script is
                            // injected, and the runnable is removed before being posted again 250
                            // ms later, so at most one poll is ever queued.
                            if (TextUtils.isEmpty(webBrowserActivity.pollResult)) {
                                webBrowserActivity.pollingActive = true;
                                webView.evaluateJavascript(new ScriptTemplate(17).toString(), null);
                                webBrowserActivity.pollHandler.removeCallbacks(webBrowserActivity.pollRunnable);
                                webBrowserActivity.pollHandler.postDelayed(webBrowserActivity.pollRunnable, 250L);
                            }
                        } else {
                            webBrowserActivity.pollingActive = false;
                            webBrowserActivity.pollHandler.removeCallbacks(webBrowserActivity.pollRunnable);
                        }
                    }
                }
                if (webBrowserActivity.mode == 1) {
                    webView2 = webBrowserActivity.webView;
                    if (webView2 != null) {
                        webView2.evaluateJavascript("", null);
                    }
                    // The extra script only runs when the stored preference equals 1. It is built
                    // from the full app name and the download prefix joined with a suffix.
                    if (PreferenceStore.getInt(webBrowserActivity.getApplicationContext(), "1930fdf4-780d-44b0-8611-941e483be5fa") == 1) {
                        String applicationName = webBrowserActivity.getString(R.string.app_name_full);
                        String l1 = webBrowserActivity.downloadUrlPrefix;
                        String m = Constants.value;
                        String m2 = StringConcat.concat("", applicationName, "',l='",
                                new StringBuilder(l1).append(CommonHelper.readSuffix("")).toString(), "");
                        WebView webView3 = webBrowserActivity.webView;
                        if (webView3 != null) {
                            webView3.evaluateJavascript(m2, null);
                        }
                    }
                } else {
                    // Modes 3 and 2 run the same check on success pages but pass different
                    // callback indexes, 0 and 1. This lets the shared handler tell the two flows
                    // apart.
                    int n = webBrowserActivity.mode;
                    if (n == 3) {
                        if (str.contains((CharSequence) WebBrowserActivity.successPattern.get()) && (webView2 = webBrowserActivity.webView) != null) {
                            webView2.evaluateJavascript("", new ValueCallbackHandler(this, 0));
                        }
                    } else if (n == 2 && str.contains((CharSequence) WebBrowserActivity.successPattern.get()) && (webView2 = webBrowserActivity.webView) != null) {
                        webView2.evaluateJavascript("", new ValueCallbackHandler(this, 1));
                    }
                }
                // Every target-host page gets callback 0. A page that also matches any of the
                // three result patterns gets a second evaluation with callback 1.
                if (str.contains(webBrowserActivity.targetUrlPart) && (webView2 = webBrowserActivity.webView) != null) {
                    webView2.evaluateJavascript("", new ScriptResultCallback(0));
                    if (str.contains((CharSequence) webBrowserActivity.resultPatternOne.get())
                            || str.contains((CharSequence) webBrowserActivity.resultPatternTwo.get())
                            || str.contains((CharSequence) webBrowserActivity.resultPatternThree.get())) {
                        webBrowserActivity.webView.evaluateJavascript("", new ScriptResultCallback(1));
                    }
                }
                // The data page triggers callback 2. The secondary marker is only checked when
                // this branch does not apply.
                if (str.contains(webBrowserActivity.targetUrlPart) && str.contains((CharSequence) webBrowserActivity.dataPattern.get())) {
                    webView2 = webBrowserActivity.webView;
                    if (webView2 != null) {
                        webView2.evaluateJavascript("", new ValueCallbackHandler(this, 2));
                        UserPreferences.getInstance(webBrowserActivity.getApplicationContext());
                        String _amazPass = Constants.value;
                        if (!TextUtils.isEmpty("")) {
                            webBrowserActivity.webView.evaluateJavascript("(function() {\n    var s = document.body.innerHTML.replace(/\\s/g, \"\").toLowerCase(),\n        raw = [\"\", \"\", \"\", \"\", ],\n        names = [],\n        results = [];\n    for (var i = 0; i < raw.length; i++) {\n        names.push(\"<code>\" + raw[i] + \"</code>\");\n        results.push(s.indexOf(names[i]));\n    }\n    return results.join(\"_\");\n})();",
                                    new ValueCallbackHandler(this, 3));
                        }
                    }
                } else if (str.contains(webBrowserActivity.secondaryMarker)) {
                    // On the secondary marker page with the target parameter, the action is
                    // delayed 500 ms on the main looper, after this load has finished.
                    boolean isSubscriptionPage = str.contains(webBrowserActivity.targetParam);
                    if (isSubscriptionPage) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new ActionRunnable5(this, 1), 500);
                    }
                }
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    /**
     * Only main-frame 503 responses act in mode 4, and only for browser modes 2 and 3, where an
     * action runs on the activity's UI thread. In mode 4 all other errors are dropped without
     * calling the default.
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.mode) {
            case 4:
                if (webResourceResponse.getStatusCode() == 503 && webResourceRequest.isForMainFrame()) {
                    WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.host;
                    if (webBrowserActivity.mode == 2 || webBrowserActivity.mode == 3) {
                        UiUtils.runOnActivityUi(webBrowserActivity, new HeartDataRunnable(this, 4));
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }
}
