/*
 * On each check change, shows the target view when checked and hides it otherwise, and when the
 * switch turns on while the owner's zen mode value is 0, sets it to 2 and shows labels[1] in
 * label. type selects where that value lives: types 0 to 2 cast owner to an activity and change
 * its field in memory only, while any other type works through UserPreferences and saves them.
 * Turning the switch off leaves the mode value as it is.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;
import com.mc.miband1.ui.settings.SettingsActivity;

public final class SettingsCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    public final View target;
    public final BaseActivity2 owner;
    public final String[] labels;
    public final TextView label;
    public final int type;

    public SettingsCheckListener2(BaseActivity2 owner, String[] labels, TextView label, View target, int type) {
        super();
        this.type = type;
        this.labels = labels;
        this.label = label;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // owner must be the activity class matching type; any other pairing fails with
        // ClassCastException at the cast.
        switch (this.type){
            case 0:
                if(isChecked && ((AppIncomingCallSettingsPaceActivity)this.owner).zenMode == 0) {
                    ((AppIncomingCallSettingsPaceActivity) this.owner).zenMode = 2;
                    // With fewer than two labels the text stays unchanged instead of indexing past
                    // the array.
                    if (labels.length > 1)
                        label.setText(labels[1]);
                }
                target.setVisibility(isChecked? View.VISIBLE : View.GONE);
                break;
            case 1:
                if(isChecked && ((AppIncomingCallSettingsV2Activity)this.owner).zenModeValue == 0) {
                    ((AppIncomingCallSettingsV2Activity) this.owner).zenModeValue = 2;
                    if (labels.length > 1)
                        label.setText(labels[1]);
                }
                target.setVisibility(isChecked? View.VISIBLE : View.GONE);
                break;
            case 2:
                if(isChecked && ((BaseActivity3)this.owner).zenMode == 0) {
                    ((BaseActivity3) this.owner).zenMode = 2;
                    if(labels.length > 1) {
                        this.label.setText(this.labels[1]);
                    }
                }

                this.target.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            default:
                // Only this branch persists: it records the enabled state and saves preferences on
                // every change, on or off.
                SettingsActivity activity = (SettingsActivity)this.owner;
                UserPreferences preferences = UserPreferences.getInstance(activity);
                if(isChecked && preferences.getZenMode() == 0) {
                    preferences.setZenMode(2);
                    if(labels.length > 1) {
                        this.label.setText(this.labels[1]);
                    }
                }

                preferences.setZenModeEnabled(isChecked);
                preferences.savePreferences(activity);
                this.target.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }

    }

}
