package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The ads of one screen: the bottom banner (adView) and the full screen ad loaded ahead
 * (interstitialAd).
 */
public final class AdHolder {
    public BaseAdView adView;
    public InterstitialAd interstitialAd;
    /** Runs when a full screen ad started by load(activity, sku, afterLoad) is done; null for none. */
    public Runnable callback;

    public AdHolder() {
    }

    public AdHolder(Activity activity) {
    }

    /**
     * Puts a banner at the end of container; onLoaded runs once it has an ad, onFailed when none
     * came. False when there is no container to hold it.
     */
    public boolean attachBanner(Activity activity, ViewGroup container, Runnable onLoaded, Runnable onFailed) {
        if (container == null) {
            return false;
        }
        AdView banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(ChannelIds.adUnitId);
        banner.setAdListener(new CallbackAdListener(onLoaded, activity, onFailed));
        container.addView(banner);
        this.adView = banner;
        return true;
    }

    public boolean showBanner(Activity activity, ViewGroup container, Runnable onLoaded, Runnable onFailed) {
        return attachBanner(activity, container, onLoaded, onFailed);
    }

    public void setVisibility(int visibility) {
        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }

    /** Asks the banner for a new ad. */
    public void reload(int unused) {
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Loads a full screen ad. showErrorToast tells of a failed load; showAdWhenLoaded shows the ad
     * once it is there (afterLoad runs after it), otherwise it is kept for show.
     */
    public void load(Activity activity, boolean showErrorToast, boolean showAdWhenLoaded, Runnable afterLoad, Runnable onFailure) {
        AdRunnable next = afterLoad == null || afterLoad instanceof AdRunnable ? (AdRunnable) afterLoad : new AdRunnable(afterLoad);
        InterstitialAd.load(activity, ChannelIds.adUnitId, new AdRequest.Builder().build(),
                new InterstitialLoadListener(this, next, activity, showErrorToast, onFailure, showAdWhenLoaded));
    }

    /** Loads and shows a full screen ad offered for sku; afterLoad runs after it. */
    public void load(Activity activity, String sku, Runnable afterLoad) {
        load(activity, true, true, afterLoad, callback);
    }

    public void loadInterstitial(Activity activity, boolean showErrorToast, boolean showAdWhenLoaded, Runnable afterLoad, Runnable onFailure) {
        load(activity, showErrorToast, showAdWhenLoaded, afterLoad, onFailure);
    }

    public void prepare(Activity activity, boolean showErrorToast, boolean showAdWhenLoaded, Runnable afterLoad, Runnable onFailure) {
        load(activity, showErrorToast, showAdWhenLoaded, afterLoad, onFailure);
    }

    /** Shows the full screen ad loaded before, if any. */
    public void show(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
