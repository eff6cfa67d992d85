/*
 * One Runnable carries many unrelated deferred jobs: a constructor fills three untyped slots
 * (first, second, owner) and an int kind, and run() switches on kind. The jobs include plotting
 * today's calories from stored step rows, queueing notification requests, watchface upload
 * follow-ups, dismissing the wake-up alarm, handling an external sleep app's watch actions,
 * showing messages and choice dialogs, and sharing exported workout files. The constructors fill
 * the slots in different orders, and the cases cast them to the types their creators passed, so a
 * kind paired with the wrong arguments throws ClassCastException. Kinds 18 and 21 start a thread
 * running kind 17 or 20, which then posts to the holder's mainHandler.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;

public final class DeferredTask implements Runnable {
    /**
     * Slot whose type depends on kind: a Context, ProgressDialog, Spinner, Intent,
     * UserPreferences, ArrayList, boolean[] flag or Activity, among others; the chart methods read
     * it as UserPreferences.
     */
    public final Object first;
    /**
     * Usually the creator of the task (a holder, activity, receiver, service or another
     * DeferredTask); the first constructor instead stores the caught Exception here, which cases
     * 11 and 12 read.
     */
    public final Object owner;
    /**
     * Second payload slot: a message or URL String, a Uri, a TextView, a File, a Context or a
     * CountDownLatch, depending on kind; the chart methods cast it to the bar View.
     */
    public final Object second;
    /**
     * Chooses the branch in run(); any value without its own case reaches the default branch,
     * which casts owner to GpxExporter.
     */
    public final int kind;

    /**
     * mainMenuHolder is not kept; context goes to first, configJson to second and exception to
     * owner, which is the layout cases 11 and 12 expect.
     */
    public DeferredTask(Object mainMenuHolder, Context context, String configJson, Exception exception, int v) {
        super();
        this.kind = v;
        this.first = context;
        this.second = configJson;
        this.owner = exception;
    }

    /**
     * Stores component as owner and recyclerView, which may be any object, as first; kind comes
     * last here but first in the next constructor, so the argument order must follow the
     * constructor chosen.
     */
    public DeferredTask(ComponentCallbacks2 component, String configJson, Object recyclerView, int v) {
        super();
        kind = v;
        second = configJson;
        this.first = recyclerView;
        this.owner = component;
    }

    /**
     * Cases 18 and 21 use this form to create kinds 17 and 20, passing themselves as owner so the
     * new task can reach their holder through owner.owner.
     */
    public DeferredTask(int v, Object owner, Object context, Object intent) {
        super();
        kind = v;
        this.first = context;
        this.second = intent;
        this.owner = owner;
    }

    /**
     * Runs the whole daily calories card for a Calories8Holder: it queries today's step rows on
     * the calling thread, turns them into calorie points per slot of at least ten minutes, sets up
     * the chart's axis and renderers, then posts the chart data and the bar figures to
     * holder.mainHandler.
     */
    private void updateCaloriesChart() {
        UserPreferences userPreferences = (UserPreferences) first;
        Calories8Holder holder = (Calories8Holder) owner;
        Handler mainHandler = holder.mainHandler;
        int rangeDays = Calories8Holder.TYPE_ID;
        if (holder.getContext() != null) {
            long now = TimeUtils.now();
            Context context = holder.getContext();
            QueryBuilder2 builder = new QueryBuilder2();
            // The window lies strictly between the start and end of today as computed from now,
            // with hidden rows excluded; ascending dateTime order matters because the loop below
            // reads steps as a running total and takes differences between neighbours.
            builder.whereLongGreater(CommonHelper.getDayStartCalendarMillis(now), "dateTime");
            builder.and();
            builder.whereLongLess(CommonHelper.getDayEnd(now), "dateTime");
            builder.and();
            builder.whereBoolEquals("hidden", false);
            builder.orderAscending("dateTime");
            ArrayList entries = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", builder, StepsData.class, false);
            View rootView = holder.itemView;
            // Without an itemView or a caloriesChart view the chart part is skipped, but the bar
            // update at the end still runs.
            if (rootView != null) {
                LineChart chart = rootView.findViewById(R.id.caloriesChart);
                if (chart != null) {
                    boolean demo;
                    if (entries.size() == 0) {
                        // No steps recorded today: show sample values instead
                        entries = new ArrayList();
                        long dayStart = CommonHelper.getDayStartCalendarMillis(new Date().getTime());
                        // Offsets are milliseconds after the day start: 8, 12, 16 and 20 hours,
                        // with running totals 0, 500, 1500 and 2000, so the sample curve rises
                        // through the day.
                        entries.add(new StepsData(dayStart + 28800000, 0));
                        entries.add(new StepsData(dayStart + 43200000, 500));
                        entries.add(new StepsData(dayStart + 57600000, 1500));
                        entries.add(new StepsData(dayStart + 72000000, 2000));
                        // demo later turns off zoom and is passed to both renderers; this is the
                        // only branch that sets it true.
                        demo = true;
                    } else if (entries.size() == 1) {
                        StepsData last = (StepsData) entries.get(0);
                        entries.add(new StepsData(last.getDateTime() + 1, last.getSteps(), false));
                        demo = false;
                    } else {
                        demo = false;
                    }
                    EntryList entryList = new EntryList(new Entry());
                    long dayStart = 0L;
                    long dayEnd = 0L;
                    if (entries.size() > 0) {
                        // dayStart is the first row's time, not midnight, so x index 0 is the
                        // first reading; dayEnd is the time of the row TimeUtils.elementAt(1,
                        // entries) returns, and the pair bounds both the axis and the formatter.
                        dayStart = ((StepsData) entries.get(0)).getDateTime();
                        dayEnd = ((StepsData) TimeUtils.elementAt(1, entries)).getDateTime();
                    }
                    long startTime = 0L;
                    int prevSteps = -1;
                    int accumulatedSteps = -1;
                    // Every x index is a count of 60,000 × 10 = 600,000 ms slots from dayStart,
                    // truncated by integer division.
                    int minutesPerSlot = 10;
                    if (entries.size() > 0) {
                        StepsData first = (StepsData) entries.get(0);
                        // Always 0, because dayStart was set from this same row.
                        int xIndex = (int) ((first.getDateTime() - dayStart) / (60000 * minutesPerSlot));
                        startTime = first.getDateTime();
                        prevSteps = first.getSteps();
                        int value = first.calcCalories(holder.getContext());
                        // accumulatedSteps holds this first point's calorie value, kept at -1 or
                        // above, and seeds minPeak.
                        accumulatedSteps = Math.max(-1, value);
                        entryList.add(new Entry(xIndex, value));
                    }
                    int minPeak = accumulatedSteps;
                    int peakMinuteSlot = 0;
                    int accumulated = 0;
                    // Differences between neighbouring totals are summed until a row lies more
                    // than 600,000 ms after the slot start; then the sum becomes one point at the
                    // midpoint. Example: dayStart 9:00 with total 1000, rows at 9:04 with 1200 and
                    // 9:11 with 1500; at 9:11 the sum is 500 and the midpoint 9:05:30 gives x =
                    // 330,000 / 600,000 = 0. The first pass adds 0, since prevSteps starts at the
                    // first row's total.
                    for (Object e : entries) {
                        StepsData current = (StepsData) e;
                        accumulated += current.getSteps() - prevSteps;
                        if (current.getDateTime() - startTime > 600000) {
                            long midTime = (current.getDateTime() + startTime) / 2;
                            int xIndex = (int) ((midTime - dayStart) / (60000 * minutesPerSlot));
                            // The temporary row only carries the slot's step sum into
                            // calcCalories; its timestamp is the current clock, not the slot time.
                            StepsData slotData = new StepsData(System.currentTimeMillis(), accumulated);
                            int value = slotData.calcCalories(holder.getContext());
                            entryList.add(new Entry(xIndex, value));
                            // Despite its name, minPeak keeps the largest calorie value so far,
                            // and the renderers receive it.
                            minPeak = Math.max(minPeak, value);
                            // Records the x of the first slot with more than 30 steps; it stays 0
                            // when no slot qualifies or when that slot's x is 0, and a 0 turns
                            // zoom off later.
                            if (peakMinuteSlot == 0 && accumulated > 30) {
                                peakMinuteSlot = xIndex;
                            }
                            // The next slot starts at the row that closed this one; that row's
                            // steps are already in the sum just plotted.
                            startTime = current.getDateTime();
                            accumulated = 0;
                        }
                        prevSteps = current.getSteps();
                    }
                    if (entries.size() > 0) {
                        // Closes the last open slot, plotted at the midpoint between the row from
                        // elementAt(1, entries) and the slot start. This point does not update
                        // minPeak or peakMinuteSlot.
                        StepsData second = (StepsData) TimeUtils.elementAt(1, entries);
                        long midTime = (second.getDateTime() + startTime) / 2;
                        int xIndex = (int) ((midTime - dayStart) / (60000 * minutesPerSlot));
                        // The closing sum is that row's total minus the last total seen, plus the
                        // open sum; for example, a last total of 1500, a closing row of 1700 and
                        // an open sum of 120 give 1700 − 1500 + 120 = 320.
                        int remaining = second.getSteps() - prevSteps + accumulated;
                        StepsData slotData = new StepsData(System.currentTimeMillis(), remaining);
                        int value = slotData.calcCalories(holder.getContext());
                        entryList.add(new Entry(xIndex, value));
                    }
                    if (entryList.size() > 2) {
                        // Drop points that lie inside runs of zero values
                        EntryList removeList = new EntryList(new Entry());
                        int prevValue = -1;
                        // Index 0, index 1 and the last point always stay: the loop stops one
                        // short of the end, and prevValue starts at -1, so index 1 has no zero
                        // predecessor. prevValue is read from the unfiltered list. Example Y
                        // values 0,0,0,0,7: only index 2 is removed.
                        for (int i = 1; i < entryList.size() - 1; i++) {
                            Entry current = entryList.get(i);
                            if (current.getY() == 0.0f && entryList.get(i + 1).getY() == 0.0f && prevValue == 0) {
                                removeList.add(current);
                            }
                            prevValue = (int) entryList.get(i).getY();
                        }
                        entryList.removeAll(removeList);
                    }
                    // The context is checked again here; without it no chart data is posted,
                    // though the bar update below still is.
                    Context ctx = holder.getContext();
                    if (ctx != null) {
                        // The renderer gets settings only if it is one of the two types checked;
                        // both receive demo and minPeak.
                        if (chart.getRenderer() instanceof HeartChartRenderer) {
                            ((HeartChartRenderer) chart.getRenderer()).configure(demo, 0.0f, minPeak, CommonHelper.dpToPx(ctx, 14.0f), true);
                        }
                        // The formatter gets the same dayStart, dayEnd and 600,000 ms slot width
                        // as the x indexes, so the labels line up with the points.
                        DateAxisFormatter formatter = new DateAxisFormatter(ctx, dayStart, dayEnd, 600000, true, false, false);
                        XAxis xAxis = chart.getXAxis();
                        xAxis.setValueFormatter(formatter);
                        // Despite the name, this is a count of 10-minute slots between dayStart
                        // and dayEnd; a 12-hour span gives 43,200,000 / 600,000 = 72.
                        long maxMinutes = (dayEnd - dayStart) / (60000 * minutesPerSlot);
                        xAxis.setAxisMaximum(maxMinutes);
                        chart.setXAxisRenderer(new TimeAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));
                        // Entries reach the dataset in list order after the zero-run filter, and
                        // the chart library draws them as a horizontal Bezier with fill and value
                        // labels.
                        LineDataSet dataSet = new LineDataSet(entryList, "DataSet");
                        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        dataSet.setCubicIntensity(0.1f);
                        dataSet.setColor(AppConstants.colorOne);
                        dataSet.setFillColor(AppConstants.colorOne);
                        dataSet.setCircleColor(AppConstants.colorOne);
                        dataSet.setDrawCircles(false);
                        dataSet.setFillAlpha(240);
                        dataSet.setDrawFilled(true);
                        dataSet.setLineWidth(1.6f);
                        dataSet.setCircleRadius(2.0f);
                        dataSet.setCircleHoleRadius(1.0f);
                        dataSet.setFillDrawable(ContextCompat.getDrawable(ctx, R.drawable.graph_calories_fill_fade));
                        dataSet.setDrawValues(true);
                        dataSet.setValueTextSize(10.0f);
                        dataSet.setValueTextColor(ContextCompat.getColor(ctx, R.color.primaryTextHighContrastColor));
                        float defaultZoom = 1.0f;
                        LineData lineData;
                        int noDataFlag;
                        // Both branches build the same LineData; only noDataFlag differs, 0 for
                        // sample data and 1 for real data, and it goes to CalorieChartRenderer.
                        if (demo) {
                            lineData = new LineData(dataSet);
                            noDataFlag = 0;
                        } else {
                            lineData = new LineData(dataSet);
                            noDataFlag = 1;
                        }
                        if (chart.getRenderer() instanceof CalorieChartRenderer) {
                            ((CalorieChartRenderer) chart.getRenderer()).configure(demo, noDataFlag, minPeak, CommonHelper.dpToPx(ctx, 14.0f));
                        }
                        int maxSlot = (int) maxMinutes;
                        float centerX = (maxSlot + peakMinuteSlot) / 2.0f;
                        // Zoom needs real data and nonzero peak and max slots: maxSlot / (maxSlot
                        // − peakMinuteSlot) × 0.8, capped at 8. Example: maxSlot 72 and peak slot
                        // 36 give 72 / 36 × 0.8 = 1.6, centred on x = (72 + 36) / 2 = 54. If the
                        // peak slot equals maxSlot, the float division yields infinity and the cap
                        // returns 8.
                        float zoom = peakMinuteSlot != 0 && maxSlot != 0 && !demo
                                ? Math.min(8.0f, maxSlot / ((maxSlot - peakMinuteSlot) / 1.0f) * 0.8f) : defaultZoom;
                        // The chart data, zoom and centre go onto holder.mainHandler's queue;
                        // CaloriesChartUpdater applies them later on that handler's thread.
                        mainHandler.post(new CaloriesChartUpdater(chart, lineData, zoom, centerX));
                    }
                }
            }
        }
        Context ctx2 = holder.getContext();
        // Runs whether or not the chart was built, so the bar is refreshed on every call; if the
        // holder has no context, computeGoal and getStepCounts receive null.
        int goal = StepsUtils.computeGoal(ctx2, userPreferences.getStepsGoal(), userPreferences.isShowAllCaloriesHome());
        int[] stats = StepsUtils.getStepCounts(ctx2);
        // getStepCounts must return at least four values: index 1 becomes caloriesUsed, and
        // indices 0, 2 and 3 are summed into totalSteps.
        int caloriesUsed = stats[1];
        int totalSteps = stats[0] + stats[2] + stats[3];
        // second is the bar's View; the updater also gets this task and the preferences read from
        // first.
        mainHandler.post(new CaloriesBarUpdater(this, (View) second, userPreferences, totalSteps, goal, caloriesUsed));
    }

    /**
     * Same query, slot, filter and zoom steps as updateCaloriesChart, but for a CaloriesHolder,
     * ending in CaloriesChartCompactUpdater and CaloriesCompactBarUpdater. The two methods keep
     * separate copies of this logic, so a change to one does not reach the other, and the compact
     * bar updater is not given this task.
     */
    private void updateCaloriesChartCompact() {
        UserPreferences userPreferences = (UserPreferences) first;
        CaloriesHolder holder = (CaloriesHolder) owner;
        Handler mainHandler = holder.mainHandler;
        int rangeDays = CaloriesHolder.TYPE_ID;
        if (holder.getContext() != null) {
            long now = TimeUtils.now();
            Context context = holder.getContext();
            QueryBuilder2 builder = new QueryBuilder2();
            builder.whereLongGreater(CommonHelper.getDayStartCalendarMillis(now), "dateTime");
            builder.and();
            builder.whereLongLess(CommonHelper.getDayEnd(now), "dateTime");
            builder.and();
            builder.whereBoolEquals("hidden", false);
            builder.orderAscending("dateTime");
            // Same rows as the full card: today's non-hidden steps, oldest first.
            ArrayList entries = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", builder, StepsData.class, false);
            View rootView = holder.itemView;
            if (rootView != null) {
                LineChart chart = rootView.findViewById(R.id.caloriesChart);
                if (chart != null) {
                    boolean demo;
                    // Sample data here too, with the same four offsets and totals, so an empty day
                    // still draws a curve.
                    if (entries.size() == 0) {
                        // No steps recorded today: show sample values instead
                        entries = new ArrayList();
                        long dayStart = CommonHelper.getDayStartCalendarMillis(new Date().getTime());
                        entries.add(new StepsData(dayStart + 28800000, 0));
                        entries.add(new StepsData(dayStart + 43200000, 500));
                        entries.add(new StepsData(dayStart + 57600000, 1500));
                        entries.add(new StepsData(dayStart + 72000000, 2000));
                        demo = true;
                    } else if (entries.size() == 1) {
                        StepsData last = (StepsData) entries.get(0);
                        entries.add(new StepsData(last.getDateTime() + 1, last.getSteps(), false));
                        demo = false;
                    } else {
                        demo = false;
                    }
                    EntryList entryList = new EntryList(new Entry());
                    long dayStart = 0L;
                    long dayEnd = 0L;
                    if (entries.size() > 0) {
                        dayStart = ((StepsData) entries.get(0)).getDateTime();
                        dayEnd = ((StepsData) TimeUtils.elementAt(1, entries)).getDateTime();
                    }
                    long startTime = 0L;
                    int prevSteps = -1;
                    int accumulatedSteps = -1;
                    int minutesPerSlot = 10;
                    if (entries.size() > 0) {
                        StepsData first = (StepsData) entries.get(0);
                        int xIndex = (int) ((first.getDateTime() - dayStart) / (60000 * minutesPerSlot));
                        startTime = first.getDateTime();
                        prevSteps = first.getSteps();
                        int value = first.calcCalories(holder.getContext());
                        accumulatedSteps = Math.max(-1, value);
                        entryList.add(new Entry(xIndex, value));
                    }
                    int minPeak = accumulatedSteps;
                    int peakMinuteSlot = 0;
                    int accumulated = 0;
                    // Ten-minute slot cut, as in the full card: a row more than 600,000 ms after
                    // the slot start closes the slot, and the summed differences become one
                    // calorie point at the midpoint.
                    for (Object e : entries) {
                        StepsData current = (StepsData) e;
                        accumulated += current.getSteps() - prevSteps;
                        if (current.getDateTime() - startTime > 600000) {
                            long midTime = (current.getDateTime() + startTime) / 2;
                            int xIndex = (int) ((midTime - dayStart) / (60000 * minutesPerSlot));
                            StepsData slotData = new StepsData(System.currentTimeMillis(), accumulated);
                            int value = slotData.calcCalories(holder.getContext());
                            entryList.add(new Entry(xIndex, value));
                            minPeak = Math.max(minPeak, value);
                            if (peakMinuteSlot == 0 && accumulated > 30) {
                                peakMinuteSlot = xIndex;
                            }
                            startTime = current.getDateTime();
                            accumulated = 0;
                        }
                        prevSteps = current.getSteps();
                    }
                    if (entries.size() > 0) {
                        StepsData second = (StepsData) TimeUtils.elementAt(1, entries);
                        long midTime = (second.getDateTime() + startTime) / 2;
                        int xIndex = (int) ((midTime - dayStart) / (60000 * minutesPerSlot));
                        int remaining = second.getSteps() - prevSteps + accumulated;
                        StepsData slotData = new StepsData(System.currentTimeMillis(), remaining);
                        int value = slotData.calcCalories(holder.getContext());
                        entryList.add(new Entry(xIndex, value));
                    }
                    if (entryList.size() > 2) {
                        // Drop points that lie inside runs of zero values
                        EntryList removeList = new EntryList(new Entry());
                        int prevValue = -1;
                        for (int i = 1; i < entryList.size() - 1; i++) {
                            Entry current = entryList.get(i);
                            // Same zero-run rule: a point is dropped only when it, the next point
                            // and the previous one are all zero.
                            if (current.getY() == 0.0f && entryList.get(i + 1).getY() == 0.0f && prevValue == 0) {
                                removeList.add(current);
                            }
                            prevValue = (int) entryList.get(i).getY();
                        }
                        entryList.removeAll(removeList);
                    }
                    Context ctx = holder.getContext();
                    if (ctx != null) {
                        if (chart.getRenderer() instanceof HeartChartRenderer) {
                            ((HeartChartRenderer) chart.getRenderer()).configure(demo, 0.0f, minPeak, CommonHelper.dpToPx(ctx, 14.0f), true);
                        }
                        DateAxisFormatter formatter = new DateAxisFormatter(ctx, dayStart, dayEnd, 600000, true, false, false);
                        XAxis xAxis = chart.getXAxis();
                        xAxis.setValueFormatter(formatter);
                        long maxMinutes = (dayEnd - dayStart) / (60000 * minutesPerSlot);
                        xAxis.setAxisMaximum(maxMinutes);
                        chart.setXAxisRenderer(new TimeAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));
                        LineDataSet dataSet = new LineDataSet(entryList, "DataSet");
                        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        dataSet.setCubicIntensity(0.1f);
                        dataSet.setColor(AppConstants.colorOne);
                        dataSet.setFillColor(AppConstants.colorOne);
                        dataSet.setCircleColor(AppConstants.colorOne);
                        dataSet.setDrawCircles(false);
                        dataSet.setFillAlpha(240);
                        dataSet.setDrawFilled(true);
                        dataSet.setLineWidth(1.6f);
                        dataSet.setCircleRadius(2.0f);
                        dataSet.setCircleHoleRadius(1.0f);
                        dataSet.setFillDrawable(ContextCompat.getDrawable(ctx, R.drawable.graph_calories_fill_fade));
                        dataSet.setDrawValues(true);
                        dataSet.setValueTextSize(10.0f);
                        dataSet.setValueTextColor(ContextCompat.getColor(ctx, R.color.primaryTextHighContrastColor));
                        float defaultZoom = 1.0f;
                        LineData lineData;
                        int noDataFlag;
                        if (demo) {
                            lineData = new LineData(dataSet);
                            noDataFlag = 0;
                        } else {
                            lineData = new LineData(dataSet);
                            noDataFlag = 1;
                        }
                        if (chart.getRenderer() instanceof CalorieChartRenderer) {
                            ((CalorieChartRenderer) chart.getRenderer()).configure(demo, noDataFlag, minPeak, CommonHelper.dpToPx(ctx, 14.0f));
                        }
                        int maxSlot = (int) maxMinutes;
                        float centerX = (maxSlot + peakMinuteSlot) / 2.0f;
                        // Zoom rule as in the full card; sample data always gets the default zoom
                        // of 1.
                        float zoom = peakMinuteSlot != 0 && maxSlot != 0 && !demo
                                ? Math.min(8.0f, maxSlot / ((maxSlot - peakMinuteSlot) / 1.0f) * 0.8f) : defaultZoom;
                        // Posted to the same CaloriesHolder mainHandler that receives the bar
                        // update below.
                        mainHandler.post(new CaloriesChartCompactUpdater(chart, lineData, zoom, centerX));
                    }
                }
            }
        }
        Context ctx2 = holder.getContext();
        int goal = StepsUtils.computeGoal(ctx2, userPreferences.getStepsGoal(), userPreferences.isShowAllCaloriesHome());
        int[] stats = StepsUtils.getStepCounts(ctx2);
        int caloriesUsed = stats[1];
        int totalSteps = stats[0] + stats[2] + stats[3];
        // Figures come from the same four-value step count, and the bar View again comes from
        // second.
        mainHandler.post(new CaloriesCompactBarUpdater((View) second, userPreferences, totalSteps, goal, caloriesUsed));
    }

    /**
     * Each case reads the fields as the types its constructor stored. The chart cases and the
     * dialog cases must run where their threads allow, as noted in each.
     */
    // Kinds 10, 23 and 27 (billing flow launch, WorkManager constraint proxies, a permission
    // library's request) had no creator in the app.
    @Override
    public final void run() {
        int kind = this.kind;
        // maxCount stays 0 unless case 17 or 20 finds the weekly average enabled; it is the value
        // those cases post.
        int maxCount = 0;
        switch (kind) {
            // owner is the RequestQueue, first a list of rule items and second the String passed
            // to buildRequest with each rule. An IncomingCallSettings rule triggers flush() and is
            // not itself queued. Because the try wraps the whole loop, an exception stops the
            // remaining items and is only printed.
            case 0: {
                RequestQueue queue = (RequestQueue) this.owner;
                try {
                    for (Object item : (ArrayList) this.first) {
                        NotificationRule rule = ((RuleItem) item).notification;
                        if (rule instanceof com.mc.miband1.model.IncomingCallSettings) {
                            queue.flush();
                            continue;
                        }
                        Context context = queue.source.appContext;
                        // Requests are enqueued in list order, each built from second and that
                        // item's rule.
                        queue.enqueue(RequestQueue.buildRequest((String) this.second, rule));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                ProgressDialog dialog = (ProgressDialog) this.first;
                AmazfitWatchfaceUploadActivity activity = ((UploadActivityHolder) this.owner).activity;
                // Neither dismissing the dialog nor calling back happens once the activity is
                // finishing or destroyed; the callback in second may be null and otherwise
                // receives the activity's watchfaceUri.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ResultCallback3 callback = (ResultCallback3) this.second;
                    if (callback != null) {
                        callback.onResult(activity.watchfaceUri);
                    }
                }
                return;
            }
            case 2: {
                // second holds the download URL String; the dialog is dismissed and the URL opened
                // only while the activity is neither finishing nor destroyed.
                ProgressDialog dialog = (ProgressDialog) this.first;
                AmazfitWatchfaceUploadActivity activity = ((UploadActivityHolder) this.owner).activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The URL is then opened in a viewer so the
                    // user can fetch the file by hand.
                    Toast.makeText(activity, "Unable to download file, please download manually", Toast.LENGTH_LONG).show();
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) this.second)));
                }
                return;
            }
            case 3: {
                // owner supplies the activity, first a MediaPayload and second the Uri shown in
                // the preview. A payload with a contentUri becomes the current watchface source;
                // otherwise an invalid-file toast is shown.
                UploadContext context = (UploadContext) this.owner;
                AmazfitWatchfaceUploadActivity activity = context.activity;
                MediaPayload payload = (MediaPayload) this.first;
                if (payload != null && payload.contentUri != null) {
                    // The cached upload file is deleted before the new content Uri is adopted.
                    AmazfitWatchfaceUploadActivity.getUploadCacheFile(activity.getApplicationContext()).delete();
                    UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                    // The low-quality warning appears only when payload.kind is 8 or less and
                    // setup is not complete.
                    if (payload.kind <= 8 && !preferences.isSetupComplete()) {
                        DialogUtils.showToast(activity, activity.getString(R.string.watchface_customize_lowquality));
                    }
                    // The preview ImageView is looked up again and made visible before Glide loads
                    // the Uri from second into it.
                    activity.previewImage = activity.findViewById(R.id.imageViewPreview);
                    activity.previewImage.setVisibility(View.VISIBLE);
                    Uri uri = (Uri) this.second;
                    com.bumptech.glide.Glide.with(activity).load(uri).into(activity.previewImage);
                    // Clearing the previous watchface, its name and its source leaves
                    // payload.contentUri as the only file in use; private mode is switched on both
                    // in the switch widget and in the field, and the progress flag and preview
                    // time are reset.
                    activity.watchface = null;
                    activity.watchfaceName = null;
                    activity.watchfaceSource = null;
                    activity.watchfaceUri = payload.contentUri;
                    activity.privateSwitch.setChecked(true);
                    activity.privateMode = true;
                    activity.showProgress = false;
                    activity.lastPreviewTime = 0L;
                } else {
                    DialogUtils.showToast(activity, activity.getString(R.string.watchface_customize_invalid));
                    // The TaskRunnable6 built with this task and 22 runs on a new thread, so this
                    // thread returns right after the toast.
                    Thread t = new Thread(new TaskRunnable6(this, 22));
                    t.start();
                }
                return;
            }
            case 4: {
                // first is the Spinner, second the UserPreferences the new SpinnerListener works
                // with, and owner the settings activity whose icon-repeat visibility is refreshed
                // after the listener is set.
                Spinner spinner = (Spinner) this.first;
                spinner.setOnItemSelectedListener(new SpinnerListener(this, (UserPreferences) this.second));
                AppSettingsV2Activity activity = (AppSettingsV2Activity) this.owner;
                int key = AppSettingsV2Activity.DEFAULT_MODE;
                activity.updateIconRepeatVisibility();
                return;
            }
            case 5: {
                // first is a one-element boolean array shared by the tasks created with it; once a
                // run finds no device and sets it, later runs with the same array return at once
                // and do not call connect() again.
                boolean[] flag = (boolean[]) this.first;
                if (flag[0]) {
                    return;
                }
                DeviceHolder holder = (DeviceHolder) this.owner;
                // When a device is already present nothing happens and the flag stays false, so a
                // later run checks again.
                if (holder.connection.device == null) {
                    flag[0] = true;
                    // The manager connects to the configured band (this.second, the found device, is that band).
                    holder.connection.connect();
                }
                return;
            }
            case 6: {
                // Returns without doing anything when service.lastAlarmTime is less than 4000 ms
                // in the past.
                if (TimeUtils.now() - ((ServiceActionReceiver) this.owner).service.lastAlarmTime < 4000) {
                    return;
                }
                ServiceActionReceiver receiver = (ServiceActionReceiver) this.owner;
                Context oneTimeContext = receiver.service.getApplicationContext();
                // Dismissal order: broadcast the internal action, cancel the snooze, latency and
                // smart-alarm PendingIntents in the AlarmManager, cancel pendingTask, then reset
                // both alarm timestamps.
                CommonHelper.sendInternalAction(oneTimeContext, "9f961ec4-c534-406e-9fc4-32c0314ecd96");
                AlarmManager alarmManager = (AlarmManager) receiver.service.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(((ServiceActionReceiver) this.owner).service.getSnoozeIntent(false));
                alarmManager.cancel(((ServiceActionReceiver) this.owner).service.getLatencyIntent());
                alarmManager.cancel(BaseService.getSmartAlarmIntent(100, ((ServiceActionReceiver) this.owner).service.getApplicationContext()));
                if (((ServiceActionReceiver) this.owner).service.pendingTask != null) {
                    ((ServiceActionReceiver) this.owner).service.pendingTask.cancel(true);
                }
                // bleManager's lastAlarmTime is zeroed, while service.lastAlarmTime below is set
                // to now minus 250,000 ms, which is more than 4000 ms back, so the guard at the
                // top of this case lets the next run through.
                if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                    ((ServiceActionReceiver) this.owner).service.bleManager.lastAlarmTime = 0L;
                }
                ((ServiceActionReceiver) this.owner).service.lastAlarmTime = new Date().getTime() - 250000L;
                UserPreferences prefs = UserPreferences.getInstance(((ServiceActionReceiver) this.owner).service.getApplicationContext());
                // The band's periodic task is stopped only when a bleManager exists, snooze is on
                // or disable-prevent is off, the effective button mode is 2 and the device handler
                // is a BandDataHandler; the task is then marked cancelled and removed from
                // handler2.
                if (((ServiceActionReceiver) this.owner).service.bleManager != null && (prefs.isWakeUpButtonSnooze() || !prefs.isWakeUpButtonDisablePrevent())) {
                    int buttonMode = prefs.getEffectiveButtonMode();
                    AppSettings settings = AppSettings.instance;
                    if (buttonMode == 2 && ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler instanceof BandDataHandler) {
                        BandDataHandler handler = (BandDataHandler) ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler;
                        BandDataHandler.PeriodicTask task = handler.periodicTask;
                        if (task != null) {
                            task.cancelled = true;
                        }
                        Handler h = handler.handler2;
                        if (h != null) {
                            h.removeCallbacks(task);
                        }
                    }
                }
                NotificationManager notificationManager = (NotificationManager) ((ServiceActionReceiver) this.owner).service.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(14);
                Intent intent = (Intent) this.first;
                // Wake-up is switched off when the Intent in first carries disable=true or repeat
                // is off, and the service then receives an internal intent with
                // wakeUpEnabled=false. The repeat check below is independent, so with disable=true
                // and repeat on, wake-up is switched off and the reminder wakeups are still
                // scheduled.
                if (intent.getBooleanExtra("disable", false) || !prefs.isWakeUpRepeat()) {
                    prefs.setWakeUpEnabled(false);
                    Intent confirm = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    confirm.putExtra("type", "40f4391f-1ad5-43e5-95e1-73dab50462ca");
                    confirm.putExtra("wakeUpEnabled", false);
                    ((ServiceActionReceiver) this.owner).service.dispatchIntentToSelf(confirm);
                }
                if (prefs.isWakeUpRepeat()) {
                    ((ServiceActionReceiver) this.owner).service.scheduleReminderWakeups();
                }
                // The final internal action goes through the Context in second, not the service's
                // application context.
                CommonHelper.sendInternalAction((Context) this.second, "10007");
                return;
            }
            case 7: {
                // Dispatches on the action of the Intent in first; second holds UserPreferences
                // and owner the receiver whose service owns bleManager. Most branches act only
                // when bleManager is not null.
                Intent intent = (Intent) this.first;
                if ("com.urbandroid.sleep.watch.CHECK_CONNECTED".equals(intent.getAction())) {
                    // A confirmation is sent back only while bleManager reports connected.
                    if (((ServiceActionReceiver) this.owner).service.bleManager != null && ((ServiceActionReceiver) this.owner).service.bleManager.connected) {
                        com.mc.miband1.helper.sleepasandroid.SleepAsAndroidHelper.sendAction(((ServiceActionReceiver) this.owner).service.getApplicationContext(), "com.urbandroid.sleep.watch.CONFIRM_CONNECTED");
                    }
                } else if ("com.urbandroid.sleep.watch.START_TRACKING".equals(((Intent) this.first).getAction())) {
                    // Tracking starts unpaused with no session; the alarm state is cleared first
                    // unless setup is complete and continuous heart monitoring for the sleep app
                    // is on.
                    if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.paused = false;
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.tracking = true;
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.session = null;
                        if (!((UserPreferences) this.second).isSetupComplete() || !((UserPreferences) this.second).isSleepAsAndroidHeartMonitorContinuous()) {
                            ((ServiceActionReceiver) this.owner).service.updateAlarmState(false);
                        }
                        ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler.startSleepTracking();
                    }
                } else if ("com.urbandroid.sleep.watch.STOP_TRACKING".equals(((Intent) this.first).getAction())) {
                    // Stopping mirrors starting: the flags are cleared, tracking stops on the
                    // device handler, the alarm state is cleared and any sleep alarm is dismissed.
                    if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.paused = false;
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.tracking = false;
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.session = null;
                        ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler.stopSleepTracking();
                        ((ServiceActionReceiver) this.owner).service.updateAlarmState(false);
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.dismissAlarm();
                    }
                } else if ("com.urbandroid.sleep.watch.SET_SUSPENDED".equals(((Intent) this.first).getAction())) {
                    // paused follows the SUSPENDED extra and is false when the extra is absent.
                    if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.paused = ((Intent) this.first).getBooleanExtra("SUSPENDED", false);
                        ((Intent) this.first).getBooleanExtra("SUSPENDED", false);
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.getClass();
                    }
                } else if ("com.urbandroid.sleep.watch.SET_BATCH_SIZE".equals(((Intent) this.first).getAction())) {
                    // SIZE is read as a long with default 10 and truncated to int; setting the
                    // size also marks tracking as on.
                    if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.batchSize = (int) ((Intent) this.first).getLongExtra("SIZE", 10);
                        ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.tracking = true;
                    }
                } else if ("com.urbandroid.sleep.watch.START_ALARM".equals(((Intent) this.first).getAction())) {
                    // Alarms are skipped when the preference disables them; otherwise
                    // DispatchRunnable9 with code 18 and the Intent runs on the main looper 50 ms
                    // later.
                    if (!((UserPreferences) this.second).isSleepAsAndroidDisableAlarms()) {
                        if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                            Handler h = new Handler(Looper.getMainLooper());
                            DispatchRunnable9 dr = new DispatchRunnable9(18, this, (Intent) this.first);
                            h.postDelayed(dr, 50);
                        }
                    }
                } else if ("com.urbandroid.sleep.watch.STOP_ALARM".equals(((Intent) this.first).getAction())) {
                    if (!((UserPreferences) this.second).isSleepAsAndroidDisableAlarms()) {
                        if (((ServiceActionReceiver) this.owner).service.bleManager != null) {
                            ((ServiceActionReceiver) this.owner).service.bleManager.serviceState.dismissAlarm();
                        }
                    }
                } else if (!"com.urbandroid.sleep.watch.UPDATE_ALARM".equals(((Intent) this.first).getAction())) {
                    if ("com.urbandroid.sleep.watch.SHOW_NOTIFICATION".equals(((Intent) this.first).getAction())) {
                        if (!((UserPreferences) this.second).isSleepAsAndroidDisableAlarms()) {
                            // The rule is built for delivery regardless of global mode, sleeping
                            // time and screen state, with its title and text taken from the TITLE
                            // and TEXT extras.
                            NotificationRule rule = new NotificationRule("com.mc.miband1", "Sleep as Android");
                            rule.setDisplayTextEnabled_v2(true);
                            rule.setDisplayNotificationText_v2(true);
                            rule.setNotificationText(((Intent) this.first).getStringExtra("TEXT"));
                            rule.setNotificationTitle(((Intent) this.first).getStringExtra("TITLE"));
                            rule.setIgnoreGlobalMode(true);
                            rule.setIgnoreSleepingTime(true);
                            rule.setIgnoreNotificationsScreenForce(true);
                            rule.setIgnoreNotificationsScreenOn(true);
                            rule.setIgnoreNotificationsScreenUnlocked(true);
                            rule.setIconAltPrimaryOnly(999);
                            DeviceSyncer.INSTANCE.sendNotification(((ServiceActionReceiver) this.owner).service.bleManager, rule, false, false);
                        }
                    } else if ("com.urbandroid.sleep.watch.HINT".equals(((Intent) this.first).getAction())) {
                        if (!((UserPreferences) this.second).isSleepAsAndroidDisableAlarms()) {
                            // A custom pattern is used only when it is enabled and FeatureFlags
                            // reports the mode equal to code(107); a missing or invalid pattern
                            // then sends nothing, and the REPEAT fallback is not reached.
                            if (((UserPreferences) this.second).isSleepAsAndroidCustomAlarmVibrationEnabled()
                                    && FeatureFlags.getInstance().getMode(((ServiceActionReceiver) this.owner).service.getApplicationContext()) == FeatureFlags.code(107)) {
                                VibrationPattern pattern = ((UserPreferences) this.second).getSleepAsAndroidCustomAlarmVibration();
                                if (pattern != null && pattern.isValid()) {
                                    NotificationRule rule = pattern.toNotificationRule(((ServiceActionReceiver) this.owner).service.getApplicationContext(), true);
                                    rule.setWorkoutNotification(false);
                                    DeviceSyncer.INSTANCE.sendNotification(((ServiceActionReceiver) this.owner).service.bleManager, rule, false, false);
                                }
                            } else {
                                // REPEAT defaults to 1. On a BandService whose channel table has
                                // module 26, each repeat calls findBand(true), sleeps 500 ms and
                                // calls findBand(false), blocking this thread for about REPEAT ×
                                // 500 ms (3 gives 1.5 s); other handlers get vibrate(400, 300,
                                // REPEAT + 1).
                                int repeat = ((Intent) this.first).getIntExtra("REPEAT", 1);
                                if (((ServiceActionReceiver) this.owner).service.bleManager == null) {
                                    return;
                                }
                                if (((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler instanceof BandService
                                        && ((BandService) ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler).bleManager.channelTable.hasModule(26)) {
                                    for (int i = 0; i < repeat; i++) {
                                        ((BandService) ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler).findBand(true);
                                        try {
                                            Thread.sleep(500L);
                                            ((BandService) ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler).findBand(false);
                                        } catch (InterruptedException e) {
                                            // An InterruptedException during the sleep goes to
                                            // ThrowHelper.throwRuntimeWrapping, and the case ends
                                            // without the remaining repeats.
                                            ThrowHelper.throwRuntimeWrapping(e);
                                            return;
                                        }
                                    }
                                } else {
                                    ((ServiceActionReceiver) this.owner).service.bleManager.deviceHandler.vibrate(400, 300, repeat + 1);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 8: {
                // With a compatible band source, DispatchRunnable9 with code 25 and the
                // BandDataHandler from second runs on the main looper 1200 ms later; otherwise
                // nothing happens.
                if (((UserPreferences) this.first).isCompatibleBandSource()) {
                    Handler h = new Handler(Looper.getMainLooper());
                    DispatchRunnable9 dr = new DispatchRunnable9(25, this, (BandDataHandler) this.second);
                    h.postDelayed(dr, 1200L);
                }
                return;
            }
            case 9: {
                BaseService service = (BaseService) this.owner;
                // Each message from second is appended to logBuilder; removing refreshTask before
                // reposting means a burst of messages leads to one refresh 1200 ms after the last
                // of them.
                service.logBuilder.append((String) this.second).append("\n");
                Handler h = (Handler) this.first;
                h.removeCallbacks(service.refreshTask);
                h.postDelayed(service.refreshTask, 1200L);
                return;
            }
            case 11: {
                // The text is Failed, the String in second and the exception's message, separated
                // by spaces; a null message prints as null.
                CommonHelper.showMessage((Context) this.first, "Failed " + this.second + " " + ((Exception) this.owner).getMessage());
                return;
            }
            case 12: {
                Context context = (Context) this.first;
                StringBuilder builder = new StringBuilder();
                // The message is built in one StringBuilder: what appendString adds for
                // R.string.failed, then second, a newline and the IOException's message.
                QueryFactory.appendString(context, R.string.failed, builder, "\n");
                String message = builder.append((String) this.second).append("\n").append(((IOException) this.owner).getMessage()).toString();
                CommonHelper.showMessage(context, message);
                return;
            }
            case 13: {
                // Cases 13 to 15 differ only in the code given to ZenModeValueSetter (3, 4 or 5);
                // first holds the choices, which must all be CharSequence for toArray, and second
                // is the TextView passed to the listener.
                Context context = ((ContextHolder) ((ProgressCallback) this.owner).callback).context;
                String title = context.getString(R.string.choose);
                ArrayList list = (ArrayList) this.first;
                ZenModeValueSetter listener = new ZenModeValueSetter(3, list, this, (TextView) this.second);
                DialogUtils.showChoiceDialog(context, title, (CharSequence[]) list.toArray(new CharSequence[0]), listener);
                return;
            }
            case 14: {
                Context context = ((ContextHolder) ((ProgressCallback) this.owner).callback).context;
                String title = context.getString(R.string.choose);
                ArrayList list = (ArrayList) this.first;
                ZenModeValueSetter listener = new ZenModeValueSetter(4, list, this, (TextView) this.second);
                DialogUtils.showChoiceDialog(context, title, (CharSequence[]) list.toArray(new CharSequence[0]), listener);
                return;
            }
            case 15: {
                Context context = ((ContextHolder) ((ProgressCallback) this.owner).callback).context;
                String title = context.getString(R.string.choose);
                ArrayList list = (ArrayList) this.first;
                ZenModeValueSetter listener = new ZenModeValueSetter(5, list, this, (TextView) this.second);
                DialogUtils.showChoiceDialog(context, title, (CharSequence[]) list.toArray(new CharSequence[0]), listener);
                return;
            }
            case 16: {
                // Answers a call only while callManager still counts the CallState in first as
                // active; second is the Context used for the TelephonyManager route.
                CallManager callManager = ((CallHolder) this.owner).callManager;
                CallState state = (CallState) this.first;
                if (callManager.isActiveCall(state)) {
                    Context context = (Context) this.second;
                    if (callManager.isActiveCall(state)) {
                        // Answer the ringing call through hidden telephony APIs
                        try {
                            // First route: getService("phone") through ServiceManagerNative, then
                            // the first nested class of ITelephony supplies asInterface, and
                            // answerRingingCall is invoked; any failure is swallowed, and the next
                            // check decides whether to try again.
                            Class<?> smClass = Class.forName("android.os.ServiceManager");
                            Class<?> stubClass = Class.forName("android.os.ServiceManagerNative");
                            Method getService = smClass.getMethod("getService", String.class);
                            Method asIBinder = stubClass.getMethod("asInterface", IBinder.class);
                            Binder binder = new Binder();
                            binder.attachInterface(null, "fake");
                            IBinder phoneBinder = (IBinder) getService.invoke(asIBinder.invoke(null, binder), new Object[]{"phone"});
                            Class<?> itClass = Class.forName("com.android.internal.telephony.ITelephony");
                            Class<?> iStubClass = itClass.getClasses()[0];
                            Method asInterface = iStubClass.getMethod("asInterface", IBinder.class);
                            Object telephony = asInterface.invoke(null, new Object[]{phoneBinder});
                            Method answerRingingCall = itClass.getMethod("answerRingingCall", new Class[0]);
                            answerRingingCall.invoke(telephony, new Object[0]);
                        } catch (Exception e) {
                            // ignored
                        }
                        // The second route runs only below Android Q (API 29) and only if the call
                        // still counts as active after the first route; it reaches getITelephony
                        // on TelephonyManager by reflection, and both Errors and Exceptions are
                        // swallowed.
                        if (callManager.isActiveCall(state) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            try {
                                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                Method getITM = tm.getClass().getDeclaredMethod("getITelephony");
                                getITM.setAccessible(true);
                                Object ITM = getITM.invoke(tm);
                                Class<?> itelephonyClass = Class.forName(ITM.getClass().getName());
                                Method answerRingingCall = itelephonyClass.getDeclaredMethod("answerRingingCall");
                                answerRingingCall.setAccessible(true);
                                answerRingingCall.invoke(ITM);
                            } catch (Error | Exception e) {
                                // ignored
                            }
                        }
                    }
                }
                return;
            }
            case 17: {
                // Runs on the thread case 18 starts. With the weekly average on, the 7-day
                // StepsData query is averaged and its step count becomes maxCount; otherwise 0 is
                // posted.
                if (((UserPreferences) this.first).getShowHomeLastWeekAvg()) {
                    Bundle args = new Bundle();
                    // The 7-day window starts one day back here. Case 20 does the same.
                    args.putLong("startDay", CommonHelper.addDays(-1, System.currentTimeMillis()));
                    int daysCount = 7;
                    args.putInt("days", daysCount);
                    ArrayList weekSteps = ContentProviderDB.parseList(DataSyncReceiver.queryWithRetry((Context) this.second, "c571859b-e078-479b-996b-d199e4ce6841", args), StepsData.class);
                    StepsHelper.getInstance().getClass();
                    maxCount = StepsHelper.averageSteps(weekSteps).getSteps();
                }
                // owner is the kind-18 task, and its owner is the Calories8Holder whose
                // mainHandler receives DispatchRunnable5 with maxCount, code 3 and this task.
                Calories8Holder holder = (Calories8Holder) ((DeferredTask) this.owner).owner;
                int rangeDays = Calories8Holder.TYPE_ID;
                holder.mainHandler.post(new DispatchRunnable5(maxCount, 3, this));
                return;
            }
            case 18: {
                // Moves the database work of kind 17 off the current thread; this task becomes
                // owner of the new one, and first and second pass through unchanged.
                Thread t = new Thread(new DeferredTask(17, this, (UserPreferences) this.first, (Context) this.second));
                t.start();
                return;
            }
            case 19:
                // Kind 19 runs the full chart method on the caller's thread, database query
                // included.
                updateCaloriesChart();
                return;
            case 20: {
                // Kind 20 mirrors kind 17 for the compact card: the same query and average, posted
                // with code 4 to the CaloriesHolder reached through the kind-21 task.
                if (((UserPreferences) this.first).getShowHomeLastWeekAvg()) {
                    Bundle args = new Bundle();
                    // Same as case 17.
                    args.putLong("startDay", CommonHelper.addDays(-1, System.currentTimeMillis()));
                    int daysCount = 7;
                    args.putInt("days", daysCount);
                    ArrayList weekSteps = ContentProviderDB.parseList(DataSyncReceiver.queryWithRetry((Context) this.second, "c571859b-e078-479b-996b-d199e4ce6841", args), StepsData.class);
                    StepsHelper.getInstance().getClass();
                    maxCount = StepsHelper.averageSteps(weekSteps).getSteps();
                }
                CaloriesHolder holder = (CaloriesHolder) ((DeferredTask) this.owner).owner;
                int rangeDays = CaloriesHolder.TYPE_ID;
                holder.mainHandler.post(new DispatchRunnable5(maxCount, 4, this));
                return;
            }
            case 21: {
                // Starts kind 20 on a new thread, as case 18 does for kind 17.
                Thread t = new Thread(new DeferredTask(20, this, (UserPreferences) this.first, (Context) this.second));
                t.start();
                return;
            }
            case 22:
                // Kind 22 runs the compact chart method on the caller's thread.
                updateCaloriesChartCompact();
                return;
            case 24: {
                // Re-broadcasts a change: an internal intent of the type in second, carrying the
                // Bundle from first's getExtras() under ContentProviderDB.EXTRA_KEY, is sent with
                // the provider's Context.
                ContentProviderDB db = (ContentProviderDB) this.owner;
                String eventType = (String) this.second;
                Bundle extras = ((SharedHelpers) this.first).getExtras();
                Object changeKey = ContentProviderDB.lock;
                Intent intent = CommonHelper.createInternalIntent(eventType);
                intent.putExtra(ContentProviderDB.EXTRA_KEY, extras);
                CommonHelper.sendInternalBroadcast(db.getContext(), intent);
                return;
            }
            case 25: {
                // The share flow reaches the CustomNotificationActivity through owner's callback,
                // its target and that target's value; the progress dialog in first is dismissed
                // before the share starts.
                ActionRunnable7 actionRunnable = (ActionRunnable7) ((ProgressCallback) this.owner).callback;
                ProgressDialog progressDialog = (ProgressDialog) this.first;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                PreferenceStore tracker = PreferenceStore.instance;
                Context appCtx = ((CustomNotificationActivity) ((ClickHandler) actionRunnable.target).value).getApplicationContext();
                tracker.getClass();
                // A stored package name in notifyFriendShare restricts ACTION_SEND to that app,
                // while an empty value lets the system choose; getString must not return null
                // here, since isEmpty is called on it. The text is second plus a trailing space.
                String shareApp = PreferenceStore.getString(appCtx, "notifyFriendShare");
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT", (String) this.second + " ");
                share.setType("text/plain");
                if (!shareApp.isEmpty()) {
                    share.setPackage(shareApp);
                }
                try {
                    ((CustomNotificationActivity) ((ClickHandler) actionRunnable.target).value).startActivity(share);
                } catch (Exception e) {
                    // If starting the share fails, the stored package is cleared so the next share
                    // is not sent to the same target, and a failed toast appears; the activity is
                    // finished either way.
                    e.printStackTrace();
                    PreferenceStore tracker1 = PreferenceStore.instance;
                    Context appCtx2 = ((CustomNotificationActivity) ((ClickHandler) actionRunnable.target).value).getApplicationContext();
                    tracker1.getClass();
                    PreferenceStore.putString(appCtx2, "notifyFriendShare", "");
                    Toast.makeText(((CustomNotificationActivity) ((ClickHandler) actionRunnable.target).value).getApplicationContext(), ((CustomNotificationActivity) ((ClickHandler) actionRunnable.target).value).getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
                ((CustomNotificationActivity) ((ClickHandler) actionRunnable.target).value).finish();
                return;
            }
            case 26: {
                // When initialization had started, an internal action is sent and
                // CaloriesUpdateRunnable with code 17 runs on a new thread. In every case
                // initStarted goes false, needsRefresh goes true, and the latch drops by one if it
                // has not reached zero.
                CountDownLatch latch = (CountDownLatch) this.second;
                Context context = (Context) this.first;
                DatabaseInitializer initializer = (DatabaseInitializer) this.owner;
                if (initializer.initStarted) {
                    CommonHelper.sendInternalAction(context, "82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402");
                    Thread t = new Thread(new CaloriesUpdateRunnable(context, 17));
                    t.start();
                }
                initializer.initStarted = false;
                initializer.needsRefresh = true;
                if (latch.getCount() > 0L) {
                    latch.countDown();
                }
                return;
            }
            case 28: {
                Activity activity = (Activity) this.first;
                // GenericFileProvider turns the File in second into a content Uri, which goes both
                // into the stream extra and into the ClipData below.
                Uri uri = GenericFileProvider.getUriForFile(activity, (File) this.second);
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                share.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.externalsync_export_fit));
                share.putExtra("android.intent.extra.STREAM", uri);
                // The ClipData name is workout_ plus the workout start in the yyyy-MM-dd_HHmmss
                // pattern, then .fit, formatted with the device's default locale and time zone.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
                long startDateTime = ((WorkoutFitExporter) this.owner).workout.getStartDateTime();
                String fileName = "workout_" + fmt.format(new Date(startDateTime)) + ".fit";
                ClipData clipData = ClipData.newRawUri(fileName, uri);
                share.setClipData(clipData);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the app chosen in the chooser
                // read the Uri carried in the ClipData.
                share.addFlags(1);
                Intent chooser = Intent.createChooser(share, activity.getString(R.string.externalsync_export_fit));
                activity.startActivity(chooser);
                return;
            }
            default: {
                // Same share as case 28 but for the GPX file of a GpxExporter, with no subject
                // extra and the share string as the chooser title; every kind without its own case
                // lands here.
                Activity activity = (Activity) this.first;
                Uri uri = GenericFileProvider.getUriForFile(activity, (File) this.second);
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                share.putExtra("android.intent.extra.STREAM", uri);
                // Name pattern as in case 28, with the .gpx extension.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
                long startDateTime = ((GpxExporter) this.owner).workout.getStartDateTime();
                String fileName = "workout_" + fmt.format(new Date(startDateTime)) + ".gpx";
                ClipData clipData = ClipData.newRawUri(fileName, uri);
                share.setClipData(clipData);
                share.addFlags(1);
                Intent chooser = Intent.createChooser(share, activity.getString(R.string.share));
                activity.startActivity(chooser);
                return;
            }
        }
    }
}
