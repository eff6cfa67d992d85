package com.mc.miband1.ui.settings;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import unnamed.AppConstants;
import unnamed.IntentFilterFactory;
import unnamed.LayoutHelper;
import unnamed.FirmwareHelper;
import unnamed.FileChooserContract;
import unnamed.SettingsTask;
import unnamed.IntroConstants;
import unnamed.FileChooserLauncher;
import unnamed.FolderCopyCallback;
import unnamed.SettingsClickListener;
import unnamed.IntentHelper;
import unnamed.SettingsBroadcastReceiver;
import unnamed.SettingsChangeListener;
import unnamed.BaseActivity;
import unnamed.FileChooserCallback;
import unnamed.ViewUtils;
import unnamed.NotificationHelper;
import unnamed.MiFitHelper;

public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    public String autoBackupKey;
    private static final int REQUEST_SELECT_FIRMWARE = 10054;
    /**
     * Registered at field initialisation because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    public final FileChooserLauncher fileChooserLauncher =
            registerForActivityResult(new FileChooserContract(), new FileChooserCallback(this, 28));
    public AlertDialog alertDialog;
    public int cardStyle;
    public int forceInstallMode;
    public final SettingsBroadcastReceiver clickListenerFour = new SettingsBroadcastReceiver(this, 1);
    public CountDownLatch importLatch;
    public int lastImportResult;

    /**
     * A fresh latch with count 1 is set before the notification is posted and before the
     * background task starts, so both see the new latch rather than the one from an earlier test.
     */
    public final void sendTestNotification() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        // Zen levels 0 and 1 never block the test. For any other level the test is refused when
        // the current zen mode is at or above that level, and only the hint dialog is shown.
        if (userPreferences.isZenModeAppEnabled()
                && userPreferences.getZenModeLevel() != 0
                && userPreferences.getZenModeLevel() != 1
                && IntentHelper.getZenMode(this)
                >= userPreferences.getZenModeLevel()) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.zenmode_app_hint))
                    .setTitle(getString(R.string.zenmode_app))
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        IntentFilter filter = IntentFilterFactory.create("5e645942-f5af-4d66-a9db-868fa7d7cd3f");
        try {
            // The receiver is exported but guarded by a permission. A failed registration is
            // swallowed, so the notification below is still posted.
            ContextCompat.registerReceiver(this, this.clickListenerFour, filter, (String) IntroConstants.receiverPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            // Best effort: the test notification is still sent without the receiver
        }
        Bundle extras2 = new Bundle();
        extras2.putBoolean("testNotify", true);

        // The builder's channel id "TestApp" is also the id of the channel created below. The
        // "testNotify" extra marks this notification as a test.
        Notification n = new NotificationCompat.Builder(this, "TestApp")
                .setContentTitle(getString(R.string.app_name_short))
                .setSmallIcon(R.drawable.running)
                .setContentText(getString(R.string.app_name_short))
                .setExtras(extras2)
                .build();
        importLatch = new CountDownLatch(1);
        NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context
                .NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationHelper.prepareChannels();
                // On API 26+ the channel must exist before notify. Android keeps sound, vibration
                // and importance from the first creation of a channel id, so changing these
                // setters has no effect on devices that already have it.
                NotificationChannel notificationChannel = new NotificationChannel(n.getChannelId(),
                        "TestApp", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            // The fixed id 29 means a repeated test replaces the previous test notification
            // instead of stacking.
            mNotifyMgr.notify(29, n);
        }
        // This thread starts even when no NotificationManager was available and nothing was
        // posted.
        Thread thread = new Thread(new SettingsTask(this, 8));
        thread.start();
    }

    public final void shareBackupFile(File exportFolder) {
        try {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("application/octet-stream");
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    exportFolder.getName());
            Uri fileUri = GenericFileProvider.getFileUri(getApplicationContext(), exportFolder);

            intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The URI is also set as ClipData so FLAG_GRANT_READ_URI_PERMISSION covers it when the
            // chooser forwards the intent to the picked app.
            intentShareFile.setClipData(ClipData.newRawUri(exportFolder.getName(), fileUri));
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(
                    Intent.createChooser(intentShareFile,
                            "Share your " + getString(R.string.app_name_short) + " backup file on DropBox, Google Drive, GMail, ..."));
        } catch (Exception e) {
            // A failure is both logged and shown to the user, under the "copying" stage label.
            showErrorMessage("Unable to prepare or share the exported backup", e);
            showExportError(R.string.settings_export_stage_copying, describeException(e));
        }
    }

    /**
     * Asks before sharing continues after a failed folder copy. In the dialog path the callback
     * runs only on the positive button, so dismissing the dialog ends the flow.
     */
    public final void showFolderCopyWarning(String details, final FolderCopyCallback callback) {
        String message = getString(R.string.settings_export_warning_folder_copy_failed) + "\n\n" + details;
        try {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.settings_export_progress_title))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.settings_export_continue_sharing), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.run();
                        }
                    })
                    .show();
        } catch (Exception e) {
            showErrorMessage("Unable to show backup folder copy warning dialog", e);
            try {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } catch (Exception toastException) {
                showErrorMessage("Unable to show backup folder copy warning toast", toastException);
            }
            callback.run();
        }
    }

    /**
     * Builds the message as failed text, then the stage label if stageLabelResId is not 0, then
     * details if not blank, separated by blank lines. For example, a stage plus details gives
     * three paragraphs.
     */
    public final void showExportError(int stageLabelResId, String details) {
        String message = null;
        try {
            message = getString(R.string.settings_export_stage_failed);
            if (stageLabelResId != 0)
                message += "\n\n" + getString(stageLabelResId);
            if (details != null && !details.trim().isEmpty())
                message += "\n\n" + details;
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.settings_export_error_title))
                    .setMessage(message)
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
        } catch (Exception e) {
            showErrorMessage("Unable to show backup export error dialog", e);
            try {
                // message is still null if the first getString failed, so the plain failed text is
                // used instead.
                Toast.makeText(this, message != null ? message : getString(R.string.settings_export_stage_failed), Toast.LENGTH_LONG).show();
            } catch (Exception toastException) {
                showErrorMessage("Unable to show backup export error toast", toastException);
            }
        }
    }

    public final void showDisableHomeHint() {
        Toast.makeText(this, getString(R.string.settings_disable_also_home), Toast.LENGTH_SHORT).show();
    }

    public final void chooseFirmwareFile() {
        FirmwareHelper firmwareHelper = new FirmwareHelper();
        // One device type uses the workout file chooser instead of the generic picker below.
        if (firmwareHelper.detectDeviceType(getApplicationContext(), false) == FirmwareHelper.deviceTypeFor(9)) {
            WorkoutDetailsActivity.openFileChooser(this);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // The read grant is set on both the inner intent and the chooser so the picked URI stays
        // readable. The result comes back under REQUEST_SELECT_FIRMWARE.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent destIntent = Intent.createChooser(intent, getString(R.string.firmware_choose_file));
        destIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(destIntent, REQUEST_SELECT_FIRMWARE);
    }

    public final void updateAdditionalSilentTimeVisibility() {
        CompoundButton additionalSilentTime =
                (CompoundButton) findViewById(R.id.switchAdditionalSilentTime);
        View block = findViewById(R.id.relativeAdditionalSilentTimeContainer);
        if (additionalSilentTime != null && block != null)
            block.setVisibility(additionalSilentTime.isChecked() ? View.VISIBLE : View.GONE);
        CompoundButton additionalSilentTimeWeekend =
                (CompoundButton) findViewById(R.id.switchAdditionalSilentTimeWeekend);
        View blockWeekend = findViewById(R.id.relativeAdditionalSilentTimeWeekendContainer);
        if (additionalSilentTimeWeekend != null && blockWeekend != null)
            blockWeekend.setVisibility(additionalSilentTimeWeekend.isChecked() ? View.VISIBLE : View.GONE);
    }

    public final void updateAlwaysAllowedNames() {
        TextView textView = (TextView) findViewById(R.id.textViewAlwaysAllowedNamesValue);
        ArrayList<String> names = UserPreferences.getInstance(this).getAlwaysAllowedNames();
        if (textView != null)
            textView.setText(TextUtils.join(", ", names));
        CompoundButton check = (CompoundButton) findViewById(R.id.switchAlwaysAllowedNames);
        if (check != null)
            check.setChecked(!names.isEmpty());
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public final void updateDisableTabsVisibility() {
        // The per-tab disable rows exist only for card styles 1 and 2. Every other style hides
        // them all.
        boolean visible = cardStyle == 1 || cardStyle == 2;
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabSteps), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabSleep), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabHeart), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabCalories), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabWeight), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabActivityScore), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabStress), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabSpo2), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabApp), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabMaps), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabAssistant), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabCall), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabReminders), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabAlarms), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabWatchfaces), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabTools), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableShop), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabGames), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabHelp), visible);
        ViewUtils.setVisible(findViewById(R.id.relativeDisableTabBackPosture), visible);
    }

    public final void updateAutoRefreshWidgetValue() {
        // The switch and value views are not null-checked here, so this must only run once the
        // layout containing them is set.
        if (((CompoundButton) findViewById(R.id.switchAutoRefreshWidget)).isChecked()) {
            findViewById(R.id.textViewAutoRefreshWidgetValue).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textViewAutoRefreshWidgetValue)).setText((UserPreferences.getInstance(getApplicationContext()).getAutoRefreshWidgetPeriod()) + " " + getString(R.string.setting_auto_refresh_widget_period));
        } else {
            findViewById(R.id.textViewAutoRefreshWidgetValue).setVisibility(View.GONE);
        }
    }

    public final void updateForegroundServiceUi() {
        CompoundButton foregroundService = (CompoundButton) findViewById(R.id.switchForegroundService);
        View foregroundServiceRow = findViewById(R.id.relativeForegroundService);
        View warning = findViewById(R.id.textViewForegroundWarning);
        View android13Notice = findViewById(R.id.textViewForegroundServiceAndroid13Notice);
        View android13NoticeSwitch = findViewById(R.id.buttonForegroundServiceAndroid13Notice);
        // The warning shows only on API 26+ with the switch off, and the row is tinted then. The
        // API 33 notice and its button show only when the warning does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregroundService.isChecked()) {
            warning.setVisibility(View.VISIBLE);
            android13Notice.setVisibility(View.GONE);
            android13NoticeSwitch.setVisibility(View.GONE);
            foregroundServiceRow.setBackgroundColor(ContextCompat.getColor(this, R.color.heartBg));
        } else {
            warning.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                android13Notice.setVisibility(View.VISIBLE);
                android13NoticeSwitch.setVisibility(View.VISIBLE);
            } else {
                android13Notice.setVisibility(View.GONE);
                android13NoticeSwitch.setVisibility(View.GONE);
            }
            foregroundServiceRow.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        }
        // Set on every call, replacing the previous listener. All views here must exist, since
        // none is null-checked.
        android13NoticeSwitch.setOnClickListener(new SettingsClickListener(this, 20));
    }

    public final void updateIgnoreScreenUnlockedVisibility() {
        CompoundButton screenOn = (CompoundButton) findViewById(R.id.switchIgnoreAllNotificationScreenOn);
        CompoundButton check = (CompoundButton) findViewById(R.id.checkIgnoreAllNotificationScreenUnlocked);
        if (screenOn != null && check != null)
            check.setVisibility(screenOn.isChecked() ? View.VISIBLE : View.GONE);
    }

    public final void updateMiFitInstalledUi() {
        // The row is tinted when the force mode disagrees with the install state: mode 1 while not
        // installed, or mode 2 while installed.
        if (forceInstallMode == 1 &&
                !MiFitHelper.isInstalled(getApplicationContext(), true))
            findViewById(R.id.relativeMiFitInstalledForce)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.heartBg));
        else if (forceInstallMode == 2 &&
                MiFitHelper.isInstalled(getApplicationContext(), true))
            findViewById(R.id.relativeMiFitInstalledForce)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.heartBg));
        else
            findViewById(R.id.relativeMiFitInstalledForce)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundCardColor));

        // Both force checkboxes are hidden in mode 2 or when the check with false reports not
        // installed. Otherwise each one also needs appPackage installed and a minimum companion
        // version code.
        if (forceInstallMode == 2 ||
                !MiFitHelper.isInstalled(getApplicationContext(), false)) {
            findViewById(R.id.checkBoxMiFitForce).setVisibility(View.GONE);
            findViewById(R.id.checkBoxXiaomiWearableForce).setVisibility(View.GONE);
            return;
        }
        String appPackage = IntroConstants.appPackage;
        if (IntentHelper.isPackageInstalled(getApplicationContext(), appPackage) &&
                IntentHelper.getPackageVersionCode(getApplicationContext(), IntroConstants.companionPackage) >= 32099)
            findViewById(R.id.checkBoxMiFitForce).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.checkBoxMiFitForce).setVisibility(View.GONE);
        String wearablePackage = AppConstants.PACKAGE_NAME;
        if (IntentHelper.getPackageVersionCode(getApplicationContext(), IntroConstants.companionPackage) >= 10150 &&
                IntentHelper.isPackageInstalled(getApplicationContext(), appPackage))
            findViewById(R.id.checkBoxXiaomiWearableForce).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.checkBoxXiaomiWearableForce).setVisibility(View.GONE);
    }

    public final void updateNotificationBackgroundVisibility() {
        if (UserPreferences.getInstance(getApplicationContext()).getNotificationBackgroundMode() == 1)
            findViewById(R.id.notificationBackgroundColor).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.notificationBackgroundColor).setVisibility(View.GONE);

    }

    public final void updatePowerModeWarning() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        int powerMode = userPreferences.getPowerMode();
        TextView textView = (TextView) findViewById(R.id.textViewPowerModeWarning);
        // Hidden first so any power mode other than 1 and 10 leaves no stale hint.
        textView.setVisibility(View.GONE);
        if (powerMode == 1) {
            textView.setText(getString(R.string.power_mode_powersaving_hint));
            textView.setVisibility(View.VISIBLE);
        } else if (powerMode == 10) {
            textView.setText(getString(R.string.settings_secure_mode_hint2));
            textView.setVisibility(View.VISIBLE);
        }
    }

    public final void updateRtlContainer() {
        CompoundButton rtlSwitch = (CompoundButton) findViewById(R.id.switchRTLText);
        View rtlContainer = findViewById(R.id.containerRTL);
        if (rtlSwitch != null && rtlContainer != null)
            rtlContainer.setVisibility(rtlSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    public final void updateSleepingTimeVisibility() {
        CompoundButton sleepingTime = (CompoundButton) findViewById(R.id.switchSleepingTime);
        View block = findViewById(R.id.relativeSleepingTimeContainer);
        if (sleepingTime != null && block != null)
            block.setVisibility(sleepingTime.isChecked() ? View.VISIBLE : View.GONE);
        CompoundButton sleepingTimeWeekend =
                (CompoundButton) findViewById(R.id.switchSleepingTimeWeekend);
        View blockWeekend = findViewById(R.id.relativeSleepingTimeWeekendContainer);
        if (sleepingTimeWeekend != null && blockWeekend != null)
            blockWeekend.setVisibility(sleepingTimeWeekend.isChecked() ? View.VISIBLE : View.GONE);
        // The additional-silent-time rows are offered only while the matching sleeping-time switch
        // is on.
        if (sleepingTime != null)
            ViewUtils.setVisibility(sleepingTime.isChecked() ? View.VISIBLE : View.GONE,
                    findViewById(R.id.relativeAdditionalSilentTime));
        if (sleepingTimeWeekend != null)
            ViewUtils.setVisibility(sleepingTimeWeekend.isChecked() ? View.VISIBLE : View.GONE,
                    findViewById(R.id.relativeAdditionalSilentTimeWeekend));
    }

    public final void updateNotificationOptions() {
        boolean standard = ((CompoundButton) findViewById(R.id.switchStandardNotification)).isChecked();
        if (standard) {
            findViewById(R.id.relativeNotificationTheme).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationBackground).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationSmallMode).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationSmallModeS).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationPaddingStart).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationPaddingTop).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeNotificationTheme).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNotificationBackground).setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                LayoutHelper.applyVisibilities(this,
                        R.id.relativeNotificationBackground, View.GONE,
                        R.id.relativeNotificationSmallMode, View.GONE);
            else
                ViewUtils.setVisibility(View.GONE,
                        findViewById(R.id.relativeNotificationSmallModeS));
            findViewById(R.id.relativeNotificationPaddingStart).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNotificationPaddingTop).setVisibility(View.VISIBLE);
        }

    }

    public final void updateSyncGpxIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncGPX);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncGpxEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    public final void updateSyncRunKeeperIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncRunKeeper);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncRunKeeperEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    public final void updateSyncRunalyzeIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncRunalyze);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncRunalyzeEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    public final void updateSyncStravaIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncStrava);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncStravaEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    public final void updateSyncTcxIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncTCX);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncTcxEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    public final void updateTextMultipleDelayValue() {
        TextView textView = (TextView) findViewById(R.id.textViewTextMultipleDelayValue);
        // Returns quietly when the current layout has no such view.
        if (textView == null) return;
        textView.setText(UserPreferences.getInstance(this).getTextMultipleDelay()
                + " " + getString(R.string.seconds));
    }

    public final void updateWorkoutTimeOffsetValue() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textView = (TextView) findViewById(R.id.textViewWorkoutTimeOffsetValue);
        // The sign is added here and formatOffset gets the absolute value. For example, -90 shows
        // "-" followed by formatOffset(90), and 0 shows the keep-same-time text.
        if (userPreferences.getWorkoutTimeOffset() == 0)
            textView.setText(getString(R.string.keep_same_time));
        else if (userPreferences.getWorkoutTimeOffset() < 0)
            textView.setText("-" + IntentHelper.formatOffset(Math.abs(userPreferences.getWorkoutTimeOffset()), getApplicationContext()));
        else
            textView.setText("+" + IntentHelper.formatOffset(userPreferences.getWorkoutTimeOffset(), getApplicationContext()));
    }

    /**
     * The background task runs only on success. The auto-backup status is refreshed either way.
     */
    public final void onImportDone(boolean success) {
        if (success)
            new Thread(new SettingsTask(this, 4)).start();
        refreshAutoBackupStatus();
        if (success) {
            Toast.makeText(this, getString(R.string.gift_delete_alert), Toast.LENGTH_LONG).show();
            ((TextView) findViewById(R.id.textViewImportAutoLastDateTime)).setText(getString(R.string.setting_import_backup_auto_last_data) + " " + getString(R.string.loading));
        }
    }

    public final void updateWeekendDaysValue() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        Calendar cal = Calendar.getInstance();
        String weekendDays = "";
        // Each character of autoBackupKey must be a digit, or parseInt throws. It is read as a
        // Calendar.DAY_OF_WEEK value, 1 = Sunday through 7 = Saturday. For example, "17" gives the
        // default-locale names for Sunday and Saturday, each followed by a space, including the
        // last. A null key throws.
        for (int i = 0; i < autoBackupKey.length(); i++) {
            cal.set(Calendar.DAY_OF_WEEK, Integer.parseInt(String.valueOf(autoBackupKey.charAt(i))));
            weekendDays += dayFormat.format(cal.getTime()) + " ";
        }
        ((TextView) findViewById(R.id.textViewWeekendDaysValue)).setText(weekendDays);
    }

}
