/*
 * Ad listener that logs clicks and load failures through Analytics and hands load success or
 * failure to the two runnables supplied at construction.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class CallbackAdListener extends AdListener {

    public CallbackAdListener(Runnable onLoaded, Context context, Runnable onFailed) {
        super();
        this.onLoaded = onLoaded;
        this.context = context;
        this.onFailed = onFailed;
    }

    @Override
    public final void onAdClicked() {
        String tag = Analytics.tag;
        // A click only logs an event with no detail value and triggers neither runnable.
        Analytics.logEvent(context, new String(new byte[] { 97, 100, 66, 111, 116, 116, 111, 109, 79, 112, 101, 110, 101, 100 }), null);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String tag = Analytics.tag;
        // The failure event carries the error's text as its detail, and onFailed runs only after
        // the log call returns.
        Analytics.logEvent(context, new String(new byte[] { 97, 100, 66, 111, 116, 116, 111, 109, 70, 97, 105, 108, 101, 100 }), String.valueOf(loadAdError.toString()));
        onFailed.run();
    }

    @Override
    public final void onAdLoaded() {
        // A successful load runs onLoaded without logging anything.
        onLoaded.run();
    }
    public final Runnable onLoaded;
    public final Context context;
    public final Runnable onFailed;
}
