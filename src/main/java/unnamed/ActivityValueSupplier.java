package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV5_7Activity;

public final class ActivityValueSupplier extends MeasuredItem {

    public final int index;
    public final AppSettingsV5_7Activity activity;

    public ActivityValueSupplier(AppSettingsV5_7Activity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final int size() {
        // index picks which activity setting is returned; index 3 and any unknown index give
        // remindMode, which the activity keeps as the choice index.
        switch (this.index) {
            case 0:
                return this.activity.remindInterval;
            case 1:
                return this.activity.repeatAlarmMode;
            case 2:
                return this.activity.repeatCount;
            case 3:
            default:
                return this.activity.remindMode;
        }
    }
}
