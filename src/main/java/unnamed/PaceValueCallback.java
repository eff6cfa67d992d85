package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;

/**
 * Takes a value picked on the app settings screen of the watch, chosen by mode: 0 the delay of
 * bulk notifications, 1 the icon repeat count, 2 the remind count, 3 the remind mode (the remind
 * rows follow it). The values are written into the rule when the screen is saved.
 */
public final class PaceValueCallback extends IntCallback {
    public final AppSettingsPaceActivity activity;
    public final int mode;

    public PaceValueCallback(AppSettingsPaceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onValue(int value) {
        switch (mode) {
            case 0:
                activity.bulkDelay = value;
                return;
            case 1:
                activity.iconRepeatCount = value;
                return;
            case 2:
                activity.repeatCount = value;
                return;
            default:
                activity.remindMode = value;
                activity.updateRemindVisibility();
        }
    }
}
