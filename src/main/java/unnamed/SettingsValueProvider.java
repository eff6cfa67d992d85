package unnamed;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * The current value of a row on the incoming-call screen: kind 0 the position of the Do Not
 * Disturb mode in the mode names (mode i + 1 is entry i), kind 1 the initial delay, kind 2 the
 * spam-filter wait and kind 3 the stop-vibration time, all in seconds.
 */
public final class SettingsValueProvider extends IntGetter {
    public final AppIncomingCallSettingsV2Activity activity;
    public final int kind;

    public SettingsValueProvider(AppIncomingCallSettingsV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        switch (this.kind) {
            case 0:
                return this.activity.zenModeValue - 1;
            case 1:
                return this.activity.initialDelayValue;
            case 2:
                return this.activity.waitSpamCallFilterValue;
            default:
                return this.activity.stopVibrationValue;
        }
    }
}
