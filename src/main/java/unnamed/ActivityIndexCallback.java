package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV5_7Activity;

/** Stores the value picked in one of the older app settings screen's rows; index names the row as in ActivityValueSupplier. */
public final class ActivityIndexCallback extends IntCallback {

    public final int index;
    public final AppSettingsV5_7Activity activity;

    public ActivityIndexCallback(AppSettingsV5_7Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onValue(int value) {
        switch (this.index) {
            case 0:
                this.activity.remindInterval = value;
                break;
            case 1:
                this.activity.repeatAlarmMode = value;
                break;
            case 2:
                this.activity.repeatCount = value;
                break;
            default:
                this.activity.remindMode = value;
                this.activity.updateRemindFixedVisibility();
                break;
        }
    }
}
