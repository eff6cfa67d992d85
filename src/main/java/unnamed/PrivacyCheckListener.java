/*
 * Turns a privacy check box into a stored consent setting: the box's state is saved inverted as a
 * consent-denied flag, and the preferences are written out at once.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.PrivacyActivity;

/** The privacy screen's check boxes: kind 0 sends usage statistics, kind 1 allows personalised ads. */
public final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacyActivity activity;
    public final int kind;

    public PrivacyCheckListener(PrivacyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        UserPreferences userPreferences = UserPreferences.getInstance(this.activity.getApplicationContext());
        // Any kind other than 0 is treated as the ads box.
        if (this.kind == 0) {
            userPreferences.setAppStatsConsentDenied(!isChecked);
        } else {
            userPreferences.setAdsConsentDenied(!isChecked);
        }
        // Saving on each toggle means no separate confirm step is needed.
        userPreferences.savePreferences(this.activity.getApplicationContext());
    }
}
