package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * Stores a maps settings switch: mode 0 ignoring other apps' notifications, 1 keeping the display
 * on (which shows or hides the remind row), 2 the maps feature itself, 3 showing the map picture.
 */
public final class MapsSettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MapsSettingsFragment fragment;
    public final int mode;

    public MapsSettingsSwitchListener(MapsSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        switch (mode) {
            case 0:
                userPreferences.setGmapsDisableOtherNotifications(isChecked);
                break;
            case 1:
                userPreferences.setGmapsKeepScreenOn(isChecked);
                break;
            case 2:
                userPreferences.setGmapsEnable(isChecked);
                break;
            default:
                userPreferences.setGmapsShowPicture(isChecked);
                break;
        }
        userPreferences.savePreferences(fragment.getContext());
        if (mode == 1 && fragment.rootView != null) {
            fragment.updateRemindModeVisibility(fragment.rootView);
        }
    }
}
