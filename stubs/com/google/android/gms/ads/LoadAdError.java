// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose served versions lack these classes (play-services-ads-api is not served): a plain stand-in with no ad service, so every ad fails to load.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load gets here: there is no ad service to fill the request. */
    static LoadAdError noService() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad service in this build", "com.google.android.gms.ads");
    }
}
