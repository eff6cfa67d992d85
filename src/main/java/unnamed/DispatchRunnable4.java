/*
 * Runs one of many small UI and background actions, each picked by an integer kind fixed at
 * construction. The actions cover Bluetooth device search, sensor readings and CSV logging,
 * settings import and export feedback, sleep chart building, widget and tile refresh, and startup
 * waiting. Two untyped fields carry the action's inputs, and each kind casts them to the types it
 * expects. Instances are built either by the two-argument constructor, which always selects the
 * serial-executor step, or by the three-argument one with an explicit kind. Some kinds build
 * further instances of this class or of sibling runnables and hand them to handlers, threads or
 * the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.tile.ShowerModeTileService;
import com.mc.miband1.ui.SearchBleDeviceListActivity;
import com.mc.miband1.ui.StartupActivity;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.main10.health.SleepActivity;
import com.mc.miband1.ui.sensors.SensorsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.sleep.SleepNotesActivity;
import com.mc.miband1.ui.sleeping.SleepReportActivity;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.widget.SleepWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runnable whose run method is a switch over kind; an instance carries only the data its own kind
 * needs, so callers must pass target and payload of the types that kind casts to, or run throws
 * ClassCastException.
 */
public final class DispatchRunnable4 implements Runnable {

    /**
     * Second input of the action, such as a Handler, a sensor reading, a file, an exception
     * message source or a list; its type depends on kind.
     */
    public final Object payload;
    /**
     * First input of the action, usually the activity, view holder or callback the result is
     * delivered to; its type depends on kind.
     */
    public final Object target;
    /**
     * Selects the branch of run; values 0 to 26 and 28 have their own branches and any other value
     * falls to the default branch.
     */
    public final int kind;

    /**
     * Builds the kind 5 action that runs one queued task of a SerialExecutor and then asks that
     * executor for the next task.
     */
    public DispatchRunnable4(SerialExecutor eventBus, Runnable event) {
        this.kind = 5;
        this.payload = eventBus;
        this.target = event;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Kind 0: prepares a BLE device search. The target is the search activity and the
            // payload is a Handler used for a delayed follow-up.
            case 0:
                SearchBleDeviceListActivity activity = (SearchBleDeviceListActivity) this.target;
                boolean gpsEnabled = false;
                BluetoothState bluetoothState = BluetoothState.instance;
                // When Bluetooth is off the system enable request is started and any failure to
                // start it is ignored; the reset and initialize calls are made only when Bluetooth
                // is already on.
                if (!BluetoothState.isEnabled()) {
                    try {
                        activity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                    } catch (Exception ignored) {}
                } else {
                    // Reset comes before initialize so the shared Bluetooth state is rebuilt from
                    // scratch instead of added to.
                    bluetoothState.reset();
                    bluetoothState.initialize();
                }
                try {
                    // Any failure reading the location service is swallowed, and a failed GPS
                    // query leaves gpsEnabled false, so the delayed follow-up is still posted.
                    LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                    try {
                        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ignored) {}
                    // With GPS off, a follow-up runnable is posted on the payload Handler to run
                    // 10000 ms later; nothing is posted when GPS is on.
                    if (!gpsEnabled) {
                        ((Handler) this.payload).postDelayed(new DispatchRunnable10(this, 27), 10000);
                    }
                } catch (Exception ignored2) {}
                return;
            // Kind 1: replays a cached list of devices into the search activity, in list order.
            case 1:
                SearchBleDeviceListActivity searchActivity = (SearchBleDeviceListActivity) this.target;
                ArrayList<BluetoothDevice> cachedDevices = (ArrayList<BluetoothDevice>) this.payload;
                Iterator<BluetoothDevice> it = cachedDevices.iterator();
                while (it.hasNext()) {
                    // Each device is added with the second argument false, the same for every
                    // cached entry; an empty list adds nothing.
                    searchActivity.addDevice(it.next(), false);
                }
                return;
            // Kind 2: wraps one sensor reading as a list holding one float array of length 3, x
            // then y then z, so it reaches the same addReadings method as batched readings.
            case 2:
                ArrayList<float[]> dispatchNode1 = new ArrayList<>();
                SensorReading sensorReading1 = (SensorReading) this.payload;
                dispatchNode1.add(new float[]{
                        (float) sensorReading1.getX(),
                        (float) sensorReading1.getY(),
                        (float) sensorReading1.getZ()
                });
                // The target is a receiver object whose own target field holds the sensors
                // activity.
                SensorsActivity sensorsActivity1 = (SensorsActivity) ((DispatchReceiver) this.target).target;
                sensorsActivity1.addReadings(dispatchNode1);
                return;
            // Kind 3: passes an already built batch of readings to the sensors activity reached
            // through the receiver, with no copying or filtering.
            case 3:
                SensorsActivity sensorsActivity2 = (SensorsActivity) ((DispatchReceiver) this.target).target;
                ArrayList<float[]> readings = (ArrayList<float[]>) this.payload;
                sensorsActivity2.addReadings(readings);
                return;
            // Kind 4: appends one reading as a CSV line plus a newline to the activity's writer; a
            // write error or a null writer is ignored, so that reading is dropped without notice.
            case 4:
                try {
                    ((SensorsActivity) this.target).csvWriter.write(((SensorReading) this.payload).toCsvLine().concat("\n"));
                } catch (Exception ignored) {}
                return;
            // Kind 5: runs the queued task, then schedules the next task of the SerialExecutor
            // held in payload.
            case 5:
                try {
                    ((Runnable) this.target).run();
                } finally {
                    // The finally block makes the executor move on even when the task throws; the
                    // call runs under the executor's lock so scheduling does not race with tasks
                    // being added.
                    synchronized (((SerialExecutor) this.payload).lock) {
                        ((SerialExecutor) this.payload).scheduleNext();
                    }
                }
                return;
            // Kind 6: finishes a settings import. A non-null file is turned into a content Uri
            // through the file provider and imported; a null file means the earlier step failed.
            case 6:
                File exportedFile = (File) this.payload;
                CallbackDispatcher3 dispatchNode2 = (CallbackDispatcher3) ((TaskRunnable7) this.target).source;
                if (exportedFile != null) {
                    // The settings activity is reached through two levels of callback objects: the
                    // task's source dispatcher, then its click listener.
                    SettingsActivity settingsActivity1 = ((SettingsActionClickListener) dispatchNode2.target).settingsActivity;
                    Uri uri = GenericFileProvider.getUriForFile(settingsActivity1.getApplicationContext(), exportedFile);
                    settingsActivity1.importSettings(uri, false);
                } else {
                    // Failure path: shows the failed string as a long toast using the settings
                    // activity as context.
                    Context context = ((SettingsActionClickListener) dispatchNode2.target).settingsActivity;
                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
                return;
            // Kind 7: reports an exception from a background action. The activity check skips the
            // dialog and message once the settings screen is gone, since showing a dialog on a
            // finished activity can fail.
            case 7:
                SettingsActivity settingsActivity2 = (SettingsActivity) ((BackgroundActionRunnable) this.target).fifthArg;
                if (!settingsActivity2.isDestroyed() && !settingsActivity2.isFinishing()) {
                    Dialog dialog = settingsActivity2.progressDialog;
                    // The progress dialog is dismissed only if it exists and is visible, so the
                    // error message is not shown under a spinner.
                    if (dialog != null && dialog.isShowing()) {
                        settingsActivity2.progressDialog.dismiss();
                    }
                    settingsActivity2.showErrorMessage(((Exception) this.payload).getMessage(), null);
                }
                return;
            // Kind 8: same error handling as kind 7, but the settings activity comes from a
            // service holder's owner field.
            case 8:
                SettingsActivity settingsActivity3 = (SettingsActivity) ((ServiceHolder) this.target).owner;
                if (!settingsActivity3.isDestroyed() && !settingsActivity3.isFinishing()) {
                    Dialog dialog = settingsActivity3.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        settingsActivity3.progressDialog.dismiss();
                    }
                    settingsActivity3.showErrorMessage(((Exception) this.payload).getMessage(), null);
                }
                return;
            // Kind 9: shows a text message on the settings screen. The target is a kind 10
            // instance of this class, and its own target is the settings activity.
            case 9:
                DialogUtils.showMessage((SettingsActivity) ((DispatchRunnable4) this.target).target, (String) this.payload);
                return;
            // Kind 10: warns when the chosen backup folder holds many entries. Exactly 20 entries
            // shows nothing; 21 or more shows the hint.
            case 10:
                SettingsActivity settingsActivity4 = (SettingsActivity) this.target;
                DocumentFile backupEntries = (DocumentFile) this.payload;
                int fileCount = backupEntries.listFiles().length;
                if (fileCount > 20) {
                    String warning = settingsActivity4.getString(R.string.settings_backup_folder_slow_hint);
                    // If the activity is finishing or destroyed, the warning goes out through the
                    // application context; otherwise it is shown on the UI thread.
                    if (settingsActivity4.isFinishing() || settingsActivity4.isDestroyed()) {
                        CommonHelper.sendTypedMessage(settingsActivity4.getApplicationContext(), -1, warning);
                    } else {
                        // Posts a kind 9 instance with this as target, so kind 9 can reach the
                        // activity through this.target.
                        settingsActivity4.runOnUiThread(new DispatchRunnable4(9, this, warning));
                    }
                }
                return;
            // Kind 11: switches the export progress message to the copying stage.
            case 11:
                SettingsActivity settingsActivity5 = ((BackupExportCallback) this.target).task.listener.settingsActivity;
                ProgressDialog copyProgressDialog = (ProgressDialog) this.payload;
                // The message is changed only if the activity still shows this same dialog
                // instance; if a newer dialog replaced it, the old one is left alone.
                if (settingsActivity5.progressDialog == copyProgressDialog) {
                    copyProgressDialog.setMessage(settingsActivity5.getString(R.string.settings_export_stage_copying));
                }
                return;
            // Kind 12: passes the exported backup file to the settings activity for sharing,
            // reached through a task whose owner is the export callback.
            case 12:
                SettingsActivity settingsActivity6 = ((BackupExportCallback) ((DispatchTask) this.target).owner).task.listener.settingsActivity;
                File exportedFile2 = (File) this.payload;
                settingsActivity6.shareBackupFile(exportedFile2);
                return;
            // Kind 13: reads a long extra from the intent, 0 if absent, and updates the shower
            // mode tile with it.
            case 13:
                long reloadTime = ((Intent) this.payload).getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                ShowerModeTileService shower = (ShowerModeTileService) ((CallbackDispatcher3) this.target).target;
                shower.updateTile(reloadTime);
                return;
            // Kind 14: shows a long toast with the failure text followed by the throwable's
            // message; a null message appears as the text null.
            case 14:
                Toast.makeText(((DataSyncDispatcher) this.target).context,
                        "Unable to start Simple Health app\n" + ((Throwable) this.payload).getMessage(),
                        Toast.LENGTH_LONG).show();
                return;
            // Kind 15: builds the sleep detail chart for a view holder from one day's sleep
            // intervals.
            case 15:
                Sleep7Holder sleep7Holder = (Sleep7Holder) this.target;
                SleepDayData sleepDayData = (SleepDayData) this.payload;
                LineChart lineChart = sleep7Holder.itemView.findViewById(R.id.sleepDetailsChart);
                // Holders without the chart view, or without a context, produce no chart.
                if (lineChart != null) {
                    Context context2 = sleep7Holder.getContext();
                    if (context2 == null) {
                        return;
                    }
                    List<SleepIntervalData> intervals = sleepDayData.getSleepDataIntervals(context2);
                    LineData lineData = new LineData();
                    lineData.setDrawValues(false);
                    long intervalStart = 0L;
                    long intervalEnd = 0L;
                    // With no intervals, start and end stay 0 and the loop adds no data sets.
                    if (intervals.size() > 0) {
                        intervalStart = intervals.get(0).getStartDateTime();
                        // The chart ends at the end of the last interval returned by getFromEnd
                        // with argument 1.
                        intervalEnd = ((SleepIntervalData) ListUtils.getFromEnd(1, intervals)).getEndDateTime();
                    }
                    long lastIntervalEnd = 0L;
                    // Intervals are checked in list order against the end of the last drawn
                    // interval, which starts at 0, so the first interval is always drawn.
                    for (SleepIntervalData interval : intervals) {
                        // Skip intervals overlapping the previously drawn one
                        if (interval.getStartDateTime() >= lastIntervalEnd) {
                            EntryList entries = new EntryList(new Entry());
                            // X values are offsets from the first interval's start divided by 1000
                            // and cast to int. With a chart start of 1000000 and an interval from
                            // 1090000 to 1150000, x runs from 90 to 150.
                            int startMinutes = (int) ((interval.getStartDateTime() - intervalStart) / 1000L);
                            int endMinutes = (int) ((interval.getEndDateTime() - intervalStart) / 1000L);
                            // Each drawn interval becomes a four-point rectangle from 0 up to a
                            // height set by its type: type 5 reaches 140, type 8 reaches 160, and
                            // types 4, 7 and 11 reach 200. Other types add no data set.
                            if (interval.getType() == 5) {
                                entries.add(new Entry(startMinutes, 0.0f, interval));
                                entries.add(new Entry(startMinutes, 140.0f, interval));
                                entries.add(new Entry(endMinutes, 140.0f, interval));
                                entries.add(new Entry(endMinutes, 0.0f, interval));
                                lineData.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries, interval));
                            } else if (interval.getType() == 8) {
                                entries.add(new Entry(startMinutes, 0.0f, interval));
                                entries.add(new Entry(startMinutes, 160.0f, interval));
                                entries.add(new Entry(endMinutes, 160.0f, interval));
                                entries.add(new Entry(endMinutes, 0.0f, interval));
                                lineData.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries, interval));
                            } else if (interval.getType() == 4) {
                                entries.add(new Entry(startMinutes, 0.0f, interval));
                                entries.add(new Entry(startMinutes, 200.0f, interval));
                                entries.add(new Entry(endMinutes, 200.0f, interval));
                                entries.add(new Entry(endMinutes, 0.0f, interval));
                                lineData.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries, interval));
                            } else if (interval.getType() == 7) {
                                entries.add(new Entry(startMinutes, 0.0f, interval));
                                entries.add(new Entry(startMinutes, 200.0f, interval));
                                entries.add(new Entry(endMinutes, 200.0f, interval));
                                entries.add(new Entry(endMinutes, 0.0f, interval));
                                lineData.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries, interval));
                            } else if (interval.getType() == 11) {
                                entries.add(new Entry(startMinutes, 0.0f, interval));
                                entries.add(new Entry(startMinutes, 200.0f, interval));
                                entries.add(new Entry(endMinutes, 200.0f, interval));
                                entries.add(new Entry(endMinutes, 0.0f, interval));
                                lineData.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries, interval));
                            }
                            // Updated for every interval that passed the overlap check, including
                            // types that drew nothing, so later overlapping intervals are still
                            // skipped.
                            lastIntervalEnd = interval.getEndDateTime();
                        }
                    }
                    // The axis formatter gets the same start and end used for the offsets and the
                    // same divisor of 1000, so it can map x back to time.
                    DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(context2, intervalStart, intervalEnd, 1000, true, true, true, true);
                    XAxis xAxis = lineChart.getXAxis();
                    xAxis.setValueFormatter(dateAxisFormatter);
                    // Uses a custom X axis renderer tied to the chart's viewport and left-axis
                    // transformer.
                    lineChart.setXAxisRenderer(new TimeAxisRenderer(lineChart.getViewPortHandler(), xAxis, lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
                    LineData finalLineData = lineData;
                    // The loader runs on a new thread with the same LineData, while the main
                    // handler separately posts a chart update; flag 0 selects this holder's mode
                    // in both.
                    new Thread(new SleepChartLoader(sleep7Holder, sleepDayData, context2, intervals, intervalStart, intervalEnd, lineChart, finalLineData, 0)).start();
                    sleep7Holder.mainHandler.post(new ChartUpdater(lineChart, finalLineData, 0));
                }
                return;
            // Kind 16: same chart building as kind 15 for another holder type. Heights are 100 for
            // type 5, 125 for type 8 and 150 for types 4, 7 and 11, and both loader and updater
            // use flag 1.
            case 16:
                DayDataHolder sleep8Holder = (DayDataHolder) this.target;
                SleepDayData sleepDayData8 = (SleepDayData) this.payload;
                LineChart lineChart8 = sleep8Holder.itemView.findViewById(R.id.sleepDetailsChart);
                if (lineChart8 != null) {
                    Context context8 = sleep8Holder.getContext();
                    if (context8 == null) {
                        return;
                    }
                    List<SleepIntervalData> intervals8 = sleepDayData8.getSleepDataIntervals(context8);
                    LineData lineData8 = new LineData();
                    lineData8.setDrawValues(false);
                    long intervalStart8 = 0L;
                    long intervalEnd8 = 0L;
                    if (intervals8.size() > 0) {
                        intervalStart8 = intervals8.get(0).getStartDateTime();
                        intervalEnd8 = ((SleepIntervalData) ListUtils.getFromEnd(1, intervals8)).getEndDateTime();
                    }
                    // Same overlap rule as kind 15: an interval starting before the end of the
                    // last drawn one is skipped.
                    long lastIntervalEnd = 0L;
                    for (SleepIntervalData interval8 : intervals8) {
                        // Skip intervals overlapping the previously drawn one
                        if (interval8.getStartDateTime() >= lastIntervalEnd) {
                            EntryList entries8 = new EntryList(new Entry());
                            // Same offset arithmetic as kind 15: the difference from the first
                            // interval's start divided by 1000.
                            int startMinutes8 = (int) ((interval8.getStartDateTime() - intervalStart8) / 1000L);
                            int endMinutes8 = (int) ((interval8.getEndDateTime() - intervalStart8) / 1000L);
                            if (interval8.getType() == 5) {
                                entries8.add(new Entry(startMinutes8, 0.0f, interval8));
                                entries8.add(new Entry(startMinutes8, 100.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 100.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 0.0f, interval8));
                                lineData8.addDataSet(SleepIntervalRenderer.getInstance(context8).createDataSet(context8, entries8, interval8));
                            } else if (interval8.getType() == 8) {
                                entries8.add(new Entry(startMinutes8, 0.0f, interval8));
                                entries8.add(new Entry(startMinutes8, 125.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 125.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 0.0f, interval8));
                                lineData8.addDataSet(SleepIntervalRenderer.getInstance(context8).createDataSet(context8, entries8, interval8));
                            } else if (interval8.getType() == 4) {
                                entries8.add(new Entry(startMinutes8, 0.0f, interval8));
                                entries8.add(new Entry(startMinutes8, 150.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 150.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 0.0f, interval8));
                                lineData8.addDataSet(SleepIntervalRenderer.getInstance(context8).createDataSet(context8, entries8, interval8));
                            } else if (interval8.getType() == 7) {
                                entries8.add(new Entry(startMinutes8, 0.0f, interval8));
                                entries8.add(new Entry(startMinutes8, 150.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 150.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 0.0f, interval8));
                                lineData8.addDataSet(SleepIntervalRenderer.getInstance(context8).createDataSet(context8, entries8, interval8));
                            } else if (interval8.getType() == 11) {
                                entries8.add(new Entry(startMinutes8, 0.0f, interval8));
                                entries8.add(new Entry(startMinutes8, 150.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 150.0f, interval8));
                                entries8.add(new Entry(endMinutes8, 0.0f, interval8));
                                lineData8.addDataSet(SleepIntervalRenderer.getInstance(context8).createDataSet(context8, entries8, interval8));
                            }
                            lastIntervalEnd = interval8.getEndDateTime();
                        }
                    }
                    DateAxisFormatter dateAxisFormatter8 = new DateAxisFormatter(context8, intervalStart8, intervalEnd8, 1000, true, true, true, true);
                    XAxis xAxis8 = lineChart8.getXAxis();
                    xAxis8.setValueFormatter(dateAxisFormatter8);
                    lineChart8.setXAxisRenderer(new TimeAxisRenderer(lineChart8.getViewPortHandler(), xAxis8, lineChart8.getTransformer(YAxis.AxisDependency.LEFT)));
                    LineData finalLineData8 = lineData8;
                    new Thread(new SleepChartLoader(sleep8Holder, sleepDayData8, context8, intervals8, intervalStart8, intervalEnd8, lineChart8, finalLineData8, 1)).start();
                    sleep8Holder.mainHandler.post(new ChartUpdater(lineChart8, finalLineData8, 1));
                }
                return;
            // Kind 17: shows one day's sleep data in the sleep activity's current page fragment,
            // which must be a SleepFragment.
            case 17:
                SleepActivity sleepActivity = (SleepActivity) this.target;
                ((SleepFragment) sleepActivity.pageFragment).showSleepData((SleepDayData) this.payload);
                return;
            // Kind 18: replaces the sleep view's contents with the payload list, clearing first so
            // old items do not remain.
            case 18:
                SleepView sleepView = (SleepView) ((ActionRunnable2) this.target).target;
                sleepView.clear();
                sleepView.addAll((List) this.payload);
                return;
            // Kind 19: shows a message dialog with a single OK button that only closes it.
            case 19:
                new MaterialAlertDialogBuilder(((SleepEditState) this.target).getContext())
                        .setMessage((String) this.payload)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            // Kind 20: resyncs sleep for the edited day's start to end range, using the context
            // and sleep data of the edit state reached through the adapter owner.
            case 20:
                HealthDataSync healthDataSync = (HealthDataSync) this.payload;
                SleepIntervalHost sleepIntervalHost = (SleepIntervalHost) ((CallbackDispatcher3) this.target).target;
                Context context20 = ((SleepEditState) ((AdapterOwner) sleepIntervalHost.adapterOwner).owner).getContext();
                long dayStart = ((SleepEditState) ((AdapterOwner) sleepIntervalHost.adapterOwner).owner).sleepData.getStartDateTime();
                long dayEnd = ((SleepEditState) ((AdapterOwner) sleepIntervalHost.adapterOwner).owner).sleepData.getEndDateTime();
                // Calling getClass on the payload throws NullPointerException if it is null, even
                // though the sync call below is static.
                healthDataSync.getClass();
                HealthDataSync.syncSleep(context20, dayStart, dayEnd, true, false);
                return;
            // Kind 21: attaches a selection listener that wraps this instance, then refreshes the
            // ring button's visibility.
            case 21:
                ((Spinner) this.payload).setOnItemSelectedListener(new SpinnerListener(this));
                SleepNotesActivity sleepNotesActivity = (SleepNotesActivity) this.target;
                sleepNotesActivity.updateRingButtonVisibility();
                return;
            // Kind 22: finds the toolbar's overflow menu button and shows a tooltip on it with the
            // sleep start and end setting labels.
            case 22:
                SleepReportActivity sleepReportActivity = (SleepReportActivity) this.target;
                View overflowMenuButton = null;
                Iterator<View> viewIterator = UiUtils.getAllChildViews((Toolbar) this.payload).iterator();
                while (viewIterator.hasNext()) {
                    View child = viewIterator.next();
                    // The button is matched by a case-insensitive check for overflowmenubutton in
                    // its class's canonical name; the first match wins. A null canonical name, as
                    // for anonymous classes, would throw here.
                    if (child.getClass().getCanonicalName().toLowerCase().contains("overflowmenubutton")) {
                        overflowMenuButton = child;
                        break;
                    }
                }
                // If no child matches, no tooltip is shown.
                if (overflowMenuButton != null) {
                    com.mc.miband1.ui.welcome.WelcomeActivity.showTooltip(sleepReportActivity, overflowMenuButton, sleepReportActivity.getString(R.string.setting_sleep_time_start) + "\n" + sleepReportActivity.getString(R.string.setting_sleep_time_end));
                }
                return;
            // Kind 23: runs the payload runnable only while the trends activity is not flagged
            // destroyed.
            case 23:
                if (!((SleepTrendsActivity) this.target).destroyed) {
                    ((Runnable) this.payload).run();
                }
                return;
            // Kind 24: chart building like kind 15 but with no overlap check, so every interval
            // with a known type is drawn. Heights are 120 for type 5, 160 for type 8 and 200 for
            // types 4, 7 and 11.
            case 24:
                SleepHolder2 sleepHolder2 = (SleepHolder2) this.target;
                SleepDayData sleepDayData2 = (SleepDayData) this.payload;
                LineChart lineChart2 = sleepHolder2.itemView.findViewById(R.id.sleepDetailsChart);
                if (lineChart2 != null) {
                    Context context2 = sleepHolder2.getContext();
                    if (context2 == null) {
                        return;
                    }
                    List<SleepIntervalData> intervals2 = sleepDayData2.getSleepDataIntervals(context2);
                    LineData lineData2 = new LineData();
                    lineData2.setDrawValues(false);
                    long intervalStart2 = 0L;
                    long intervalEnd2 = 0L;
                    if (intervals2.size() > 0) {
                        intervalStart2 = intervals2.get(0).getStartDateTime();
                        intervalEnd2 = ((SleepIntervalData) ListUtils.getFromEnd(1, intervals2)).getEndDateTime();
                    }
                    for (SleepIntervalData interval2 : intervals2) {
                        EntryList entries2 = new EntryList(new Entry());
                        // Same offsets as kind 15, for example a start 30000 after the chart start
                        // gives x 30.
                        int startMinutes2 = (int) ((interval2.getStartDateTime() - intervalStart2) / 1000L);
                        int endMinutes2 = (int) ((interval2.getEndDateTime() - intervalStart2) / 1000L);
                        if (interval2.getType() == 5) {
                            entries2.add(new Entry(startMinutes2, 0.0f, interval2));
                            entries2.add(new Entry(startMinutes2, 120.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 120.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 0.0f, interval2));
                            lineData2.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries2, interval2));
                        } else if (interval2.getType() == 8) {
                            entries2.add(new Entry(startMinutes2, 0.0f, interval2));
                            entries2.add(new Entry(startMinutes2, 160.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 160.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 0.0f, interval2));
                            lineData2.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries2, interval2));
                        } else if (interval2.getType() == 4) {
                            entries2.add(new Entry(startMinutes2, 0.0f, interval2));
                            entries2.add(new Entry(startMinutes2, 200.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 200.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 0.0f, interval2));
                            lineData2.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries2, interval2));
                        } else if (interval2.getType() == 7) {
                            entries2.add(new Entry(startMinutes2, 0.0f, interval2));
                            entries2.add(new Entry(startMinutes2, 200.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 200.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 0.0f, interval2));
                            lineData2.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries2, interval2));
                        } else if (interval2.getType() == 11) {
                            entries2.add(new Entry(startMinutes2, 0.0f, interval2));
                            entries2.add(new Entry(startMinutes2, 200.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 200.0f, interval2));
                            entries2.add(new Entry(endMinutes2, 0.0f, interval2));
                            lineData2.addDataSet(SleepIntervalRenderer.getInstance(context2).createDataSet(context2, entries2, interval2));
                        }
                    }
                    // Uses the four-argument formatter and keeps the default X axis renderer,
                    // unlike kinds 15 and 16.
                    DateAxisFormatter dateAxisFormatter2 = new DateAxisFormatter(context2, intervalStart2, intervalEnd2, 1000);
                    lineChart2.getXAxis().setValueFormatter(dateAxisFormatter2);
                    LineData finalLineData2 = lineData2;
                    // The loader thread gets flag 2 while the posted chart update gets flag 3.
                    new Thread(new SleepChartLoader(sleepHolder2, sleepDayData2, context2, intervals2, intervalStart2, intervalEnd2, lineChart2, finalLineData2, 2)).start();
                    sleepHolder2.mainHandler.post(new ChartUpdater(lineChart2, finalLineData2, 3));
                }
                return;
            // Kind 25: refreshes the sleep widget only if the static loading flag is set. The flag
            // is cleared first, so a second queued instance sees false and skips the refresh.
            case 25:
                if (SleepWidget.isLoading) {
                    SleepWidget.isLoading = false;
                    ((SleepWidget) this.target).refresh((Context) this.payload);
                }
                return;
            // Kind 26: opens a document picker for the smart alarm screen starting at the payload
            // Uri, with result code 10042 to match in the activity's result handler.
            case 26:
                CommonHelper.openDocumentPicker((SmartAlarmActivity) this.target, (Uri) this.payload, 10042);
                return;
            // Kind 28: stores a true preference under a fixed key, then hides the official app
            // warning container in the holder's item view.
            case 28:
                PreferenceStore.instance.getClass();
                PreferenceStore.putBoolean((Context) this.payload, "f8656fb0-d524-4679-9743-4575c1eea3db", true);
                ((OfficialAppWarningHolder) this.target).itemView.findViewById(R.id.containerOfficialAppWarning).setVisibility(View.GONE);
                return;
            // Kinds 27 and any other value not listed above: start the payload thread and block
            // the calling thread until it ends or 10000 ms pass.
            default:
                Thread t = (Thread) this.payload;
                t.start();
                try {
                    t.join(10000);
                    // The UI step runs after the wait whether the thread finished or timed out; if
                    // join is interrupted, the exception is printed and the UI step is skipped.
                    UiUtils.runOnActivityUiSafe((StartupActivity) this.target, new TaskRunnable7(this, 18));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * General constructor; kind must match the types of target and payload that its branch in run
     * casts to.
     */
    public DispatchRunnable4(int kind, Object target, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
