/*
 * Runs one of several settings-screen actions on the given SettingsActivity, chosen by the
 * actionId fixed at construction. The cases open dialogs, navigate, fire stored callbacks or
 * update status views. Case 8 also blocks on the activity's importLatch before posting its result
 * to the UI thread. Any id without its own case runs the power-mode confirmation.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.CustomViewPager;
import com.mc.miband1.ui.appsettings.ZenModeHelpActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.util.concurrent.TimeUnit;

public final class SettingsAction implements Runnable {
    /**
     * Ids 0 to 15 have their own cases in run(); every other value runs the default branch.
     */
    public final int actionId;
    public final SettingsActivity activity;

    public SettingsAction(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                // Time offset dialog
                LayoutInflater inflater = LayoutInflater.from(activity);
                View viewDays = inflater.inflate(R.layout.dialog_numberpicker, null);

                NumberPicker numberPickerIterations = (NumberPicker) viewDays.findViewById(R.id.numberPicker);

                // Builds 53 labels. Indexes 0 to 25 are "+" offsets from 780 minutes down to 30 in
                // 30-minute steps, index 26 keeps the time, and indexes 27 to 52 are "-" offsets
                // from 30 up to 780.
                String[] values = new String[53];
                for (int i = 0; i < 26; i++) {
                    values[25 - i] = "+" + CommonHelper.formatMinutes((i + 1) * 30, activity.getApplicationContext());
                }
                values[26] = activity.getString(R.string.keep_same_time);
                for (int i = 0; i < 26; i++) {
                    values[27 + i] = "-" + CommonHelper.formatMinutes((i + 1) * 30, activity.getApplicationContext());
                }

                // Old labels are cleared before the range changes, so the picker does not index a
                // label array sized for another range. With a minimum of 1, the picker shows
                // values[value - 1]. The initial value 27 therefore shows the keep-same-time
                // label, and 1 to 52 spans +780 to -750 minutes.
                numberPickerIterations.setDisplayedValues(null);
                numberPickerIterations.setMinValue(1);
                numberPickerIterations.setMaxValue(values.length - 1);
                numberPickerIterations.setValue(27);
                numberPickerIterations.setDisplayedValues(values);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(activity.getString(R.string.time_offset));
                builder.setView(viewDays);
                builder.setPositiveButton(activity.getString(android.R.string.ok),
                    new MultiActionClickListener(3, this, numberPickerIterations));
                builder.setNegativeButton(activity.getString(android.R.string.cancel),
                    new DialogClickListener9(11));

                builder.show();
                break;
            case 1:
                WelcomeActivity.requestCompanionAssociation(
                    activity,
                    activity.welcomeLauncher,
                    new ActivityResultHandler(this, 25),
                    true
                );
                break;
            case 2:
                activity.chooseImportFile();
                break;
            case 3:
                // Cases 3 and 5 do nothing when their callback is unset and pass a null view to
                // onClick.
                if (activity.primaryCallback != null) {
                    activity.primaryCallback.onClick(null);
                }
                break;
            case 4:
                StorageUtils.prepare(activity.getApplicationContext());
                // Storage is prepared before the fixed internal action is broadcast with
                // userPresence set to true.
                Intent intent4 = CommonHelper.createInternalIntent("ebf80051-bb70-4fab-b4f8-544cd12f22ef");
                intent4.putExtra("userPresence", true);
                CommonHelper.sendInternalBroadcast(activity.getApplicationContext(), intent4);
                break;
            case 5:
                if (activity.secondaryCallback != null) {
                    activity.secondaryCallback.onClick(null);
                }
                break;
            case 6:
                // Scrolling is skipped once the activity is finishing or destroyed, since its
                // views may no longer be usable.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.scrollToTargetView();
                }
                break;
            case 7:
                activity.startActivity(new Intent(activity, ZenModeHelpActivity.class));
                break;
            case 8:
                // Wait up to one second for the latch, then report the result on the UI thread.
                try {
                    // Blocks the calling thread for up to one second. An interrupt ends the wait
                    // early and is then handled like a timeout.
                    activity.importLatch.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException e) {

                }

                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    NotificationManager mNotifyMgr =
                        (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification 29 is cancelled whether or not the latch reached zero.
                    mNotifyMgr.cancel(29);

                    // A count above zero means the wait ended before the latch opened and selects
                    // result 0; a latch at zero selects result 1. Results go through runOnUiThread
                    // because views must change on the UI thread.
                    if (activity.importLatch.getCount() > 0) {
                        activity.runOnUiThread(new SyncResultRunnable(this, 0));
                    } else {
                        activity.runOnUiThread(new SyncResultRunnable(this, 1));
                    }
                }
                break;
            case 9:
                // Reuses the auth-key button's own click handling by firing a click on it.
                activity.findViewById(R.id.buttonAuthKeyGet).performClick();
                break;
            case 10:
                UiUtils.highlightViewById(activity, R.id.relativeAutoSyncDataMiBandDay);
                Toast.makeText(activity, R.string.auto_sync_watch_data_settings_hint, Toast.LENGTH_LONG).show();
                break;
            case 11: {
                // The help address is the SDK base string plus a fixed path, with the system
                // language as the lang parameter.
                String urlStravaHelp = new StringBuilder(AppConstants.getSdkBaseString()).append("help/strava_manual_login.php?lang=").append(CommonHelper.getSystemLanguage()).toString();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStravaHelp)));
                break;
            }
            case 15:
                // Switches to the advanced tab, scrolls to and highlights the backup row, then
                // asks the user to log in again. Views that are not found are skipped.
                CustomViewPager pager = activity.findViewById(R.id.container);
                if (pager != null) {
                    pager.setCurrentTab(activity.tabAdvanced);
                }
                final View backUpToFolderHolderView = activity.findViewById(R.id.relativeBackupGDrive);
                if (backUpToFolderHolderView != null) {
                    UiUtils.postScrollLayout(backUpToFolderHolderView);
                    UiUtils.highlightView(activity, backUpToFolderHolderView);
                }
                new MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.home_backup_gdrive_warning_title))
                    .setMessage(activity.getString(R.string.settings_backup_gdrive_relogin_message))
                    .setNegativeButton(android.R.string.cancel, new DialogClickListener9(26))
                    .setPositiveButton(activity.getString(R.string.redo_login),
                        new SettingsDialogListener(activity, 2))
                    .show();
                break;
            // Does the same as case 2.
            case 12:
                activity.chooseImportFile();
                break;
            case 13:
                // Cases 13 and 14 open the same color picker seeded with the current custom
                // background or text color. They differ in notifier code (20 or 21) and in the
                // final flag.
                StepsUtils.showColorPicker(activity, activity.widgetThemeCustomBackgroundColor, new ActivityNotifier(this, 20), true);
                break;
            case 14:
                StepsUtils.showColorPicker(activity, activity.widgetThemeCustomTextColor, new ActivityNotifier(this, 21), false);
                break;
            default:
                // Power-mode confirmation.
                Toast.makeText(activity, activity.getString(R.string.enabled), Toast.LENGTH_LONG).show();
                // The power-mode title view must be in the activity's layout, because its lookup
                // result is used directly.
                TextView powerModeText = activity.findViewById(R.id.textViewPowerModeTitleValue);
                powerModeText.setText(activity.getString(R.string.settings_secure_mode_title));
                activity.updatePowerModeWarning();
                break;
        }
    }
}
