/*
 * Reports the current setting of one row of the older app settings screen through size(). Index 0
 * gives repeatAlarmMode, 1 remindMode, 2 remindInterval, and any other index repeatCount.
 */
package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV5_8Activity;

/** The current value of one of the older app settings screen's rows, as ActivityValueSupplier. */
public final class ActivityValueSupplier2 extends MeasuredItem {

    public final int index;
    public final AppSettingsV5_8Activity activity;

    public ActivityValueSupplier2(AppSettingsV5_8Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final int size() {
        switch (this.index) {
            case 0:
                return this.activity.repeatAlarmMode;
            case 1:
                return this.activity.remindMode;
            case 2:
                return this.activity.remindInterval;
            // Any index other than 0 to 2, negative ones included, falls back to repeatCount.
            default:
                return this.activity.repeatCount;
        }
    }
}
