/*
 * Routes an asynchronous result to one of several screens or services, picking the branch by the
 * mode fixed at construction and casting both the result and the stored target to the types that
 * mode expects. Mode 2 turns a connection-status intent into battery, sync and address figures and
 * posts them to the home fragment. Mode 3 opens the sleep or heart report, mode 6 hands a location
 * to the weather service, and mode 7 runs the chosen backup import. Mode 8 stores a string on the
 * settings activity, mode 11 stores a supporter list, and mode 14 reloads the watchface list. Any
 * other mode does nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.mc.miband1.NotifyLocationWeatherService;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.heartmonitor.HeartReportActivity;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;
import com.mc.miband1.ui.settings.ImportBackupMiFitActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.sleeping.SleepReportActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class CallbackDispatcher3 extends ResultCallback3 {
    /**
     * Selects the branch in onResult; if the target or the result is not of the type that branch
     * casts to, onResult throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public CallbackDispatcher3(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 2: {
                Intent intent = (Intent) obj;
                HomeLiteFragment homeLiteFragment = (HomeLiteFragment) obj2;
                // A null intent is ignored and leaves the home screen as it was.
                if (intent != null) {
                    UserPreferences userPreferences = UserPreferences.getInstance(homeLiteFragment.getContext());
                    boolean booleanExtra = intent.getBooleanExtra("connected", false);
                    ConnectionState2.readIntent(intent);
                    ConnectionState2.updateStatus(homeLiteFragment.getContext(), intent.getIntExtra("status", 0), booleanExtra);
                    BatteryInfo.init();
                    int batteryLevel = BatteryInfo.getLevel(homeLiteFragment.getContext());
                    BatteryInfo.init();
                    Context context = homeLiteFragment.getContext();
                    BaseBundle syncBundle;
                    long lastSyncTime;
                    // The last sync time comes from the content provider; with no context, as when
                    // the fragment is detached, or no reply bundle, it falls back to 0.
                    if (context != null && (syncBundle = ContentProviderDB.call(context, "735e89ca-146c-4432-a384-3f8c3ba1d11a", null)) != null) {
                        lastSyncTime = syncBundle.getLong(BatteryInfo.LAST_SYNC_KEY);
                    } else {
                        lastSyncTime = 0L;
                    }
                    long timeLeft = 0L;
                    BatteryInfo.init();
                    long lastBatteryScan = BatteryInfo.getLastTime(homeLiteFragment.getContext());
                    // The battery-end estimate needs a recorded scan: with no scan time above 0,
                    // timeLeft stays 0. For a scan made 3,600,000 ms ago, one hour of elapsed time
                    // goes to estimateBatteryEnd along with the current level.
                    if (lastBatteryScan > 0) {
                        long timeSinceLastBatteryScan = System.currentTimeMillis() - lastBatteryScan;
                        timeLeft = CommonHelper.estimateBatteryEnd(timeSinceLastBatteryScan, batteryLevel, homeLiteFragment.getContext());
                    }
                    UserPreferences linkedPreferences = ProfileHelper.getActiveProfile(userPreferences);
                    // Prefers the active profile's device address and falls back to the stored MAC
                    // address when there is no active profile.
                    String bluetoothAddress = linkedPreferences != null ? linkedPreferences.getDeviceAddress() : userPreferences.getMacAddress();
                    // The gathered values are not applied here; HomeStatusUpdater carries them to
                    // the fragment through runOnFragmentUi.
                    UiUtils.runOnFragmentUi(homeLiteFragment, new HomeStatusUpdater(this, bluetoothAddress, batteryLevel, lastSyncTime, booleanExtra, timeLeft));
                }
                break;
            }
            case 3:
                Integer dataType = (Integer) obj;
                SettingsClickListener2 settingsClickListener2 = (SettingsClickListener2) obj2;
                // 0 opens the sleep report and 1 the heart report; any other value is ignored, and
                // a null Integer throws on unboxing.
                if (dataType.intValue() == 0) {
                    settingsClickListener2.owner.startActivity(new Intent(settingsClickListener2.owner.getContext(), SleepReportActivity.class));
                } else if (dataType.intValue() == 1) {
                    settingsClickListener2.owner.startActivity(new Intent(settingsClickListener2.owner.getContext(), HeartReportActivity.class));
                }
                break;
            case 6:
                Location location = (Location) obj;
                NotifyLocationWeatherService notifyLocationWeatherService = (NotifyLocationWeatherService) obj2;
                int defaultMode = NotifyLocationWeatherService.DEFAULT_MODE;
                notifyLocationWeatherService.onLocationResult(location);
                break;
            case 7:
                // The array needs at least four entries: the import source at index 0, then the
                // settings, database and extras flags. Only a value of exactly 1 counts as true,
                // and a shorter array throws ArrayIndexOutOfBoundsException.
                Integer[] results = (Integer[]) obj;
                int type = results[0].intValue();
                SettingsActivity settingsActivity = ((SettingsActionClickListener) obj2).settingsActivity;
                // The three flags are stored before the source is examined, so they are in place
                // whichever import path runs.
                settingsActivity.importSettingsFlag = results[1].intValue() == 1;
                settingsActivity.importDatabaseFlag = results[2].intValue() == 1;
                settingsActivity.importExtrasFlag = results[3].intValue() == 1;
                // Source 3 needs a signed-in Google account. With one, it shows a cancelable
                // progress dialog and starts the download on a new thread. Without one, or with no
                // application context, it clears awaitingDriveImport and requests sign-in.
                if (type == 3) {
                    BackupManager backupManager = BackupManager.INSTANCE;
                    Context globalApplicationContext = settingsActivity.getApplicationContext();
                    backupManager.getClass();
                    if (globalApplicationContext != null) {
                        if (GoogleSignIn.getLastSignedInAccount(globalApplicationContext) != null) {
                            settingsActivity.progressDialog = new ProgressDialog(settingsActivity);
                            settingsActivity.progressDialog.setTitle(settingsActivity.getString(R.string.setting_import_backup));
                            settingsActivity.progressDialog.setMessage(settingsActivity.getString(R.string.new_app_downloading));
                            // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
                            settingsActivity.progressDialog.setProgressStyle(0);
                            settingsActivity.progressDialog.setCancelable(true);
                            settingsActivity.progressDialog.show();
                            new Thread(new TaskRunnable7(this, 0)).start();
                            break;
                        } else {
                            settingsActivity.awaitingDriveImport = false;
                            Handler handler = new Handler(Looper.getMainLooper());
                            BackupManager.requestSignIn(settingsActivity);
                            break;
                        }
                    } else {
                        settingsActivity.awaitingDriveImport = false;
                        Handler handler2 = new Handler(Looper.getMainLooper());
                        BackupManager.requestSignIn(settingsActivity);
                        break;
                    }
                } else if (type == 2) {
                    // Source 2 imports backupAuto.nak from app storage with the flag true, and
                    // source 1 imports backup.nak from the cache directory with false. Each is
                    // skipped silently when its file is missing.
                    LogFile nakFile = StorageUtils.getFile(settingsActivity.getApplicationContext(), "backupAuto.nak", true);
                    if (nakFile != null && nakFile.exists()) {
                        Uri nakFileUri = nakFile.getUri();
                        settingsActivity.importSettings(nakFileUri, true);
                    }
                } else if (type == 1) {
                    File internalCacheDir = settingsActivity.getCacheDir();
                    File nakFile2 = new File(internalCacheDir, "backup.nak");
                    if (nakFile2.exists()) {
                        Uri fileUri = Uri.fromFile(nakFile2);
                        settingsActivity.importSettings(fileUri, false);
                    }
                } else if (type == 0) {
                    // Source 0 lets the user pick any openable file, and the chosen file returns
                    // to the activity under request code 10012. Source 4 returns under 10071, and
                    // source 5 only shows more options. Any other source does nothing.
                    Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT");
                    getContentIntent.setType("*/*");
                    getContentIntent.addCategory("android.intent.category.OPENABLE");
                    settingsActivity.startActivityForResult(getContentIntent, 10012);
                } else if (type == 4) {
                    settingsActivity.startActivityForResult(new Intent(settingsActivity, (Class<?>) ImportBackupMiFitActivity.class), 10071);
                } else if (type == 5) {
                    settingsActivity.showMoreImportOptions();
                }
                break;
            case 11:
                SupporterList loader = (SupporterList) obj;
                SupporterProjectsActivity osActivity = (SupporterProjectsActivity) obj2;
                // The loaded list is stored on the activity first; only then is ActionRunnable8,
                // mode 5, posted to the activity's UI thread.
                osActivity.loader = loader;
                ActionRunnable8 actionRunnable8 = new ActionRunnable8(this, 5);
                UiUtils.runOnActivityUi(osActivity, actionRunnable8);
                break;
            case 8: {
                // The weekend days picked in the settings dialog, one digit a day (1 = Sunday).
                SettingsActivity weekendActivity = ((SettingsClickListener4) obj2).activity;
                // The result must be a String, and it is stored before updateWeekendDaysValue
                // runs.
                weekendActivity.autoBackupKey = (String) obj;
                weekendActivity.updateWeekendDaysValue();
                break;
            }
            case 14:
                Bundle data = (Bundle) obj;
                WatchfacesActivity watchfacesActivity = ((WatchfacesClickListener) obj2).activity;
                // Both values are read from the bundle under fixed keys, and a missing key gives
                // null. The list is reset before showList(0) displays it.
                watchfacesActivity.items = data.getStringArrayList("10f501a8-799d-4504-bd0d-87c2a6c37e88");
                watchfacesActivity.filterText = data.getString("47d9f997-9901-42ad-8251-e72d499df745");
                watchfacesActivity.resetList();
                watchfacesActivity.showList(0);
                break;
            default:
                // Modes 0, 1, 4, 5, 9, 10, 12, 13, 15 and above are made nowhere; their bodies were dropped.
                break;
        }
    }
}
