package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

/**
 * Supplies the value a row of the app settings screen shows and its picker starts from, chosen by
 * code; the text length limit (7) is given as its position in the list of limits.
 */
public final class AppSettingsValueListener extends IntGetter {
    public final AppSettingsV2Activity activity;
    public final int code;

    public AppSettingsValueListener(AppSettingsV2Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final int getValue() {
        AppSettingsV2Activity activity = this.activity;
        switch (code) {
            case 0:
                return activity.remindMode;
            case 1:
                return activity.vibrationCountBefore;
            case 2:
                return activity.vibrationLengthBefore;
            case 3:
                return activity.vibrationDelayBefore;
            case 4:
                return activity.bulkNotificationDelay;
            case 5:
                return activity.remindInterval;
            case 6:
                return activity.textEffect;
            case 7:
                // Limits 36, 56, 76, 96 and 116 are positions 0 to 4; any other limit shows as 76.
                int limit = activity.textLengthLimit;
                if (limit >= 36 && limit <= 116 && (limit - 36) % 20 == 0) {
                    return (limit - 36) / 20;
                }
                return 2;
            default:
                return activity.iconRepeat;
        }
    }
}
