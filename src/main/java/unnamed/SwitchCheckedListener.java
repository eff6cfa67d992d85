/*
 * Routes a switch change by the owner's type. On the notification apps page, each code stores one
 * setting and saves it. On the band settings screen, each code only updates the screen or asks for
 * input, and storing is left to that screen's own save. In both switches, codes that match no case
 * fall into the last branch.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * A switch of the band settings screen changed, chosen by code: the rows that depend on it follow,
 * the band's lock asks for its code, and the display and wrist rows mark the profile to be sent
 * again on save. On the notification apps page the switch's setting is saved, as the settings
 * screen's same row saves it.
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
            android.content.Context context = ((NotificationAppsFragment) owner).getContext();
            UserPreferences preferences = UserPreferences.getInstance(context);
            switch (code) {
                case 0:
                    preferences.setNotificationTextUpperCase(isChecked);
                    break;
                case 1:
                    preferences.setForceNotificationTextMode(isChecked);
                    break;
                case 2:
                    preferences.setKeepNotificationWatch(isChecked);
                    break;
                case 3:
                    // Stored true only when the switch is checked and the feature state differs
                    // from state 49. Otherwise false is stored even though the switch itself stays
                    // checked.
                    preferences.setTurnScreenOnNotification(isChecked && FeatureFlags.getInstance().getState(context) != FeatureFlags.stateOf(49));
                    break;
                case 4:
                    preferences.setModeFirstNotificationTime(isChecked);
                    break;
                default:
                    preferences.setModeNotificationCustomized(isChecked);
            }
            preferences.savePreferences(context);
            return;
        }
        // Any owner that is not the notification apps page is cast here, so an owner of another
        // type throws ClassCastException.
        BandSettingsActivity activity = (BandSettingsActivity) owner;
        switch (code) {
            case 0:
            case 1:
            case 4:
                // These rows write nothing now; the flag makes the screen send the profile again
                // when it saves.
                activity.needSaveProfile = true;
                return;
            case 2:
                // Only turning the lock on asks for the code; turning it off opens no dialog and
                // clears nothing here.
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
                // Codes 8 and above show or hide the silent settings block to match the switch.
                activity.findViewById(R.id.relativeSilentSettings).setVisibility(isChecked ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
