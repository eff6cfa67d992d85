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

/**
 * One callback class that switches on mode. Each mode casts the target and the argument to a fixed
 * pair of types, so the mode given at construction must match both or dispatch throws
 * ClassCastException.
 */
public final class CallbackDispatcher3 extends ResultCallback3 {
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
            case 0:
                PdfReportListener pdfReportListener = (PdfReportListener) obj2;
                Fragment reportFragment = pdfReportListener.fragment;
                ProgressCallback progressCallback = new ProgressCallback(9, this, (Integer) obj);
                FragmentActivity fragmentHostActivity = reportFragment.getActivity();
                // The picker needs the host activity's fragment manager, so nothing is shown once
                // the fragment is detached or has no activity.
                if (fragmentHostActivity != null && !reportFragment.isDetached()) {
                    long copyStartEpoch = MaterialDatePicker.todayInUtcMilliseconds();
                    // 2,505,600,000 ms is 29 days (29 × 86,400,000). The default selection
                    // therefore ends at today's UTC midnight and starts 29 days before it.
                    long MILLISECONDS_PER_MONTH = 2505600000L;
                    long pdfDateRangeStartEpoch = copyStartEpoch - MILLISECONDS_PER_MONTH;
                    long pdfDateRangeEndEpoch = copyStartEpoch;
                    com.google.android.material.datepicker.MaterialDatePicker<Pair<Long, Long>> materialDatePicker = MaterialDatePicker.Builder.dateRangePicker()
                            .setTitleText(reportFragment.getString(R.string.report_title))
                            .setSelection(new Pair<>(Long.valueOf(pdfDateRangeStartEpoch), Long.valueOf(pdfDateRangeEndEpoch)))
                            .build();
                    materialDatePicker.addOnPositiveButtonClickListener(new PositiveButtonListener(progressCallback, 0));
                    materialDatePicker.show(fragmentHostActivity.getSupportFragmentManager(), "pdf_report_range_picker");
                }
                break;
            case 1:
                // Array layout: 0 max, 1 average, 2 min, 3 time of min, 4 time of max, 8 resting
                // rate. It needs at least nine entries. A null array or a missing context skips
                // the update.
                long[] heartRateStats = (long[]) obj;
                DispatchRunnable7 dispatchRunnable7 = (DispatchRunnable7) obj2;
                if (heartRateStats != null) {
                    DataListUtils heartChartFragment = (DataListUtils) dispatchRunnable7.owner;
                    if (heartChartFragment.getContext() != null) {
                        // Long-to-int casts truncate, so rates outside int range would wrap.
                        int heartRateMax = (int) heartRateStats[0];
                        int heartRate = (int) heartRateStats[1];
                        int heartRateMin = (int) heartRateStats[2];
                        long minRateTime = heartRateStats[3];
                        long maxRateTime = heartRateStats[4];
                        ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewHeartAvgRateValue)).setText(new StringBuilder().append(StringUtils2.builderOf(heartRate, " ")).append(heartChartFragment.getString(R.string.heart_bpm)).toString());
                        ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewHeartMaxRateValue)).setText(new StringBuilder().append(StringUtils2.builderOf(heartRateMax, " ")).append(heartChartFragment.getString(R.string.heart_bpm)).toString());
                        ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewHeartMinRateValue)).setText(new StringBuilder().append(StringUtils2.builderOf(heartRateMin, " ")).append(heartChartFragment.getString(R.string.heart_bpm)).toString());
                        ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewHeartMinRateDateTime)).setText(UiUtils.formatDateTime(heartChartFragment.getContext(), minRateTime));
                        ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewHeartMaxRateDateTime)).setText(UiUtils.formatDateTime(heartChartFragment.getContext(), maxRateTime));
                        // A zero resting rate hides the RHR line (8 is View.GONE, 0 is
                        // View.VISIBLE).
                        if (heartRateStats[8] == 0) {
                            ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewRHR)).setVisibility(8);
                        } else {
                            ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewRHR)).setVisibility(0);
                            ((TextView) heartChartFragment.rootView.findViewById(R.id.textViewRHR)).setText(heartChartFragment.getString(R.string.rhr_title) + ": " + heartRateStats[8] + " " + heartChartFragment.getString(R.string.heart_bpm));
                        }
                    }
                }
                break;
            case 2: {
                Intent intent = (Intent) obj;
                HomeLiteFragment homeLiteFragment = (HomeLiteFragment) obj2;
                // A null intent is ignored. Missing extras default to status 0 and not connected.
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
                    // Last sync time comes from a content-provider method call. No context or a
                    // null bundle gives 0.
                    if (context != null && (syncBundle = ContentProviderDB.call(context, "735e89ca-146c-4432-a384-3f8c3ba1d11a", null)) != null) {
                        lastSyncTime = syncBundle.getLong(BatteryInfo.LAST_SYNC_KEY);
                    } else {
                        lastSyncTime = 0L;
                    }
                    long timeLeft = 0L;
                    BatteryInfo.init();
                    long lastBatteryScan = BatteryInfo.getLastTime(homeLiteFragment.getContext());
                    // Remaining time is estimated only after a battery scan has been recorded;
                    // otherwise it stays 0.
                    if (lastBatteryScan > 0) {
                        long timeSinceLastBatteryScan = System.currentTimeMillis() - lastBatteryScan;
                        timeLeft = CommonHelper.estimateBatteryEnd(timeSinceLastBatteryScan, batteryLevel, homeLiteFragment.getContext());
                    }
                    UserPreferences linkedPreferences = PreferencesLink.getLinked(userPreferences);
                    // A linked profile's device address takes precedence over this profile's MAC
                    // address.
                    String bluetoothAddress = linkedPreferences != null ? linkedPreferences.getDeviceAddress() : userPreferences.getMacAddress();
                    // Everything above runs on the calling thread. Only the view update is posted
                    // to the fragment's UI.
                    UiUtils.runOnFragmentUi(homeLiteFragment, new HomeStatusUpdater(this, bluetoothAddress, batteryLevel, lastSyncTime, booleanExtra, timeLeft));
                }
                break;
            }
            case 3:
                Integer dataType = (Integer) obj;
                SettingsClickListener2 settingsClickListener2 = (SettingsClickListener2) obj2;
                // 0 opens the sleep report and 1 the heart report; other values do nothing. A null
                // argument throws on unboxing.
                if (dataType.intValue() == 0) {
                    settingsClickListener2.owner.startActivity(new Intent(settingsClickListener2.owner.getContext(), SleepReportActivity.class));
                } else if (dataType.intValue() == 1) {
                    settingsClickListener2.owner.startActivity(new Intent(settingsClickListener2.owner.getContext(), HeartReportActivity.class));
                }
                break;
            case 4: {
                HeartIntervalListener heartIntervalListener = (HeartIntervalListener) obj2;
                Fragment fragment = heartIntervalListener.fragment;
                int hrInterval = (Integer) obj;
                // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Start gets
                // second 1, and end gets hour 23 with minute and second 59.
                Calendar calendar = ChartStyler.calendarAt(11, 0, 12, 0);
                calendar.set(13, 1);
                Date start = new Date();
                start.setTime(calendar.getTimeInMillis());
                calendar.set(11, 23);
                Date end = StringUtils2.setTimeFields(calendar, 12, 59, 13, 59);
                // end is re-read from the calendar so that it matches the final field values.
                end.setTime(calendar.getTimeInMillis());
                IntervalPickerDialog dialog = new IntervalPickerDialog(fragment.getContext(), R.style.AppThemeNotify, start, end);
                dialog.listener = new DialogClickHandler5(fragment, hrInterval, start, end, 0);
                dialog.show();
                break;
            }
            case 5: {
                StressIntervalListener stressIntervalListener = (StressIntervalListener) obj2;
                Fragment fragment = stressIntervalListener.fragment;
                int stressInterval = (Integer) obj;
                Calendar calendar = ChartStyler.calendarAt(11, 0, 12, 0);
                calendar.set(13, 1);
                Date start = new Date();
                start.setTime(calendar.getTimeInMillis());
                calendar.set(11, 23);
                Date end = StringUtils2.setTimeFields(calendar, 12, 59, 13, 59);
                end.setTime(calendar.getTimeInMillis());
                IntervalPickerDialog dialog = new IntervalPickerDialog(fragment.getContext(), R.style.AppThemeNotify, start, end);
                // Same range as the heart-rate picker; only the handler mode differs (3 instead of
                // 0).
                dialog.listener = new DialogClickHandler5(fragment, stressInterval, start, end, 3);
                dialog.show();
                break;
            }
            case 6:
                Location location = (Location) obj;
                NotifyLocationWeatherService notifyLocationWeatherService = (NotifyLocationWeatherService) obj2;
                int defaultMode = NotifyLocationWeatherService.DEFAULT_MODE;
                // The location is forwarded as given, including null.
                notifyLocationWeatherService.onLocationResult(location);
                break;
            case 7:
                // results[0] selects the source. results[1..3] are flags where 1 enables importing
                // settings, database and extras. The array needs four entries.
                Integer[] results = (Integer[]) obj;
                int type = results[0].intValue();
                SettingsActivity settingsActivity = ((SettingsActionClickListener) obj2).settingsActivity;
                settingsActivity.importSettingsFlag = results[1].intValue() == 1;
                settingsActivity.importDatabaseFlag = results[2].intValue() == 1;
                settingsActivity.importExtrasFlag = results[3].intValue() == 1;
                // Drive import: with a signed-in account, a progress dialog is shown and the work
                // runs on a new thread. Otherwise awaitingDriveImport is cleared and sign-in is
                // requested.
                if (type == 3) {
                    BackupManager backupManager = BackupManager.INSTANCE;
                    Context globalApplicationContext = settingsActivity.getApplicationContext();
                    backupManager.getClass();
                    if (globalApplicationContext != null) {
                        if (GoogleSignIn.getLastSignedInAccount(globalApplicationContext) != null) {
                            settingsActivity.progressDialog = new ProgressDialog(settingsActivity);
                            settingsActivity.progressDialog.setTitle(settingsActivity.getString(R.string.setting_import_backup));
                            settingsActivity.progressDialog.setMessage(settingsActivity.getString(R.string.new_app_downloading));
                            settingsActivity.progressDialog.setProgressStyle(0);
                            settingsActivity.progressDialog.setCancelable(true);
                            settingsActivity.progressDialog.show();
                            // This break leaves the whole switch, not only the if.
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
                    // The automatic backup file is imported only if it is found and exists. It
                    // passes true where the cache copy passes false.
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
                    // Opens the system picker for any openable file. The result returns under
                    // request code 10012; the Mi Fit import uses 10071. Type values outside 0–5 do
                    // nothing.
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
            case 8:
                String reportUri = (String) obj;
                SettingsActivity settingsActivity2 = ((SettingsClickListener4) obj2).activity;
                settingsActivity2.pendingUri = reportUri;
                settingsActivity2.onPathSelected();
                break;
            case 9:
                Intent intent2 = (Intent) obj;
                // The intent is handed to the main looper rather than handled on the calling
                // thread.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(13, this, intent2));
                break;
            case 10:
                Boolean success = (Boolean) obj;
                SyncConfirmHolder syncConfirmHolder = (SyncConfirmHolder) obj2;
                // Runs only on success: a toast first, then a request for the fragment's
                // fromTime–toTime range. A null argument throws on unboxing.
                if (success.booleanValue()) {
                    SyncRangeFragment settingsFragment = (SyncRangeFragment) ((AdapterOwner) syncConfirmHolder.owner).fragment;
                    CommonHelper.showToast(((SyncRangeFragment) ((AdapterOwner) syncConfirmHolder.owner).fragment).getContext(), 0, settingsFragment.getContext().getString(R.string.main_sync_gfit));
                    HealthDataSync ins = HealthDataSync.getInstance();
                    Context context = settingsFragment.getContext();
                    long fromTime = settingsFragment.fromTime;
                    long toTime = settingsFragment.toTime;
                    DispatchRunnable4 dispatchRunnable42 = new DispatchRunnable4(20, this, ins);
                    ins.getClass();
                    HealthDataSync.requestDataRange(context, fromTime, toTime, dispatchRunnable42);
                }
                break;
            case 11:
                SupporterList loader = (SupporterList) obj;
                SupporterProjectsActivity osActivity = (SupporterProjectsActivity) obj2;
                // The loader is stored before the UI runnable is posted, so the runnable can see
                // it.
                osActivity.loader = loader;
                ActionRunnable8 actionRunnable8 = new ActionRunnable8(this, 5);
                UiUtils.runOnActivityUi(osActivity, actionRunnable8);
                break;
            case 12:
                Uri uri = (Uri) obj;
                PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                Context globalApplicationContext2 = ((UpdateFirmwareActivity) obj2).getApplicationContext();
                String string = uri.toString();
                preferenceStore.getClass();
                // Persists the last picked watch-face URI as a string. A null URI throws.
                PreferenceStore.putString(globalApplicationContext2, "lastWatchFaceUri", string);
                break;
            case 13:
                byte[] payload = (byte[]) obj;
                ServiceHolderBase serviceHolder = (ServiceHolder) obj2;
                Context hostContext = serviceHolder.host.context;
                OpusDecoder opusDecoder = OpusDecoder.INSTANCE;
                opusDecoder.getClass();
                // The application context is kept, not the host context, so the singleton does not
                // pin a shorter-lived context. Decoding is posted to the decoder's own handler.
                opusDecoder.appContext = hostContext.getApplicationContext();
                opusDecoder.handler.post(new PostedTask(opusDecoder, 4, payload, 27));
                break;
            case 14:
                Bundle data = (Bundle) obj;
                WatchfacesActivity watchfacesActivity = ((WatchfacesClickListener) obj2).activity;
                // Both bundle keys are fixed strings that must match the sender's keys. A missing
                // key yields null.
                watchfacesActivity.items = data.getStringArrayList("10f501a8-799d-4504-bd0d-87c2a6c37e88");
                watchfacesActivity.filterText = data.getString("47d9f997-9901-42ad-8251-e72d499df745");
                watchfacesActivity.resetList();
                watchfacesActivity.showList(0);
                break;
            case 15:
                AnalyticsAuthResult authResult = (AnalyticsAuthResult) obj;
                if (authResult != null) {
                    // Entries are reversed in place before display. A null result is still
                    // forwarded to the UI task.
                    Collections.reverse(authResult.entries);
                }
                UiUtils.runOnFragmentUi((ListHostFragment) obj2, new AiSettingsTask(3, this, authResult));
                break;
            default:
                // Any other mode exports from the target with flags false and TRUE.
                List list = (List) obj;
                new ListExporter().export((ExportSource) obj2, false, Boolean.TRUE);
                break;
        }
    }
}
