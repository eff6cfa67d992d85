package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;

/**
 * Keeps a switch of the media projection screen until the screen saves it: 0 center crop, 1 the
 * stock watch face, 2 vibration feedback.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MediaProjectionSettingsActivity activity;
    public final int mode;

    public ToggleListener(MediaProjectionSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.mode == 0) {
            this.activity.centerCrop = isChecked;
        } else if (this.mode == 1) {
            this.activity.stockEnabled = isChecked;
        } else {
            this.activity.vibrationFeedback = isChecked;
        }
    }
}
