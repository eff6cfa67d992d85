package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mc.miband1.R;

/**
 * Follows a loaded full screen ad once shown: when it is closed the ad is dropped from the holder and
 * the follow-up action runs; when it cannot be shown the error is logged like a failed load.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadListener listener;
    public final Activity activity;
    public final boolean showErrorToast;
    public final Runnable onFailure;

    public FullScreenCallback(InterstitialLoadListener listener, Activity activity, boolean showErrorToast, Runnable onFailure) {
        this.listener = listener;
        this.activity = activity;
        this.showErrorToast = showErrorToast;
        this.onFailure = onFailure;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        listener.adHolder.interstitialAd = null;
        if (listener.afterLoad != null) {
            listener.afterLoad.run();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        listener.adHolder.interstitialAd = null;
        Analytics.logError(activity, Analytics.defaultSource(), String.valueOf(adError));
        if (showErrorToast) {
            CommonHelper.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.ads_failed_load));
        }
        if (onFailure != null) {
            onFailure.run();
        }
    }
}
