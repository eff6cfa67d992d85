package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Stores the do-not-disturb mode picked in the zen mode dialog. Entry i of the labels stands for
 * mode i + 1 (entry 1 is the stored mode 2); the label is shown and the zen switch turned on.
 */
public final class ChoiceListener extends IntCallback {
    public final SettingsActivity activity;
    public final String[] labels;
    public final TextView label;
    public final CompoundButton zenSwitch;

    public ChoiceListener(SettingsActivity activity, String[] labels, TextView label, CompoundButton zenSwitch) {
        this.activity = activity;
        this.labels = labels;
        this.label = label;
        this.zenSwitch = zenSwitch;
    }

    @Override
    public final void onValue(int index) {
        UserPreferences preferences = UserPreferences.getInstance(activity);
        preferences.setZenMode(index + 1);
        preferences.savePreferences(activity);
        if (index >= 0 && index < labels.length) {
            label.setText(labels[index]);
        }
        if (!zenSwitch.isChecked()) {
            zenSwitch.setChecked(true);
        }
    }
}
