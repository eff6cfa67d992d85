package unnamed;

import android.widget.SeekBar;

import com.mc.miband1.ui.button.ButtonModeSettingsActivity;

/** Keeps the tap speed label of the button settings in step with the seek bar. */
public final class TapSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ButtonModeSettingsActivity activity;
    public final int mode;

    public TapSpeedSeekListener(ButtonModeSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updateTapSpeedLabel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
