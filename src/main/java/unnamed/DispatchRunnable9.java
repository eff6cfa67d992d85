/*
 * Runs one of many small deferred actions. The override code picks the action, and the untyped
 * target and payload are cast to whatever types that branch needs. Branches send packet lists,
 * react to Bluetooth adapter power changes, schedule SaS and regular alarms, restore backups,
 * import GPX or TCX files, upload track files to a watch, queue band commands and refresh battery
 * widgets. Codes without a case, including the 29 set by the two-argument constructor, run the
 * target Runnable at most once behind a shared AtomicBoolean. Any throwable that leaves a branch
 * is rethrown unwrapped through sneakyThrow.
 */
package unnamed;

import com.mc.miband1.model.SmartAlarm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.ui.settings.BandLastSyncActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.widget.BatteryWidget;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.parser.XmlTreeBuilder;

public final class DispatchRunnable9 implements Runnable {
    /**
     * Selects the branch in run; a value without its own case falls to the default once-only
     * branch.
     */
    public final int override;
    /**
     * Argument for the selected branch, such as a packet list, File, Intent, Uri, String or
     * Context. A value of the wrong type throws ClassCastException, which run rethrows.
     */
    public final Object payload;
    /**
     * Object the branch acts on: a receiver, task, activity, manager, widget or plain Runnable,
     * depending on override.
     */
    public final Object target;

    /**
     * Builds the once-only form. Code 29 has no case, so run takes the default branch and runs
     * target only if it wins the false-to-true switch on payload. Several runnables can share one
     * flag this way.
     */
    public DispatchRunnable9(AtomicBoolean payload, Runnable target) {
        this.override = 29;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every branch returns on its own; this try exists only to pass escaping throwables to
        // sneakyThrow.
        try {
            switch (this.override) {
                // Sends the packet list through the BLE manager of the BandDataHandler held as the
                // first element of a ViewUpdateTask.
                case 0:
                    {
                        ((BandDataHandler) ((ViewUpdateTask) this.target).first).bleManager.sendPackets((ArrayList) this.payload);
                        return;
                    }
                case 1:
                    ((BandDataHandler) this.target).startFromUri(Uri.fromFile((File) this.payload), false, false, false, FileType.INVALID);
                    return;
                case 5:
                    // Runs the payload task only when the manager is idle: not busy, not
                    // connected, and with no auto sync active.
                    if (!((BLEManager) this.target).busy && !((BLEManager) this.target).connected && !((BLEManager) this.target).isAutoSyncActive()) {
                        ((DispatchTask2) this.payload).run();
                    }
                    return;
                case 9:
                    {
                        TextView textView = (TextView) this.payload;
                        BandLastSyncActivity activity = ((LastSyncCallback) this.target).activity;
                        // Reads the last sync time from the activity reached through the callback
                        // and shows it, formatted for that activity.
                        textView.setText(UiUtils.formatDateTime(activity, activity.lastSyncTime));
                        return;
                    }
                case 14:
                    CommonHelper.openDocumentPicker((BandSettingsActivity) this.target, (Uri) this.payload, 10039);
                    return;
                case 15:
                    // Errors while reacting to the adapter state are printed and swallowed, so a
                    // failed shutdown or restart does not escape run.
                    try {
                        // State 10 is BluetoothAdapter.STATE_OFF. The counter is bumped, shared
                        // Bluetooth state is reset and heart alarms are cancelled. Any BLE manager
                        // then drops its reconnect alarm and shuts down at once. The default of -1
                        // means a missing extra matches neither branch.
                        if (((Intent) this.payload).getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 10) {
                            ((ServiceActionReceiver) this.target).service.requestCounter.incrementAndGet();
                            BluetoothState.instance.reset();
                            ((ServiceActionReceiver) this.target).service.cancelHeartAlarms();
                            if (((ServiceActionReceiver) this.target).service.bleManager != null) {
                                ((ServiceActionReceiver) this.target).service.bleManager.cancelReconnectAlarm();
                                ((ServiceActionReceiver) this.target).service.bleManager.shutdownNow();
                            }
                        } else if (((Intent) this.payload).getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 12) {
                            // With no BLE manager, a BandSyncTask is posted to the main thread.
                            // The compareAndSet on stopped lets only a caller that sees false post
                            // it, and it also sets stopped to true.
                            if (((ServiceActionReceiver) this.target).service.bleManager == null) {
                                BaseService baseService = ((ServiceActionReceiver) this.target).service;
                                if (baseService.stopped.compareAndSet(false, true)) {
                                    new Handler(Looper.getMainLooper()).post(new BandSyncTask(baseService, 12));
                                }
                            }
                            if (((ServiceActionReceiver) this.target).service.bleManager != null) {
                                ((ServiceActionReceiver) this.target).service.bleManager.cancelReconnectAlarm();
                            }
                            ((ServiceActionReceiver) this.target).service.cancelHeartAlarms();
                            // The counter is bumped again, and its new value goes with this
                            // runnable into the DispatchRunnable8 task on the callback executor.
                            long requestId = ((ServiceActionReceiver) this.target).service.requestCounter.incrementAndGet();
                            ((ServiceActionReceiver) this.target).service.callbackExecutor.execute(new DispatchRunnable8(this, requestId, 3));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    return;
                case 16:
                    {
                        BaseService baseService = ((ServiceActionReceiver) this.target).service;
                        String address = (String) this.payload;
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        baseService.reconnectIfNeeded(address);
                        return;
                    }
                case 17:
                    {
                        String address = (String) this.payload;
                        Supplier supplier = AppConstants.supplierA;
                        // When a manager exists, it is marked connected if the address fails the
                        // matches check or the manager is not yet connected. A connected manager
                        // with a matching address is left alone.
                        if ((!QueryFactory.matches(address,
                                new byte[]{}) || ((BandActionReceiver) this.target).service.bleManager == null
                                || !((BandActionReceiver) this.target).service.bleManager.connected) && ((BandActionReceiver) this.target).service.bleManager != null) {
                            ((BandActionReceiver) this.target).service.bleManager.setConnected(true);
                        }
                        return;
                    }
                case 18:
                    {
                        // DELAY is in milliseconds, as it feeds postDelayed. A missing extra reads
                        // as 0 and fires at once; -1 cancels instead.
                        int delay = ((Intent) this.payload).getIntExtra("DELAY", 0);
                        ServiceActionReceiver receiver = (ServiceActionReceiver) ((DeferredTask) this.target).owner;
                        // For -1, the pending flag is cleared first and the current alarm is then
                        // dismissed.
                        if (delay == -1) {
                            receiver.service.bleManager.serviceState.pending = false;
                            ((ServiceActionReceiver) ((DeferredTask) this.target).owner).service.bleManager.serviceState.dismissAlarm();
                        } else {
                            ServiceState serviceState = receiver.service.bleManager.serviceState;
                            boolean testAlarm = ((Intent) this.payload).getBooleanExtra("SAS_TEST_ALARM", false);
                            Runnable regularAlarm = serviceState.regularAlarm;
                            Runnable sasAlarm = serviceState.sasAlarm;
                            Handler handler = serviceState.handler;
                            // The test flag is stored before any branch runs, so every path below
                            // sees the value from this intent.
                            serviceState.testAlarm = testAlarm;
                            BLEManager bleManager = serviceState.bleManager;
                            UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
                            // The SaS path is taken when the find-my-device alarm is off and
                            // either setup is complete or the custom vibration option is on with
                            // the feature state equal to stateOf(74). && binds tighter than ||, so
                            // the feature check applies only alongside the vibration option.
                            if (!userPreferences.isSleepAsAndroidFindMyDeviceAlarmEnabled() && (userPreferences.isSetupComplete() || userPreferences.isSleepAsAndroidCustomAlarmVibrationEnabled() && FeatureFlags.getInstance().getState(bleManager.context) == FeatureFlags.stateOf(74))) {
                                // Any queued SaS run and any system alarm already set for it are
                                // cancelled first, so a new request replaces an old one rather
                                // than adding to it.
                                handler.removeCallbacks(sasAlarm);
                                Context context = bleManager.context;
                                CommonHelper.cancelAlarm(context, ServiceState.buildAlarmIntent(context));
                                Context logContext = bleManager.context;
                                // The delay picks the timer: 0 runs now, under 60000 ms uses the
                                // Handler, and 60000 or more sets an exact system alarm. For
                                // example, 90000 fires at the current time plus 90000 ms. Negative
                                // values other than -1 also take the Handler branch.
                                if (delay == 0) {
                                    Analytics.logEvent(logContext, "ae6", "SaS alarm starts immediately");
                                    sasAlarm.run();
                                } else if (delay < 60000) {
                                    Analytics.logEvent(logContext, "ae6", "SaS alarm scheduled with Handler, delay=" + delay);
                                    handler.postDelayed(sasAlarm, delay);
                                } else {
                                    Analytics.logEvent(logContext, "ae6", "SaS alarm scheduled with AlarmManager, delay=" + delay);
                                    CommonHelper.scheduleExactAlarm(bleManager.context, System.currentTimeMillis() + delay, ServiceState.buildAlarmIntent(bleManager.context), true);
                                }
                            } else {
                                // Only the queued Handler run of the regular alarm is cancelled
                                // here. Delays of a minute or more are sent to the band instead of
                                // being kept on the phone.
                                handler.removeCallbacks(regularAlarm);
                                if (delay == 0) {
                                    regularAlarm.run();
                                } else if (delay < 60000) {
                                    handler.postDelayed(regularAlarm, delay);
                                } else {
                                    // Builds a one-shot, non-recurring band alarm at now plus
                                    // delay. The built result is kept in serviceState.alarm, and
                                    // the SmartAlarm itself is sent to the band.
                                    SmartAlarm smartAlarm = new SmartAlarm(2);
                                    smartAlarm.setMode(0);
                                    smartAlarm.setEnabled(true);
                                    smartAlarm.setType(15);
                                    smartAlarm.setTime(System.currentTimeMillis() + delay);
                                    smartAlarm.setRecurring(false);
                                    serviceState.alarm = smartAlarm.build();
                                    bleManager.sendAlarmToBand(smartAlarm, false);
                                }
                            }
                        }
                        return;
                    }
                case 20:
                    // If the log download request returns false, an internal action is sent from
                    // the service's application context instead.
                    if (!((BandService) this.payload).requestLogDownload((byte) 80, true)) {
                        CommonHelper.sendInternalAction(((CommandTask) this.target).receiver.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
                    }
                    return;
                case 21:
                    {
                        // Restores a backup from the Uri extra and always ends by broadcasting the
                        // result intent. Each failure path, including a missing Uri, sets error to
                        // true on it; success sends it without that extra.
                        Context baseService = ((IntentActionTask) this.target).serviceHolder.service;
                        Intent intent2 = (Intent) this.payload;
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        Intent createInternalIntent = CommonHelper.createInternalIntent("5af31857-0194-4199-bbf1-40c0318b28a9");
                        Uri uri = (Uri) intent2.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                        if (uri == null) {
                            createInternalIntent.putExtra("error", true);
                            CommonHelper.sendInternalBroadcast(baseService.getApplicationContext(), createInternalIntent);
                        } else {
                            boolean booleanExtra = intent2.getBooleanExtra("e9f1c05d-9865-4cac-89fd-762f844ec200", false);
                            intent2.getBooleanExtra("de6e6e40-d576-4d40-a3ce-e8c2e068b865", false);
                            boolean booleanExtra2 = intent2.getBooleanExtra("5bf0e513-cea0-4186-9734-6a353abbcfc2", false);
                            // Deletes any leftover backup.db in the cache directory before
                            // extracting into that same directory.
                            new File(baseService.getCacheDir(), "backup.db").delete();
                            // Progress messages are broadcast for the extracting, files and
                            // finalizing stages, and an error message when the files step fails.
                            BaseService.broadcastMessage(baseService.getApplicationContext(), R.string.settings_import_progress_title,
                                    R.string.settings_import_stage_extracting);
                            if (CommonHelper.restoreBackupZip(baseService.getApplicationContext(), uri, baseService.getCacheDir(), true)) {
                                BaseService.broadcastMessage(baseService.getApplicationContext(), R.string.settings_import_progress_title,
                                        R.string.settings_import_stage_files);
                                // The two flags read from the intent above are forwarded to this
                                // step, along with the cache directory the zip was restored into.
                                if (!BaseService.uploadLogReports(baseService.getApplicationContext(), baseService.getCacheDir(), false, booleanExtra,
                                        booleanExtra2)) {
                                    BaseService.broadcastMessage(baseService.getApplicationContext(), R.string.settings_import_error_title,
                                            R.string.settings_import_stage_failed);
                                    createInternalIntent.putExtra("error", true);
                                    CommonHelper.sendInternalBroadcast(baseService.getApplicationContext(), createInternalIntent);
                                } else {
                                    BaseService.broadcastMessage(baseService.getApplicationContext(), R.string.settings_import_progress_title,
                                            R.string.settings_import_stage_finalizing);
                                    DatabaseInitializer.getInstance();
                                    Context applicationContext = baseService.getApplicationContext();
                                    if (applicationContext != null) {
                                        // On success, the dbinit preferences are cleared when a
                                        // context exists, and only then does updateRushIdFlags
                                        // run.
                                        applicationContext.getSharedPreferences("dbinit", Context.MODE_PRIVATE).edit().clear().apply();
                                    }
                                    DatabaseInitializer.getInstance();
                                    DatabaseInitializer.updateRushIdFlags();
                                    CommonHelper.sendInternalBroadcast(baseService.getApplicationContext(), createInternalIntent);
                                }
                            } else {
                                createInternalIntent.putExtra("error", true);
                                CommonHelper.sendInternalBroadcast(baseService.getApplicationContext(), createInternalIntent);
                            }
                        }
                        return;
                    }
                case 22:
                    {
                        // Imports a GPX or TCX activity file named by the Uri extra, unless the
                        // feature check returns code(114).
                        Uri uri2 = (Uri) ((Intent) this.payload)
                                .getParcelableExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                        ServiceActionReceiver serviceHolder = ((IntentActionTask) this.target).serviceHolder;
                        if (FeatureFlags.getInstance().check(serviceHolder.service.getApplicationContext(), false) != FeatureFlags.code(114)) {
                            new ActivityFileImporter();
                            Context applicationContext = serviceHolder.service.getApplicationContext();
                            if (applicationContext != null) {
                                try {
                                    // A null Uri, or a null stream below, is reported as an
                                    // unreadable file through ImportException, which the outer
                                    // catch turns into an error broadcast.
                                    if (uri2 == null) {
                                        throw new ImportException(applicationContext.getString(R.string.settings_import_tcx_gpx_unreadable_file));
                                    }
                                    InputStream openInputStream = applicationContext.getContentResolver()
                                            .openInputStream(uri2);
                                    Document xmlParser;
                                    try {
                                        if (openInputStream == null) {
                                            throw new ImportException(applicationContext.getString(R.string.settings_import_tcx_gpx_unreadable_file));
                                        }
                                        // Parses with an XML tree builder instead of the HTML one.
                                        // The null charset asks Jsoup to detect the encoding.
                                        xmlParser = Jsoup.parse(openInputStream, null, "", new Parser(new XmlTreeBuilder()));
                                    } catch (Throwable th) {
                                        // On a parse failure the stream is closed before
                                        // rethrowing. Any close error is attached as suppressed,
                                        // so the parse error stays the one reported.
                                        Throwable failure = th;
                                        if (openInputStream != null) {
                                            try {
                                                openInputStream.close();
                                            } catch (Throwable closeFailure) {
                                                failure.addSuppressed(closeFailure);
                                            }
                                        }
                                        throw failure;
                                    }
                                    // On success the stream is closed here, after the try, and
                                    // before the document is inspected.
                                    openInputStream.close();
                                    String format;
                                    // A gpx element marks GPX. Otherwise a TrainingCenterDatabase
                                    // element marks TCX, and a document with neither is rejected
                                    // as an invalid format.
                                    if (!xmlParser.select("gpx").isEmpty()) {
                                        format = "GPX";
                                    } else {
                                        if (xmlParser.select("TrainingCenterDatabase").isEmpty()) {
                                            throw new ImportException(applicationContext.getString(R.string.settings_import_tcx_gpx_invalid_format));
                                        }
                                        format = "TCX";
                                    }
                                    if ("GPX".equals(format)) {
                                        ActivityFileImporter.importGpx(applicationContext, xmlParser);
                                    } else {
                                        ActivityFileImporter.importTcx(applicationContext, xmlParser);
                                    }
                                } catch (Exception e2) {
                                    // Any Exception from reading, parsing or importing becomes one
                                    // error broadcast, carrying a message derived from it and two
                                    // extras set to true.
                                    String importErrorMessage = ActivityFileImporter.getImportErrorMessage(e2, applicationContext);
                                    Intent createInternalIntent2 = CommonHelper.createInternalIntent("99234cec-9c3b-40cf-8a0d-cfcead985043");
                                    createInternalIntent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", importErrorMessage);
                                    createInternalIntent2.putExtra("6a3874b5-bfde-4e45-b248-844dc407264a", true);
                                    createInternalIntent2.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", true);
                                    CommonHelper.sendInternalBroadcast(applicationContext, createInternalIntent2);
                                }
                            }
                        }
                        return;
                    }
                case 23:
                    {
                        // Uploads a track file to the watch only when every guard holds: a Uri,
                        // complete setup, a BLE manager with a channel table, a BandService as its
                        // band service, and module 13 present. A failed guard, a null module, a
                        // null or empty file, or a parse or encode error shows
                        // watch_upload_gpx_failed.
                        BaseService baseService = ((IntentActionTask) this.target).serviceHolder.service;
                        Uri uri = (Uri) ((Intent) this.payload)
                                .getParcelableExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        Context applicationContext = baseService.getApplicationContext();
                        UserPreferences userPreferences = UserPreferences.getInstance(applicationContext);
                        if (uri != null && userPreferences != null && userPreferences.isSetupComplete() && baseService.bleManager != null && baseService.bleManager.channelTable != null
                                && baseService.bleManager.bandService instanceof BandService && baseService.bleManager.channelTable.hasModule(13)) {
                            BleDataSender transferModule = (BleDataSender) baseService.bleManager.channelTable.getModule(13);
                            if (transferModule == null) {
                                baseService.showMessage(R.string.watch_upload_gpx_failed);
                            } else {
                                // Reads the file with a limit argument of 1048576 (1 MiB). A null
                                // or zero-length result counts as failure.
                                byte[] fileBytes = UriReader.readBytes(applicationContext, uri, 1048576L);
                                if (fileBytes != null && fileBytes.length != 0) {
                                    TrackFile trackFile;
                                    byte[] encoded;
                                    try {
                                        // Parse and encode share one try, so either failure shows
                                        // the message and returns before anything is sent.
                                        trackFile = TrackFile.parse(fileBytes);
                                        encoded = trackFile.encode();
                                    } catch (Exception e) {
                                        baseService.showMessage(R.string.watch_upload_gpx_failed);
                                        return;
                                    }
                                    // Sends the encoded bytes under a name built from track_, the
                                    // parsed track name and .dat, with a WatchUploadListener bound
                                    // to the service.
                                    transferModule.sendData("sport://file_transfer?appId=7073283073&params={}",
                                            StringHelper.concat(new StringBuilder("track_"), ".dat", trackFile.name), encoded, false, new WatchUploadListener(baseService));
                                } else {
                                    baseService.showMessage(R.string.watch_upload_gpx_failed);
                                }
                            }
                        } else {
                            baseService.showMessage(R.string.watch_upload_gpx_failed);
                        }
                        return;
                    }
                case 24:
                    {
                        // Cases 24 and 25 differ only in how the service is reached and in the
                        // RetryTask code, 27 or 28. Both run the task on the service pool, not on
                        // this thread.
                        BaseService baseService = ((ServiceCommandTask) ((ViewUpdateTask) this.target).second).service.service;
                        RetryTask retryTask = new RetryTask((BandDataHandler) this.payload, 27);
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        baseService.runOnPool(retryTask);
                        return;
                    }
                case 25:
                    {
                        BaseService baseService = ((ServiceCommandTask) ((DeferredTask) this.target).owner).service.service;
                        RetryTask retryTask = new RetryTask((BandDataHandler) this.payload, 28);
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        baseService.runOnPool(retryTask);
                        return;
                    }
                case 26:
                    {
                        BaseService baseService = ((ServiceActionReceiver) this.target).service;
                        String command = (String) this.payload;
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        // Command ids are computed and queued while holding the service's monitor,
                        // so they cannot interleave with other code that synchronizes on the same
                        // service.
                        synchronized (baseService) {
                            baseService.queueBandCommand(DeviceSyncer.computeIds(command, UserPreferences.getInstance(baseService.getApplicationContext()).hasCustomValues()));
                        }
                        return;
                    }
                case 28:
                    // Refreshes only while loading is set. Both static flags are cleared first, so
                    // a repeat run before loading is set again does nothing.
                    if (BatteryWidget.loading) {
                        BatteryWidget.loading = false;
                        BatteryWidget.forceUpdate = false;
                        ((BatteryWidget) this.target).refreshWidgets((Context) this.payload);
                    }
                    return;
                default:
                    // Runs the target only for the caller that flips the shared flag from false to
                    // true. Later runs, from this or any runnable sharing the flag, do nothing.
                    if (((AtomicBoolean) this.payload).compareAndSet(false, true)) {
                        ((Runnable) this.target).run();
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor. Here target comes before payload, while the once-only constructor takes
     * payload first.
     */
    public DispatchRunnable9(int override, Object target, Object payload) {
        this.override = override;
        this.payload = payload;
        this.target = target;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
