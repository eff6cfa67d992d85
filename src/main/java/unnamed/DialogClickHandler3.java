/*
 * Handles a dialog button click by switching on a type code and casting the stored target to the
 * class that case expects, then running one settings action. The actions are choosing a button
 * mode, requesting button setup, resetting a menu order, deleting backup and log files, clearing
 * stored service tokens and cookies, or restarting with default preferences. The constructor fixes
 * type and target together, so each type must be paired with its matching target class or the cast
 * fails on click. Type codes without their own case, such as 3 or 6, run the default branch, which
 * expects a SettingsClickListener4.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Supplier;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.SettingsCache;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.SearchBleDeviceListActivity;
import com.mc.miband1.ui.button.CameraActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.sleep.SleepNotesActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {
    /**
     * Picks the switch branch in onClick. Codes 1, 2, 4, 5, 8, 10, 18, 20, 22 and 24 to 27 have
     * branches; every other code falls to default.
     */
    public final int type;
    /**
     * Its class depends on type. Each branch casts it and reads the fragment, activity or context
     * it holds.
     */
    public final Object target;

    /**
     * Note the argument order: the target comes first, then the type code.
     */
    public DialogClickHandler3(Object target2, int type2) {
        this.type = type2;
        this.target = target2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = false;
        switch (this.type) {
            case 1:
                OptionSelectListener this_buttonModeC = (OptionSelectListener) this.target;
                ButtonPressScreen fragment = this_buttonModeC.owner;
                UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                // Mode 2 is stored until band info has been set; after that, the click stores mode
                // 0.
                int buttonMode = 2;
                if (userPreferences.isBandInfoSet()) {
                    buttonMode = 0;
                } else {
                }
                userPreferences.setButtonMode(buttonMode);
                userPreferences.savePreferences(fragment.getContext());
                // Saving happens before notifyChanged and refresh, so the new mode is already
                // persisted when they run.
                fragment.notifyChanged();
                fragment.refresh();
                View findViewById = fragment.rootView.findViewById(R.id.relativeButtonMode);
                // The callback receives getEffectiveButtonMode, not the raw value stored above.
                int effectiveButtonMode = userPreferences.getEffectiveButtonMode();
                // Only a ResultCallback3 stored as the tag of relativeButtonMode is notified. A
                // missing view or another tag type just ends the click, and any exception thrown
                // by the callback is swallowed.
                if (!(findViewById == null || findViewById.getTag() == null || !(findViewById.getTag() instanceof ResultCallback3))) {
                    try {
                        ((ResultCallback3) findViewById.getTag()).onResult(effectiveButtonMode);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                ButtonClickListener2 this_buttonModeC2 = (ButtonClickListener2) this.target;
                ButtonPressScreen fragment2 = this_buttonModeC2.fragment;
                // The loading view is shown and hidden within this same call, around setting and
                // saving the setup-requested flag.
                fragment2.progressView.show(fragment2.getString(R.string.loading));
                UserPreferences userPreferences2 = UserPreferences.getInstance(fragment2.getContext());
                userPreferences2.setButtonSetupRequested(true);
                userPreferences2.savePreferences(fragment2.getContext());
                fragment2.progressView.hide();
                return;
            case 4:
                ButtonPressNotifier.openCameraSettings(((ButtonPressNotifier) ((ActionClickListener3) this.target).host).getContext());
                return;
            case 5:
                DeviceOverviewFragment this_relativeNrOverviewC = (DeviceOverviewFragment) this.target;
                this_relativeNrOverviewC.listener.showMessage(this_relativeNrOverviewC.getString(R.string.loading));
                CommonHelper.sendInternalAction(this_relativeNrOverviewC.getContext(), "");
                return;
            case 8:
                ActionClickListener2 this_saveC = (ActionClickListener2) this.target;
                CommonHelper.sendInternalAction(this_saveC.owner.getContext(), "");
                // The long toast with the gift_delete_alert text follows the internal action send.
                Toast.makeText(this_saveC.owner.getContext(), this_saveC.owner.getString(R.string.gift_delete_alert), Toast.LENGTH_LONG).show();
                return;
            case 10:
                SleepActionTask this_reSyncSleepC = (SleepActionTask) this.target;
                SleepFragment sleepFragment = this_reSyncSleepC.fragment;
                UserPreferences.getInstance(sleepFragment.getContext()).setSleepSyncMode(1);
                UserPreferences.getInstance(sleepFragment.getContext()).savePreferences(sleepFragment.getContext());
                // The host UI is refreshed only when the fragment has a host; the saved sync mode
                // 1 stays stored either way.
                if (sleepFragment.host != null) {
                    sleepFragment.host.refreshUi();
                    return;
                }
                return;
            case 18:
                MenuOrderActivity this_openAppC = (MenuOrderActivity) this.target;
                UserPreferences instance2 = UserPreferences.getInstance(this_openAppC.getApplicationContext());
                // Mode 3 resets the more-menu order, mode 1 the shortcut order, and any other mode
                // the display order. Each is set to an empty array and then reloaded through its
                // getter, so the list shows whatever the getter yields for an empty stored order.
                if (this_openAppC.mode == 3) {
                    instance2.setBandMenuMoreOrder(new int[0]);
                    this_openAppC.loadMenuItems(instance2.getBandMenuMoreOrder());
                    return;
                } else if (this_openAppC.mode == 1) {
                    instance2.setBandMenuShortcutOrder(new int[0]);
                    this_openAppC.loadMenuItems(instance2.getBandMenuShortcutOrder());
                    return;
                } else {
                    instance2.setBandMenuDisplayOrder(new int[0]);
                    this_openAppC.loadMenuItems(instance2.getBandMenuDisplayOrder());
                    return;
                }
            // Unwraps the target through two DispatchRunnable layers to reach the
            // SearchBleDeviceListActivity, which opens the system location settings screen.
            case 20:
                ((SearchBleDeviceListActivity) ((DispatchRunnable4) ((DispatchRunnable10) this.target).target).target).startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            case 22:
                PreferenceStore.track(((SettingsActionClickListener) this.target).settingsActivity, "", false);
                PreferenceStore.track(((SettingsActionClickListener) this.target).settingsActivity, "", false);
                ((SettingsActionClickListener) this.target).settingsActivity.finish();
                // After the activity finishes, the settings cache is cleared and a local broadcast
                // built by CommonHelper.createInternalIntent is sent, followed by a short done
                // toast.
                SettingsCache.clear(((SettingsActionClickListener) this.target).settingsActivity);
                LocalBroadcastManager.getInstance(((SettingsActionClickListener) this.target).settingsActivity).sendBroadcast(CommonHelper.createInternalIntent("10001"));
                Toast.makeText(((SettingsActionClickListener) this.target).settingsActivity, ((SettingsActionClickListener) this.target).settingsActivity.getString(R.string.done), Toast.LENGTH_SHORT).show();
                return;
            case 24:
                SettingsActivity settingsActivity = ((SettingsClickListener4) this.target).activity;
                Context applicationContext = settingsActivity.getApplicationContext();
                // The first lookup deletes only a file that StorageUtils returned and that exists;
                // the second lookup below deletes without the exists check.
                LogFile logFile = StorageUtils.getFile(applicationContext, new String(new byte[]{}), true);
                if (logFile != null && logFile.exists()) {
                    logFile.delete();
                }
                LogFile logFile2 = StorageUtils.getFile(settingsActivity.getApplicationContext(), new String(new byte[]{}), true);
                if (logFile2 != null) {
                    logFile2.delete();
                }
                try {
                    // The current instance is captured before a fresh UserPreferences built with
                    // false is saved. The instance read afterwards then gets copyFrom2 with the
                    // earlier one. Any exception here is ignored, so the restart below still
                    // happens.
                    UserPreferences previous = UserPreferences.getInstance(settingsActivity.getApplicationContext());
                    new UserPreferences(settingsActivity.getApplicationContext(), false).savePreferences(settingsActivity.getApplicationContext());
                    UserPreferences current = UserPreferences.getInstance(settingsActivity.getApplicationContext());
                    settingsActivity.getApplicationContext();
                    current.copyFrom2(previous);
                } catch (Exception e2) {
                }
                PreferenceStore.track(settingsActivity.getApplicationContext(), "", false);
                // Launches ApplicationMC's restart intent, then finishes this activity.
                settingsActivity.startActivity(ApplicationMC.getRestartIntent(settingsActivity));
                settingsActivity.finish();
                return;
            case 25:
                SettingsActivity this_resetSettingsC = ((SettingsClickListener4) this.target).activity;
                File cacheDir = this_resetSettingsC.getCacheDir();
                // Removes the cache copy first; the loop below then scans the directory returned
                // by StorageUtils.getBackupDir.
                new File(cacheDir, "backup.nak").delete();
                LogFile backupDir = StorageUtils.getBackupDir(this_resetSettingsC, false);
                DocumentFile backupRoot = backupDir.document;
                if (backupDir.exists() && backupRoot.isDirectory()) {
                    // Names are lowercased before matching, so an entry named BackupAuto_1 becomes
                    // backupauto_1 and is deleted, as is any name containing backupinfo. Null
                    // entries are skipped.
                    for (DocumentFile entry : backupRoot.listFiles()) {
                        if (entry != null) {
                            String lowerCase = entry.getName().toLowerCase();
                            if (lowerCase.contains("backupauto") && lowerCase.contains("")) {
                                entry.delete();
                            } else if (lowerCase.contains("backupinfo") && lowerCase.contains("")) {
                                entry.delete();
                            }
                        }
                    }
                }
                // Each named file is deleted only when StorageUtils returns it and it exists.
                LogFile backupFile = StorageUtils.getFile(this_resetSettingsC, "backup.nak", true);
                if (backupFile != null && backupFile.exists()) {
                    backupFile.delete();
                }
                LogFile backupInfoFile = StorageUtils.getFile(this_resetSettingsC, "backupInfo.dat", true);
                if (backupInfoFile != null && backupInfoFile.exists()) {
                    backupInfoFile.delete();
                }
                LogFile settingsFile = StorageUtils.getFile(this_resetSettingsC, "settingsv2.bak", true);
                if (settingsFile != null && settingsFile.exists()) {
                    settingsFile.delete();
                }
                // Remote removal runs only when the backup flag is set, a Google account is signed
                // in, and BackupManager returns both an account and a backup id. The UiTask runs
                // on a new thread so this click does not wait for it, and exceptions are printed
                // rather than rethrown.
                if (UserPreferences.getInstance(this_resetSettingsC.getApplicationContext()).isEnableBackupGDrive2()) {
                    BackupManager backupManager = BackupManager.INSTANCE;
                    if (GoogleSignIn.getLastSignedInAccount(this_resetSettingsC) != null) {
                        try {
                            if (backupManager.getAccount(this_resetSettingsC) != null) {
                                String backupId = backupManager.getBackupId(this_resetSettingsC);
                                if (backupId != null) {
                                    new Thread(new UiTask(20, backupManager, backupId)).start();
                                }
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
                // The activity finishes whether or not the remote removal was started.
                this_resetSettingsC.finish();
                return;
            case 26:
                Context this_clearLogsC = ((SettingsClickListener4) this.target).activity.getApplicationContext();
                if (this_clearLogsC != null) {
                    // Three separate try blocks make each group independent, so a failure among
                    // the directory deletions does not stop the logA.log or logL.txt deletions.
                    try {
                        File externalFilesDir = this_clearLogsC.getExternalFilesDir(null);
                        // getExternalFilesDir can return null when external storage is
                        // unavailable; those four files are skipped then.
                        if (externalFilesDir != null) {
                            // The log CommonHelper.logToExternalFile appends to.
                            LogReportHelper.deleteIfExists(new File(externalFilesDir, "log.txt"));
                            LogReportHelper.deleteIfExists(StorageUtils.getDebugLogFile(this_clearLogsC));
                            LogReportHelper.deleteIfExists(new File(externalFilesDir, "logU.txt"));
                            LogReportHelper.deleteIfExists(new File(externalFilesDir, "logR.txt"));
                        }
                        File cacheDir2 = this_clearLogsC.getCacheDir();
                        if (cacheDir2 != null) {
                            LogReportHelper.deleteIfExists(new File(cacheDir2, "log.txt"));
                            LogReportHelper.deleteIfExists(new File(cacheDir2, "logU.txt"));
                            LogReportHelper.deleteIfExists(new File(cacheDir2, "logL.txt"));
                            LogReportHelper.deleteIfExists(new File(cacheDir2, "logReport.bak"));
                            LogReportHelper.deleteIfExists(new File(cacheDir2, "logReport.nak"));
                        }
                    } catch (Exception e5) {
                    }
                    try {
                        LogFile logFile3 = StorageUtils.getFile(this_clearLogsC, "logA.log", true);
                        if (logFile3 != null && logFile3.exists()) {
                            logFile3.delete();
                        }
                    } catch (Exception e6) {
                    }
                    try {
                        LogFile logFile4 = StorageUtils.getFile(this_clearLogsC, "logL.txt", true);
                        if (logFile4 != null && logFile4.exists()) {
                            logFile4.delete();
                            return;
                        }
                        return;
                    } catch (Exception e7) {
                        return;
                    }
                } else {
                    return;
                }
            case 27:
                Context context8 = ((SettingsClickListener4) this.target).activity;
                try {
                    // A failure in BackupManager.reset is printed, and the rest of the clearing
                    // still runs.
                    BackupManager.reset(context8);
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
                AlexaAccount.instance.refresh(context8.getApplicationContext(), false, false, null);
                // Each editor blanks stored credentials in the externalSync preferences: tokens
                // and passwords become empty strings and the expiry time becomes 0. apply writes
                // them asynchronously.
                SharedPreferences.Editor edit = context8.getApplicationContext().getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                edit.putString("stravaAccessToken", "");
                edit.apply();
                SharedPreferences.Editor edit2 = context8.getApplicationContext().getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                edit2.putString("stravaRefreshToken", "");
                edit2.putLong("stravaAccessExpires", 0);
                edit2.apply();
                SharedPreferences.Editor edit3 = context8.getApplicationContext().getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                edit3.putString("runKeeperAccessToken", "");
                edit3.apply();
                SharedPreferences.Editor edit4 = context8.getApplicationContext().getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                edit4.putString("runalyzeUsername", "");
                edit4.putString("runalyzePwd", "");
                edit4.apply();
                context8.getApplicationContext();
                // Removes all WebView cookies; flush then writes the removal to persistent
                // storage.
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                // Finally sends an internal action and shows a short done toast.
                CommonHelper.sendInternalAction(context8.getApplicationContext(), "");
                Toast.makeText(context8, context8.getString(R.string.done), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Deletes the automatic backup and its info file from the cache directory, calls
                // ContentProviderDB.call with null extras, then refreshes the auto-backup status
                // display.
                SettingsActivity this_resetSettingsBackupC4A = ((SettingsClickListener4) this.target).activity;
                File cacheDir3 = this_resetSettingsBackupC4A.getCacheDir();
                File file = new File(cacheDir3, "backupAuto.nak");
                File file2 = new File(cacheDir3, "backupInfo.dat");
                if (file.exists()) {
                    file.delete();
                }
                if (file2.exists()) {
                    file2.delete();
                }
                ContentProviderDB.call(this_resetSettingsBackupC4A.getApplicationContext(), "", null);
                this_resetSettingsBackupC4A.refreshAutoBackupStatus();
                return;
        }
    }
}
