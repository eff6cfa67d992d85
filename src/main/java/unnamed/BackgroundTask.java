/*
 * Runs one deferred action per instance, with the integer kind choosing a branch of run() and the
 * three object fields taking a different role in each branch, cast to the types that branch
 * expects. The branches store band heart-rate samples on their sleep days, load and then draw
 * blood pressure and glucose charts, fill the menstrual calendar and cycle history, run an action
 * only when ready, finish a file export, save sync records, copy a workout template to a device,
 * and download voice memos over FTP. Blood charts take two steps: kind 3 runs the database
 * queries, then posts a new kind 4 task to the holder's handler, which writes the results into the
 * views. Several branches first check that their activity is neither finishing nor destroyed, so
 * late results for a closed screen are dropped. Instances hold no state beyond their four final
 * fields.
 */
package unnamed;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several deferred actions, selected by kind
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(); any value with no case of its own, including the listed unused
     * kinds, falls to the default voice memo download.
     */
    public final int kind;
    /**
     * Role depends on kind: service, holder, activity, queue or record; run() casts it, so a
     * mismatched object throws ClassCastException.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * General constructor; callers must pass objects whose types match what the chosen kind's
     * branch casts them to.
     */
    public BackgroundTask(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same as the four-argument form with extra left null, so it suits only kinds whose branch
     * does not use extra.
     */
    public BackgroundTask(int kind, Object target, Object payload) {
        this(kind, target, payload, null);
    }

    /**
     * Builds a kind 0 task: the service becomes target, the session holder becomes payload and the
     * raw sample bytes become extra.
     */
    public BackgroundTask(BandService service, SyncSessionHolder session, byte[] data, byte[] marker) {
        this.kind = 0;
        this.target = service;
        this.payload = session;
        this.extra = data;
    }

    // Kinds 2, 5, 6, 11, 12 and 14-16 (billing, BLE scanner, remote config, emoji font,
    // WorkManager, performance metrics: library callbacks) had no creator in the app.
    @Override
    public final void run() {
        // Every branch returns directly, so no case falls through into the next.
        switch (kind) {
            case 0: {
                BandService bandService = (BandService) target;
                SyncSessionHolder syncSessionHolder = (SyncSessionHolder) payload;
                byte[] data = (byte[]) extra;
                BLEManager bleManager = bandService.bleManager;
                // Locking on the session holder serializes updates of its latestTime and the
                // sleep-day writes across concurrent sync tasks that share the holder.
                synchronized (syncSessionHolder) {
                    Context context = bleManager.context;
                    // Each record is 6 bytes: a 4-byte little-endian device time in seconds, a
                    // 1-byte zone offset and a 1-byte value. A 12-byte buffer yields two records,
                    // while a length such as 13 skips the whole batch without storing or
                    // refreshing anything.
                    if (data.length % 6 == 0) {
                        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                        ArrayList arrayList = new ArrayList();
                        HashMap<Long, SleepDayData> hashMap = new HashMap<>();
                        while (buffer.hasRemaining()) {
                            long deviceSeconds = (long) buffer.getInt();
                            byte tzOffset = buffer.get();
                            // Masking with 0xff reads the byte as unsigned, so 0xC8 gives 200
                            // rather than -56.
                            int value = buffer.get() & 0xff;
                            // The device seconds are scaled to milliseconds before conversion to
                            // local time; for example 1000 seconds becomes 1,000,000 ms.
                            long timestamp = SyncTimeRange.toLocalTime(context, deviceSeconds * 1000);
                            Calendar instance = Calendar.getInstance();
                            instance.setTimeInMillis(timestamp);
                            // The zone byte counts quarter hours east of UTC.
                            instance.setTimeZone(new java.util.SimpleTimeZone(tzOffset * 15 * 60 * 1000, "band"));
                            // Tracks the newest converted timestamp across the batch, and across
                            // earlier batches that used the same holder.
                            syncSessionHolder.latestTime = Math.max(syncSessionHolder.latestTime, timestamp);
                            // The sample stores whole seconds, so the local timestamp is divided
                            // back down from milliseconds.
                            int seconds = (int) (timestamp / 1000);
                            SleepDayData.SleepInfo.TimeOffsetSample timeOffsetSample = new SleepDayData.SleepInfo.TimeOffsetSample();
                            timeOffsetSample.time = seconds;
                            timeOffsetSample.delayMsec = value;
                            arrayList.add(timeOffsetSample);
                            // Samples are grouped by the sleep-day key derived from their time, so
                            // many samples from one night load and save that day only once.
                            long sleepDayDataTime = SleepDayData.getSleepDayDataTime(((long) timeOffsetSample.time) * 1000);
                            SleepDayData sleepDayData = hashMap.get(sleepDayDataTime);
                            if (sleepDayData == null) {
                                // A day missing from the cache is loaded here; a null result is
                                // not cached, so later samples of the same day query again and are
                                // then dropped.
                                SleepDayData sleepDayData2 = SleepDayData.getSleepDayData(context, ((long) timeOffsetSample.time) * 1000);
                                if (sleepDayData2 != null) {
                                    hashMap.put(sleepDayDataTime, sleepDayData2);
                                }
                                sleepDayData = sleepDayData2;
                            }
                            if (sleepDayData != null) {
                                List<SleepDayData.SleepInfo.TimeOffsetSample> heartEntries = sleepDayData.getInfo().getHeartEntries();
                                // contains relies on the sample's equals, which keeps a repeated
                                // sync from adding the same entry twice.
                                if (!heartEntries.contains(timeOffsetSample)) {
                                    heartEntries.add(timeOffsetSample);
                                }
                            }
                        }
                        for (SleepDayData sleepDayData3 : hashMap.values()) {
                            if (sleepDayData3 != null) {
                                // New samples were appended at the end, so each day's list is
                                // sorted by time before it is prepared and saved through the
                                // content provider.
                                Collections.sort((List<SleepDayData.SleepInfo.TimeOffsetSample>) sleepDayData3.getInfo().getHeartEntries(), (a, b) -> Integer.compare(a.time, b.time));
                                sleepDayData3.prepareSave();
                                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData3));
                            }
                        }
                        // Stays 0 only if no sample has been recorded, in which case the last sync
                        // time is left alone. Otherwise it is set one minute (60000 ms) past the
                        // newest sample.
                        if (syncSessionHolder.latestTime > 0) {
                            com.mc.miband1.model2.DataCleaner.setLastSyncTime(context, syncSessionHolder.latestTime + 60000, false);
                        }
                        // Tells the sleep UI to reload; this runs only for well-formed buffers,
                        // including a zero-length one, which stores nothing.
                        CommonHelper.sendInternalAction(bleManager.context, "com.mc.miband.uiSleepRefresh");
                    }
                }
                return;
            }
            // The token page's script result (JSON-quoted) becomes the browser's token url, which
            // a finished download hands back with its result.
            case 1: {
                // The result string has every double quote stripped and is trimmed, so a script
                // result of "\"abc\"" becomes abc; an empty result leaves the url unchanged.
                ValueCallbackHandler handler = (ValueCallbackHandler) target;
                String value = ((String) payload).replace("\"", "").trim();
                if (!value.isEmpty()) {
                    ((com.mc.miband1.ui.webbrowser.WebBrowserActivity) ((ActivityWebViewClient) handler.target).host).resultUrl = value;
                }
                return;
            }
            case 3: {
                BloodHolder bloodHolder = (BloodHolder) target;
                LineChart lineChart = (LineChart) payload;
                LineChart lineChart2 = (LineChart) extra;
                // A chart missing from the layout (null) skips its query and yields an empty list,
                // which kind 4 then ignores because it finds no matching chart view.
                List pressureList = lineChart != null ? (List) QueryHelper.performBlocking(NotifyDb.getInstance().getBloodPressureDao().db, true, false, new DaoQueries(6)) : Collections.EMPTY_LIST;
                List glucoseList = lineChart2 != null ? (List) QueryHelper.performBlocking(NotifyDb.getInstance().getBloodGlucoseDao().db, true, false, new BloodQueries(14)) : Collections.EMPTY_LIST;
                // The query results travel to the holder's handler as a kind 4 task, so all view
                // updates run on that handler's thread rather than this one.
                bloodHolder.handler.post(new BackgroundTask(4, bloodHolder, pressureList, glucoseList));
                return;
            }
            case 4: {
                BloodHolder bloodHolder2 = (BloodHolder) target;
                List list = (List) payload;
                List list2 = (List) extra;
                Context context = bloodHolder2.getContext();
                // A holder that has lost its context skips drawing entirely, including
                // finishBinding.
                if (context != null) {
                    View view = bloodHolder2.itemView;
                    if (view.findViewById(R.id.chartPressure) != null) {
                        // With no readings the value shows "-", the detail shows the no-data text
                        // and the chart is cleared rather than left showing old data.
                        if (list.isEmpty()) {
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textPressureValue)).setText("-");
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textPressureDetail)).setText(R.string.no_data_found);
                            ((LineChart) bloodHolder2.itemView.findViewById(R.id.chartPressure)).clear();
                        } else {
                            // Element 0 is the reading written into the value and detail texts.
                            BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) list.get(0);
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textPressureValue)).setText(bloodPressureEntity.systolic + "/" + bloodPressureEntity.diastolic + " " + context.getString(R.string.blood_pressure_unit));
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textPressureDetail)).setText(UiUtils.formatDateTime(context, bloodPressureEntity.dateTime));
                            Context chartContext = bloodHolder2.getContext();
                            if (chartContext != null) {
                                ArrayList arrayList4 = new ArrayList();
                                ArrayList arrayList5 = new ArrayList();
                                int position = 0;
                                // The loop walks the list from its end, so the last element lands
                                // at x 0 and element 0 at the highest x. With three readings,
                                // list[2] is x 0, list[1] is x 1 and list[0] is x 2.
                                for (int size = list.size() - 1; size >= 0; size--) {
                                    float x = (float) position;
                                    arrayList4.add(new Entry(x, (float) ((BloodPressureEntity) list.get(size)).diastolic));
                                    arrayList5.add(new Entry(x, (float) ((BloodPressureEntity) list.get(size)).systolic));
                                    position++;
                                }
                                ArrayList<ILineDataSet> arrayList6 = new ArrayList<>();
                                // Diastolic values take the steps color and systolic values the
                                // heart color; the two sets share the same x positions.
                                arrayList6.add(BloodHolder.createDataSet(ContextCompat.getColor(chartContext, R.color.steps), arrayList4));
                                arrayList6.add(BloodHolder.createDataSet(ContextCompat.getColor(chartContext, R.color.heart), arrayList5));
                                LineChart lineChart3 = (LineChart) bloodHolder2.itemView.findViewById(R.id.chartPressure);
                                lineChart3.setData(new LineData(arrayList6));
                                lineChart3.invalidate();
                            }
                        }
                    }
                    View view2 = bloodHolder2.itemView;
                    if (view2.findViewById(R.id.chartGlucose) != null) {
                        if (list2.isEmpty()) {
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textGlucoseValue)).setText("-");
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textGlucoseDetail)).setText(R.string.no_data_found);
                            ((LineChart) bloodHolder2.itemView.findViewById(R.id.chartGlucose)).clear();
                        } else {
                            BloodGlucoseEntity bloodGlucoseEntity = (BloodGlucoseEntity) list2.get(0);
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textGlucoseValue)).setText(StepsUtils.formatGlucose(bloodGlucoseEntity.getValue(), bloodGlucoseEntity.displayUnit) + " " + context.getString(bloodGlucoseEntity.displayUnit == 2 ? R.string.blood_glucose_unit_mmol : R.string.blood_glucose_unit_mg));
                            ((TextView) bloodHolder2.itemView.findViewById(R.id.textGlucoseDetail)).setText(ReportPainter.mealTimingLabel(bloodGlucoseEntity.mealRelation, context) + " \u00b7 " + UiUtils.formatDateTime(context, bloodGlucoseEntity.dateTime));
                            // The unit of element 0 applies to every point on the chart, whatever
                            // units the other readings carry.
                            int unit = bloodGlucoseEntity.displayUnit;
                            Context glucoseContext = bloodHolder2.getContext();
                            if (glucoseContext != null) {
                                ArrayList arrayList7 = new ArrayList();
                                int size2 = list2.size() - 1;
                                int position = 0;
                                while (size2 >= 0) {
                                    // Values are read in mg/dL and converted when the unit is 2;
                                    // for example 90 mg/dL plots as about 4.995.
                                    double value = ((BloodGlucoseEntity) list2.get(size2)).valueMgDl;
                                    if (unit == 2) {
                                        // mg/dL to mmol/L
                                        value /= 18.0182d;
                                    }
                                    arrayList7.add(new Entry((float) position, (float) value));
                                    position++;
                                    size2--;
                                }
                                ArrayList<ILineDataSet> arrayList8 = new ArrayList<>();
                                arrayList8.add(BloodHolder.createDataSet(ContextCompat.getColor(glucoseContext, R.color.weightBg), arrayList7));
                                LineChart lineChart4 = (LineChart) bloodHolder2.itemView.findViewById(R.id.chartGlucose);
                                lineChart4.setData(new LineData(arrayList8));
                                lineChart4.invalidate();
                            }
                        }
                    }
                    // Called only after both sections have been handled and only when the holder
                    // still had a context.
                    bloodHolder2.finishBinding();
                    return;
                }
                return;
            }
            case 7: {
                MenstrualCycleActivity menstrualCycleActivity = (MenstrualCycleActivity) target;
                YearMonth yearMonth = (YearMonth) payload;
                ExerciseCatalog exerciseCatalog = (ExerciseCatalog) extra;
                int requestCode = MenstrualCycleActivity.requestCode;
                MenstrualCalendarAdapter menstrualCalendarAdapter = menstrualCycleActivity.calendarAdapter;
                // The result is applied only while the activity is alive and still showing the
                // month it was built for, so a result for a month the user has left is discarded.
                if (!menstrualCycleActivity.isFinishing() && !menstrualCycleActivity.isDestroyed() && menstrualCycleActivity.displayedMonth.equals(yearMonth)) {
                    // The catalog carries three results: the day list, the month object and the
                    // cycle statistics.
                    ArrayList arrayList9 = (ArrayList) exerciseCatalog.primary;
                    CalendarDay month = (CalendarDay) exerciseCatalog.secondary;
                    ArrayList arrayList10 = menstrualCalendarAdapter.days;
                    // The adapter's day list is replaced in place rather than swapped, so the
                    // adapter keeps the same list instance.
                    arrayList10.clear();
                    arrayList10.addAll(arrayList9);
                    menstrualCalendarAdapter.notifyDataSetChanged();
                    // The activity's current selection is copied into the adapter so the refreshed
                    // grid marks the same day.
                    menstrualCalendarAdapter.selectedDate = menstrualCycleActivity.selectedDate;
                    menstrualCalendarAdapter.notifyDataSetChanged();
                    menstrualCycleActivity.renderMonth(month);
                    menstrualCycleActivity.renderPhase(month);
                    menstrualCycleActivity.renderPrediction(month);
                    CycleStats stats = (CycleStats) exerciseCatalog.tertiary;
                    List records = stats.cycles;
                    menstrualCycleActivity.averageCycleText.setText(CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_days_value, R.string.local_menstrual_days_value, Integer.valueOf(stats.averageCycleLength)));
                    menstrualCycleActivity.averagePeriodText.setText(CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_days_value, R.string.local_menstrual_days_value, Integer.valueOf(stats.averagePeriodLength)));
                    Integer variation = stats.variation;
                    // variation and lastPeriodLength may be null, and each then falls back to a
                    // fixed not-enough-data or not-logged string.
                    menstrualCycleActivity.variationText.setText(variation != null ? CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_stats_variation_value, R.string.local_menstrual_stats_variation_value, variation) : menstrualCycleActivity.getString(R.string.menstrual_stats_not_enough_data));
                    Integer lastPeriod = stats.lastPeriodLength;
                    menstrualCycleActivity.lastPeriodText.setText(lastPeriod != null ? CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_days_value, R.string.local_menstrual_days_value, lastPeriod) : menstrualCycleActivity.getString(R.string.menstrual_stats_not_logged));
                    int cycleCount = stats.cycleCount;
                    // The ready summary needs at least two cycles; zero or one shows the empty
                    // summary.
                    if (cycleCount >= 2) {
                        menstrualCycleActivity.summaryText.setText(CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_stats_summary_ready, R.string.local_menstrual_stats_summary_ready, Integer.valueOf(cycleCount)));
                    } else {
                        menstrualCycleActivity.summaryText.setText(menstrualCycleActivity.getString(R.string.menstrual_stats_summary_empty));
                    }
                    // Old rows are removed first so repeated renders do not pile up duplicate
                    // history entries.
                    menstrualCycleActivity.historyContainer.removeAllViews();
                    if (records.isEmpty()) {
                        // The empty view shows only when there are no records.
                        menstrualCycleActivity.historyEmptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    menstrualCycleActivity.historyEmptyView.setVisibility(View.GONE);
                    // Rows are added from the last record to the first, so the record at index 0
                    // ends up as the bottom row.
                    for (int size3 = records.size() - 1; size3 >= 0; size3--) {
                        ViewGroup viewGroup = menstrualCycleActivity.historyContainer;
                        CycleEvent record = (CycleEvent) records.get(size3);
                        // True for every record except index 0, so all rows but the bottom one get
                        // the 8 dp bottom margin. With three records, the rows for indices 2 and 1
                        // get it and index 0 does not.
                        boolean z = size3 != 0;
                        LinearLayout linearLayout = new LinearLayout(menstrualCycleActivity);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setBackgroundResource(R.drawable.mini_toggle_bg);
                        int horizontalPadding = menstrualCycleActivity.dp(14);
                        int verticalPadding = menstrualCycleActivity.dp(12);
                        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        if (z) {
                            // The params set just above are LinearLayout.LayoutParams, which
                            // extend MarginLayoutParams, so this cast succeeds.
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                            marginLayoutParams.bottomMargin = menstrualCycleActivity.dp(8);
                            linearLayout.setLayoutParams(marginLayoutParams);
                        }
                        LinearLayout linearLayout2 = new LinearLayout(menstrualCycleActivity);
                        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        TextView textView = new TextView(menstrualCycleActivity);
                        // Width 0 with weight 1 lets the date take all space left after the
                        // cycle-length label beside it.
                        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                        textView.setTextAppearance(R.style.TextAppearance_Material3_TitleSmall);
                        // The start date is formatted as day, short month and year in the default
                        // locale.
                        textView.setText(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault()).format(record.startDate));
                        TextView textView2 = new TextView(menstrualCycleActivity);
                        textView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        textView2.setTextAppearance(R.style.TextAppearance_Material3_LabelLarge);
                        textView2.setText(CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_stats_cycle_row_value, R.string.local_menstrual_stats_cycle_row_value, Integer.valueOf(record.length)));
                        TextView textView3 = new TextView(menstrualCycleActivity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.topMargin = menstrualCycleActivity.dp(4);
                        textView3.setLayoutParams(layoutParams);
                        textView3.setTextAppearance(R.style.TextAppearance_Material3_BodySmall);
                        textView3.setTextColor(MaterialColors.getColor((View) textView3, R.attr.colorOnSurfaceVariant));
                        // A record without a period length shows the missing-period text instead
                        // of a number.
                        textView3.setText(record.periodLength != null ? CursorUtil.formatString(menstrualCycleActivity, R.string.menstrual_stats_period_row_value, R.string.local_menstrual_stats_period_row_value, record.periodLength) : menstrualCycleActivity.getString(R.string.menstrual_stats_period_row_missing));
                        linearLayout2.addView(textView);
                        linearLayout2.addView(textView2);
                        linearLayout.addView(linearLayout2);
                        linearLayout.addView(textView3);
                        viewGroup.addView(linearLayout);
                    }
                    return;
                }
                return;
            }
            case 8: {
                ResponseQueue responseQueue = (ResponseQueue) target;
                java.util.function.BooleanSupplier readyCheck = (java.util.function.BooleanSupplier) payload;
                Runnable pendingAction = (Runnable) extra;
                // The pending action runs at most once, and only if the queue has not been
                // cancelled and the ready check returns true at this moment; otherwise the task
                // does nothing.
                if (!responseQueue.cancelled && readyCheck.getAsBoolean()) {
                    pendingAction.run();
                    return;
                }
                return;
            }
            case 9: {
                ExportDialogHolder exportDialogHolder = (ExportDialogHolder) target;
                ProgressDialog progressDialog = (ProgressDialog) payload;
                String str3 = (String) extra;
                NotificationIconsBuilderActivity notificationIconsBuilderActivity = exportDialogHolder.activity;
                // A closed activity skips the whole branch, so no dialog, toast or intent touches
                // a dead screen.
                if (!notificationIconsBuilderActivity.isFinishing() && !notificationIconsBuilderActivity.isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(notificationIconsBuilderActivity, "Unable to download file, please download manually", Toast.LENGTH_LONG).show();
                    // After the failure toast, the url is opened with a view intent so the user
                    // can fetch the file by hand.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str3));
                    try {
                        notificationIconsBuilderActivity.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(notificationIconsBuilderActivity, "Unable to download file, please download manually", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 10: {
                ExportDialogHolder exportDialogHolder2 = (ExportDialogHolder) target;
                ProgressDialog progressDialog2 = (ProgressDialog) payload;
                File file = (File) extra;
                NotificationIconsBuilderActivity notificationIconsBuilderActivity2 = exportDialogHolder2.activity;
                if (!notificationIconsBuilderActivity2.isFinishing() && !notificationIconsBuilderActivity2.isDestroyed()) {
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    // The file is shared through the app's FileProvider as a content uri rather
                    // than a file path.
                    Uri uri = GenericFileProvider.getUriForFile(notificationIconsBuilderActivity2.getApplicationContext(), file);
                    int requestCode = NotificationIconsBuilderActivity.requestCode;
                    // Further work on the uri runs as a kind 11 task on its own new thread, not on
                    // the caller's thread.
                    new Thread(new LookupTask(11, notificationIconsBuilderActivity2, uri)).start();
                    return;
                }
                return;
            }
            // Saves the two single records first and then the list, in that order.
            case 13: {
                // The first two records are packed into bundles and processed one at a time
                // through the BLE manager's data sync receiver.
                DbRecord firstRecord = (DbRecord) target;
                DbRecord secondRecord = (DbRecord) payload;
                ArrayList records = (ArrayList) extra;
                BLEManager.instance.dataSyncReceiver.processBundle(ContentProviderDB.packRecord(firstRecord));
                BLEManager.instance.dataSyncReceiver.processBundle(ContentProviderDB.packRecord(secondRecord));
                // The list goes through saveRecords with both flags false.
                BLEManager.instance.dataSyncReceiver.saveRecords(records, false, false);
                return;
            }
            // Copies a template to the device key given (the band's address). When that device
            // already has 50 or more templates, the limit dialog is shown and nothing is inserted.
            case 17: {
                WorkoutTemplatesActivity workoutTemplatesActivity = (WorkoutTemplatesActivity) target;
                String str4 = (String) payload;
                TemplateWithSteps templateWithSteps = (TemplateWithSteps) extra;
                WorkoutTemplateStepDao templateDao = NotifyDb.getInstance().getWorkoutTemplateStepDao();
                // The limit of 50 is counted per device key, so copies to other devices are not
                // affected.
                if (templateDao.countTemplates(str4) >= 50) {
                    // The limit dialog is posted to the UI thread because this branch may run off
                    // it.
                    workoutTemplatesActivity.runOnUiThread(new TemplateRefreshTask(workoutTemplatesActivity, 1));
                    return;
                }
                // A new template object is filled from the source's name, sport type and unit
                // system, tagged with the target device key.
                WorkoutTemplate workoutTemplate = new WorkoutTemplate();
                workoutTemplate.deviceKey = str4;
                WorkoutTemplate workoutTemplate2 = templateWithSteps.template;
                workoutTemplate.name = workoutTemplate2.name;
                workoutTemplate.sportType = workoutTemplate2.sportType;
                workoutTemplate.unitSystem = workoutTemplate2.unitSystem;
                ArrayList arrayList11 = new ArrayList();
                for (WorkoutStep workoutStep : (List<WorkoutStep>) templateWithSteps.steps) {
                    // Each step is rebuilt field by field, so the saved copy shares no step
                    // objects with the source template.
                    WorkoutStep workoutStep2 = new WorkoutStep();
                    workoutStep2.position = workoutStep.position;
                    workoutStep2.groupIndex = workoutStep.groupIndex;
                    workoutStep2.loopTimes = workoutStep.loopTimes;
                    workoutStep2.stepType = workoutStep.stepType;
                    workoutStep2.durationType = workoutStep.durationType;
                    workoutStep2.durationValue = workoutStep.durationValue;
                    workoutStep2.targetType = workoutStep.targetType;
                    workoutStep2.targetUp = workoutStep.targetUp;
                    workoutStep2.targetDown = workoutStep.targetDown;
                    workoutStep2.note = workoutStep.note;
                    workoutStep2.actionType = workoutStep.actionType;
                    workoutStep2.actionName = workoutStep.actionName;
                    workoutStep2.selfWeightType = workoutStep.selfWeightType;
                    workoutStep2.weightMode = workoutStep.weightMode;
                    workoutStep2.weightRaw = workoutStep.weightRaw;
                    arrayList11.add(workoutStep2);
                }
                // The template and its copied steps are saved together in one call, and the list
                // is reloaded only after that save returns.
                templateDao.saveTemplate(workoutTemplate, arrayList11);
                workoutTemplatesActivity.loadTemplates();
                return;
            }
            default: {
                // Downloads the listed voice memos from the device over FTP and stores them locally
                MusicUploader musicUploader = (MusicUploader) target;
                List list4 = (List) payload;
                HashMap hashMap2 = (HashMap) extra;
                Gson gson = MusicUploader.GSON;
                Context context = musicUploader.context;
                // The uploading flag is set back to false on every exit path below: after success,
                // after a caught failure and after a rethrown error.
                AtomicBoolean atomicBoolean = musicUploader.uploading;
                FtpConnectionManager activeConnection = null;
                boolean completed = false;
                try {
                    String current = null;
                    try {
                        BLEManager bleManager = musicUploader.bleManager;
                        ChannelTable capabilities;
                        // The device must report both modules 3 and 6; otherwise the IOException
                        // is caught below, a failure event is sent and the session is closed.
                        if (bleManager == null || (capabilities = bleManager.channelTable) == null
                                || !capabilities.hasModule(3) || !capabilities.hasModule(6)) {
                            throw new IOException("Not supported");
                        }
                        FtpConnectionManager ftpConnectionManager = musicUploader.session;
                        FtpClient ftpClient = null;
                        // An existing connected session is reused. If changing to root or the
                        // fallback path fails on it, the session is dropped and a fresh one is
                        // opened below.
                        if (ftpConnectionManager != null) {
                            if (ftpConnectionManager.isConnected()) {
                                try {
                                    ftpClient = musicUploader.session.ftpClient;
                                    try {
                                        // The client starts at root and tries to create or enter
                                        // the memo list folder. If that throws, it returns to root
                                        // and moves to the same folder under /mnt/data.
                                        ftpClient.changeDirectory("/");
                                        MusicUploader.mkdirs(ftpClient, "/Downloads/VoiceMemo/list", false);
                                    } catch (Exception mkdirError) {
                                        ftpClient.changeDirectory("/");
                                        ftpClient.changeDirectory("/mnt/data/Downloads/VoiceMemo/list");
                                    }
                                    activeConnection = musicUploader.session;
                                } catch (Exception reuseError) {
                                    musicUploader.disconnect();
                                    ftpClient = null;
                                    activeConnection = null;
                                }
                            } else {
                                // A stored session that is no longer connected is closed before a
                                // new one replaces it.
                                musicUploader.disconnect();
                            }
                        }
                        if (ftpClient == null) {
                            // The new session is stored on the uploader before connecting, so a
                            // later disconnect call can close it.
                            FtpConnectionManager newConnection = new FtpConnectionManager(musicUploader);
                            activeConnection = newConnection;
                            musicUploader.session = newConnection;
                            ftpClient = newConnection.connect();
                            try {
                                ftpClient.changeDirectory("/");
                                MusicUploader.mkdirs(ftpClient, "/Downloads/VoiceMemo/list", false);
                            } catch (Exception mkdirError) {
                                ftpClient.changeDirectory("/");
                                ftpClient.changeDirectory("/mnt/data/Downloads/VoiceMemo/list");
                            }
                        }
                        int size4 = list4.size();
                        for (int index = 0; index < size4; index++) {
                            current = (String) list4.get(index);
                            // Names already stored locally are not downloaded again, but they
                            // still count toward progress.
                            if (!VoiceMemoStore.exists(context, -1, current)) {
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                ftpClient.download(current, byteArrayOutputStream);
                                // The timestamp comes from the map by file name, with 0 used when
                                // the name has no entry.
                                Long l = (Long) hashMap2.get(current);
                                if (VoiceMemoStore.save(context, current, byteArrayOutputStream.toByteArray(), l != null ? l.longValue() : 0L) == null) {
                                    // A null result from save is treated as failure, which stops
                                    // the loop and leaves later files unprocessed.
                                    throw new IOException("Unable to save " + current);
                                }
                            }
                            // Reports how many files remain; with three names the events carry 2,
                            // 1 and then 0.
                            musicUploader.broadcastFileEvent(size4 - index - 1, current, true);
                        }
                        completed = true;
                    } catch (Exception failure) {
                        // Reports failure with the name being processed, which is still null if
                        // setup failed before the loop began.
                        musicUploader.broadcastFileEvent(0, current, false);
                    }
                } catch (Throwable t) {
                    musicUploader.disconnect();
                    atomicBoolean.set(false);
                    throw t;
                }
                // On failure the session is always closed instead of being kept for reuse.
                if (!completed) {
                    musicUploader.disconnect();
                    atomicBoolean.set(false);
                    return;
                }
                // After success, a session that is still connected goes to scheduleDisconnect; a
                // missing or dropped one is closed at once.
                if (activeConnection != null && activeConnection.isConnected()) {
                    musicUploader.scheduleDisconnect();
                } else {
                    musicUploader.disconnect();
                }
                atomicBoolean.set(false);
                // The final event carries no name and success true, and it is sent after the
                // uploading flag has been cleared.
                musicUploader.broadcastFileEvent(0, null, true);
                return;
            }
        }
    }
}
