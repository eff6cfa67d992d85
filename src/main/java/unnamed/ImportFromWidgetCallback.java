package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Switch rows of the incoming-call screen. Kind 0 (VoIP calls) is only read back when the screen
 * saves; kind 1 (multiple SIM) shows or hides the SIM options; kind 2 stores the native calls mode
 * (1 on, 0 off) and rebuilds the sections; kind 3 (remind always) shows or hides the time window.
 */
public final class ImportFromWidgetCallback implements CompoundButton.OnCheckedChangeListener {
    public final AppIncomingCallSettingsV2Activity activity;
    public final int kind;

    public ImportFromWidgetCallback(AppIncomingCallSettingsV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppIncomingCallSettingsV2Activity activity = this.activity;
        switch (this.kind) {
            case 1:
                activity.findViewById(R.id.containerMultipleSim).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                return;
            case 2:
                UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
                userPreferences.setWatchNativeCallsMode(isChecked ? 1 : 0);
                userPreferences.savePreferences(activity.getApplicationContext());
                activity.updateNativeCallsMode();
                return;
            case 3:
                activity.updateRemindBetweenVisibility();
                return;
            default:
                return;
        }
    }
}
