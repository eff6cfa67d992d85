// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose served versions lack these classes (play-services-ads-api is not served): a plain stand-in with no ad service, so every ad fails to load.
package com.google.android.gms.ads;

/** Told what becomes of a full-screen ad once shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() { }
    public void onAdFailedToShowFullScreenContent(AdError adError) { }
}
