package unnamed;

import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;

/**
 * Keeps the value picked on the media projection screen until the screen saves it: 0 the picture
 * quality, 1 the upload interval in seconds.
 */
public final class ValueSelectListener extends IntCallback {

    public final MediaProjectionSettingsActivity activity;
    public final int mode;

    public ValueSelectListener(MediaProjectionSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onValue(int value) {
        if (this.mode == 0) {
            this.activity.pictureQuality = value;
        } else {
            this.activity.pictureFrequency = value;
        }
    }
}
