package unnamed;

import android.util.Log;

/**
 * Logs what the watch's proxy requests do wrong.
 */
public final class ProxyDiagnostics {

    private static final String TAG = "HttpProxy";

    private ProxyDiagnostics() {
    }

    /** The watch asked again for a file it was already sent; the request is dropped. */
    public static void reportDuplicate() {
        Log.w(TAG, "download requested twice");
    }
}
