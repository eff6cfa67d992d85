package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV5_8Activity;

/** Stores the value picked in one of the older app settings screen's rows; index names the row as in ActivityValueSupplier2. */
public final class ActivityIndexCallback2 extends IntCallback {

    public final int index;
    public final AppSettingsV5_8Activity activity;

    public ActivityIndexCallback2(AppSettingsV5_8Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onValue(int value) {
        switch (this.index) {
            case 0:
                this.activity.repeatAlarmMode = value;
                this.activity.updateRepeatVisibility();
                break;
            case 1:
                this.activity.remindMode = value;
                this.activity.updateRemindFixedVisibility();
                break;
            case 2:
                this.activity.remindInterval = value;
                break;
            default:
                this.activity.repeatCount = value;
                break;
        }
    }
}
