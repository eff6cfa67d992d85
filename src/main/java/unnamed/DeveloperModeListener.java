package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.externalSync.GSheetsActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.mc.miband1.ui.button.ButtonModeSettingsActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.ui.reminder.ReminderSettingsPaceActivity;

/**
 * A switch whose owner and effect the code picks: 3 the custom icon of an incoming call rule
 * (owner: the rule), 8 whether an HTTP request's answer is forwarded (owner: its screen), 18 the display text of a watch reminder (owner: its screen, whose text row
 * follows the switch), 9 the button performance switch (reported to the caller when its screen saves), 23 and 24 the
 * watch face developer mode (stored; the drawer or the option rows follow it). 1 (VoIP calls) is read back when its screen saves.
 */
public final class DeveloperModeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int code;

    public DeveloperModeListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (code) {
            case 3:
                ((TextNotificationRule) owner).setIncomingCallCustomIcon(isChecked);
                return;
            case 11: {
                // The Google Sheets screen's auto sync switch.
                GSheetsActivity activity = (GSheetsActivity) owner;
                UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                preferences.setSyncAutoGSheets(isChecked);
                preferences.savePreferences(activity.getApplicationContext());
                return;
            }
            case 8:
                ((ButtonHttpRequestActivity) owner).request.setHttpOutputForward(isChecked);
                return;
            case 18:
                ((ReminderSettingsPaceActivity) owner).applyTextReminderVisibility();
                return;
            case 9:
                ((ButtonModeSettingsActivity) owner).performanceSet = isChecked;
                return;
            case 23:
            case 24: {
                android.content.Context context = buttonView.getContext().getApplicationContext();
                UserPreferences preferences = UserPreferences.getInstance(context);
                preferences.setWatchfaceDeveloperMode(isChecked);
                preferences.savePreferences(context);
                if (code == 23) {
                    ((WatchfacesActivity) owner).updateNavigation();
                } else {
                    ((WatchfacesFragment) owner).updateVisibility(((WatchfacesFragment) owner).getView());
                }
                return;
            }
            default:
        }
    }
}
