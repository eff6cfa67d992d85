/*
 * Static pass-throughs to Android WebView and WebSettings methods: reading the active WebView
 * provider package, the current chrome and view clients, and reading or setting Safe Browsing.
 * None of them adds logic; each one returns or forwards the platform call directly.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class WebViewUtils {

    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static boolean isSafeBrowsingEnabled(final WebSettings webSettings) {
        return webSettings.getSafeBrowsingEnabled();
    }

    public static WebChromeClient getChromeClient(final WebView webView) {
        return webView.getWebChromeClient();
    }

    public static WebViewClient getViewClient(final WebView webView) {
        return webView.getWebViewClient();
    }

    public static void setSafeBrowsing(final WebSettings webSettings,
                                       final boolean allow) {
        webSettings.setSafeBrowsingEnabled(allow);
    }
}
