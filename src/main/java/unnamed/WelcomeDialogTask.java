/*
 * Runs one of two follow-up actions on the Tasker upload picture screen, chosen by actionType.
 * Action 0 checks the firmware modes. If none is enabled, it shows a non-cancelable notice.
 * Otherwise it warns about slow Bluetooth transfer when the Bluetooth check fails. In both cases
 * it then calls FireReceiver.update. Any other action type shows a long toast with the pro-only
 * message.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.tasker.TaskerUploadPictureActivity;

public final class WelcomeDialogTask implements Runnable {
    public final int actionType;
    public final TaskerUploadPictureActivity activity;

    public WelcomeDialogTask(TaskerUploadPictureActivity saveListener, int actionType) {
        this.actionType = actionType;
        this.activity = saveListener;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                TaskerUploadPictureActivity taskerUploadPictureActivity = this.activity;
                // The notice and the Bluetooth warning exclude each other: the Bluetooth check
                // runs only when at least one mode is enabled.
                if (!FirmwareLimitUtils.isAnyModeEnabled(UserPreferences.getInstance(taskerUploadPictureActivity.getApplicationContext()))) {
                    new MaterialAlertDialogBuilder(taskerUploadPictureActivity).setTitle(taskerUploadPictureActivity.getString(R.string.notice_alert_title))
                            .setMessage(R.string.welcome_band_found_warning).setCancelable(false)
                            .setPositiveButton(taskerUploadPictureActivity.getString(android.R.string.ok), new DialogClickListener(8)).show();
                } else {
                    if (!BluetoothState.check(taskerUploadPictureActivity, false)) {
                        AppSettingsV2Activity.showBluetoothSlowTransferWarning(taskerUploadPictureActivity);
                    }
                }
                // The update runs even while the notice dialog is still open.
                FireReceiver.update(taskerUploadPictureActivity);
                return;
            default:
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, AppConstants.proOnlyMessage, 1).show();
                return;
        }
    }
}
