package unnamed;

import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * Holds the watch face upload screen that a user name request was made for; RunnableTask kind 0
 * shows the request's result there.
 */
public final class UploadCallback {
    public final AmazfitWatchfaceUploadActivity activity;

    public UploadCallback(AmazfitWatchfaceUploadActivity activity) {
        this.activity = activity;
    }
}
