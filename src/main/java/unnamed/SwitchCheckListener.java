/*
 * Stores a monitoring switch's new state in UserPreferences and saves it at once. The kind picks
 * the setter: 0 picks SpO2, and any other value picks all-day stress. A detached fragment has no
 * context, so the change is dropped while the switch still shows it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/** The device page's monitoring switches: kind 0 the SpO2 monitor, kind 1 all-day stress; the state is stored at once. */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceOverviewFragment fragment;
    public final View view;
    public final int kind;

    public SwitchCheckListener(DeviceOverviewFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (this.kind == 0) {
            userPreferences.setMonitorSpo2(isChecked);
        } else {
            userPreferences.setStressAllDay(isChecked);
        }
        // Saved on every toggle, so each change is stored before the next one comes in.
        userPreferences.savePreferences(context);
    }
}
