package unnamed;

import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * Holds the watch face uploader that a picked picture's callback was made for; DeferredTask
 * kind 3 reads it back from activity.
 */
public final class UploadContext {
    public final AmazfitWatchfaceUploadActivity activity;

    public UploadContext(AmazfitWatchfaceUploadActivity activity) {
        this.activity = activity;
    }
}
