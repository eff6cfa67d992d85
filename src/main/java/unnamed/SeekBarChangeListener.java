package unnamed;

import android.widget.SeekBar;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * A padding slider of the notification-bar settings: 0 the start padding, 1 the top padding. The
 * value is stored when the user lets go of the slider.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsActivity activity;
    public final int code;

    public SeekBarChangeListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        if (code == 0) {
            preferences.setNotificationPaddingStart(seekBar.getProgress());
        } else {
            preferences.setNotificationPaddingTop(seekBar.getProgress());
        }
        preferences.savePreferences(activity.getApplicationContext());
    }
}
