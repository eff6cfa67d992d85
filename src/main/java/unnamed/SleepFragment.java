/*
 * Drives the sleep screen. onViewCreated wires the trend chart, the day detail chart and the many
 * settings rows to stored preferences and listeners, and showSleepData fills the detail cards for
 * one SleepDayData once a day is chosen. The static bind methods draw the breathing, HRV,
 * heart-rate and SpO2 charts into a given view from sample lists and a start/end window in
 * milliseconds; they clean the samples and pad them so each line spans the whole window. Several
 * steps hand work to new threads (refreshSleepData, the detail chart, the breathing and HRV change
 * texts), and updateActivityTitle posts its own update back to the UI thread. The refresh receiver
 * is registered in onAttach when the host implements SleepHost and unregistered in onDetach, and
 * the shown day's start survives recreation through saved state.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.ui.helper.AdapterLinearLayout;
import com.mc.miband1.ui.main10.health.SleepActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Per-day state lives in sleepData and the colour fields resolved in onCreate; the static bind
 * methods take everything through their parameters and read no fragment field, so they work on any
 * view that holds the matching chart and text ids.
 */
public class SleepFragment extends BaseFragment implements OnViewReadyListener, ActivityCallback {
    /**
     * Colour of both the line and the fill of the heart-rate data set in bindHeartChart.
     */
    public static final int HEART_RED = Color.parseColor("#F44336");
    /**
     * Stage colours for a single day, resolved from resources in onCreate; the fields ending in
     * Week hold a second palette resolved alongside them.
     */
    public int awakeSleepColor;
    /**
     * Set in onAttach only when the attaching context implements SleepHost and cleared in
     * onDetach, so it is null before attach and after detach.
     */
    public SleepHost host;
    public int cardBackgroundColor;
    /**
     * True once the stored chartTapBarHint count is above 3; onViewCreated then hides the chart
     * tap hint text.
     */
    public boolean chartTapHintShown;
    public int deepSleepColor;
    public int deepSleepWeekColor;
    public int lightSleepColor;
    public int lightSleepWeekColor;
    public int remSleepColor;
    public int remSleepWeekColor;
    /**
     * Start of the selected sleep day. onCreate restores it from saved state with 0 as the
     * default, and onSaveInstanceState writes it back only when no sleepData is loaded and it is
     * non-zero.
     */
    public long selectedSleepDayStart;
    /**
     * The day currently shown. showSleepData stores it before updating the title, because
     * updateActivityTitle reads this field; onSaveInstanceState prefers its start over
     * selectedSleepDayStart.
     */
    public SleepDayData sleepData;
    public int whiteColor;
    public int awakeSleepWeekColor;

    // Broadcast receiver to refresh data
    public final SleepBroadcastReceiver refreshReceiver = new SleepBroadcastReceiver(this, 0);
    /**
     * Unregistered in onDetach inside its own try block, separate from refreshReceiver, so a
     * failure for one receiver does not skip the other.
     */
    public final MultiActionReceiver broadcastReceiver = new MultiActionReceiver(this, 20);
    /**
     * Listener for the sleep heart monitoring switch; unlike the other switch listeners it is a
     * field, so the same instance is reused.
     */
    public final SwitchToggleListener heartSwitchListener = new SwitchToggleListener(this, 7);
    /**
     * One instance shared by the edit button, the header info container and the legend, so tapping
     * any of the three runs the same handler.
     */
    public final SleepScreenClickListener toggleClickListener = new SleepScreenClickListener(this, 14);

    static {
        Color.parseColor("#FF1744");
    }

    /**
     * Opens a range dialog whose end date is now. The start date is the normalized current time
     * minus 61,000 ms (61 seconds), then passed through roundTime. The limit chosen by isMiBand6
     * is handed unchanged to SleepRangeCallback together with both Date objects, and the dialog
     * reaches that callback through its rangeListener field, which must be set before show.
     */
    public static void showSleepRangeDialog(Context context) {
        Date startDate = new Date();
        startDate.setTime(CommonHelper.roundTime(
                CommonHelper.normalizeTimestamp(System.currentTimeMillis()) - 61000L));
        Date endDate = new Date();
        int limit = UserPreferences.getInstance(context).isMiBand6() ? 200 : 58;
        DateRangeDialog dialog = new DateRangeDialog(context, R.style.AppThemeNotify, startDate, endDate);
        dialog.rangeListener = new SleepRangeCallback(context, limit, endDate, startDate);
        dialog.show();
    }

    /**
     * Maps a stored interval code to its button: 0 picks the one-week button, 1 the two-week
     * button and 3 the one-month button; any other code, 2 included, leaves the view null and that
     * null is passed on. With highlightOnly true only highlightChartInterval runs; otherwise the
     * full onClick handling runs.
     */
    public static void selectChartInterval(View view, SleepScreenClickListener clickListener, int interval, boolean highlightOnly) {
        View viewById = null;
        if (interval == 0) {
            viewById = view.findViewById(R.id.sleep_chart_interval_1w);
        } else if (interval == 1) {
            viewById = view.findViewById(R.id.sleep_chart_interval_2w);
        } else if (interval == 3) {
            viewById = view.findViewById(R.id.sleep_chart_interval_1m);
        }
        if (highlightOnly) {
            clickListener.highlightChartInterval(viewById);
        } else {
            clickListener.onClick(viewById);
        }
    }

    /**
     * Draws the breathing-rate line for the window from finalRefreshTs to finalEndTs in
     * milliseconds. It sorts and filters the list from getSleepEntries in place, fills the min,
     * avg and max texts, starts a thread for the change text compared with current, then pads a
     * copy of the samples to the window edges and configures the chart. It returns with nothing
     * drawn when context, view or the chart is missing.
     */
    public static void bindBreathChart(final Context context, View view, SleepDayData sleepDayData,
                                       final long finalRefreshTs, final long finalEndTs, final SleepDayData current) {
        if (context == null || view == null) {
            return;
        }

        // Breathing values arrive as HeartRateSample objects; the rate is read from their
        // heartRate field throughout this method.
        List<SleepDayData.SleepInfo.HeartRateSample> breathRate = sleepDayData.getInfo().getSleepEntries();

        LineChart lineChart = view.findViewById(R.id.sleepDetailsBreathChart);

        if (lineChart == null) {
            return;
        }

        // Null and empty lists take the same path: the chart is cleared and both the stats row and
        // the change text are hidden.
        if (breathRate == null || breathRate.isEmpty()) {
            lineChart.clear();
            view.findViewById(R.id.containerSleepBreathStats).setVisibility(View.GONE);
            view.findViewById(R.id.textViewBreathChange).setVisibility(View.GONE);
            return;
        }

        // The comparator gets the window bounds and this trash list; after sorting, every sample
        // it has put into trash is taken out with one removeAll, so the sort and the cleanup must
        // stay in this order.
        ArrayList<SleepDayData.SleepInfo.HeartRateSample> trash = new ArrayList<>();
        Collections.sort(breathRate, new SleepEntryComparator(finalRefreshTs, finalEndTs, trash));
        if (breathRate.size() == 1) {
            // A one-sample list is never compared, so its sample is checked here.
            new SleepEntryComparator(finalRefreshTs, finalEndTs, trash).compare(breathRate.get(0), breathRate.get(0));
        }
        breathRate.removeAll(trash);
        // Filtering can leave nothing, so the clear-and-hide path runs a second time here.
        if (breathRate.isEmpty()) {
            lineChart.clear();
            view.findViewById(R.id.containerSleepBreathStats).setVisibility(View.GONE);
            view.findViewById(R.id.textViewBreathChange).setVisibility(View.GONE);
            return;
        }

        // One pass finds min, max and a running sum. avg is an int, so the division below
        // truncates: rates 14, 16 and 17 sum to 47 and give 15. Any rate below Integer.MAX_VALUE
        // replaces the starting min, and the sample holding each extreme is kept for its time.
        int min = Integer.MAX_VALUE, avg = 0, max = 0;
        SleepDayData.SleepInfo.HeartRateSample minBreath = null, maxBreath = null;
        for (SleepDayData.SleepInfo.HeartRateSample breath : breathRate) {
            if (breath.heartRate < min) {
                min = breath.heartRate;
                minBreath = breath;
            }
            if (breath.heartRate > max) {
                max = breath.heartRate;
                maxBreath = breath;
            }
            avg += breath.heartRate;
        }
        if (breathRate.size() > 0) {
            avg /= breathRate.size();
        }

        TextView textViewAvgBreath = view.findViewById(R.id.textViewBreathAvgValue);
        TextView textViewBreathMaxValue = view.findViewById(R.id.textViewBreathMaxValue);
        TextView textViewBreathMinValue = view.findViewById(R.id.textViewBreathMinValue);

        // Stats show only for a positive average; an average of 0 hides the row. Each extreme is
        // followed by its sample's time from formatTime in parentheses, for example a max of 18
        // shows the unit and then the time.
        if (avg > 0) {
            String avgBreath = (new StringBuilder(avg + " ")).append(context.getString(R.string.bpm_local)).toString();
            textViewAvgBreath.setText(avgBreath);
            String maxBreathStr = (max + " " + (context.getString(R.string.bpm_local) +
                    ((maxBreath != null) ? " (" + maxBreath.formatTime(context) + ")" : "")));
            textViewBreathMaxValue.setText(maxBreathStr);
            String minBreathStr = (min + " " + (context.getString(R.string.bpm_local) +
                    ((minBreath != null) ? " (" + minBreath.formatTime(context) + ")" : "")));
            textViewBreathMinValue.setText(minBreathStr);
            view.findViewById(R.id.containerSleepBreathStats).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.containerSleepBreathStats).setVisibility(View.GONE);
        }

        view.findViewById(R.id.containerSleepBreathTitle).setOnClickListener(new SectionClickListener(context, 2));

        TextView textViewBreathChange = view.findViewById(R.id.textViewBreathChange);
        if (avg > 0) {
            // The change text is computed on a new thread from current and the truncated average;
            // that thread holds the TextView and the context until it finishes.
            Thread task = new Thread(new BreathChangeTask(current, avg, textViewBreathChange, context));
            task.start();
        } else {
            textViewBreathChange.setVisibility(View.GONE);
        }

        // Padding goes into a copy, so breathRate keeps only real samples for the stats above and
        // for the first and last values read below.
        List<SleepDayData.SleepInfo.HeartRateSample> extremesBreath = new ArrayList<>(breathRate);

        // startSec is the window start in whole seconds: finalRefreshTs of 10,000,000 ms gives
        // 10,000. A synthetic sample at that time with the first real rate is put in front, so the
        // line starts at x 0.
        long startSec = finalRefreshTs / 1000L;
        int firstBreathRate = breathRate.get(0).heartRate;
        SleepDayData.SleepInfo.HeartRateSample startBreath = new SleepDayData.SleepInfo.HeartRateSample();
        startBreath.time = (int) startSec;
        startBreath.heartRate = firstBreathRate;
        extremesBreath.add(0, startBreath);

        // A second synthetic sample at the window end repeats the rate of the sample returned by
        // fromEnd(1, breathRate), so the line reaches the right edge of the window.
        int endSec = (int) (finalEndTs / 1000L);
        int lastBreathRate = ((SleepDayData.SleepInfo.HeartRateSample) ListUtils.fromEnd(1, breathRate)).heartRate;
        SleepDayData.SleepInfo.HeartRateSample endBreath = new SleepDayData.SleepInfo.HeartRateSample();
        endBreath.time = endSec;
        endBreath.heartRate = lastBreathRate;
        extremesBreath.add(endBreath);

        List<Entry> entriesBreath = new ArrayList<>();
        for (SleepDayData.SleepInfo.HeartRateSample sleepHeart : extremesBreath) {
            // x is seconds since the window start: with startSec 10,000 a sample at time 13,600
            // lands at x 3,600. The sample object rides along as the entry data.
            entriesBreath.add(new Entry(sleepHeart.time - startSec, sleepHeart.heartRate, sleepHeart));
        }

        LineDataSet breathDataSet = new LineDataSet(entriesBreath, "Breathing Rate (bpm)");
        breathDataSet.setColor(Color.parseColor("#4CAF50")); // Green
        breathDataSet.setLineWidth(2f);
        breathDataSet.setDrawCircles(false);
        breathDataSet.setDrawValues(false);
        // Stepped mode holds each value flat until the next sample, so the raw readings are shown
        // without smoothing; the fill under the line uses alpha 60 of 255.
        breathDataSet.setMode(LineDataSet.Mode.STEPPED); // Stepped raw display
        breathDataSet.setCubicIntensity(0.2f);
        breathDataSet.setDrawFilled(true);
        breathDataSet.setFillAlpha(60);
        breathDataSet.setFillColor(Color.parseColor("#A5D6A7"));

        LineData lineData = new LineData(breathDataSet);
        lineChart.setData(lineData);
        // These touch settings are replaced by the later block that enables touch, drag and scale;
        // the last call of each setter decides how the chart behaves.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataText("No breathing data available");
        lineChart.setNoDataTextColor(Color.GRAY);

        Description desc = new Description();
        desc.setText("");
        lineChart.setDescription(desc);
        lineChart.getLegend().setEnabled(false);

        // The formatter receives the same millisecond window as the data; computeLabelCount gives
        // the label count, and the true flag of setLabelCount forces exactly that many labels. The
        // custom renderer draws the x axis with the left axis transformer.
        DateAxisFormatter dateFormat = new DateAxisFormatter(context, finalRefreshTs, finalEndTs, 1000, true, true, true);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        int entryCount = dateFormat.computeLabelCount(context, false);
        xAxis.setLabelCount(entryCount, true);
        xAxis.setValueFormatter(dateFormat);
        lineChart.setXAxisRenderer(new TimeAxisRenderer(lineChart.getViewPortHandler(), xAxis,
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        leftAxis.setTextColor(Color.DKGRAY);
        // The left axis is fixed to 5 through 30 with five labels, so the scale does not change
        // with the data; rates outside that range fall outside the drawn area instead of widening
        // it.
        leftAxis.setAxisMinimum(5f);
        leftAxis.setAxisMaximum(30f); // bpm range
        leftAxis.setLabelCount(5, true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        lineChart.setTouchEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setOnChartValueSelectedListener(new HourAxisFormatter(context, 10));
        lineChart.invalidate();
    }

    /**
     * Same flow as bindBreathChart, for HRV: delayMsec values in milliseconds from getHeartEntries
     * are sorted and filtered by HrvEntryComparator, summarised, padded to the window and drawn as
     * a cubic line. Only the axis minimum is fixed here, at 0, so the top follows the data.
     */
    public static void bindHrvChart(final Context context, View view, SleepDayData sleepDayData,
                                    final long finalRefreshTs, final long finalEndTs, final SleepDayData current) {
        if (context == null || view == null) {
            return;
        }

        List<SleepDayData.SleepInfo.TimeOffsetSample> hrv = sleepDayData.getInfo().getHeartEntries();

        LineChart lineChart = view.findViewById(R.id.sleepDetailsHRVChart);

        if (lineChart == null) {
            return;
        }

        if (hrv == null || hrv.isEmpty()) {
            lineChart.clear();
            view.findViewById(R.id.containerSleepHRVStats).setVisibility(View.GONE);
            view.findViewById(R.id.textViewHRVChange).setVisibility(View.GONE);
            return;
        }

        // As for breathing, the comparator collects samples into trashHrv during the sort and they
        // are removed afterwards; the one-sample check keeps a lone sample from skipping that
        // filtering.
        List<SleepDayData.SleepInfo.TimeOffsetSample> trashHrv = new ArrayList<>();
        Collections.sort(hrv, new HrvEntryComparator(finalRefreshTs, finalEndTs, trashHrv));
        if (hrv.size() == 1) {
            // A one-sample list is never compared, so its sample is checked here.
            new HrvEntryComparator(finalRefreshTs, finalEndTs, trashHrv).compare(hrv.get(0), hrv.get(0));
        }
        hrv.removeAll(trashHrv);
        if (hrv.isEmpty()) {
            lineChart.clear();
            view.findViewById(R.id.containerSleepHRVStats).setVisibility(View.GONE);
            view.findViewById(R.id.textViewHRVChange).setVisibility(View.GONE);
            return;
        }

        // Integer average with truncation: 42, 45 and 50 ms sum to 137 and give 45. min starts at
        // Integer.MAX_VALUE and max at 0, and the samples holding the extremes are kept for their
        // times.
        int min = Integer.MAX_VALUE, avg = 0, max = 0;
        SleepDayData.SleepInfo.TimeOffsetSample minHrv = null, maxHrv = null;
        for (SleepDayData.SleepInfo.TimeOffsetSample hrvEntry : hrv) {
            if (hrvEntry.delayMsec < min) {
                min = hrvEntry.delayMsec;
                minHrv = hrvEntry;
            }
            if (hrvEntry.delayMsec > max) {
                max = hrvEntry.delayMsec;
                maxHrv = hrvEntry;
            }
            avg += hrvEntry.delayMsec;
        }
        if (hrv.size() > 0) {
            avg /= hrv.size();
        }
        TextView textViewAvgHRV = view.findViewById(R.id.textViewHRVAvgValue);
        TextView textViewHrvMaxValue = view.findViewById(R.id.textViewHRVMaxValue);
        TextView textViewHrvMinValue = view.findViewById(R.id.textViewHRVMinValue);

        if (avg > 0) {
            String avgHRV = (new StringBuilder(avg + " ")).append(context.getString(R.string.msec)).toString();
            textViewAvgHRV.setText(avgHRV);

            StringBuilder maxHrvStr = new StringBuilder().append(max).append(" ").append(context.getString(R.string.msec));
            String maxHrvTime;
            // Sample time is in seconds and is multiplied by 1000 for Date. If formatting throws,
            // the time becomes empty and the text ends in " ()" after the value and unit.
            if (maxHrv != null) {
                String time;
                try {
                    time = CommonHelper.getTimeFormat(3, context).format(new Date(maxHrv.time * 1000L));
                } catch (Exception e) {
                    time = "";
                }
                maxHrvTime = StringHelper.appendAll(new StringBuilder(" ("), time, ")");
            } else {
                maxHrvTime = "";
            }
            textViewHrvMaxValue.setText(maxHrvStr.append(maxHrvTime).toString());

            StringBuilder minHrvStr = new StringBuilder().append(min).append(" ").append(context.getString(R.string.msec));
            String minHrvTime;
            // The min time starts as an empty string, so a failed format here also yields " ()"
            // after the value.
            if (minHrv != null) {
                String time = "";
                try {
                    time = CommonHelper.getTimeFormat(3, context).format(new Date(minHrv.time * 1000L));
                } catch (Exception e) {
                }
                minHrvTime = StringHelper.appendAll(new StringBuilder(" ("), time, ")");
            } else {
                minHrvTime = "";
            }
            textViewHrvMinValue.setText(minHrvStr.append(minHrvTime).toString());
            view.findViewById(R.id.containerSleepHRVStats).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.containerSleepHRVStats).setVisibility(View.GONE);
        }

        view.findViewById(R.id.containerSleepHRVTitle).setOnClickListener(new SectionClickListener(context, 3));

        TextView textViewHRVChange = view.findViewById(R.id.textViewHRVChange);
        if (avg > 0) {
            // The HRV change text is computed on its own thread from current and the truncated
            // average, the same way as the breathing change text.
            SleepScoreRunnable task = new SleepScoreRunnable(current, avg, textViewHRVChange, context);
            Thread t = new Thread(task);
            t.start();
        } else {
            textViewHRVChange.setVisibility(View.GONE);
        }

        // Padding works as in the breathing chart: a copy gets a synthetic sample at the window
        // start with the first value and one at the window end with the last value.
        List<SleepDayData.SleepInfo.TimeOffsetSample> extremesHrv = new ArrayList<>(hrv);

        long startSec = finalRefreshTs / 1000L;
        int firstHrv = hrv.get(0).delayMsec;
        SleepDayData.SleepInfo.TimeOffsetSample startHrvSample = new SleepDayData.SleepInfo.TimeOffsetSample();
        startHrvSample.time = (int) startSec;
        startHrvSample.delayMsec = firstHrv;
        extremesHrv.add(0, startHrvSample);

        int endSec = (int) (finalEndTs / 1000L);
        int lastHrv = ((SleepDayData.SleepInfo.TimeOffsetSample) ListUtils.fromEnd(1, hrv)).delayMsec;
        SleepDayData.SleepInfo.TimeOffsetSample endHrvSample = new SleepDayData.SleepInfo.TimeOffsetSample();
        endHrvSample.time = endSec;
        endHrvSample.delayMsec = lastHrv;
        extremesHrv.add(endHrvSample);

        List<Entry> entriesHRV = new ArrayList<>();
        for (SleepDayData.SleepInfo.TimeOffsetSample sleepHeart : extremesHrv) {
            entriesHRV.add(new Entry(sleepHeart.time - startSec, sleepHeart.delayMsec, sleepHeart));
        }

        LineDataSet hrvDataSet = new LineDataSet(entriesHRV, "HRV (ms)");
        hrvDataSet.setColor(Color.parseColor("#2196F3")); // Blue
        hrvDataSet.setLineWidth(2f);
        hrvDataSet.setDrawCircles(false);
        hrvDataSet.setDrawValues(false);
        // Cubic mode smooths between samples with intensity 0.15; the fill under the line uses
        // alpha 60 of 255.
        hrvDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        hrvDataSet.setCubicIntensity(0.15f);
        hrvDataSet.setDrawFilled(true);
        hrvDataSet.setFillAlpha(60);
        hrvDataSet.setFillColor(Color.parseColor("#BBDEFB"));

        LineData lineData = new LineData(hrvDataSet);
        lineChart.setData(lineData);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataText("No HRV data available");
        lineChart.setNoDataTextColor(Color.GRAY);

        Description desc = new Description();
        desc.setText("");
        lineChart.setDescription(desc);
        lineChart.getLegend().setEnabled(false);

        DateAxisFormatter dateFormat = new DateAxisFormatter(context, finalRefreshTs, finalEndTs, 1000, true, true, true);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        int entryCount = dateFormat.computeLabelCount(context, false);
        xAxis.setLabelCount(entryCount, true);
        xAxis.setValueFormatter(dateFormat);
        lineChart.setXAxisRenderer(new TimeAxisRenderer(lineChart.getViewPortHandler(), xAxis,
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
        leftAxis.setTextColor(Color.DKGRAY);
        // Only the minimum is fixed, so the top of the HRV axis follows the largest value in the
        // data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(5, true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        lineChart.setTouchEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setOnChartValueSelectedListener(new HourAxisFormatter(context, 11));
        lineChart.invalidate();
    }

    /**
     * The settings button is shown only while the Sleep as Android switch is checked; the view
     * must contain that switch, since it is cast and read without a null check.
     */
    public static void updateSasSettingsVisibility(View view) {
        if (((CompoundButton) view.findViewById(R.id.switchSleepAsAndroidEnable)).isChecked()) {
            view.findViewById(R.id.buttonSasSettings).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.buttonSasSettings).setVisibility(View.GONE);
        }
    }

    /**
     * Draws the sleep heart-rate line and the min/max markers for the window from startStampMillis
     * to endStampMillis, then sets the above/below resting percentages. The statistics come from
     * computeHeartStats as a long array. The heart average preference picks how the line is padded
     * to the window edges.
     */
    public static void bindHeartChart(Context context, View view,
                                      List<HeartMonitorData> sleepHeartMonitorData,
                                      long startStampMillis, long endStampMillis) {
        if (context == null || view == null) {
            return;
        }

        final UserPreferences userPreferences = UserPreferences.getInstance(context);

        EntryList values = new EntryList(new Entry());
        EntryList values2 = new EntryList(new Entry());

        HeartMonitorHelper.getInstance();
        long[] heartStats = HeartMonitorHelper.computeHeartStats(userPreferences, sleepHeartMonitorData);

        // Array slots as read here: 0 max, 1 average, 2 min, 3 time of the min, 4 time of the max,
        // 5 count below resting, 6 count above resting, 7 total count. Each is narrowed to int.
        int hrMax = (int) heartStats[0],
                hrAvg = (int) heartStats[1],
                hrMin = (int) heartStats[2],
                countBelowResting = (int) heartStats[5],
                countAboveResting = (int) heartStats[6],
                countTotal = (int) heartStats[7];

        // A zero max means no usable samples, so no min/max markers are added and values2 stays
        // empty.
        if (hrMax > 0) {
            // Each marker gets x = (timestamp - startStampMillis) / 1000 in whole seconds.
            long tsMin = heartStats[3], tsMax = heartStats[4];
            HeartMonitorData hrmMin = new HeartMonitorData(tsMin, hrMin);
            HeartMonitorData hrmMax = new HeartMonitorData(tsMax, hrMax);
            // Markers are added in time order, so the marker set's x values ascend: a min of 50 at
            // 2,000 s and a max of 90 at 1,000 s add the max first. Equal timestamps also take the
            // max-first branch.
            if (tsMin < tsMax) {
                values2.add(new Entry((int) ((hrmMin.getTimestamp() - startStampMillis) / 1000), (float) hrMin, hrmMin));
                values2.add(new Entry((int) ((hrmMax.getTimestamp() - startStampMillis) / 1000), (float) hrMax, hrmMax));
            } else {
                values2.add(new Entry((int) ((hrmMax.getTimestamp() - startStampMillis) / 1000), (float) hrMax, hrmMax));
                values2.add(new Entry((int) ((hrmMin.getTimestamp() - startStampMillis) / 1000), (float) hrMin, hrmMin));
            }
        }

        // Outside average mode, with two or more samples, the first sample is repeated at x 0 so
        // the line starts at the left edge; a single sample gets no padding.
        if (!userPreferences.isSleepGraphDetailsHeartAvgMode()) {
            if (sleepHeartMonitorData.size() > 1) {
                HeartMonitorData hrm = sleepHeartMonitorData.get(0);
                values.add(new Entry(0, (float) hrm.getIntensity(), hrm));
            }
        }

        int max = 0, min = Integer.MAX_VALUE;

        // Every sample becomes an entry at its offset in whole seconds: a sample 90,500 ms after
        // the start lands at x 90, with the sample itself as entry data.
        for (HeartMonitorData hrm : sleepHeartMonitorData) {
            float yaw = (float) hrm.getIntensity();
            min = Math.min(min, hrm.getIntensity());
            max = Math.max(max, hrm.getIntensity());
            values.add(new Entry((int) ((hrm.getTimestamp() - startStampMillis) / 1000), yaw, hrm));
        }
        // Average mode pads both edges from the entries already built: a copy of the first entry's
        // value and data at x 0, and of the last entry's at the window end. The other mode appends
        // only the last sample at the window end, and only for two or more samples.
        if (userPreferences.isSleepGraphDetailsHeartAvgMode() && values.size() > 0) {
            values.add(0, new Entry(0, ((Entry) values.get(0)).getY(), ((Entry) values.get(0)).getData()));
            values.add(new Entry((endStampMillis - startStampMillis) / 1000, ((Entry) values.get(values.size() - 1)).getY(),
                    ((Entry) values.get(values.size() - 1)).getData()));
        } else if (!userPreferences.isSleepGraphDetailsHeartAvgMode() && sleepHeartMonitorData.size() > 1) {
            HeartMonitorData hrm = (HeartMonitorData) ListUtils.fromEnd(1, sleepHeartMonitorData);
            values.add(new Entry(((int) ((endStampMillis - startStampMillis) / 1000)), (float) hrm.getIntensity(), hrm));
        }

        // The chart is used without a null check, so the view must contain sleepDetailsHeartChart.
        LineChart chart = view.findViewById(R.id.sleepDetailsHeartChart);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setNoDataText(context.getString(R.string.no_data_found));

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraBottomOffset(4);
        chart.setExtraLeftOffset(8);
        chart.setExtraRightOffset(8);

        chart.getLegend().setEnabled(false);

        XAxis mXAxisTop = chart.getXAxis();
        mXAxisTop.setTextSize(12f);
        mXAxisTop.setEnabled(true);
        mXAxisTop.setDrawGridLines(false);
        mXAxisTop.setDrawAxisLine(true);
        mXAxisTop.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        mXAxisTop.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxis1 = chart.getAxisLeft();
        yAxis1.setEnabled(true);
        yAxis1.setDrawGridLines(false);
        yAxis1.setDrawLabels(true);
        yAxis1.setDrawAxisLine(true);
        // Both y axes are fixed to the stats' min and max so the line fills the height. The data
        // sets depend on the right axis, which is hidden but given the same range; the left axis
        // shows labels and the limit lines on that same scale.
        yAxis1.setAxisMinimum(hrMin);
        yAxis1.setAxisMaximum(hrMax);
        yAxis1.setDrawLimitLinesBehindData(true);

        // Max and min get solid 1 px lines and the average a dashed 2 px line; the labels are
        // blanked, so only the lines themselves show.
        LimitLine avg1 = new LimitLine(hrMax, "Max");
        avg1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        avg1.setLineWidth(1f);
        avg1.setLabel("");
        avg1.setLineColor(ContextCompat.getColor(context, R.color.strong_grey));

        LimitLine avg4 = new LimitLine(hrMin, "Min");
        avg4.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        avg4.setLineWidth(1f);
        avg4.setLabel("");
        avg4.setLineColor(ContextCompat.getColor(context, R.color.strong_grey));

        LimitLine avg3 = new LimitLine(hrAvg, "Avg");
        avg3.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        avg3.enableDashedLine(10f, 10f, 0f);
        avg3.setLineWidth(2f);
        avg3.setLabel("");
        avg3.setLineColor(ContextCompat.getColor(context, R.color.drawableTintColorLowContrast));

        // Removing existing limit lines first keeps one set when the same chart is bound again for
        // another day.
        yAxis1.removeAllLimitLines();
        yAxis1.addLimitLine(avg1);
        yAxis1.addLimitLine(avg4);
        yAxis1.addLimitLine(avg3);

        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);
        yAxis2.setAxisMinimum(hrMin);
        yAxis2.setAxisMaximum(hrMax);
        yAxis2.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

        LineData data = new LineData();
        data.setDrawValues(false);

        // Main heart line: no circles and no values, highlighting on with a horizontal indicator,
        // drawn against the right axis.
        LineDataSet comp1 = new LineDataSet(values, "SleepHeart");
        comp1.setCubicIntensity(0.2f);
        comp1.setDrawCircles(false);
        comp1.setLineWidth(1.9f);
        comp1.setCircleRadius(1.1f);
        comp1.setCircleColor(ContextCompat.getColor(context, R.color.white));
        comp1.setColor(HEART_RED);
        comp1.setFillColor(HEART_RED);
        comp1.setFillAlpha(240);
        comp1.setDrawFilled(false);
        comp1.setDrawHorizontalHighlightIndicator(true);
        comp1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        comp1.setValueTextSize(10f);
        comp1.setValueTextColor(ContextCompat.getColor(context, R.color.sleep_heart_value));
        comp1.setDrawValues(false);
        comp1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        // Marker set: a transparent zero-width line with circles and value labels, so only the two
        // extreme points and their numbers appear; it cannot be highlighted.
        LineDataSet comp2 = new LineDataSet(values2, "SleepHeartMinMax");
        comp2.setDrawCircles(true);
        comp2.setLineWidth(0f);
        comp2.setCircleRadius(2.1f);
        comp2.setCircleColor(ContextCompat.getColor(context, R.color.white));
        comp2.setColor(Color.TRANSPARENT);
        comp2.setDrawFilled(false);
        comp2.setHighlightEnabled(false);
        comp2.setValueTextSize(10f);
        comp2.setValueTextColor(ContextCompat.getColor(context, R.color.sleep_heart_value));
        comp2.setDrawValues(true);
        comp2.setAxisDependency(YAxis.AxisDependency.RIGHT);

        // Built from the same millisecond window as the entries; this call passes one more true
        // flag than the breathing and HRV formatters.
        DateAxisFormatter xAxisFormatter = new DateAxisFormatter(context, startStampMillis, endStampMillis, 1000, true, true, true, true);

        int entryCount = xAxisFormatter.computeLabelCount(context, false);
        mXAxisTop.setLabelCount(entryCount, true);
        mXAxisTop.setValueFormatter(xAxisFormatter);

        chart.setXAxisRenderer(new TimeAxisRenderer(chart.getViewPortHandler(), mXAxisTop,
                chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // A maximum visible value count of Integer.MAX_VALUE lets the marker values draw at any
        // zoom; highlightValues(null) clears a selection left from an earlier bind.
        chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        chart.highlightValues(null);
        chart.setExtraOffsets(10, 0, 10, 10);
        // The gradient is set on the renderer's paint: dark red at y 0 to light red at 65% of 140
        // dp, repeating beyond that; at 3 px per dp this is 273 px. Any exception is printed and
        // binding continues without the gradient.
        try {
            Paint paint = chart.getRenderer().getPaintRender();
            int barHeight = (int) (CommonHelper.dpToPx(context, 140f) * 0.65);
            int startColor = Color.parseColor("#C62828");
            int endColor = Color.parseColor("#FF8A80");
            LinearGradient linGrad = new LinearGradient(0, 0, 0, barHeight,
                    startColor, endColor, Shader.TileMode.REPEAT);
            paint.setShader(linGrad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set data
        chart.setData(data);
        ((LineData) chart.getData()).addDataSet(comp1);
        ((LineData) chart.getData()).addDataSet(comp2);

        // The data sets are added after setData, so notifyDataSetChanged makes the chart recompute
        // its ranges before invalidate redraws it.
        chart.notifyDataSetChanged();

        chart.invalidate();

        // Percentages of the total count are rounded to whole numbers: with 120 samples, 30 above
        // resting gives 25 and 18 below gives 15. The same values drive both progress bars and
        // their texts.
        float totalCount = countTotal;
        float percAboveResting = Math.round(countAboveResting * 100f / totalCount);
        float percBelowResting = Math.round(countBelowResting * 100f / totalCount);
        ((RoundCornerProgressBar) view.findViewById(R.id.progressSleepAbove)).setProgress(percAboveResting);
        ((TextView) view.findViewById(R.id.textViewProgressSleepAbove)).setText(
                TimeUtils.appendWithString((int) percAboveResting, R.string.sleep_above_resting_heart_rate, context,
                        "% ", new StringBuilder()));
        ((RoundCornerProgressBar) view.findViewById(R.id.progressSleepBelow)).setProgress(percBelowResting);
        ((TextView) view.findViewById(R.id.textViewProgressSleepBelow)).setText(TimeUtils.appendWithString((int)
                percBelowResting, R.string.sleep_below_resting_heart_rate, context,
                "% ", new StringBuilder()));
    }

    /**
     * The range filter inputs show only while the switch exists and is checked; a missing switch
     * hides them the same as an unchecked one.
     */
    public static void updateHeartRangeVisibility(View view) {
        if (view == null) {
            return;
        }
        CompoundButton heartRangeSwitch = view.findViewById(R.id.switchSleepHeartRange);
        if (heartRangeSwitch != null && heartRangeSwitch.isChecked()) {
            view.findViewById(R.id.containerSleepHeartRangeFilter).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.containerSleepHeartRangeFilter).setVisibility(View.GONE);
        }
    }

    /**
     * Draws SpO2 through Spo2StatsSection. The line chart and the zone pie are configured only
     * when both exist; the copied samples are then padded to ts1 and ts2, and drawLineChart and
     * drawZonesPie render from stats.dayData.
     */
    public static void bindSpo2Chart(final Context context, View view, List<Spo2Data> data,
                                     long ts1, long ts2) {

        if (context == null || view == null) {
            return;
        }

        Spo2StatsSection stats = new Spo2StatsSection(null);
        // stats.dayData is a copy of the caller's list, so the padding added below stays out of
        // that list.
        stats.dayData = new ArrayList<>(data);

        LineChart lineChart = view.findViewById(R.id.sleepDetailsSpO2Chart);

        PieChart pieChart = view.findViewById(R.id.chartSpo2Zones);
        if (lineChart != null && pieChart != null) {
            // Setup pie chart
            Spo2StatsSection.setupPieChart(context, pieChart);

            // Setup stat titles
            Spo2StatsSection.setupStatTitles(context, view);

            lineChart.setOnChartValueSelectedListener(new HourAxisFormatter(context, 22));

            lineChart.getDescription().setText("");

            lineChart.getDescription().setEnabled(false);
            lineChart.setNoDataText(context.getString(R.string.no_data_found));

            // enable touch gestures
            lineChart.setTouchEnabled(true);

            // enable scaling and dragging
            lineChart.setDragDecelerationFrictionCoef(0.9f);
            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(true);
            lineChart.setDrawGridBackground(false);
            lineChart.setHighlightPerDragEnabled(true);

            // if disabled, scaling can be done on x- and y-axis separately
            lineChart.setPinchZoom(false);

            lineChart.getLegend().setEnabled(false);
            XAxis topAxis = lineChart.getXAxis();
            topAxis.setTextSize(12f);
            topAxis.setDrawGridLines(false);
            topAxis.setDrawAxisLine(true);
            topAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            topAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

            YAxis leftYAxis = lineChart.getAxisLeft();
            leftYAxis.setDrawGridLines(false);
            leftYAxis.setAxisMinimum(0);
            leftYAxis.setValueFormatter(new ScaledValueFormatter(0));
            leftYAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

            YAxis yAxis2 = lineChart.getAxisRight();
            yAxis2.setAxisMinimum(0);
            yAxis2.setEnabled(false);

            lineChart.setExtraBottomOffset(4f);
            // This later minimum replaces the 0 set above, so the left axis starts at 75.
            lineChart.getAxisLeft().setAxisMinimum(75f);
        }

        // Looked up again so drawLineChart receives the chart even when the setup block was
        // skipped; it receives null when the view has no such chart.
        lineChart = view.findViewById(R.id.sleepDetailsSpO2Chart);
        // With two or more samples, manual samples at ts1 and ts2 repeat the first and last values
        // so the line spans the whole window; a single sample is drawn unpadded.
        if (stats.dayData.size() > 1) {
            Spo2Data spo2Data = (Spo2Data) stats.dayData.get(0);
            stats.dayData.add(0, Spo2Data.makeSpo2Manual(ts1, spo2Data.getValue()));
            spo2Data = (Spo2Data) ListUtils.fromEnd(1, stats.dayData);
            stats.dayData.add(Spo2Data.makeSpo2Manual(ts2, spo2Data.getValue()));
        }
        stats.drawLineChart(context, lineChart, ts1, ts2);
        stats.drawZonesPie(context, view);
    }

    /**
     * Reads the hint counter, then, only if rootView, context and preferences are all present,
     * configures both charts and binds every settings row to its preference and listener.
     * refreshViews and the posted SleepActionTask run in either case; post queues the task on the
     * UI thread to run after this method returns.
     */
    @Override
    public final void onViewCreated(View view) {
        PreferenceStore.INSTANCE.getClass();
        // The hint stays visible while the stored count is 3 or less and is hidden from 4 on.
        chartTapHintShown = PreferenceStore.getInt(getContext(), "chartTapBarHint") > 3;
        DialogUtils dialogMan = DialogUtils.INSTANCE;
        Context context = getContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (this.rootView != null && context != null && userPreferences != null) {

            // setup sleep screen
            this.rootView.findViewById(R.id.relativeSleepTrends).setOnClickListener(new SleepScreenClickListener(this, 15));
            this.rootView.findViewById(R.id.imageViewSleepStatistics).setOnClickListener(new SleepScreenClickListener(this, 0));
            this.rootView.findViewById(R.id.textViewSleepChartHint).setVisibility(chartTapHintShown ? View.GONE : View.VISIBLE);

            // sleep trends chart
            CombinedChart combinedChart = this.rootView.findViewById(R.id.sleepChartCombined);
            // Trend chart: SleepChartFormatter instances act as its selection listener and as the
            // left axis formatter; both y axes start at 0 and the right one is hidden.
            combinedChart.setOnChartValueSelectedListener(new SleepChartFormatter(this));
            combinedChart.getDescription().setEnabled(false);
            combinedChart.setNoDataText(context.getString(R.string.no_data_found));
            // enable touch gestures
            combinedChart.setTouchEnabled(true);
            // enable scaling and dragging
            combinedChart.setDragDecelerationFrictionCoef(0.9f);
            combinedChart.setDragEnabled(true);
            combinedChart.setScaleEnabled(true);
            combinedChart.setDrawGridBackground(false);
            combinedChart.setHighlightPerDragEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            combinedChart.setPinchZoom(true);

            combinedChart.getLegend().setEnabled(false);

            XAxis combinedXAxis = combinedChart.getXAxis();
            combinedXAxis.setTextSize(12f);
            combinedXAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            combinedXAxis.setDrawGridLines(false);
            combinedXAxis.setDrawAxisLine(true);
            combinedXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            YAxis combinedYAxisLeft = combinedChart.getAxisLeft();
            combinedYAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            combinedYAxisLeft.setDrawGridLines(false);
            combinedYAxisLeft.setAxisMinimum(0);
            combinedYAxisLeft.setValueFormatter(new SleepChartFormatter(this));

            YAxis combinedYAxisRight = combinedChart.getAxisRight();
            combinedYAxisRight.setEnabled(false);
            combinedYAxisRight.setAxisMinimum(0);

            combinedChart.setExtraBottomOffset(4f);

            // Bars are drawn first and lines second, so lines appear on top of the bars.
            combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            });
            // sleep detail chart
            LineChart lineChart = this.rootView.findViewById(R.id.sleepDetailsChart);
            // Detail chart with a custom renderer and a listener that holds the chart; both y axes
            // are hidden with a minimum of 1.
            lineChart.setOnChartValueSelectedListener(new SleepChartSelectListener(this, lineChart));
            lineChart.setRenderer(new HeartChartRenderer(lineChart,
                    lineChart.getAnimator(), lineChart.getViewPortHandler()));
            Description chartDescription = lineChart.getDescription();
            chartDescription.setEnabled(false);
            lineChart.setNoDataText(context.getString(R.string.no_data_found));
            // enable touch gestures
            lineChart.setTouchEnabled(true);
            // enable scaling and dragging
            lineChart.setDragDecelerationFrictionCoef(0.9f);
            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(true);
            lineChart.setDrawGridBackground(false);
            lineChart.setHighlightPerDragEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            lineChart.setPinchZoom(false);
            lineChart.setDoubleTapToZoomEnabled(false);

            lineChart.setExtraBottomOffset(4f);
            lineChart.setExtraLeftOffset(8f);
            lineChart.setExtraRightOffset(8f);

            lineChart.getLegend().setEnabled(false);

            XAxis mXAxisTop = lineChart.getXAxis();
            mXAxisTop.setTextSize(12f);
            mXAxisTop.setEnabled(true);
            mXAxisTop.setDrawGridLines(false);
            mXAxisTop.setDrawAxisLine(true);
            mXAxisTop.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            mXAxisTop.setPosition(XAxis.XAxisPosition.BOTTOM);

            YAxis yAxis1 = lineChart.getAxisLeft();
            yAxis1.setEnabled(false);
            yAxis1.setAxisMinimum(1);

            YAxis yAxis2 = lineChart.getAxisRight();
            yAxis2.setDrawGridLines(false);
            yAxis2.setEnabled(false);
            yAxis2.setAxisMinimum(1);
            yAxis2.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));

            // The details container stays hidden here until showSleepData makes it visible.
            this.rootView.findViewById(R.id.containerSleepDetails).setVisibility(View.GONE);

            TextView sleepForView = this.rootView.findViewById(R.id.textViewSleptFor);

            if (sleepForView != null) {
                // Upper-cases only the first character of the localized text, so "abc" becomes
                // "Abc".
                String cap = context.getString(R.string.sleep_graph_hint_sleptfor);
                cap = cap.substring(0, 1).toUpperCase() + cap.substring(1);
                sleepForView.setText(cap);
            }

            this.rootView.findViewById(R.id.containerSleepMissingDataWarning).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.imageViewWarningDataSyncMissingDismiss).setOnClickListener(new SleepScreenClickListener(this, 1));
            this.rootView.findViewById(R.id.buttonWarningDataSyncMissing).setOnClickListener(new SleepScreenClickListener(this, 2));

            // REM hint card visibility
            boolean showRemHint = FirmwareLimitUtils.isBandNotConnected(getContext()) &&
                    userPreferences.isSleepRemHintSupported() &&
                    !userPreferences.isCompatibleBandSource() &&
                    !userPreferences.isSleepHeart() &&
                    !PreferenceStore.hasFlag(getContext(), "4755a591-58da-427c-8ccd-02d6e618f611");
            // The REM hint shows only when the band is not connected, REM hints are supported, the
            // source is not a compatible band, sleep heart is off and the stored flag is absent.
            this.rootView.findViewById(R.id.containerSleepREMHint).setVisibility(showRemHint ? View.VISIBLE : View.GONE);
            this.rootView.findViewById(R.id.imageViewSleepREMHintDismiss).setOnClickListener(new SleepScreenClickListener(this, 3));
            this.rootView.findViewById(R.id.buttonSleepREMHintEnable).setOnClickListener(new SleepScreenClickListener(this, 4));
            this.rootView.findViewById(R.id.containerSleepParserHint).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.imageViewSleepParserHintDismiss).setOnClickListener(new SleepScreenClickListener(this, 5));
            this.rootView.findViewById(R.id.buttonSleepParserHintEnable).setOnClickListener(new SleepScreenClickListener(this, 6));

            SleepScreenClickListener intervalClickListener = new SleepScreenClickListener(this, 7);
            // In simple mode the more-options row is hidden here; the lookup below only sets its
            // click listener, so it stays hidden.
            if (userPreferences.getSimpleUIMode()) {
                View savedIntervalButton = this.rootView.findViewById(R.id.relativeSleepMoreOptions);
                if (savedIntervalButton != null) {
                    savedIntervalButton.setVisibility(View.GONE);
                }
            }
            // The more-options container starts collapsed.
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.sleepMoreOptionsContainer));
            View savedIntervalButton = this.rootView.findViewById(R.id.relativeSleepMoreOptions);
            SleepScreenClickListener moreOptionsClickListener = new SleepScreenClickListener(this, 8);
            DialogUtils.setClickListener(moreOptionsClickListener, savedIntervalButton);

            DateFormat.is24HourFormat(context);

            // Sleep as Android
            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepAsAndroid), this.rootView.findViewById(R.id.switchSleepAsAndroidEnable),
                    !userPreferences.isSleepAsAndroidDisable(), new SwitchToggleListener(this, 0), null);
            updateSasSettingsVisibility(this.rootView);
            if (!userPreferences.isMiBand6()) {
                this.rootView.findViewById(R.id.relativeSleepAsAndroid).setVisibility(View.GONE);
            }
            this.rootView.findViewById(R.id.buttonSasSettings).setOnClickListener(new SleepScreenClickListener(this, 9));

            // Sleep goal
            View goalView = this.rootView.findViewById(R.id.relativeSleepGoal);
            SleepValueProvider goalProvider = new SleepValueProvider(this, 0);
            String goalTitle = context.getString(R.string.trends_goal_change);
            Context goalContext = getContext();
            ArrayList<SleepGoalOption> goals = new ArrayList<>();
            // Takes the first nine values of SleepGoals.VALUES, so that array must hold at least
            // nine; each becomes one option in the goal chooser.
            for (int index = 0; index < 9; index++) {
                int goal = SleepGoals.VALUES[index];
                goals.add(new SleepGoalOption(goalContext, goal));
            }
            dialogMan.bindChooser(context, goalView, goalProvider, goalTitle, goals,
                    this.rootView.findViewById(R.id.textViewSleepGoalValue), new SelectionListener(this, 0));

            // Sleep notification
            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepNotification), this.rootView.findViewById(R.id.switchSleepNotification),
                    userPreferences.isSleepNotification(), new SwitchToggleListener(this, 1), null);

            // Heart details
            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepHeartDetails), this.rootView.findViewById(R.id.switchSleepHeartDetailsAvgMode),
                    userPreferences.isSleepGraphDetailsHeartAvgMode(), new SwitchToggleListener(this, 2), null);

            // Sleep heart monitoring
            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepHeart), this.rootView.findViewById(R.id.switchSleepHeart),
                    userPreferences.isSleepHeart(), heartSwitchListener, null);

            if (!userPreferences.hasAnyBandInfo()) {
                this.rootView.findViewById(R.id.textViewSleepMonitorHeartREMWarning).setVisibility(View.GONE);
            }

            DialogUtils.setClickListener(this.rootView.findViewById(R.id.relativeSleepRecalcData), new SleepActionTask(this, 1));

            // The popup menu is inflated first, then one item is added per sleep_filter string
            // with ids 0, 1, 2 and so on, so each added item's id equals its index in that array.
            final ImageView mySleepChartMoreIntervalsButton = this.rootView.findViewById(R.id.sleepChartMoreIntervalsButton);
            final PopupMenu moreOptionsPopup = new PopupMenu(context, mySleepChartMoreIntervalsButton);
            String[] sleepIntervals = getResources().getStringArray(R.array.sleep_filter);
            moreOptionsPopup.inflate(R.menu.menu_popup_sleep);
            int itemId = 0;
            for (String s : sleepIntervals) {
                moreOptionsPopup.getMenu().add(0, itemId++, 0, s);
            }

            mySleepChartMoreIntervalsButton.setOnClickListener(new PopupMenuClickListener(moreOptionsPopup, 2));
            // The heart average and heart minimum toggles appear only when isUserInfoNeeded; the
            // average is checked unless it is hidden in preferences, the minimum when it is
            // enabled.
            moreOptionsPopup.getMenu().findItem(R.id.menu_sleep_toggle_heart_avg).setVisible(userPreferences.isUserInfoNeeded());
            moreOptionsPopup.getMenu().findItem(R.id.menu_sleep_toggle_heart_avg).setChecked(!userPreferences.isSleepGraphDayHeartAvgHidden());

            moreOptionsPopup.getMenu().findItem(R.id.menu_sleep_toggle_heart_min).setVisible(userPreferences.isUserInfoNeeded());
            moreOptionsPopup.getMenu().findItem(R.id.menu_sleep_toggle_heart_min).setChecked(userPreferences.isSleepGraphDayHeartMin());

            moreOptionsPopup.setOnMenuItemClickListener(new SleepMenuItemListener(this, intervalClickListener));

            // Highlights the stored interval without running the full click handling, so opening
            // the screen does not act like a tap.
            selectChartInterval(this.rootView, intervalClickListener, UserPreferences.getInstance(getContext()).getSleepGraphInterval(), true);

            ((TextView) this.rootView.findViewById(R.id.sleep_chart_interval_1w))
                    .setText(UiUtils.pickShortLabel(getString(R.string.graph_interval_1w), getString(R.string.graph_interval_1w_local)));
            ((TextView) this.rootView.findViewById(R.id.sleep_chart_interval_2w))
                    .setText(UiUtils.pickShortLabel(getString(R.string.graph_interval_2weeks), getString(R.string.graph_interval_2weeks_local)));
            ((TextView) this.rootView.findViewById(R.id.sleep_chart_interval_1m))
                    .setText(UiUtils.pickShortLabel(getString(R.string.graph_interval_1month), getString(R.string.graph_interval_1month_local)));

            // All three buttons share intervalClickListener, the same instance given to
            // selectChartInterval and to the popup menu listener.
            this.rootView.findViewById(R.id.sleep_chart_interval_1w).setOnClickListener(intervalClickListener);
            this.rootView.findViewById(R.id.sleep_chart_interval_2w).setOnClickListener(intervalClickListener);
            this.rootView.findViewById(R.id.sleep_chart_interval_1m).setOnClickListener(intervalClickListener);

            DialogUtils.setClickListener(this.rootView.findViewById(R.id.relativeSleepDeleteData), new MultiActionRunnable(26, this, context));

            // The mode row is hidden unless isUserInfoNeeded; its click listener is attached below
            // in both cases.
            if (!userPreferences.isUserInfoNeeded()) {
                this.rootView.findViewById(R.id.relativeSleepChangeMode).setVisibility(View.GONE);
            }

            DialogUtils.setClickListener(this.rootView.findViewById(R.id.relativeSleepChangeMode), new SleepActionTask(this, 2));

            // The missing-data row is shown only for isMiBand6; its listener is still attached.
            if (!userPreferences.isMiBand6()) {
                this.rootView.findViewById(R.id.relativeSleepMissingDataV2).setVisibility(View.GONE);
            }

            DialogUtils.setClickListener(this.rootView.findViewById(R.id.relativeSleepMissingDataV2), new SleepActionTask(this, 3));

            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepHeartRange), this.rootView.findViewById(R.id.switchSleepHeartRange),
                    userPreferences.isSleepHeartRangeFilter(), new SwitchChangeListener(4, this, userPreferences), null);

            updateHeartRangeVisibility(this.rootView);

            // Each field starts with its stored value and gets its own FocusSaveListener holding
            // that field, with 0 for the start and 1 for the end.
            EditText editTextSleepHeartRangeStart = this.rootView.findViewById(R.id.editTextSleepHeartRangeStart);
            editTextSleepHeartRangeStart.setText(String.valueOf(userPreferences.getSleepHeartRangeFilterStart()));
            editTextSleepHeartRangeStart.setOnFocusChangeListener(new FocusSaveListener(this, editTextSleepHeartRangeStart, 0));

            EditText editTextSleepHeartRangeEnd = this.rootView.findViewById(R.id.editTextSleepHeartRangeEnd);
            editTextSleepHeartRangeEnd.setText(String.valueOf(userPreferences.getSleepHeartRangeFilterEnd()));
            editTextSleepHeartRangeEnd.setOnFocusChangeListener(new FocusSaveListener(this, editTextSleepHeartRangeEnd, 1));

            dialogMan.bindChooser(context, this.rootView.findViewById(R.id.relativeSleepParserVersion), new SleepValueProvider(this, 1),
                    context.getString(R.string.choose), SleepParserVersion.buildVersionOptions(getContext()),
                    this.rootView.findViewById(R.id.textViewSleepParserVersionValue), new SelectionListener(this, 1));

            this.rootView.findViewById(R.id.buttonSleepCheckREMSupported).setOnClickListener(new RemSupportCheckListener(this));

            // Sleep calculation hour
            View calculateHourView = this.rootView.findViewById(R.id.relativeSleepCalculateHour);
            getString(R.string.sleep_calculate_hour_title);
            DialogUtils.bindHourPicker(calculateHourView, context, new SleepValueProvider(this, 2), new SpinnerCallback(this, 0), this.rootView.findViewById(R.id.textViewSleepCalculateHourValue));

            DialogUtils.bindChoice(context, this.rootView.findViewById(R.id.relativeSleepParserLevel), new SleepValueProvider(this, 3),
                    getResources().getStringArray(R.array.sleep_parser_level), 0, this.rootView.findViewById(R.id.textViewSleepParserLevelValue), new SpinnerCallback(this, 1));

            this.rootView.findViewById(R.id.imageViewHelpSleepAnalysisVersion).setOnClickListener(new SleepScreenClickListener(this, 10));

            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepAllDay), this.rootView.findViewById(R.id.switchSleepParseAllDay),
                    userPreferences.isSleepParseAllDay(), new SwitchToggleListener(this, 3), null);

            // Tapping the all-day start container goes to DispatchClickListener;
            // updateAllDayStartTime then sets this container's visibility and the start text from
            // preferences.
            this.rootView.findViewById(R.id.containerSleepAllDayTimeStart).setOnClickListener(new DispatchClickListener(4, this, userPreferences));
            updateAllDayStartTime();

            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepWalkingDetection), this.rootView.findViewById(R.id.switchSleepWalkingDetection),
                    userPreferences.isSleepWalkingDetection(), new SwitchToggleListener(this, 4), null);
            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeSleepIncludeAwakeMinutes), this.rootView.findViewById(R.id.switchSleepIncludeAwakeMinutes), userPreferences.isSleepIncludeAwakeMinutes(), new SwitchToggleListener(this, 5), null);
            DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeHideSleepQuality), this.rootView.findViewById(R.id.switchHideSleepQuality), userPreferences.isHideSleepQuality(), new SwitchToggleListener(this, 6), null);

            this.rootView.findViewById(R.id.sleepShareButton).setOnClickListener(new SleepScreenClickListener(this, 11));
            this.rootView.findViewById(R.id.sleepEditButton).setOnClickListener(this.toggleClickListener);
            String appConfigName = Constants.NAME;
            // The heart monitoring row is hidden once setup is complete and the band counts as
            // connected.
            if (userPreferences.isSetupComplete() && !FirmwareLimitUtils.isBandNotConnected(getContext())) {
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepHeart));
            }
            if (!userPreferences.isMiBand6()) {
                this.rootView.findViewById(R.id.relativeSleepNotification).setVisibility(View.GONE);
            }
            // A J5 source hides twelve rows after their switches and listeners were bound, so the
            // bindings exist but stay out of view.
            if (userPreferences.isBandSourceJ5()) {
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepAsAndroid));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepNotification));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepHeartDetails));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepHeart));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepParserLevel));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepRecalcData));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepHeartRange));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.containerSleepHeartRangeFilter));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepAllDay));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepWalkingDetection));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepMissingDataV2));
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeSleepChangeMode));
            }
        }

        // Runs outside the guard; refreshViews checks rootView and context itself.
        refreshViews();
        view.post(new SleepActionTask(this, 0));
    }

    /**
     * Fills the detail cards for one day; without a root view or context nothing changes. It
     * stores the day and updates the title, hides the optional cards, sets span, quality,
     * behaviour flags, durations and legends, attaches the detail list, and finally fills the
     * detail chart on a new thread.
     */
    public final void showSleepData(SleepDayData sleepData) {
        View root = this.rootView;
        Context context = getContext();
        if (root == null || context == null) return;

        this.sleepData = sleepData;
        updateActivityTitle();
        Context resourceContext = root.getContext();
        View view = root;

        // hide all cards
        int[] allCards = {R.id.containerSleepInsight, R.id.containerSleepScore, R.id.containerSleepContinuity, R.id.containerSleepStructure, R.id.containerSleepHeartExtra, R.id.containerSleepMovement, R.id.containerSleepDataQuality};
        // Every optional card is hidden first, then updateCardVisibility decides which come back,
        // so nothing from the previous day stays on screen.
        for (int card : allCards) {
            View v = view.findViewById(card);
            if (v != null) v.setVisibility(View.GONE);
        }
        View textViewSleepMore = view.findViewById(R.id.textViewSleepMore);
        if (textViewSleepMore != null) textViewSleepMore.setVisibility(View.GONE);

        // populate time range text (clock-time span)
        TextView textViewSleepSpan = view.findViewById(R.id.textViewSleepSpan);
        if (textViewSleepSpan != null) {
            String span = "";
            // A span is shown only when the end is after the start; otherwise the text is set to
            // an empty string so an earlier day's span does not remain.
            if (sleepData.getEndDateTime() > sleepData.getStartDateTime()) {
                span = SleepMetricViews.formatTime(resourceContext, sleepData.getStartDateTime()) + " \u2013 " + SleepMetricViews.formatTime(resourceContext, sleepData.getEndDateTime());
            }
            textViewSleepSpan.setText(span);
        }

        SleepMetricViews.updateCardVisibility(view);
        view.findViewById(R.id.containerSleepDetails).setVisibility(View.VISIBLE);
        view.findViewById(R.id.containerSleepAverage).setVisibility(View.GONE);

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        ImageView imageViewSleepQuality = view.findViewById(R.id.imageViewSleepQuality);

        TextView textViewSleepQualityText = view.findViewById(R.id.textViewSleepQualityText);
        textViewSleepQualityText.setText(sleepData.getSleepQualityText(context));

        // quality badge icon
        if (sleepData.getInfo().getQualityBadge() > 0) {
            // A positive badge loads its icon and leaves the quality container as it was;
            // otherwise the quality icon shows only when quality is not hidden and there are sleep
            // minutes, and the container is hidden in every remaining case.
            com.bumptech.glide.Glide.with(context).load(SleepQualityIcons.iconFor(sleepData.getInfo().getQualityBadge())).into(imageViewSleepQuality);
        }

        else if (!userPreferences.isHideSleepQuality() && sleepData.getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()) > 0) {
            view.findViewById(R.id.containerSleepQuality).setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context)
                    .load(sleepData.getSleepQualityDrawableId(userPreferences.isSleepIncludeAwakeMinutes()))
                    .into(imageViewSleepQuality);
        } else {
            view.findViewById(R.id.containerSleepQuality).setVisibility(View.GONE);
        }

        if (sleepData.getInfo().hasAnyFlag()) {
            View view2 = view.findViewById(R.id.containerSleepBehavior);
            DialogUtils.setVisibility(View.VISIBLE, view2);
            SleepRepository.getInstance().getClass();
            SleepRepository.showSleepFlags(view.findViewById(R.id.containerSleepBehavior), sleepData.getInfo());
        } else {
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepBehavior));
        }

        // Non-empty quality text from the info replaces the text set earlier from
        // getSleepQualityText.
        if (!TextUtils.isEmpty(sleepData.getInfo().getQualityText())) {
            textViewSleepQualityText.setText(sleepData.getInfo().getQualityText());
        }
        View containerSleepHeart = view.findViewById(R.id.containerSleepHeart);
        // Heart and heart-zone containers follow isUserInfoNeeded, while SpO2, breathing and HRV
        // containers are hidden at this point.
        DialogUtils.setVisibility(userPreferences.isUserInfoNeeded() ? View.VISIBLE : View.GONE, containerSleepHeart);
        View heartZonesContainer = view.findViewById(R.id.containerHeartZones);
        DialogUtils.setVisibility(userPreferences.isUserInfoNeeded() ? View.VISIBLE : View.GONE, heartZonesContainer);
        DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepSpo2));
        DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepBreath));
        DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepHRV));
        TextView textViewInfo = view.findViewById(R.id.sleepDetailsInfo);
        if (textViewInfo != null) {
            textViewInfo.setText("");
            textViewInfo.setVisibility(View.GONE);
        }
        TextView textViewDay = view.findViewById(R.id.textViewSleepDetailDay);
        textViewDay.setText(String.valueOf(sleepData.getDayDateTitle(context, true)));
        TextView textViewSleepTotal = view.findViewById(R.id.textViewSleepTotal);
        SpannableStringBuilder total = UiUtils.formatDuration(context,
                sleepData.getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()), true);
        // Each duration falls back to the colon form from formatMinutesColon when the formatted
        // text is longer than nine characters, keeping the fields short.
        textViewSleepTotal.setText(total.toString().length() > 9 ? SpannableStringBuilder.valueOf(CommonHelper.formatMinutesColon(sleepData.getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()))) : total);

        TextView viewById2 = view.findViewById(R.id.textViewDeepSleep);
        SpannableStringBuilder deep = UiUtils.formatDuration(context, sleepData.getTotalDeep(), true);
        viewById2.setText(deep.toString().length() > 9 ? SpannableStringBuilder.valueOf(CommonHelper.formatMinutesColon(sleepData.getTotalDeep())) : deep);

        TextView viewById3 = view.findViewById(R.id.textViewLightSleep);
        SpannableStringBuilder light = UiUtils.formatDuration(context, sleepData.getTotalLight(), true);
        viewById3.setText(light.toString().length() > 9 ? SpannableStringBuilder.valueOf(CommonHelper.formatMinutesColon(sleepData.getTotalLight())) : light);

        // Turnover is shown only when the info reports it and setup is not complete.
        boolean shouldShow = sleepData.getInfo().isTurnOverPresent() && !userPreferences.isSetupComplete();
        TextView viewById4;
        if (shouldShow) {
            viewById4 = (TextView) DialogUtils.showContainerAndFind(R.id.containerTurnover, View.VISIBLE, R.id.textViewTurnover, view);
            if (viewById4 != null) {
                viewById4.setText(String.valueOf(sleepData.getInfo().getTurnOver()));
            }
        } else {
            view.findViewById(R.id.containerTurnover).setVisibility(View.GONE);
        }
        // REM and awake legends are hidden for zero minutes and filled with the formatted duration
        // otherwise.
        if (sleepData.getTotalREM() == 0) {
            view.findViewById(R.id.containerRemSleepLegend).setVisibility(View.GONE);
        } else {
            viewById4 = (TextView) DialogUtils.showContainerAndFind(R.id.containerRemSleepLegend, View.VISIBLE, R.id.textViewRemSleep, view);
            if (viewById4 != null) {
                viewById4.setText(UiUtils.formatDuration(context, sleepData.getTotalREM(), true));
            }
        }
        if (sleepData.getAwake() == 0) {
            view.findViewById(R.id.containerAwakeSleepLegend).setVisibility(View.GONE);
        } else {
            viewById4 = (TextView) DialogUtils.showContainerAndFind(R.id.containerAwakeSleepLegend, View.VISIBLE, R.id.textViewAwake, view);
            if (viewById4 != null) {
                viewById4.setText(UiUtils.formatDuration(context, sleepData.getAwake(), true));
            }
        }

        // Called with View.GONE for the steps legend container; it returns the deep legend text
        // view that gets the deep percentage next.
        viewById4 = (TextView) DialogUtils.showContainerAndFind(R.id.containerStepsSleepLegend, View.GONE, R.id.textViewDeepSleepLegend, view);
        // Stage percentages come from the day data, with or without awake minutes according to the
        // preference.
        String str = sleepData.getDeepPerc(userPreferences.isSleepIncludeAwakeMinutes()) + "% " + getString(R.string.sleep_type_deep);
        viewById4.setText(str);
        str = (new StringBuilder(sleepData.getRemPerc(userPreferences.isSleepIncludeAwakeMinutes()) + "% ")).append(getString(R.string.sleep_type_rem)).toString();
        ((TextView) view.findViewById(R.id.textViewRemSleepLegend)).setText(str);
        str = (new StringBuilder(sleepData.getLightPerc(userPreferences.isSleepIncludeAwakeMinutes()) + "% ")).append(getString(R.string.sleep_type_light)).toString();
        ((TextView) view.findViewById(R.id.textViewLightSleepLegend)).setText(str);
        viewById4 = view.findViewById(R.id.textViewAwakeSleepLegend);
        // The awake percentage is written only when above zero; at zero the text view keeps
        // whatever it showed before.
        if (sleepData.getAwakePerc() > 0) {
            str = (new StringBuilder((sleepData.getAwakePerc()) + "% ")).append(getString(R.string.sleep_type_awake)).toString();
            viewById4.setText(str);
        }

        ((AdapterLinearLayout) view.findViewById(R.id.linearSleepDetails)).setAdapter(
                new SleepView(context, R.layout.list_row_sleep_detail, sleepData, getActivity()));
        // The detail list starts hidden; the show-details button is made visible and given its
        // click handler.
        view.findViewById(R.id.linearSleepDetails).setVisibility(View.GONE);
        DialogUtils.showContainerAndFind(R.id.buttonSleepShowDetails, View.VISIBLE,
                R.id.buttonSleepShowDetails, view).setOnClickListener(new SleepScreenClickListener(this, 12));
        // With zero minutes the header is hidden and the show-details button is clicked in code.
        if (sleepData.getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()) == 0) {
            view.findViewById(R.id.containerSleepHeaderInfo).setVisibility(View.GONE);
            ((View) view.findViewById(R.id.buttonSleepShowDetails)).performClick();
        } else {
            view.findViewById(R.id.containerSleepHeaderInfo).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.containerSleepQuality).setOnClickListener(new SleepScreenClickListener(this, 13));
        view.findViewById(R.id.containerSleepHeaderInfo).setOnClickListener(this.toggleClickListener);
        view.findViewById(R.id.relativeLegend).setOnClickListener(this.toggleClickListener);

        // Simple mode hides the heart, zones, SpO2, breathing and HRV containers, overriding the
        // visibility set above.
        if (UserPreferences.getInstance(context).getSimpleUIMode()) {
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepHeart));
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerHeartZones));
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepSpo2));
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepBreath));
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.containerSleepHRV));
        }

        LineChart lineChart = view.findViewById(R.id.sleepDetailsChart);
        // The detail chart is filled on a new thread from this day and the chart view.
        Thread thread = new Thread(new ActionRunnable2(3, this, sleepData, lineChart));
        thread.start();
    }

    /** Brings the settings rows in line with the stored preferences; nothing without a root view. */
    public final void refreshViews() {
        if (this.rootView == null || getContext() == null) {
            return;
        }
        updateSasSettingsVisibility(this.rootView);
        updateHeartRangeVisibility(this.rootView);
        updateAllDayStartTime();
    }

    /**
     * Runs SleepDataRefreshTask on a new thread, passing refreshUI through unchanged.
     */
    public final void refreshSleepData(boolean refreshUI) {
        Thread thread = new Thread(new SleepDataRefreshTask(this, refreshUI));
        thread.start();
    }

    /**
     * Needs both an activity and a context; lists the screenshot and PDF export options in a
     * compact list and hands the choice to ShareOptionListener.
     */
    public final void showShareDialog() {
        if (getActivity() == null || getContext() == null) return;
        final String[] items = {getString(R.string.sleep_share_option_screenshot), getString(R.string.report_pdf_export)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.select_dialog_item_compact, items);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(getString(R.string.action_share))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setAdapter(adapter, new ShareOptionListener(this, 1))
                .show();
    }

    /**
     * Returns unless hosted by a SleepActivity with a context. hasData needs a non-J5 source, a
     * loaded day and a positive total including awake minutes.
     */
    public final void updateActivityTitle() {
        final Activity activity = getActivity();
        final Context context = getContext();
        if (!(activity instanceof SleepActivity) || context == null) {
            return;
        }
        SleepActivity sleepActivity = (SleepActivity) activity;
        SleepDayData data = sleepData;
        boolean hasData = !UserPreferences.getInstance(context).isBandSourceJ5() && data != null && data.getTotalMinutes(true) > 0;
        // The update is posted with runOnUiThread, so this method can be called from a background
        // thread.
        activity.runOnUiThread(new ActivityUiRunnable(this, sleepActivity, hasData, 11));
    }

    /**
     * Uses rootView without a check, so it must be non-null; refreshViews and onViewCreated call
     * it only after checking. The container shows only while all-day parsing is on.
     */
    public final void updateAllDayStartTime() {
        UserPreferences preferences = UserPreferences.getInstance(getContext());
        View container = this.rootView.findViewById(R.id.containerSleepAllDayTimeStart);
        boolean parseAllDay = preferences.isSleepParseAllDay();
        if (container != null) {
            container.setVisibility(parseAllDay ? View.VISIBLE : View.GONE);
        }

        // The stored start is a count of seconds: 23,400 gives hours 6 and minutes (23,400 -
        // 21,600) / 60 = 30, shown as "6:30".
        int hours = preferences.getSleepParseAllDayStart() / 3600;
        int minutes = (preferences.getSleepParseAllDayStart() - hours * 3600) / 60;

        final TextView textViewSleepAllDayTimeStart = this.rootView.findViewById(R.id.textViewSleepAllDayTimeStart);
        if (textViewSleepAllDayTimeStart != null) {
            // A stored 0 shows the automatic label instead of a time.
            if (preferences.getSleepParseAllDayStart() == 0) {
                textViewSleepAllDayTimeStart.setText(getString(R.string.automatic));
            } else {
                // The minutes are padded to two digits, so 5 becomes "05" and the text reads
                // "6:05".
                textViewSleepAllDayTimeStart
                        .setText((new StringBuilder(hours + ":")).append(String.format("%02d", minutes)).toString());
            }
        }
    }

    /**
     * Nothing to do when the view is shown. All setup happens in onViewCreated.
     */
    @Override
    public final void onViewReady(View view) {
    }

    /**
     * Two request codes are handled after super: 10112 starts SleepActionTask 6 on a new thread
     * whatever the result, and 10117 acts only on RESULT_OK with data holding a positive long
     * extra, which goes with the context to BleTaskRunnable on a new thread.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10112) {
            Thread task = new Thread(new SleepActionTask(this, 6));
            task.start();
            return;
        }

        if (requestCode == 10117) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    long timeAllDayStart = data.getLongExtra("3f6c1b8e-92d4-4a7b-b5e0-8c21d7a94f63", 0L);
                    if (timeAllDayStart > 0) {
                        Context context = getContext();
                        if (context != null) {
                            Thread task = new Thread(new BleTaskRunnable(this, context, timeAllDayStart, 15));
                            task.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a SleepHost context is kept as host and gets the refresh receiver; any other context
     * goes to ErrorUtils.onMissingCallback.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SleepHost) {
            this.host = (SleepHost) context;

            // Setup refresh receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mc.miband.uiSleepRefresh");
            filter.addAction("05cdc106-cdab-48ba-874f-de1739462bbf");
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);
                // The same receiver and actions are registered on the local broadcast manager and
                // on the context, with a permission and the exported flag; any registration
                // exception is ignored, and onDetach unregisters from both.
                ContextCompat.registerReceiver(context, refreshReceiver, filter, (String) AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
            } catch (Exception ignored) {
            }
            return;
        }
        ErrorUtils.onMissingCallback(context);
    }

    /**
     * Restores selectedSleepDayStart with 0 as the default, then resolves the stage and card
     * colours; ContextCompat.getColor needs getContext to be non-null at this point.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.selectedSleepDayStart = savedInstanceState.getLong("selectedSleepDayStart", 0);
        }
        getArguments();
        this.lightSleepColor = ContextCompat.getColor(getContext(), R.color.light_sleep);
        this.deepSleepColor = ContextCompat.getColor(getContext(), R.color.deep_sleep);
        this.remSleepColor = ContextCompat.getColor(getContext(), R.color.rem_sleep);
        this.awakeSleepColor = ContextCompat.getColor(getContext(), R.color.awake_sleep);
        ContextCompat.getColor(getContext(), R.color.walking_sleep);

        this.lightSleepWeekColor = ContextCompat.getColor(getContext(), R.color.light_sleep_week);
        this.deepSleepWeekColor = ContextCompat.getColor(getContext(), R.color.deep_sleep_week);
        this.remSleepWeekColor = ContextCompat.getColor(getContext(), R.color.rem_sleep_week);
        this.awakeSleepWeekColor = ContextCompat.getColor(getContext(), R.color.awake_sleep_week);
        ContextCompat.getColor(getContext(), R.color.walking_sleep_week);

        this.cardBackgroundColor = ContextCompat.getColor(getContext(), R.color.backgroundCardColor);
        this.whiteColor = ContextCompat.getColor(getContext(), R.color.white);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout is returned unattached for the fragment
        // framework to add.
        return inflater.inflate(R.layout.main_fragment_sleep, container, false);
    }

    /**
     * host is cleared first, then each receiver is unregistered in its own try block; exceptions,
     * such as for a receiver that is not registered, are ignored so detach completes.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
            getContext().unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {
        }
        try {
            getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves the start of the shown day; with no day loaded, a non-zero earlier value is carried
     * forward, and with neither nothing is written, which onCreate reads back as 0.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the current sleep day start
        if (this.sleepData != null) {
            outState.putLong("selectedSleepDayStart", this.sleepData.getStartDateTime());
        } else if (this.selectedSleepDayStart != 0) {
            outState.putLong("selectedSleepDayStart", this.selectedSleepDayStart);
        }
    }

    /** An action of the page that opens its start time picker; owner is the page that asks. */
    public abstract class BaseAction {
        public final SleepFragment owner;

        public BaseAction(SleepFragment owner) {
            this.owner = owner;
        }

        public abstract void showStartTimePicker();
    }
}
