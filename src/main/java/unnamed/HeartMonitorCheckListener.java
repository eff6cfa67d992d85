/*
 * The listener reacts to a switch change through its DeviceOverviewFragment. The fragment supplies
 * the Context for the UserPreferences singleton and sends the settings broadcast once the new
 * state is saved.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * The device page's heart monitor switch (kind 0): stores the state, then sends the heart monitor
 * settings to the service.
 */
public final class HeartMonitorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceOverviewFragment fragment;
    public final View view;
    public final CompoundButton button;
    public final int kind;

    public HeartMonitorCheckListener(DeviceOverviewFragment fragment, View view, CompoundButton button, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Context context = this.fragment.getContext();
        // When the fragment has no context, the change is neither stored nor sent.
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setHeartMonitorEnabled(isChecked);
        // Saving comes before the broadcast, so the stored value already matches the switch when
        // the settings go out.
        userPreferences.savePreferences(context);
        this.fragment.sendSettingsBroadcast();
    }
}
