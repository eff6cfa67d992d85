/*
 * Banner listener for the watch face uploader: when an ad fails to load, the activity's ad
 * container is looked up and hidden, so no empty space is left.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/** The uploader's banner: when no ad loads, its container is hidden. */
public final class AdStateListener extends AdListener {
    public final AmazfitWatchfaceUploadActivity activity;

    public AdStateListener(AmazfitWatchfaceUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        View container = this.activity.findViewById(R.id.containerAds);
        // A layout without the container is skipped.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
