package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;

/**
 * Switches and mode radios of the heart monitor settings screen. mode names the control: 0 track
 * activities, 1 sleep heart, 2 ignore realtime data, 3 turn on/off confirmation; 4, 5 and 6 the
 * radios band only (stored mode 1), notify only (0) and notify plus band (2). Each change is
 * stored and the preferences saved.
 */
public final class SwitchHandler implements CompoundButton.OnCheckedChangeListener {
    public final HeartMonitorSettingsActivity activity;
    public final int mode;

    public SwitchHandler(HeartMonitorSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        switch (this.mode) {
            case 0:
                userPreferences.setHeartMonitorTrackActivities(isChecked);
                break;
            case 1:
                userPreferences.setSleepHeart(isChecked);
                break;
            case 2:
                userPreferences.setHeartMonitorIgnoreRealtimeData(isChecked);
                break;
            case 3:
                userPreferences.setHeartMonitorTurnOnOffConfirmation(isChecked);
                break;
            case 4:
            case 5:
            case 6: {
                // A radio only acts when it becomes checked; it then unchecks the other two.
                if (!isChecked) {
                    return;
                }
                CompoundButton[] radios = {this.activity.radioBandOnly, this.activity.radioNotifyOnly, this.activity.radioNotifyBand};
                for (CompoundButton radio : radios) {
                    if (radio != null && radio != buttonView) {
                        radio.setChecked(false);
                    }
                }
                userPreferences.setHeartMonitorMode(this.mode == 4 ? 1 : this.mode == 5 ? 0 : 2);
                break;
            }
            default:
                return;
        }
        userPreferences.savePreferences(context);
    }
}
