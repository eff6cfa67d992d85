/*
 * Handles the outcome of loading a full-screen ad. A failure is logged, optionally shown as a
 * toast and passed to the failure callback. A successful load stores the ad in the shared holder
 * and attaches paid-event and full-screen callbacks. When asked to, it also shows the ad, unless
 * the app started less than 20 seconds ago.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final AdRunnable afterLoad;
    public final Activity activity;
    public final boolean showErrorToast;
    public final Runnable onFailure;
    public final boolean showAdWhenLoaded;
    public final AdHolder adHolder;

    public InterstitialLoadListener(AdHolder adHolder, AdRunnable afterLoad, Activity activity, boolean showErrorToast, Runnable onFailure, boolean showAdWhenLoaded) {
        this.afterLoad = afterLoad;
        this.activity = activity;
        this.showErrorToast = showErrorToast;
        this.onFailure = onFailure;
        this.showAdWhenLoaded = showAdWhenLoaded;
        this.adHolder = adHolder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Analytics.logError(activity, Analytics.defaultSource(), loadAdError.toString());
        if (showErrorToast) {
            CommonHelper.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.ads_failed_load));
        }
        // The failure callback is optional; when it is null it is skipped.
        if (onFailure != null) {
            onFailure.run();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // The holder is updated first, so the full-screen callback below is attached to the ad
        // just stored.
        adHolder.interstitialAd = interstitialAd;
        interstitialAd.setOnPaidEventListener(new MultiCallback(14, this, afterLoad));
        adHolder.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, activity, showErrorToast, onFailure));
        if (showAdWhenLoaded) {
            // Too soon after app start: skip the ad
            if ((System.currentTimeMillis() - ApplicationMC.launchTime) < 20000L) {
                if (afterLoad != null) {
                    afterLoad.run();
                }
            } else {
                interstitialAd.show(activity);
            }
        }
    }
}
