/*
 * Routes an int value from a settings control into one field of AppSettingsV2Activity, chosen by
 * the index fixed at construction. Each activity control gets its own instance with its own index.
 */
package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

public final class AppSettingsIntListener extends IntCallback {
    public final int index;
    public final AppSettingsV2Activity activity;

    public AppSettingsIntListener(AppSettingsV2Activity appSettingsV2Activity, int index) {
        this.index = index;
        this.activity = appSettingsV2Activity;
    }

    @Override
    public final void onValue(int value) {
        // Indices 0 to 6 map to named fields. Any other index, including negative ones, falls
        // through to iconRepeat.
        switch (index) {
            case 0:
                activity.remindMode = value;
                // Only remind mode changes what is shown, so only this case refreshes the
                // visibility of the dependent views after storing the value.
                activity.updateRemindVisibility();
                break;
            case 1:
                activity.vibrationCountBefore = value;
                break;
            case 2:
                activity.vibrationLengthBefore = value;
                break;
            case 3:
                activity.vibrationDelayBefore = value;
                break;
            case 4:
                activity.bulkNotificationDelay = value;
                break;
            case 5:
                activity.textEffect = value;
                break;
            case 6:
                activity.remindInterval = value;
                break;
            default:
                activity.iconRepeat = value;
                break;
        }
    }
}
