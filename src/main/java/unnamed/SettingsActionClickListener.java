/*
 * Turns a click on a settings control into one action of the settings screen, chosen by the
 * integer fixed when the listener is built. onClick copies the id and the activity into locals and
 * switches on the id. The branches show notices and hint dialogs, open help pages, firmware
 * update, fitness and vibration screens, open the backup folder or the log file, start a backup
 * export on a worker thread, or finish the activity with a result code. Any id outside 0 to 28
 * falls to the firmware-update default.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.io.File;

/**
 * One instance is built per control, and its action id stays bound to it for the listener's life.
 */
public final class SettingsActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is set once in the constructor and never changed,
     * so an instance performs the same action on every click.
     */
    public final int actionId;
    /**
     * Activity that every branch works against: it supplies context and strings, starts the next
     * screens, and holds the backupDialog, progressDialog and lastSyncTime fields that some
     * branches set or read.
     */
    public final SettingsActivity settingsActivity;

    public SettingsActionClickListener(SettingsActivity activity, int action) {
        this.actionId = action;
        this.settingsActivity = activity;
    }

    /**
     * The clicked view is not consulted; only actionId and settingsActivity decide what happens.
     */
    @Override
    public final void onClick(View view) {
        Intent intent;
        int actionId = this.actionId;
        SettingsActivity settingsActivity = this.settingsActivity;

        switch (actionId) {
            case 0: // backup folder notice
                new SettingsActionHandler(0);
                SettingsActivity settingsActivity2 = settingsActivity;
                UserPreferences userPreferences = UserPreferences.getInstance(settingsActivity2);
                // The notice joins the permission warning and the slow-folder hint with a newline.
                // The ViewUpdateTask, built from the activity twice and two codes, is handed to
                // showAlert as its follow-up.
                String message = settingsActivity2.getString(R.string.folder_backup_permission_warning);
                String message2 = (message + "\n") + settingsActivity2.getString(R.string.settings_backup_folder_slow_hint);
                DialogUtils.showAlert(settingsActivity2, settingsActivity2.getString(R.string.notice_alert_title), message2, new ViewUpdateTask(settingsActivity2, settingsActivity2, 10146, 23));
                return;
            case 1: // ColorPickerDialog
                // The picker is seeded with the stored custom notification background colour, and
                // ActivityNotifier3 with code 17, bound to this listener, is its callback.
                StepsUtils.showColorPicker(settingsActivity, UserPreferences.getInstance(settingsActivity.getApplicationContext()).getNotificationBackgroundColorCustom(), new ActivityNotifier3(this, 17), false);
                return;
            case 2: // WebBrowserActivity
                // The same three keys recur in every WebBrowserActivity launch here: the first
                // carries the help title, the second the number 2, and the third the page address.
                Intent intent2 = new Intent(settingsActivity, WebBrowserActivity.class);
                intent2.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", settingsActivity.getString(R.string.help));
                intent2.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                String baseStr = AppConstants.getSdkBaseString();
                String helpPage = CommonHelper.decodeBase64("");
                intent2.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", baseStr.concat(helpPage));
                settingsActivity.startActivity(intent2);
                return;
            case 3: // loading toast and backup dialog
                // The loading toast is shown before the backup dialog is built. The shown dialog
                // is kept in settingsActivity.backupDialog, and CallbackDispatcher3 with code 7 is
                // its callback bound to this listener.
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.loading), Toast.LENGTH_LONG).show();
                settingsActivity.backupDialog = new BackupManager2(settingsActivity, new CallbackDispatcher3(this, 7)).show();
                return;
            case 4: // BackupExportProgressDialog
                // Declared outside the try, so the catch can still dismiss a dialog that was
                // created but failed at a later step, such as inside show().
                ProgressDialog progressDialog = null;
                try {
                    progressDialog = new ProgressDialog(settingsActivity);
                    // Stored on the activity before show(), so even a failure inside show() leaves
                    // a reference that the catch below can compare and clear.
                    settingsActivity.progressDialog = progressDialog;
                    progressDialog.setTitle(settingsActivity.getString(R.string.settings_export_progress_title));
                    progressDialog.setMessage(settingsActivity.getString(R.string.settings_export_stage_prepare));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // Back presses and outside taps cannot close it, so it stays up until code
                    // dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } catch (Exception throwable) {
                    // On a setup failure, the error is reported and the dialog is dismissed if it
                    // got as far as showing. The activity field is cleared only when it still
                    // points at this same instance, so a dialog stored there by other code is left
                    // alone. A failure while dismissing is reported, but the cleanup continues.
                    settingsActivity.showErrorMessage("Unable to initialize backup export progress dialog", throwable);
                    if (progressDialog != null) {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception exception2) {
                            settingsActivity.showErrorMessage("Unable to dismiss backup export progress dialog", exception2);
                        }
                    }
                    if (settingsActivity.progressDialog == progressDialog) {
                        settingsActivity.progressDialog = null;
                    }
                    // The export error names the prepare stage, which is where the failure
                    // happened, along with the text that describeException gives for the
                    // exception.
                    settingsActivity.showExportError(R.string.settings_export_stage_prepare, SettingsActivity.describeException(throwable));
                    return;
                }
                // The export runs off the UI thread; BackupExportTask receives this listener and
                // the dialog that is already showing.
                Thread exportThread = new Thread(new BackupExportTask(this, progressDialog));
                try {
                    exportThread.start();
                } catch (Exception exception) {
                    // If the thread cannot start, finishWithError receives the prepare stage, the
                    // exception's description, a log message, the exception itself and the showing
                    // dialog.
                    settingsActivity.finishWithError(R.string.settings_export_stage_prepare, SettingsActivity.describeException(exception), "Unable to start backup export thread", exception, progressDialog);
                }
                return;
            case 5: // openBackupFolder
                StorageUtils.openBackupFolder(settingsActivity);
                return;
            case 6: // openBackupFolder
                StorageUtils.openBackupFolder(settingsActivity);
                return;
            case 7: // GoogleFitActivity
                intent = new Intent(settingsActivity, GoogleFitActivity.class);
                settingsActivity.startActivity(intent);
                return;
            case 8: // WebBrowserActivity
                // Decoded with flag 0, the default Base64 alphabet, and turned into a String with
                // the platform default charset; the result is passed straight through as the page
                // address.
                String decoded = new String(Base64.decode("", 0));
                intent = new Intent(settingsActivity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", settingsActivity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", decoded);
                settingsActivity.startActivity(intent);
                return;
            case 9: // open link
                // A plain ACTION_VIEW intent names no target class, so the system picks whichever
                // installed app handles the parsed URI.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(""));
                settingsActivity.startActivity(intent);
                return;
            case 10: // last sync dialog
                // The dialog is seeded with the activity's lastSyncTime, and ActivityNotifier3
                // with code 18 is its callback bound to this listener.
                LastSyncDialog lastSyncDialog = new LastSyncDialog(settingsActivity, new ActivityNotifier3(this, 18), settingsActivity.lastSyncTime);
                lastSyncDialog.setTitle(settingsActivity.getString(R.string.last_sync));
                lastSyncDialog.show();
                return;
            case 11: // viewLogFile
                // The log file path comes from StorageUtils; every step that can fail after this
                // point sits inside the try.
                File logFile = StorageUtils.getLogFile(settingsActivity.getApplicationContext());
                try {
                    // The file is exposed as a content URI through GenericFileProvider, and its
                    // MIME type is taken from the content resolver for that URI.
                    Uri uri = GenericFileProvider.getUriForFile(settingsActivity, logFile);
                    String mimeType = settingsActivity.getContentResolver().getType(uri);
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    viewIntent.setDataAndType(uri, mimeType);
                    // Without this read grant, the app that receives the intent could not open the
                    // content URI.
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    settingsActivity.startActivity(viewIntent);
                    return;
                } catch (Exception e) {
                    // Any failure here, including no installed app able to view the file, ends in
                    // a long toast showing the failed string, a newline and the exception message.
                    String message3 = settingsActivity.getString(R.string.failed) + "\n" + e.getMessage();
                    Toast.makeText(settingsActivity, message3, Toast.LENGTH_LONG).show();
                    return;
                }
            case 12: // settingsActivity.finish, quit
                // Result code 10088 is set before finish so that the calling activity receives it.
                // The internal action is sent afterwards through the application context, which
                // stays valid after the activity finishes.
                settingsActivity.setResult(10088);
                settingsActivity.finish();
                CommonHelper.sendInternalAction(settingsActivity.getApplicationContext(), "672e40cb-6442-4e5e-ab6f-35e8385265c7");
                return;
            case 13: // finish and sendInternalAction
                // Same result code and finish as case 12; only the internal action key differs.
                settingsActivity.setResult(10088);
                settingsActivity.finish();
                CommonHelper.sendInternalAction(settingsActivity.getApplicationContext(), "c61ef6ec-0d47-4220-ae61-01e8ed80dc4a");
                return;
            case 14: // ZeppOS log capture: start (step 1) or stop (step 3) unless a change is under way
                SettingsHelper.INSTANCE.getClass();
                // The capture state defaults to 0 when unset. For example, 0 becomes 1 and 2
                // becomes 3, and any other value such as 4 also becomes 1. States 1 and 3 change
                // nothing and send no internal action.
                int miFitMode = SettingsHelper.getInt("3fcecb61-2245-4dce-889b-5aca74bf8185", 0);
                if (miFitMode != 1) {
                    if (miFitMode != 3) {
                        int newMode = miFitMode == 2 ? 3 : 1;
                        settingsActivity.updateZeppOsLogCapture(newMode);
                        CommonHelper.sendInternalAction(settingsActivity.getApplicationContext(), "c9587312-6d97-452b-8b80-bc1792f503a1");
                    }
                }
                return;
            case 15: // bluetooth search hint
                // Cases 15 to 19 build the same cancelable notice dialog, with the alert icon and
                // an OK button. They differ only in the message and in the code given to
                // DialogClickListener, 12 to 16.
                new MaterialAlertDialogBuilder(settingsActivity).setMessage(settingsActivity.getString(R.string.settings_wait_bluetooth_search_hint)).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickListener(12)).show();
                return;
            case 16: // WiFi/Bluetooth hint
                new MaterialAlertDialogBuilder(settingsActivity).setMessage("Enable only if you experience WiFi/Bluetooth failures.\nYou may experience Bluetooth connection failures when enabled.").setTitle(settingsActivity.getString(R.string.notice_alert_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickListener(13)).show();
                return;
            case 17: // Mi Fit connection hint
                new MaterialAlertDialogBuilder(settingsActivity).setMessage(settingsActivity.getString(R.string.settings_wait_mifit_connection_hint)).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickListener(14)).show();
                return;
            case 18: // battery saving mode hint
                new MaterialAlertDialogBuilder(settingsActivity).setMessage(settingsActivity.getString(R.string.settings_band_battery_saving_mode_hint)).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickListener(15)).show();
                return;
            case 19: // Bluetooth 4.2 hint
                new MaterialAlertDialogBuilder(settingsActivity).setMessage(settingsActivity.getString(R.string.settings_bluetooth42_hint)).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickListener(16)).show();
                return;
            case 20: // WebBrowserActivity
                // Here the address is the buildSdkSuffixStringS string followed by the text of
                // ValueHolder2 built with 21. WebBrowserActivity.start is called with the title
                // and address instead of an intent built here.
                ValueHolder2 holder = new ValueHolder2(21);
                String query = holder.toString();
                String baseStr2 = AppConstants.buildSdkSuffixStringS();
                String url = baseStr2.concat(query);
                String title = settingsActivity.getString(R.string.help);
                String tag = WebBrowserActivity.TAG;
                WebBrowserActivity.start(settingsActivity, title, url);
                return;
            case 21: // HelpNotificationsZeppOSWizardActivity or WebBrowserActivity
                // The wizard opens only when setup is complete and the band is connected.
                // Otherwise, for example before setup, the notifications help page opens in the
                // browser.
                boolean setupComplete = UserPreferences.getInstance(settingsActivity).isSetupComplete();
                if (setupComplete && !FirmwareLimitUtils.isBandNotConnected(settingsActivity)) {
                    intent = new Intent(settingsActivity, HelpNotificationsZeppOSWizardActivity.class);
                    settingsActivity.startActivity(intent);
                } else {
                    String baseStr3 = AppConstants.getSdkBaseString();
                    String helpNotifications = new String(Base64.decode("", 0));
                    String helpUrl = baseStr3.concat(helpNotifications);
                    intent = new Intent(settingsActivity, WebBrowserActivity.class);
                    intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", settingsActivity.getString(R.string.help));
                    intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                    intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", helpUrl);
                    settingsActivity.startActivity(intent);
                }
                return;
            case 22: // AlertDialog
                // The positive and neutral buttons both go to NotificationHelpClickListener, told
                // apart by codes 1 and 0; cancel uses DialogClickListener 18.
                new MaterialAlertDialogBuilder(settingsActivity).setTitle(settingsActivity.getString(R.string.read_all)).setMessage(settingsActivity.getString(R.string.help_solution_nonotifications_hint)).setPositiveButton(settingsActivity.getString(R.string.notification_self_check), new NotificationHelpClickListener(this, 1)).setNegativeButton(settingsActivity.getString(android.R.string.cancel), new DialogClickListener(18)).setNeutralButton(settingsActivity.getString(R.string.action_settings), new NotificationHelpClickListener(this, 0)).show();
                return;
            case 23: // Checking ICONS_BUILDER activation
                FeatureFlags notificationFilter = FeatureFlags.getInstance();
                // The icon builder is reachable only when the state equals FeatureFlags.code(121).
                // Any other state shows the pro-only message as a toast with duration 1, which is
                // Toast.LENGTH_LONG.
                int activation = notificationFilter.getState(settingsActivity);
                if (activation != FeatureFlags.code(121)) {
                    Toast.makeText(settingsActivity, AppConstants.proOnlyMessage, 1).show();
                } else {
                    // When showLimitationWarning returns true the launch stops; only false lets
                    // the builder activity start.
                    if (!FirmwareLimitUtils.showLimitationWarning(settingsActivity, settingsActivity.getString(R.string.fw_limitation_warning))) {
                        intent = new Intent(settingsActivity, NotificationIconsBuilderActivity.class);
                        settingsActivity.startActivity(intent);
                    }
                }
                return;
            case 24: // AlertDialog
                // Yes goes to DialogClickHandler3 with code 22, bound to this listener; cancel
                // goes only to DialogClickListener 19.
                new MaterialAlertDialogBuilder(settingsActivity).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setMessage(settingsActivity.getString(R.string.app_list_reset_default_hint)).setPositiveButton(settingsActivity.getString(android.R.string.yes), new DialogClickHandler3(this, 22)).setNegativeButton(settingsActivity.getString(android.R.string.cancel), new DialogClickListener(19)).show();
                return;
            case 25: // CustomVibrationMiBand4Activity
                intent = CommonHelper.createIntentForClass(settingsActivity, CustomVibrationMiBand4Activity.class);
                // The default vibration object is registered with putTransientObject, and what
                // that call returns travels as the customVibration extra. Request code 10084 lets
                // the activity match the result when the editor returns.
                intent.putExtra("customVibration", UserPreferences.getInstance(settingsActivity).putTransientObject(UserPreferences.getInstance(settingsActivity).getNotificationsDefaultVibration()));
                settingsActivity.startActivityForResult(intent, 10084);
                return;
            case 26: // UpdateFirmwareActivity
                // Case 26 and the default both open firmware update with type 2; they differ only
                // in where installFromURL comes from.
                intent = new Intent(settingsActivity, UpdateFirmwareActivity.class);
                intent.putExtra("firmwareType", 2);
                intent.putExtra("installFromURL", AppConstants.getFirmwareInstallUrl());
                settingsActivity.startActivity(intent);
                return;
            case 27: // WebBrowserActivity
                intent = new Intent(settingsActivity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", settingsActivity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                String pagePath = new String(new byte[]{});
                // The address is the SDK base string, then the page path, then "=", then the
                // system language, so it always ends in = followed by that language.
                String pageUrl = new StringBuilder(AppConstants.getSdkBaseString()).append(pagePath).append("=").append(CommonHelper.getSystemLanguage()).toString();
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", pageUrl);
                settingsActivity.startActivity(intent);
                return;
            case 28: // WebBrowserActivity
                UserPreferences userPrefs = UserPreferences.getInstance(settingsActivity);
                intent = new Intent(settingsActivity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", settingsActivity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                String configKey = Constants.KEY;
                ValueHolder2 holder2 = new ValueHolder2(22);
                String configValue = holder2.toString();
                // Built the same way as case 27, but the path comes from the text of ValueHolder2
                // built with 22.
                String constructedUrl = new StringBuilder(AppConstants.getSdkBaseString()).append(configValue).append("=").append(CommonHelper.getSystemLanguage()).toString();
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", constructedUrl);
                settingsActivity.startActivity(intent);
                return;
            default: // UpdateFirmwareActivity
                // Any id not matched above lands here, for instance 29 or -1.
                intent = new Intent(settingsActivity, UpdateFirmwareActivity.class);
                intent.putExtra("firmwareType", 2);
                intent.putExtra("installFromURL", AppConstants.buildPrefixedString());
                settingsActivity.startActivity(intent);
        }
    }
}
