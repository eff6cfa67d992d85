package unnamed;

import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;

/**
 * Supplies the value a row of the media projection screen shows and its picker starts from: 0 the
 * picture quality, 1 the upload interval in seconds.
 */
public final class ValueChangeListener extends IntGetter {

    public final MediaProjectionSettingsActivity activity;
    public final int mode;

    public ValueChangeListener(MediaProjectionSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final int getValue() {
        return this.mode == 0 ? this.activity.pictureQuality : this.activity.pictureFrequency;
    }
}
