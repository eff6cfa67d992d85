package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

/** Whether pages can be shown in the app's own browser screen, i.e. a WebView is installed. */
public final class WebViewChecker {

    private WebViewChecker() {
    }

    /**
     * True when the device has the WebView feature; with checkPackage set, from Android 8 on, a
     * WebView package must also be installed and enabled.
     */
    public static boolean isAvailable(Context context, boolean checkPackage) {
        try {
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                return false;
            }
            if (checkPackage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return WebView.getCurrentWebViewPackage() != null;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
