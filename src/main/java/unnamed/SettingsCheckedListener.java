package unnamed;

import com.mc.miband1.R;

import android.view.View;

import android.widget.CompoundButton;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * One settings switch changed: codes 0 (hide the heart button) and 1 (standard notification)
 * update the rows that depend on them; code 7 (unmanaged connection) and 8 (Mi Fit autostart) are
 * stored at once.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int code;

    public SettingsCheckedListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.code == 0) {
            // Hiding the heart button also hides the choice of what it does.
            activity.findViewById(R.id.relativeNotificationHeartMode).setVisibility(checked ? View.GONE : View.VISIBLE);
            return;
        }
        if (this.code == 1) {
            activity.updateNotificationOptions();
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        if (this.code == 7) {
            preferences.setUnmanageConnection(checked);
        } else {
            preferences.setMiFitAutostart(checked);
        }
        preferences.savePreferences(activity);
    }
}
