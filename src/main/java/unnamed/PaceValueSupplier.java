/*
 * Reads one integer setting from the pace settings activity on each size() call, chosen by mode.
 * Mode 0 gives bulkDelay, 1 gives iconRepeatCount, 2 gives repeatCount and any other mode gives
 * remindMode. Nothing is cached, so later changes on the activity are seen.
 */
package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;

public final class PaceValueSupplier extends MeasuredItem {
    public final int mode;
    public final AppSettingsPaceActivity activity;

    public PaceValueSupplier(AppSettingsPaceActivity appSettingsPaceActivity, int i) {
        super();
        this.mode = i;
        this.activity = appSettingsPaceActivity;
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                return this.activity.bulkDelay;
            case 1:
                return this.activity.iconRepeatCount;
            case 2:
                return this.activity.repeatCount;
            default:
                return this.activity.remindMode;
        }
    }
}
