/*
 * Sends a change of one switch to the activity method that refreshes the rows depending on it,
 * chosen by the code fixed at construction. Some codes share a method (3 and 16, 4 and 17, 12 and
 * 13), and code 10 refreshes two groups. Only code 14 reads the new state: it writes the
 * activity's text length limit and shows or hides the label for its value. Unlisted codes reach
 * the default branch and do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

/**
 * A switch of the app settings screen changed, chosen by code: the rows that depend on it follow
 * its new state. The picture switch (8) has no dependent rows; it is read when saving.
 */
public final class AppSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsV2Activity activity;
    /**
     * Fixed per listener, so each switch needs its own instance carrying its code.
     */
    public final int code;

    public AppSettingsCheckListener(AppSettingsV2Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettingsV2Activity activity = this.activity;
        switch (code) {
            case 0:
                activity.updateVibrationDefaultViews();
                return;
            case 1:
                activity.updateVibrationCountVisibility();
                return;
            case 2:
                activity.updateVibrationPatternVisibility();
                return;
            case 3:
            case 16:
                activity.updateNumberAndCallVisibility();
                return;
            case 4:
            case 17:
                activity.updateCallTextVisibility();
                return;
            case 5:
                activity.updateNumberFieldsVisibility();
                return;
            case 6:
                activity.updateTextOptionsVisibility();
                return;
            case 7:
                activity.updateBulkNotificationDelayVisibility();
                return;
            case 9:
                activity.updateLastNotificationOptions();
                return;
            case 10:
                activity.updateContactNameOnlyVisibility();
                // Code 10 refreshes the contact-name row first and then the entire-text rows,
                // which code 11 refreshes on its own.
                activity.updateEntireTextVisibility();
                return;
            case 11:
                activity.updateEntireTextVisibility();
                return;
            case 12:
            case 13:
                activity.updateNotificationTitleVisibility();
                return;
            case 14:
                // Off means no limit; on starts from the middle limit (76) when none was set.
                if (!isChecked) {
                    activity.textLengthLimit = 0;
                } else if (activity.textLengthLimit <= 0) {
                    // A limit that was never set (0 or below) becomes 76 when the switch is turned
                    // on, while a stored limit such as 96 is kept.
                    activity.textLengthLimit = 76;
                }
                // The value label follows the switch state whatever limit is stored.
                activity.findViewById(R.id.textViewNotificationNotificationLimitTextValue).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                return;
            case 15:
                activity.updateEntireTextModeVisibility();
                return;
            case 18:
                activity.updateIconViews();
                return;
            default:
        }
    }
}
