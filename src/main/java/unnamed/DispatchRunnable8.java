/*
 * Runs one of several deferred jobs chosen by a mode number. Each job casts its target object to a
 * specific holder type and reads a single long argument. Bluetooth jobs compare that long against
 * a generation or request counter, so an outdated dispatch does nothing; they then start the band
 * protocol, reconnect, or send a workout template over a data channel. Display jobs turn the long
 * into a last-sync label on the GoogleFitActivity, HealthConnectActivity or MainAppActivity
 * screens. The remaining jobs set vibration or record a status value. The creator must pair each
 * mode with the target type its branch casts to, or run throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.AppNotifyEntry;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.health.HealthConnectActivity;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.UUID;

import org.json.JSONException;

public final class DispatchRunnable8 implements Runnable {
    /**
     * Selects the branch in run; every value outside 2 to 12, including 0, 1 and negatives,
     * reaches the default branch.
     */
    public final int mode;
    /**
     * Long argument whose meaning depends on mode: a protocol generation, a request counter
     * snapshot, a template id, a last-sync time in epoch milliseconds, the value passed to
     * isSessionValid, or a status value.
     */
    public final long value;
    /**
     * Object each branch casts before use; the expected type differs per mode, and a mismatch only
     * surfaces as a ClassCastException when run executes.
     */
    public final Object target;

    /**
     * Stores the three arguments unchanged, in the order target, value, mode; nothing is checked
     * until run.
     */
    public DispatchRunnable8(Object target, long value, int mode) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    // Modes 0 and 1 (a timed sync token check on a TimerHolder and its TimerRunnable, types this
    // build does not have) had no creator in the app.
    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        long value = this.value;
        switch (mode) {
            case 2:
                // value is the generation of the protocol start; a dispatch from an earlier
                // connection attempt no longer matches protocolInitGeneration and does nothing.
                if (value == ((BleTaskRunnable2) this.target).manager.protocolInitGeneration) {
                    BLEManager manager = ((BleTaskRunnable2) this.target).manager;
                    // A disabled manager setting drops the dispatch silently, without reporting
                    // any failure.
                    if (manager.settings.enabled) {
                        UserPreferences userPreferences = UserPreferences.getInstance(manager.context);
                        // The protocol starts directly unless it is a MiBandV1Protocol and the
                        // stored user ID is 0; only that combination reads the user info from the
                        // band first.
                        if (!(((BleTaskRunnable2) this.target).manager.protocol instanceof MiBandV1Protocol) || userPreferences.getMiBandUserID(((BleTaskRunnable2) this.target).manager.context) != 0L) {
                            // The generation is passed to startProtocol, and any exception it
                            // throws goes to handleConnectFailure with that same generation
                            // instead of escaping the runnable.
                            try {
                                ((BleTaskRunnable2) this.target).manager.startProtocol(value, false);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((BleTaskRunnable2) this.target).manager.handleConnectFailure(value, "protocol initialization dispatch failed");
                                return;
                            }
                        } else {
                            MiBandV1Protocol miBandV1Protocol = (MiBandV1Protocol) ((BleTaskRunnable2) this.target).manager.protocol;
                            // The pending flag and the start time (the generation) are set before
                            // readXiaomiUserInfo is called, so both are in place when the read
                            // begins.
                            miBandV1Protocol.xiaomiReadPending = true;
                            miBandV1Protocol.readStartTime = value;
                            miBandV1Protocol.readXiaomiUserInfo();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 3:
                try {
                    // target is a DispatchRunnable9 wrapping a ServiceActionReceiver. With a
                    // BandDataHandler protocol and a ready channel table, an internal action is
                    // sent and the reconnect waits 2000 ms.
                    if (((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.bleManager != null && (((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.bleManager.protocol instanceof BandDataHandler) && ((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.bleManager.channelTable.ready) {
                        CommonHelper.sendInternalAction(((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.getApplicationContext(), "45380919-b2a4-48c9-b7c9-a89e0deccdde");
                        Thread.sleep(2000L);
                    }
                    // The request counter is read again after the 2000 ms wait; if another request
                    // changed it in the meantime, neither the connect nor the refresh runs, so
                    // only the latest request proceeds.
                    if (((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.bleManager != null && value == ((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.requestCounter.get()) {
                        ((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.bleManager.startConnect();
                    }
                    // This check reads the counter on its own, so the refresh is scheduled
                    // whenever the counter still matches, even when bleManager is null and no
                    // connect was started.
                    if (value == ((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service.requestCounter.get()) {
                        BaseService baseService = ((ServiceActionReceiver) ((DispatchRunnable9) this.target).target).service;
                        baseService.runInBackground(baseService.refreshRunnable);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Thread.sleep clears the interrupt flag when it throws, so setting it again
                    // lets the running thread still see the interruption; any exception ends the
                    // branch after its stack trace is printed.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    e.printStackTrace();
                    return;
                }
            case 4: {
                Context applicationContext = ((ServiceActionReceiver) this.target).service.getApplicationContext();
                // bleManager may be null here; the checks below report a disconnected band in that
                // case instead of dereferencing it.
                BLEManager bleManager = ((ServiceActionReceiver) this.target).service.bleManager;
                final long templateId = this.value;
                // Reports outcomes to the UI; every early exit below calls broadcastSelection with
                // a message and false, then returns before anything is sent.
                SelectionBitSet selectionBitSet = new SelectionBitSet(this, templateId, 1);
                WorkoutTemplateStepDao templateDao = NotifyDb.getInstance().getWorkoutTemplateStepDao();
                TemplateWithSteps entry = templateDao.getById(templateId);
                // The checks run in a fixed order and the first one that fails picks the message:
                // missing template, then band not ready or setup incomplete, then no module 13,
                // then a null sender, then a sport type rejected by the filter.
                if (entry == null) {
                    selectionBitSet.broadcastSelection(applicationContext.getString(R.string.workout_tpl_send_not_found), false);
                    return;
                } else if (bleManager == null || !bleManager.ready || !UserPreferences.getInstance(applicationContext).isSetupComplete()) {
                    selectionBitSet.broadcastSelection(applicationContext.getString(R.string.notification_status_watch_disconnected), false);
                    return;
                } else if (bleManager.channelTable == null || !bleManager.channelTable.hasModule(13)) {
                    selectionBitSet.broadcastSelection(applicationContext.getString(R.string.band_feature_not_supported), false);
                    return;
                } else {
                    // The module is fetched by the same number 13 that was checked just above; a
                    // null result is also reported as unsupported.
                    BleDataSender bleDataSender = (BleDataSender) bleManager.channelTable.getModule(13);
                    if (bleDataSender == null) {
                        selectionBitSet.broadcastSelection(applicationContext.getString(R.string.band_feature_not_supported), false);
                        return;
                    }
                    AppNotifyEntry.INSTANCE.getClass();
                    // A null filter means no sport filtering; the filter is also passed to the
                    // JSON builder below.
                    SportFilters.SportFilter sportFilter = AppNotifyEntry.getSportFilter();
                    if (sportFilter != null && !sportFilter.accepts(entry.template.sportType)) {
                        selectionBitSet.broadcastSelection(applicationContext.getString(R.string.mode_not_supported_band), false);
                        return;
                    }
                    WorkoutTemplate workoutTemplate = entry.template;
                    long createdTime = workoutTemplate.createdAt;
                    // A template with createdAt 0 gets the current time in milliseconds multiplied
                    // by 1000. For example, 1,500 ms gives 1,500,000. That value is written back
                    // to the database, so later sends pass the same creation time to the builders.
                    if (createdTime == 0L) {
                        createdTime = System.currentTimeMillis() * 1000L;
                    }
                    if (workoutTemplate.createdAt == 0L) {
                        templateDao.updateCreatedTime(templateId, createdTime);
                    }
                    byte[] bytes;
                    String fileName;
                    try {
                        // The payload and the file name both take createdTime, so they are built
                        // only after it is settled; the JSON is serialized to a string and encoded
                        // as UTF-8.
                        bytes = TrainingTemplateUtils.buildTemplateJson(entry, createdTime, ExerciseCatalog.getInstance(applicationContext), sportFilter).toString().getBytes(StandardCharsets.UTF_8);
                        fileName = TrainingTemplateUtils.buildFileName(workoutTemplate, createdTime);
                    } catch (JSONException e) {
                        // Event code 3 records the build failure with the exception message; code
                        // 1 below records the start of a send.
                        templateDao.logEvent(3, templateId, e.getMessage());
                        selectionBitSet.broadcastSelection(applicationContext.getString(R.string.workout_tpl_send_failed), false);
                        return;
                    }
                    String templateHash = TrainingTemplateUtils.computeTemplateHash(entry);
                    templateDao.logEvent(1, templateId, null);
                    // The callback receives the dao, template id, creation time, hash, reporter
                    // and context, so the result of the transfer is handled there rather than in
                    // this branch.
                    bleDataSender.sendData("sport://file_transfer?appId=7074120303&params={}", fileName, bytes, false, new TemplateSendCallback(templateDao, templateId, createdTime, templateHash, selectionBitSet, applicationContext));
                    return;
                }
            }
            case 5: {
                final long lastSync = this.value;
                GoogleFitActivity googleFitActivity = ((ActivityHolder3) this.target).activity;
                // The view is looked up on each run, so the label reflects the preference value at
                // the moment of dispatch.
                final TextView textView = (TextView) googleFitActivity.findViewById(R.id.textViewHeartSyncGFitAutoLastSync);
                // Cases 5 to 10 share one rule: hide the label when auto sync is
                // off or lastSync is not positive; otherwise show the label text, then date and
                // time in MEDIUM style in the activity's locale.
                if (!UserPreferences.getInstance(googleFitActivity.getApplicationContext()).isHeartSyncGFitAuto() || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, googleFitActivity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM, googleFitActivity.getResources().getConfiguration().locale);
                // DateFormat.format(Object) treats the Long as epoch milliseconds, so one lastSync
                // value supplies both the date part and the time part.
                textView.setText(googleFitActivity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                final long lastSync = this.value;
                GoogleFitActivity googleFitActivity = ((ActivityHolder3) this.target).activity;
                // Only this label branch returns without touching views once the activity is
                // finishing or destroyed.
                if (googleFitActivity.isFinishing() || googleFitActivity.isDestroyed()) {
                    return;
                }
                final TextView textView = (TextView) googleFitActivity.findViewById(R.id.textViewSpo2SyncGFitAutoLastSync);
                if (!UserPreferences.getInstance(googleFitActivity.getApplicationContext()).isSpo2SyncGFitAuto() || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, googleFitActivity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM, googleFitActivity.getResources().getConfiguration().locale);
                textView.setText(googleFitActivity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 7: {
                final long lastSync = this.value;
                GoogleFitActivity googleFitActivity = ((ActivityHolder3) this.target).activity;
                final TextView textView = (TextView) googleFitActivity.findViewById(R.id.textViewWeightSyncGFitAutoLastSync);
                if (!UserPreferences.getInstance(googleFitActivity.getApplicationContext()).isWeightSyncGFitAuto() || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, googleFitActivity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM, googleFitActivity.getResources().getConfiguration().locale);
                textView.setText(googleFitActivity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 8: {
                final long lastSync = this.value;
                HealthConnectActivity healthConnectActivity = ((HealthConnectHolder) this.target).activity;
                // The HealthConnectActivity branches look up the same view ids and label string as
                // cases 5 to 7, but within that activity and gated on the Health Connect auto-sync
                // preferences.
                final TextView textView = (TextView) healthConnectActivity.findViewById(R.id.textViewHeartSyncGFitAutoLastSync);
                if (!UserPreferences.getInstance(healthConnectActivity.getApplicationContext()).isHeartSyncHCAuto() || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, healthConnectActivity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM, healthConnectActivity.getResources().getConfiguration().locale);
                textView.setText(healthConnectActivity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 9: {
                final long lastSync = this.value;
                HealthConnectActivity healthConnectActivity = ((HealthConnectHolder) this.target).activity;
                final TextView textView = (TextView) healthConnectActivity.findViewById(R.id.textViewSpo2SyncGFitAutoLastSync);
                if (!UserPreferences.getInstance(healthConnectActivity.getApplicationContext()).isSpo2SyncHCAuto() || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, healthConnectActivity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM, healthConnectActivity.getResources().getConfiguration().locale);
                textView.setText(healthConnectActivity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 10: {
                final long lastSync = this.value;
                HealthConnectActivity healthConnectActivity = ((HealthConnectHolder) this.target).activity;
                final TextView textView = (TextView) healthConnectActivity.findViewById(R.id.textViewWeightSyncGFitAutoLastSync);
                if (!UserPreferences.getInstance(healthConnectActivity.getApplicationContext()).isWeightSyncHCAuto() || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, healthConnectActivity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM, healthConnectActivity.getResources().getConfiguration().locale);
                textView.setText(healthConnectActivity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 11:
                // The target is an ActionRunnable3 whose own target is a MainAppTask; that task's
                // activity refreshes its last-sync text with value.
                MainAppActivity mainAppActivity = ((MainAppTask) ((ActionRunnable3) this.target).target).activity;
                int tabIndex = MainAppActivity.lastTabIndex;
                mainAppActivity.updateLastSyncText(value);
                return;
            case 12:
                TaskRunner taskRunner = (TaskRunner) this.target;
                // Vibration mode 0 is set only while the runner has not stopped and bleManager
                // still accepts value as a valid session; otherwise the dispatch does nothing.
                if (!taskRunner.isStopped && taskRunner.bleManager.isSessionValid(value)) {
                    ((TaskRunner) this.target).bleManager.setVibrationMode(0, true);
                    return;
                }
                return;
            default:
                // In the default branch the target is an ActionRunnable8 wrapping a DataHolder,
                // and nothing happens while the holder's value is null.
                DataHolder dataHolder = (DataHolder) ((ActionRunnable8) this.target).target;
                if (dataHolder.getValue() != null) {
                    if (dataHolder.getValue() != null) {
                        // Only a positive value is stored in HomeFragment.lastStatusValue; zero or
                        // a negative value leaves it unchanged, but the holder is still cleared.
                        if (value > 0) {
                            HomeFragment.lastStatusValue = value;
                        }
                        dataHolder.clear();
                    }
                }
                return;
        }
    }
}
