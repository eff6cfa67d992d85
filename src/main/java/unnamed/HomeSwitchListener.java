package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * Switches on the home health cards: kind 0 turns SpO2 monitoring on or off, kind 1 the all-day
 * stress measurement, kind 2 the heart monitor. The new state is stored and the preferences are
 * saved; the heart monitor change is then sent to the service.
 */
public final class HomeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeLiteFragment fragment;
    public final View rootView;
    public final int kind;

    public HomeSwitchListener(HomeLiteFragment fragment, View rootView, int kind) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (kind == 0) {
            prefs.setMonitorSpo2(isChecked);
        } else if (kind == 1) {
            prefs.setStressAllDay(isChecked);
        } else {
            prefs.setHeartMonitorEnabled(isChecked);
        }
        prefs.savePreferences(context);
        if (kind == 2) {
            fragment.sendHeartMonitorIntent();
        }
    }
}
