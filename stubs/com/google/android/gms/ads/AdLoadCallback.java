// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose served versions lack these classes (play-services-ads-api is not served): a plain stand-in with no ad service, so every ad fails to load.
package com.google.android.gms.ads;

/** Told whether a full-screen ad of type AdT loaded. */
public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError loadAdError) { }

    public void onAdLoaded(AdT ad) { }
}
