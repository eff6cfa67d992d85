package unnamed;

import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * Holds the watch face upload screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class WatchfaceLoadCallback {
    public final AmazfitWatchfaceUploadActivity activity;

    public WatchfaceLoadCallback(AmazfitWatchfaceUploadActivity activity) {
        this.activity = activity;
    }
}
