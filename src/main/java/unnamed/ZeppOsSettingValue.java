/*
 * Exposes one of nine int fields of AppSettingsZeppOSActivity through size(), picked by index. The
 * field is read on every call, not at construction, so it always reflects the activity's current
 * value.
 */
package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsZeppOSActivity;

public final class ZeppOsSettingValue extends MeasuredItem {

    public final int index;
    public final AppSettingsZeppOSActivity activity;

    public ZeppOsSettingValue(AppSettingsZeppOSActivity appSettingsZeppOSActivity, int i) {
        this.index = i;
        this.activity = appSettingsZeppOSActivity;
    }

    /**
     * Indexes 0–7 map in order to the first through eighth values. Any other index, whether 8,
     * larger or negative, returns ninthSettingValue.
     */
    @Override
    public final int size() {
        AppSettingsZeppOSActivity appSettingsZeppOSActivity = this.activity;
        switch (index) {
            case 0:
                return appSettingsZeppOSActivity.firstSettingValue;
            case 1:
                return appSettingsZeppOSActivity.secondSettingValue;
            case 2:
                return appSettingsZeppOSActivity.thirdSettingValue;
            case 3:
                return appSettingsZeppOSActivity.fourthSettingValue;
            case 4:
                return appSettingsZeppOSActivity.fifthSettingValue;
            case 5:
                return appSettingsZeppOSActivity.sixthSettingValue;
            case 6:
                return appSettingsZeppOSActivity.seventhSettingValue;
            case 7:
                return appSettingsZeppOSActivity.eighthSettingValue;
            default:
                return appSettingsZeppOSActivity.ninthSettingValue;
        }
    }
}
