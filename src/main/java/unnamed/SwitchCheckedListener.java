package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * A switch of the band settings screen changed, chosen by code: the rows that depend on it follow,
 * the band's lock asks for its code, and the display and wrist rows mark the profile to be sent
 * again on save. A switch of the notification options stores its setting.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int code;

    public SwitchCheckedListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner instanceof NotificationAppsFragment) {
            // The text and mode switches of the notification options store their setting.
            UserPreferences prefs = UserPreferences.getInstance(((NotificationAppsFragment) owner).getContext());
            switch (code) {
                case 0: prefs.setNotificationTextUpperCase(isChecked); break;
                case 1: prefs.setForceNotificationTextMode(isChecked); break;
                case 2: prefs.setKeepNotificationWatch(isChecked); break;
                case 3: prefs.setTurnScreenOnNotification(isChecked); break;
                case 4: prefs.setModeFirstNotificationTime(isChecked); break;
                default: prefs.setModeNotificationCustomized(isChecked);
            }
            prefs.savePreferences(((NotificationAppsFragment) owner).getContext());
            return;
        }
        BandSettingsActivity activity = (BandSettingsActivity) owner;
        switch (code) {
            case 0:
            case 1:
            case 4:
                activity.needSaveProfile = true;
                return;
            case 2:
                if (isChecked) {
                    UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                    DialogUtils.showNumberDialog(activity, activity.getString(R.string.password), "", 0,
                            new SwitchCallbackHandler(2, new BandPasswordHelper(activity), preferences));
                }
                return;
            case 3:
                activity.updateWristVisibility();
                return;
            case 5:
                activity.updateConnectedSettingsButton();
                return;
            case 6:
                activity.updateConnectionLostVisibility();
                return;
            case 7:
                if (isChecked) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.music_official_app_warning));
                }
                return;
            default:
                activity.findViewById(R.id.relativeSilentSettings).setVisibility(isChecked ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
