/*
 * Reacts to switches on the Pace settings screen, with switch_id picking the behaviour. Id 0 and
 * any id other than 1 or 2 compare LicenseChecker's result with an expected value, show a pro-only
 * alert on mismatch, then refresh the custom text or title visibility; the refresh runs whether or
 * not the alert appears. Ids 1 and 2 refresh the bulk-delay or last-notification visibility and
 * keep the two display switches from both being on.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;

public final class PaceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int switch_id;
    public final AppSettingsPaceActivity activity;

    public PaceSwitchListener(AppSettingsPaceActivity activity, int switch_id) {
        this.switch_id = switch_id;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton bus, boolean segment) {
        switch (this.switch_id) {
            case 0: {
                if (new LicenseChecker().check(activity.getApplicationContext()) != LicenseChecker.expected(26)) {
                    new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.pro_only_alert)).setTitle(activity.getString(R.string.pro_only)).setPositiveButton(android.R.string.ok, new DialogClickListener(9)).show();
                }
                activity.updateCustomTextVisibility();
                break;
            }
            case 1: {
                activity.updateBulkDelayVisibility();
                CompoundButton otherSwitch = (CompoundButton) activity.findViewById(R.id.switchDisplayLastNotification);
                // Only acts when bus is now checked and the other switch is too; turning bus off
                // leaves the other alone, so both may be off but this path never leaves both on.
                if (bus.isChecked() && otherSwitch.isChecked()) {
                    otherSwitch.setChecked(false);
                }
                break;
            }
            case 2: {
                activity.updateLastNotificationVisibility();
                CompoundButton otherSwitch = (CompoundButton) activity.findViewById(R.id.switchDisplayBulkNotification);
                // Mirror of the bulk case: turning this switch on clears
                // switchDisplayBulkNotification if it is checked.
                if (bus.isChecked() && otherSwitch.isChecked()) {
                    otherSwitch.setChecked(false);
                }
                break;
            }
            default: {
                if (new LicenseChecker().check(activity.getApplicationContext()) != LicenseChecker.expected(45)) {
                    new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.pro_only_alert)).setTitle(activity.getString(R.string.pro_only)).setPositiveButton(android.R.string.ok, new DialogClickListener(10)).show();
                }
                activity.updateCustomTitleVisibility();
            }
        }
    }
}
