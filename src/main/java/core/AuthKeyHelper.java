package core;

import android.net.Uri;

import unnamed.CommonHelper;

/** The band's auth key from the vendor account pages the in-app browser opens. */
public final class AuthKeyHelper {

    private AuthKeyHelper() {
    }

    /**
     * The auth key of the band with the given address in the account page's answer. The layout
     * of that answer is not in this build, so no key is found (null).
     */
    public static String extractAuthKey(String deviceAddress, String response) {
        return null;
    }

    /** The page that trades the login code for the account token (its address is hidden). */
    public static String getTokenUrl(String code) {
        return CommonHelper.decode("") + Uri.encode(code);
    }
}
