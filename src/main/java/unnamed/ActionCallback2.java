package unnamed;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;

/**
 * The current value of a row on the incoming-call (Pace) screen: kind 0 the position of the Do Not
 * Disturb mode in the mode names (mode i + 1 is entry i), kind 1 the initial delay in seconds.
 */
public final class ActionCallback2 extends IntGetter {
    public final AppIncomingCallSettingsPaceActivity activity;
    public final int kind;

    public ActionCallback2(AppIncomingCallSettingsPaceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        if (this.kind == 0) {
            return this.activity.zenMode - 1;
        }
        return this.activity.initialDelay;
    }
}
