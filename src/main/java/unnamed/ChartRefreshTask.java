/*
 * Runs one of several UI refresh jobs, chosen by the mode value fixed at construction. The jobs
 * are: building the workout type strip and list for two workout screens, computing their
 * normalized comparison bar chart off the main thread, filling the sleep trends screen, or
 * computing comparison stats for one workout. Each constructor stores its arguments in the same
 * six untyped fields, and run() casts them back according to mode, so what a field holds depends
 * on the mode. Modes 0 and 2 start a new thread with a mode 1 or 3 task, and that task posts the
 * final chart layout to the main looper through ChartUpdateTask2. The trends job drops results
 * whose request id is no longer current, and the default job posts its result to the Handler it
 * was given.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.helper.AdapterLinearLayout;
import com.mc.miband1.ui.sleep.SleepScheduleView;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * All state lives in final fields that a constructor sets once, so a task can be handed to a new
 * Thread or a Handler without further setup.
 */
public final class ChartRefreshTask implements Runnable {
    /**
     * Selects the branch of run(): 0 and 2 build the workout list screens, 1 and 3 compute their
     * charts, 4 fills the sleep trends screen, and any other value, such as the 5 set by the first
     * constructor, computes workout comparison stats.
     */
    public final int mode;
    /**
     * Holds the workout type list in modes 0 and 2, the workouts to chart in 1 and 3, the trend
     * history list in 4, and the single Workout in the comparison mode.
     */
    public final Object items;
    /**
     * Holds the loaded workout list in modes 0 and 2, the target BarChart in 1 and 3, the
     * SegmentState stats in 4, and the Context in the comparison mode.
     */
    public final Object data;
    /**
     * Holds the WorkoutDetailsPresenter in modes 0 and 2 and in the comparison mode, the scroll
     * hint view in 1 and 3, and the comparison PeriodAverages in 4.
     */
    public final Object owner;
    /**
     * Holds the chart workout list in modes 0 and 2, the chart container view in 1 and 3, the
     * selection PeriodAverages in 4, and the Handler that receives the comparison result.
     */
    public final Object extra;
    /**
     * Carries a position. In modes 0 and 2 it is forwarded to the chart task, where a value of 0
     * turns off the pace series. In mode 4 it is the request id checked against the activity, and
     * in the comparison mode it is the workout's place in the presenter's list.
     */
    public final int index;
    /**
     * Holds a Runnable whose target is the fragment in modes 0 and 2, the fragment itself in 1 and
     * 3, the SleepTrendsTask2 in 4, and the view passed on with the comparison result.
     */
    public final Object source;

    /**
     * Builds a comparison task: mode 5 falls through to the default branch of run(), which reads
     * the presenter's workout list after position and posts the result for view to handler.
     */
    public ChartRefreshTask(WorkoutDetailsPresenter presenter, int position, Workout workout, Context context, Handler handler, View view) {
        this.mode = 5;
        this.index = position;
        this.items = workout;
        this.data = context;
        this.extra = handler;
        this.source = view;
        this.owner = presenter;
    }

    /**
     * Copies a finished trends computation into SleepTrendsActivity and redraws the screen in a
     * fixed order: the period chart, the nights list, then, only with at least five entries,
     * alerts, tiles, insight chips, schedule, regularity and goal rows, headlines and the average
     * night chart. The activity fields are assigned first, and every later step reads them back
     * from the activity.
     */
    private void updateTrendsUi() {
        SleepTrendsActivity parentActivity = (SleepTrendsActivity) ((SleepTrendsTask2) this.source).target;
        // A result whose id no longer matches statsRequestId belongs to an older request and is
        // dropped without touching the UI, so only the latest computation is shown.
        if (this.index != parentActivity.statsRequestId) {
            return;
        }
        // The progress indicator is hidden only for the current request, so a stale result cannot
        // hide it while a newer computation is still running.
        parentActivity.findViewById(R.id.progressTrendsRefresh).setVisibility(View.GONE);
        parentActivity.stats = (SegmentState) this.data;
        parentActivity.selectionAverages = (PeriodAverages) this.extra;
        parentActivity.compareAverages = (PeriodAverages) this.owner;
        parentActivity.history = (ArrayList) this.items;
        TextView status = (TextView) parentActivity.findViewById(R.id.textViewTrendsStatus);
        View content = parentActivity.findViewById(R.id.containerTrendsContent);
        // With no entries the whole content container is hidden behind the no data message, and
        // none of the sections below are touched.
        if (parentActivity.stats.entries.isEmpty()) {
            content.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.no_data_found);
            return;
        }
        status.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // Read once for the nights list; the chart branch below reads the same preference again
        // into awakeStages.
        boolean includeAwake = UserPreferences.getInstance(parentActivity).isSleepIncludeAwakeMinutes();
        CombinedChart chart = (CombinedChart) parentActivity.findViewById(R.id.chartTrendsPeriod);
        TrendPeriod period = parentActivity.period;
        ArrayList<PeriodSummary> periods = parentActivity.history;
        // hasData becomes true if at least one period has data. When none do, the chart is cleared
        // instead of drawn with empty bars, but the nights list and the sections below are still
        // rebuilt.
        boolean hasData = false;
        for (PeriodSummary summary : periods) {
            hasData |= summary.hasData();
        }
        if (!hasData) {
            chart.clear();
            chart.invalidate();
        } else {
            UserPreferences preferences = UserPreferences.getInstance(parentActivity);
            boolean awakeStages = preferences.isSleepIncludeAwakeMinutes();
            // Type 0 periods enable weekend highlighting and the heart rate lines. For other types
            // showMax and showMin are false, so maxEntries and minEntries stay empty and the right
            // axis limits are reset below.
            boolean dailyMetrics = period.type == 0;
            boolean highlightWeekends = dailyMetrics && preferences.isHighlightWeekendsDayCharts();
            boolean showMax = dailyMetrics && !preferences.isSleepGraphDayHeartMax();
            boolean showMin = dailyMetrics && preferences.isSleepGraphDayHeartMin();
            int textColor = ContextCompat.getColor(parentActivity, R.color.primaryTextHighContrastColor);
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            ArrayList<Entry> totalEntries = new ArrayList<>();
            ArrayList<Entry> maxEntries = new ArrayList<>();
            ArrayList<Entry> minEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            // maxStageMinutes tracks the tallest stacked bar for the left axis. minHeartValue
            // starts at Float.MAX_VALUE and maxHeartValue at 0, so the first plotted heart value
            // sets both.
            float maxStageMinutes = 0.0f;
            float minHeartValue = Float.MAX_VALUE;
            float maxHeartValue = 0.0f;
            // Each period's x position is its index in history, so labels, bar entries and total
            // points line up by that index.
            for (int index = 0; index < periods.size(); index++) {
                PeriodSummary summary = periods.get(index);
                float[] minutes = summary.stageMinutes(awakeStages);
                int minHeart = summary.heartMin;
                int maxHeart = summary.heartMax;
                // The total is the sum of the four stage values, which is both the height of the
                // stacked bar and the value printed above it by the invisible total line.
                float totalValue = minutes[0] + minutes[1] + minutes[2] + minutes[3];
                maxStageMinutes = Math.max(maxStageMinutes, totalValue);
                BarEntry barEntry;
                // Stacks 0-3 use the regular colors, stacks 4-7 the weekend colors
                if (highlightWeekends && summary.weekend) {
                    barEntry = new BarEntry(index, new float[]{0.0f, 0.0f, 0.0f, 0.0f, minutes[0], minutes[1], minutes[2], minutes[3]});
                } else {
                    barEntry = new BarEntry(index, new float[]{minutes[0], minutes[1], minutes[2], minutes[3], 0.0f, 0.0f, 0.0f, 0.0f});
                }
                // The summary is attached to the bar entry, so a selected bar can be traced back
                // to its period.
                barEntry.setData(summary);
                barEntries.add(barEntry);
                totalEntries.add(new Entry(index, totalValue));
                labels.add(summary.axisLabel);
                // Heart values of 0 or less are left out, so a period without heart data leaves a
                // gap and does not pull the right axis minimum down to zero.
                if (showMax && maxHeart > 0) {
                    maxEntries.add(new Entry(index, maxHeart));
                    minHeartValue = Math.min(minHeartValue, maxHeart);
                    maxHeartValue = Math.max(maxHeartValue, maxHeart);
                }
                if (showMin && minHeart > 0) {
                    minEntries.add(new Entry(index, minHeart));
                    minHeartValue = Math.min(minHeartValue, minHeart);
                    maxHeartValue = Math.max(maxHeartValue, minHeart);
                }
            }
            // A stacked bar draws stack value i with color i, so these eight colors line up with
            // the eight values built above: the first four for ordinary periods and the last four
            // for weekends.
            int[] stageColors = new int[8];
            stageColors[0] = ContextCompat.getColor(parentActivity, R.color.deep_sleep);
            stageColors[1] = ContextCompat.getColor(parentActivity, R.color.rem_sleep);
            stageColors[2] = ContextCompat.getColor(parentActivity, R.color.awake_sleep);
            stageColors[3] = ContextCompat.getColor(parentActivity, R.color.light_sleep);
            stageColors[4] = ContextCompat.getColor(parentActivity, R.color.deep_sleep_week);
            stageColors[5] = ContextCompat.getColor(parentActivity, R.color.rem_sleep_week);
            stageColors[6] = ContextCompat.getColor(parentActivity, R.color.awake_sleep_week);
            stageColors[7] = ContextCompat.getColor(parentActivity, R.color.light_sleep_week);
            // Values on the bars are turned off because the totals are drawn by the separate line
            // set; a highlighted bar gets a translucent overlay in the text color.
            BarDataSet barSet = new BarDataSet(barEntries, "");
            barSet.setColors(stageColors);
            barSet.setDrawValues(false);
            barSet.setHighLightColor(textColor);
            barSet.setHighLightAlpha(70);

            BarData barData = new BarData(barSet);
            // Type 2 periods get wider bars, 0.7 of an x slot instead of 0.62.
            barData.setBarWidth(period.type == 2 ? 0.7f : 0.62f);

            // This line set is invisible, with color 0, zero width and no circles. It only prints
            // each period's total above its bar, formatted by HourAxisFormatter, and it is
            // excluded from highlighting.
            LineDataSet totalLine = new LineDataSet(totalEntries, "");
            totalLine.setColor(0);
            totalLine.setLineWidth(0.0f);
            totalLine.setDrawCircles(false);
            totalLine.setDrawValues(true);
            totalLine.setValueTextSize(period.type == 2 ? 10.0f : 11.0f);
            totalLine.setValueTextColor(textColor);
            totalLine.setHighlightEnabled(false);
            totalLine.setAxisDependency(YAxis.AxisDependency.LEFT);
            totalLine.setValueFormatter(new HourAxisFormatter(parentActivity, 28));
            LineData lineData = new LineData(totalLine);
            // Heart rate lines are added only when they have points, so a chart for weeks or
            // months holds just the bars and the total labels.
            if (!maxEntries.isEmpty()) {
                lineData.addDataSet(ChartUpdater.createDataSet(parentActivity, maxEntries, R.string.main_sleep_export_column_max_heart_rate_sleep, R.color.heart));
            }
            if (!minEntries.isEmpty()) {
                lineData.addDataSet(ChartUpdater.createDataSet(parentActivity, minEntries, R.string.main_sleep_export_column_min_heart_rate_sleep, R.color.weightBg));
            }

            // CombinedData holds both the bar and line data so they share one x axis and draw in
            // one chart.
            CombinedData combinedData = new CombinedData();
            combinedData.setData(barData);
            combinedData.setData(lineData);

            YAxis leftAxis = chart.getAxisLeft();
            // The left axis is in minutes: at least 60, padded by 15 percent and rounded up to a
            // whole step of one hour, or two hours once the base passes 240. For a tallest bar of
            // 500 minutes: step 120, 500 × 1.15 = 575, 575 / 120 = 4.79, ceiling 5, maximum 600,
            // and 600 / 120 + 1 = 6 forced labels. With no sleep the base is 60, which gives a
            // maximum of 120 and three labels.
            float axisBase = Math.max(60.0f, maxStageMinutes);
            float minutesStep = axisBase <= 240.0f ? 60.0f : 120.0f;
            float axisMaximum = (float) Math.ceil((axisBase * 1.15f) / minutesStep) * minutesStep;
            leftAxis.setAxisMaximum(axisMaximum);
            leftAxis.setGranularityEnabled(true);
            leftAxis.setGranularity(minutesStep);
            leftAxis.setLabelCount((int) (axisMaximum / minutesStep) + 1, true);
            leftAxis.setValueFormatter(new HourAxisFormatter(parentActivity, 21));

            YAxis rightAxis = chart.getAxisRight();
            // The right axis range is set only when heart points exist. It runs from the lowest
            // value times 0.85 to the highest times 1.3, so 50 to 90 bpm gives 42.5 to 117;
            // otherwise the limits go back to automatic.
            if (maxHeartValue > 0.0f) {
                rightAxis.setAxisMinimum(minHeartValue * 0.85f);
                rightAxis.setAxisMaximum(maxHeartValue * 1.3f);
            } else {
                rightAxis.resetAxisMinimum();
                rightAxis.resetAxisMaximum();
            }

            XAxis xAxis = chart.getXAxis();
            // Bars sit at integer x positions 0 to size − 1, so padding the axis by half a slot on
            // each side keeps the first and last bars fully visible. Labels come from the
            // axisLabel list built in the same order.
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(periods.size() - 0.5f);
            xAxis.setTextSize(period.type == 2 ? 10.0f : 12.0f);
            xAxis.setLabelCount(periods.size(), false);
            xAxis.setValueFormatter(new DateAxisFormatter2(labels));

            // The accessibility description is the period title followed by the title and total of
            // each period with data, separated by commas.
            StringBuilder contentDescription = new StringBuilder(period.getTitle(parentActivity));
            for (PeriodSummary summary : periods) {
                if (summary.hasData()) {
                    contentDescription.append(", ").append(summary.title).append(" ")
                            .append(CommonHelper.formatMinutes(Math.round(summary.totalMinutes(awakeStages)), parentActivity));
                }
            }

            chart.setContentDescription(contentDescription.toString());
            chart.setData(combinedData);
            // Highlights are cleared before notifyDataSetChanged, so no selection from the
            // previous data stays on the new entries.
            chart.highlightValues(null);
            chart.notifyDataSetChanged();
            chart.invalidate();
            // The 350 ms rise animation is skipped when the user has turned UI effects off.
            if (!preferences.getDisableUIEffects()) {
                chart.animateY(350);
            }
        }
        parentActivity.showSelection(null);
        TextView nightsTitle = (TextView) parentActivity.findViewById(R.id.textViewTrendsNightsTitle);
        // The list heading follows the period type: 0 lists nights, 1 weeks, and anything else
        // months.
        nightsTitle.setText(parentActivity.period.type == 0 ? R.string.trends_list_nights
                : parentActivity.period.type == 1 ? R.string.trends_list_weeks : R.string.trends_list_months);
        LinearLayout nightsContainer = (LinearLayout) parentActivity.findViewById(R.id.containerTrendsNights);
        ArrayList<PeriodSummary> nightPeriods = parentActivity.history;
        SleepNightRowBuilder selectListener = new SleepNightRowBuilder(parentActivity);

        // The container is emptied before rows are added, so a refresh replaces the rows instead
        // of appending to them.
        nightsContainer.removeAllViews();
        ArrayList<PeriodSummary> dataItems = new ArrayList<>();
        // maxHours starts at 1, so the weight sum is never zero, even when every period with data
        // totals under a minute.
        float maxHours = 1.0f;
        for (PeriodSummary summary : nightPeriods) {
            if (summary.hasData()) {
                dataItems.add(summary);
                maxHours = Math.max(maxHours, summary.totalMinutes(includeAwake));
            }
        }
        LayoutInflater inflater = LayoutInflater.from(parentActivity);
        int[] stageColors = new int[4];
        stageColors[0] = ContextCompat.getColor(parentActivity, R.color.deep_sleep);
        stageColors[1] = ContextCompat.getColor(parentActivity, R.color.rem_sleep);
        stageColors[2] = ContextCompat.getColor(parentActivity, R.color.awake_sleep);
        stageColors[3] = ContextCompat.getColor(parentActivity, R.color.light_sleep);
        for (int index = 0; index < dataItems.size(); index++) {
            PeriodSummary summary;
            summary = dataItems.get(index);
            // Rows are inflated with the container as parent for their layout parameters but are
            // not attached; addView at the end of each pass attaches them.
            View row = inflater.inflate(R.layout.row_sleep_period_night, nightsContainer, false);
            float totalMinutes = summary.totalMinutes(includeAwake);
            CharSequence dateText = summary.title;
            CharSequence durationText = CommonHelper.formatMinutes(Math.round(totalMinutes), parentActivity);
            TextView nightTitle = (TextView) row.findViewById(R.id.textViewNightTitle);
            nightTitle.setText(dateText);
            ((TextView) row.findViewById(R.id.textViewNightTotal)).setText(durationText);
            TextView nightTimes = (TextView) row.findViewById(R.id.textViewNightTimes);
            // The times line shows the start and end, each formatted by
            // SleepStageViews.formatTime, joined by an en dash.
            nightTimes.setText(SleepStageViews.formatTime(summary.startTime, parentActivity) + " – " + SleepStageViews.formatTime(summary.endTime, parentActivity));
            row.setContentDescription(dateText + ", " + durationText);
            LinearLayout bar = (LinearLayout) row.findViewById(R.id.layoutNightBar);
            // Clipping to the outline cuts the segments to the shape of the bar's background.
            bar.setClipToOutline(true);
            // Every row shares this weight sum, so bar lengths are relative to the longest period
            // with data. The segment weights come from stageMinutes, so they must be in the same
            // unit as totalMinutes for the longest row to fill its bar.
            bar.setWeightSum(maxHours);
            float[] hourGroup = summary.stageMinutes(includeAwake);
            // Segments are added in stage order deep, REM, awake, light, each weighted by its
            // minutes. Stages under half a minute get no view. A row with 200 of a 400 minute
            // maximum fills half the bar.
            for (int hourIndex = 0; hourIndex < 4; hourIndex++) {
                if (hourGroup[hourIndex] < 0.5f) {
                    continue;
                }
                View segment = new View(parentActivity);
                segment.setBackgroundColor(stageColors[hourIndex]);
                float segmentWeight = hourGroup[hourIndex];
                bar.addView(segment, new LinearLayout.LayoutParams(0, -1, segmentWeight));
            }
            // The value labels are listed deep, REM, light, awake, and each takes its color from
            // the index its stage uses in stageColors, not from its place in this list.
            SleepStageViews.bindValue((TextView) row.findViewById(R.id.textViewNightDeep), parentActivity, Math.round(summary.deepMinutes), stageColors[0]);
            SleepStageViews.bindValue((TextView) row.findViewById(R.id.textViewNightRem), parentActivity, Math.round(summary.remMinutes), stageColors[1]);
            SleepStageViews.bindValue((TextView) row.findViewById(R.id.textViewNightLight), parentActivity, Math.round(summary.lightMinutes), stageColors[3]);
            SleepStageViews.bindValue((TextView) row.findViewById(R.id.textViewNightAwake), parentActivity, Math.round(summary.awakeMinutes), stageColors[2]);
            // The last row hides its divider, so the list does not end with a line.
            if (index == dataItems.size() - 1) {
                row.findViewById(R.id.viewNightDivider).setVisibility(View.GONE);
            }
            // Tapping a row passes its summary to SleepNightRowBuilder through
            // DispatchClickListener with code 21.
            row.setOnClickListener(new DispatchClickListener(selectListener, summary, false, 21));
            nightsContainer.addView(row);
        }
        nightsContainer.setVisibility(dataItems.isEmpty() ? View.GONE : View.VISIBLE);
        // At least five night entries are needed for the analysis sections. With fewer, those
        // cards and the disclaimer are hidden, the not enough data text is shown, and the method
        // returns before any analysis is drawn.
        boolean hasRecords = parentActivity.stats.entries.size() >= 5;
        int[] sectionIds = new int[]{R.id.cardTrendsOverview, R.id.cardTrendsChart, R.id.cardTrendsSchedule, R.id.cardTrendsGoal, R.id.cardTrendsRecords, R.id.textViewTrendsDisclaimer};
        for (int sectionId : sectionIds) {
            parentActivity.findViewById(sectionId).setVisibility(hasRecords ? View.VISIBLE : View.GONE);
        }
        parentActivity.findViewById(R.id.textViewTrendsNotEnough).setVisibility(hasRecords ? View.GONE : View.VISIBLE);
        if (!hasRecords) {
            parentActivity.findViewById(R.id.containerTrendsAlerts).setVisibility(View.GONE);
            parentActivity.findViewById(R.id.containerTrendsHabits).setVisibility(View.GONE);
            parentActivity.findViewById(R.id.containerTrendsAverageNightSection).setVisibility(View.GONE);
            return;
        }
        View insightsCard = parentActivity.findViewById(R.id.containerTrendsAlerts);
        LinearLayout rows = (LinearLayout) parentActivity.findViewById(R.id.containerTrendsAlertsRows);
        rows.removeAllViews();
        // Alert rows are rebuilt from scratch, and the type picks the label and format. Type 0 is
        // a signed bpm change, 1 a percentage, 2 a signed value from formatSignedValue, and any
        // other type a duration in minutes.
        for (Insight insight : parentActivity.stats.alerts) {
            TextView insightView = new TextView(parentActivity);
            insightView.setTextSize(14.0f);
            insightView.setTextColor(ContextCompat.getColor(parentActivity, R.color.primaryTextHighContrastColor));
            insightView.setPadding(0, CommonHelper.dpToPx(parentActivity, 6.0f), 0, 0);
            String insightValue;
            switch (insight.type) {
                case 0:
                    insightValue = StringUtils2.formatSigned(insight.value, "+", " ").append(parentActivity.getString(R.string.heart_bpm)).toString();
                    insightView.setText(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_alert_rest_hr), insightValue));
                    break;
                case 1:
                    insightValue = StringUtils2.withSuffix(insight.value, "%");
                    insightView.setText(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_alert_efficiency), insightValue));
                    break;
                case 2:
                    insightValue = SleepMetricViews.formatSignedValue(insight.value, parentActivity);
                    insightView.setText(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_alert_schedule), insightValue));
                    break;
                default:
                    insightValue = CommonHelper.formatMinutes(insight.value, parentActivity);
                    insightView.setText(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_alert_debt), insightValue));
                    break;
            }
            rows.addView(insightView);
        }
        // Alerts are only shown while the selected period contains the current time
        int alertsVisibility = View.GONE;
        // Rows are built even when the card stays hidden: for a past period with alerts, now falls
        // outside start to end, with end exclusive, so the card stays gone.
        if (!parentActivity.stats.alerts.isEmpty()) {
            TrendPeriod currentPeriod = parentActivity.period;
            long now = System.currentTimeMillis();
            if (currentPeriod.start <= now && now < currentPeriod.end) {
                alertsVisibility = View.VISIBLE;
            }
        }
        insightsCard.setVisibility(alertsVisibility);
        ArrayList<MetricRow> metricItems = new ArrayList<>();
        String deltaText = null;
        // The comparison text is added only when a previous average above 0 exists; otherwise the
        // tile has no subtitle.
        if (parentActivity.stats.previousAverageMinutes > 0) {
            deltaText = SleepMetricViews.formatSignedValue(parentActivity.stats.averageMinutes - parentActivity.stats.previousAverageMinutes, parentActivity) + " " + parentActivity.getString(R.string.trends_vs_previous);
        }
        // The average tile adds the average awake minutes when the preference counts awake time.
        int averageMinutes = parentActivity.stats.averageMinutes + (UserPreferences.getInstance(parentActivity).isSleepIncludeAwakeMinutes() ? parentActivity.stats.averageAwakeMinutes : 0);
        String averageValue = CommonHelper.formatMinutes(averageMinutes, parentActivity);
        metricItems.add(new MetricRow(R.drawable.time_duration, parentActivity.getString(R.string.sleep_average), averageValue, deltaText, 0));
        // A negative regularity skips the bedtime variation tile; the same test gates the
        // variation rows and the headline suffix further down.
        if (parentActivity.stats.regularity >= 0) {
            String regularityValue = "±" + CommonHelper.formatMinutes(parentActivity.stats.bedtimeVariation, parentActivity);
            metricItems.add(new MetricRow(R.drawable.alarm, parentActivity.getString(R.string.trends_regularity), regularityValue, parentActivity.getString(R.string.trends_bedtime_variation), 0));
        }
        // Goal progress is shown as the nights that reached the goal over all entries, for example
        // 4/9.
        String goalLabel = parentActivity.stats.goalReachedNights + "/" + parentActivity.stats.entries.size();
        String goalValue = parentActivity.getString(R.string.trends_goal_hint) + " " + CommonHelper.formatMinutes(parentActivity.stats.goalMinutes, parentActivity);
        metricItems.add(new MetricRow(R.drawable.check_circle_24, parentActivity.getString(R.string.trends_goal_reached), goalLabel, goalValue, 0));
        String debtValue = CommonHelper.formatMinutes(parentActivity.stats.sleepDebt, parentActivity);
        metricItems.add(new MetricRow(R.drawable.warning_24, parentActivity.getString(R.string.trends_sleep_debt), debtValue, parentActivity.getString(R.string.trends_debt_hint), 0));
        LinearLayout kpiContainer = (LinearLayout) parentActivity.findViewById(R.id.containerTrendsKpi);
        ArrayList<View> kpiViews = new ArrayList<>();
        // The tile list built above, average, optional regularity, goal and debt, is handed to
        // renderTiles together with the KPI container.
        SleepMetricViews.renderTiles(parentActivity, kpiContainer, metricItems);
        ArrayList<CharSequence> chips = new ArrayList<>();
        // The best bedtime chip needs a start above 0 and at most 180 minutes between start and
        // end.
        if (parentActivity.stats.bestBedtimeStart > 0 && parentActivity.stats.bestBedtimeEnd - parentActivity.stats.bestBedtimeStart <= 180) {
            String bedtime = parentActivity.formatMinutesOfDay(parentActivity.stats.bestBedtimeStart) + " - " + parentActivity.formatMinutesOfDay(parentActivity.stats.bestBedtimeEnd);
            chips.add(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_insight_best_bedtime), bedtime));
        }
        // position is used directly as an index into getWeekdays(), which follows Calendar day
        // numbering starting at 1, so a position of 0 skips this chip. The size is negated before
        // it is formatted.
        if (parentActivity.stats.bounds.position != 0) {
            String weekdayValue = new DateFormatSymbols(Locale.getDefault()).getWeekdays()[parentActivity.stats.bounds.position] + " " + SleepMetricViews.formatSignedValue(-parentActivity.stats.bounds.size, parentActivity);
            chips.add(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_insight_weekday), weekdayValue));
        }
        // Extra sleep on free days becomes a chip only from 30 minutes, while the regularity rows
        // below show it from 0.
        if (parentActivity.stats.freeDayExtraMinutes >= 30) {
            String freeDays = "+" + CommonHelper.formatMinutes(parentActivity.stats.freeDayExtraMinutes, parentActivity);
            chips.add(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_insight_free_days), freeDays));
        }
        // The mood chip needs a positive moodWith that exceeds moodWithout by at least 5, for
        // example 72 / 65.
        if (parentActivity.stats.moodWith > 0 && parentActivity.stats.moodWith - parentActivity.stats.moodWithout >= 5) {
            String moodValue = parentActivity.stats.moodWith + " / " + parentActivity.stats.moodWithout;
            chips.add(SleepMetricViews.boldLabelValue(parentActivity.getString(R.string.trends_insight_mood), moodValue));
        }
        // The regular sleeper chip appears for a regularity index of 85 or more.
        if (parentActivity.stats.regularityIndex >= 0 && parentActivity.stats.regularityIndex >= 85) {
            chips.add(SleepMetricViews.boldText(parentActivity.getString(R.string.trends_insight_regular)));
        }
        View insightCard = parentActivity.findViewById(R.id.containerTrendsInsight);
        TextView insightFirst = (TextView) parentActivity.findViewById(R.id.textViewTrendsInsight1);
        TextView insightSecond = (TextView) parentActivity.findViewById(R.id.textViewTrendsInsight2);
        // Only the first two chips are shown, in the order they were added above, and any further
        // chips are dropped. Each shown line gets a star icon tinted with colorOnSurfaceVariant,
        // or with the fixed fallback color when the theme lacks that attribute.
        if (chips.isEmpty()) {
            insightCard.setVisibility(View.GONE);
        } else {
            insightCard.setVisibility(View.VISIBLE);
            insightFirst.setText(chips.get(0));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(insightFirst, R.drawable.ic_stars_black_24dp, 0, 0, 0);
            TextViewCompat.setCompoundDrawableTintList(insightFirst, ColorStateList.valueOf(MaterialColors.getColor(parentActivity, R.attr.colorOnSurfaceVariant, -12303292)));
            insightFirst.setCompoundDrawablePadding(CommonHelper.dpToPx(parentActivity, 12.0f));
            if (chips.size() > 1) {
                insightSecond.setVisibility(View.VISIBLE);
                insightSecond.setText(chips.get(1));
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(insightSecond, R.drawable.ic_stars_black_24dp, 0, 0, 0);
                TextViewCompat.setCompoundDrawableTintList(insightSecond, ColorStateList.valueOf(MaterialColors.getColor(parentActivity, R.attr.colorOnSurfaceVariant, -12303292)));
                insightSecond.setCompoundDrawablePadding(CommonHelper.dpToPx(parentActivity, 12.0f));
            } else {
                insightSecond.setVisibility(View.GONE);
            }
        }
        parentActivity.syncChipSelection();
        parentActivity.updateChart();
        SleepScheduleView scheduleView = (SleepScheduleView) parentActivity.findViewById(R.id.viewTrendsSchedule);
        // The schedule view shows at most the last 14 entries. This is a view into stats.entries,
        // which is copied into a new list before it is handed over, and the median lines use the
        // same subset.
        List<NightRecord> scheduleEntries = parentActivity.stats.entries.size() > 14 ? parentActivity.stats.entries.subList(parentActivity.stats.entries.size() - 14, parentActivity.stats.entries.size()) : parentActivity.stats.entries;
        ArrayList<Integer> bedtimes = new ArrayList<>();
        ArrayList<Integer> waketimes = new ArrayList<>();
        for (NightRecord entry : scheduleEntries) {
            bedtimes.add(entry.bedtimeMinute);
            waketimes.add(entry.wakeMinute);
        }
        ArrayList<NightRecord> scheduleNights = new ArrayList<>(scheduleEntries);
        // Medians are rounded to whole minutes of the day.
        int medianBedtime = (int) Math.round(SleepAnalysis.median(bedtimes));
        int medianWakeTime = (int) Math.round(SleepAnalysis.median(waketimes));
        // The view's fields are set directly, so requestLayout and invalidate are needed to make
        // it measure and draw again.
        scheduleView.nights = scheduleNights;
        scheduleView.medianBedtime = medianBedtime;
        scheduleView.medianWakeTime = medianWakeTime;
        scheduleView.requestLayout();
        scheduleView.invalidate();
        ((TextView) parentActivity.findViewById(R.id.textViewTrendsScheduleHint)).setText(R.string.trends_schedule_hint);
        ArrayList<MetricRow> regularityItems = new ArrayList<>();
        if (parentActivity.stats.regularityIndex >= 0) {
            // The sleep regularity index is shown out of 100, for example 87/100, and only when it
            // is not negative.
            String regularityValue = ListUtils.formatWithSuffix(parentActivity.stats.regularityIndex, "/100", new StringBuilder());
            regularityItems.add(new MetricRow(R.drawable.repeat, parentActivity.getString(R.string.trends_sri), regularityValue, parentActivity.getString(R.string.trends_sri_hint), 0));
        }
        if (parentActivity.stats.regularity >= 0) {
            String bedVariation = "±" + CommonHelper.formatMinutes(parentActivity.stats.bedtimeVariation, parentActivity);
            regularityItems.add(new MetricRow(R.drawable.home_sleep, parentActivity.getString(R.string.trends_bedtime_variation_row), bedVariation, null, 0));
            String wakeVariation = "±" + CommonHelper.formatMinutes(parentActivity.stats.wakeVariation, parentActivity);
            regularityItems.add(new MetricRow(R.drawable.wake_up, parentActivity.getString(R.string.trends_wake_variation_row), wakeVariation, null, 0));
        }
        // Usual times use medians over all entries, not only the last 14 that the schedule view
        // shows.
        ArrayList<Integer> bedMinutes = new ArrayList<>();
        ArrayList<Integer> wakeMinutes = new ArrayList<>();
        for (NightRecord entry : parentActivity.stats.entries) {
            bedMinutes.add(entry.bedtimeMinute);
            wakeMinutes.add(entry.wakeMinute);
        }
        String usualTimes = parentActivity.formatMinutesOfDay((int) Math.round(SleepAnalysis.median(bedMinutes))) + " - " + parentActivity.formatMinutesOfDay((int) Math.round(SleepAnalysis.median(wakeMinutes)));
        regularityItems.add(new MetricRow(R.drawable.alarm, parentActivity.getString(R.string.trends_usual_times), usualTimes, null, 0));
        String midsleepValue = parentActivity.formatMinutesOfDay(parentActivity.stats.midsleepMinute);
        regularityItems.add(new MetricRow(R.drawable.time_interval, parentActivity.getString(R.string.trends_midsleep), midsleepValue, null, 0));
        // The social jet lag and free day rows appear for values of 0 or more; a negative value
        // leaves the row out.
        if (parentActivity.stats.socialJetLag >= 0) {
            String jetLag = CommonHelper.formatMinutes(parentActivity.stats.socialJetLag, parentActivity);
            regularityItems.add(new MetricRow(R.drawable.calendar_today_24, parentActivity.getString(R.string.trends_social_jet_lag), jetLag, parentActivity.getString(R.string.trends_social_jet_lag_hint), 0));
        }
        if (parentActivity.stats.freeDayExtraMinutes >= 0) {
            String freeDayValue = "+" + CommonHelper.formatMinutes(parentActivity.stats.freeDayExtraMinutes, parentActivity);
            regularityItems.add(new MetricRow(R.drawable.sunrise, parentActivity.getString(R.string.trends_free_day_sleep), freeDayValue, null, 0));
        }
        if (parentActivity.stats.chronotype >= 0) {
            // chronotype indexes this three item array: 0 selects early, 1 intermediate and 2
            // late.
            int[] typeLabels = new int[]{R.string.trends_type_early, R.string.trends_type_intermediate, R.string.trends_type_late};
            String chronotype = parentActivity.getString(R.string.trends_type);
            String typeValue = parentActivity.getString(typeLabels[parentActivity.stats.chronotype]);
            regularityItems.add(new MetricRow(R.drawable.ic_stars_black_24dp, chronotype, typeValue, parentActivity.getString(R.string.trends_type_hint), 0));
        }
        parentActivity.fillRows(R.id.containerTrendsRegularityRows, regularityItems);

        ArrayList<MetricRow> goalItems = new ArrayList<>();
        goalItems.add(new MetricRow(R.drawable.goal, parentActivity.getString(R.string.trends_goal_row), CommonHelper.formatMinutes(parentActivity.stats.goalMinutes, parentActivity), null, 0));
        goalItems.add(new MetricRow(R.drawable.check_circle_24, parentActivity.getString(R.string.trends_goal_reached), parentActivity.stats.goalReachedNights + "/" + parentActivity.stats.entries.size(), null, 0));
        goalItems.add(new MetricRow(R.drawable.warning_24, parentActivity.getString(R.string.trends_sleep_debt), CommonHelper.formatMinutes(parentActivity.stats.sleepDebt, parentActivity), parentActivity.getString(R.string.trends_debt_hint), 0));
        goalItems.add(new MetricRow(R.drawable.warning_24, parentActivity.getString(R.string.trends_debt_week), CommonHelper.formatMinutes(parentActivity.stats.weekDebt, parentActivity), null, 0));
        goalItems.add(new MetricRow(R.drawable.bolt_24, parentActivity.getString(R.string.trends_streak), String.valueOf(parentActivity.stats.currentStreak), null, 0));
        goalItems.add(new MetricRow(R.drawable.bolt_24, parentActivity.getString(R.string.trends_streak_longest), String.valueOf(parentActivity.stats.longestStreak), null, 0));
        // The estimated need row appears only for a positive estimate.
        if (parentActivity.stats.estimatedNeed > 0) {
            goalItems.add(new MetricRow(R.drawable.time_duration, parentActivity.getString(R.string.trends_estimated_need), CommonHelper.formatMinutes(parentActivity.stats.estimatedNeed, parentActivity), parentActivity.getString(R.string.trends_estimated_need_hint), 0));
        }
        parentActivity.fillRows(R.id.containerTrendsGoalRows, goalItems);
        LinearLayout goalContainer = (LinearLayout) parentActivity.findViewById(R.id.containerTrendsGoalRows);
        // The goal row is looked up as the first child of the container's first child, and the two
        // child counts guard against an empty layout. Only that first row becomes tappable.
        if (goalContainer.getChildCount() > 0 && ((ViewGroup) goalContainer.getChildAt(0)).getChildCount() > 0) {
            View goalRow = ((ViewGroup) goalContainer.getChildAt(0)).getChildAt(0);
            TypedValue typedValue = new TypedValue();
            // The pressed state background comes from the theme's selectableItemBackground
            // attribute and is applied only if the theme resolves it.
            if (parentActivity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                goalRow.setBackgroundResource(typedValue.resourceId);
            }
            goalRow.setClickable(true);
            goalRow.setOnClickListener(new GoalClickListener(parentActivity, 0));
        }
        LinearProgressIndicator goalProgress = (LinearProgressIndicator) parentActivity.findViewById(R.id.progressTrendsGoal);
        // The percentage uses integer division with the divisor floored at 1: 5 of 7 nights gives
        // 500 / 7 = 71.
        int goalDays = Math.max(1, parentActivity.stats.entries.size());
        goalProgress.setProgressCompat(parentActivity.stats.goalReachedNights * 100 / goalDays, true);
        ((TextView) parentActivity.findViewById(R.id.textViewTrendsGoalProgress)).setText(parentActivity.getString(R.string.trends_goal_reached) + " " + parentActivity.stats.goalReachedNights + "/" + parentActivity.stats.entries.size() + " · " + CommonHelper.formatMinutes(parentActivity.stats.goalMinutes, parentActivity));
        parentActivity.updateWeekdays();
        parentActivity.updateHabits();
        parentActivity.updateRecordsAndAverages();
        // The headline computes the same all-entries median bed and wake times as the usual times
        // row.
        ArrayList<Integer> headlineBedtimes = new ArrayList<>();
        ArrayList<Integer> headlineWaketimes = new ArrayList<>();
        for (NightRecord entry : parentActivity.stats.entries) {
            headlineBedtimes.add(entry.bedtimeMinute);
            headlineWaketimes.add(entry.wakeMinute);
        }
        StringBuilder headlineSchedule = new StringBuilder();
        headlineSchedule.append(parentActivity.formatMinutesOfDay((int) Math.round(SleepAnalysis.median(headlineBedtimes)))).append(" - ").append(parentActivity.formatMinutesOfDay((int) Math.round(SleepAnalysis.median(headlineWaketimes))));
        if (parentActivity.stats.regularity >= 0) {
            headlineSchedule.append(" · ±").append(CommonHelper.formatMinutes(parentActivity.stats.bedtimeVariation, parentActivity));
        }
        ((TextView) parentActivity.findViewById(R.id.textViewTrendsHeadlineSchedule)).setText(headlineSchedule.toString());
        ((TextView) parentActivity.findViewById(R.id.textViewTrendsHeadlineGoal)).setText(parentActivity.getString(R.string.trends_goal_reached) + " " + parentActivity.stats.goalReachedNights + "/" + parentActivity.stats.entries.size() + " · " + parentActivity.getString(R.string.trends_sleep_debt) + " " + CommonHelper.formatMinutes(parentActivity.stats.sleepDebt, parentActivity));
        TextView recordsHeadline = (TextView) parentActivity.findViewById(R.id.textViewTrendsHeadlineRecords);
        // The longest record headline is shown only when a first record exists.
        if (parentActivity.stats.firstItem != null) {
            recordsHeadline.setText(parentActivity.getString(R.string.trends_record_longest) + " " + CommonHelper.formatMinutes(parentActivity.stats.firstItem.sleepMinutes, parentActivity));
            recordsHeadline.setVisibility(View.VISIBLE);
        } else {
            recordsHeadline.setVisibility(View.GONE);
        }
        // The average night section needs at least seven entries. Its background computation
        // starts again only when averageNights is null or lastUpdateTime differs from the period
        // start; otherwise the existing result is redrawn directly.
        if (parentActivity.stats.entries.size() < 7) {
            parentActivity.findViewById(R.id.containerTrendsAverageNightSection).setVisibility(View.GONE);
        } else if (parentActivity.averageNights == null || parentActivity.lastUpdateTime != parentActivity.period.start) {
            // The background thread gets its own copy of the entries and the new loadCount
            // value, so later changes to stats.entries or to the counter do not reach it.
            ArrayList<NightRecord> snapshot = new ArrayList<>(parentActivity.stats.entries);
            long periodStart = parentActivity.period.start;
            // Each start raises loadCount first, so a second refresh that starts before the first
            // thread ends hands out a larger number than the first.
            parentActivity.loadCount++;
            new Thread(new SleepTrendsTask(parentActivity, snapshot, parentActivity.loadCount, periodStart)).start();
        } else {
            parentActivity.updateAverageNightChart();
        }
    }

    /**
     * Dispatches on mode, and each branch returns after its work. The comparison branch is the
     * default, so any mode outside 0 to 4 lands there.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            // Builds the ChartFragment workout screen on the thread running this task and starts a
            // mode 1 chart task on a new thread. The fragment is reached through the target of the
            // Runnable passed to the constructor, and all work is skipped when the fragment has no
            // view or context or is detached.
            case 0: {
                WorkoutDetailsPresenter presenter = (WorkoutDetailsPresenter) this.owner;
                List<Workout> workouts = (ArrayList) this.data;
                ArrayList<WorkoutTypeItem> workoutTypes = (ArrayList) this.items;
                ChartFragment fragment = (ChartFragment) ((TaskRunnable3) this.source).target;
                if (fragment.getView() != null && fragment.getContext() != null && !fragment.isDetached()) {
                    HorizontalScrollView typesScroll = (HorizontalScrollView) fragment.getView().findViewById(R.id.flexWorkoutTypes);
                    LinearLayout typesContainer = (LinearLayout) fragment.getView().findViewById(R.id.flexWorkoutTypesContainer);
                    AdapterLinearLayout workoutsList = (AdapterLinearLayout) fragment.getView().findViewById(R.id.linearAdapterWorkouts);
                    TextView titleView = (TextView) fragment.getView().findViewById(R.id.textViewWorkoutsTitle);
                    TextView titleHintView = (TextView) fragment.getView().findViewById(R.id.textViewWorkoutsTitleHint);
                    TextView noDataView = (TextView) fragment.getView().findViewById(R.id.textViewWorkoutsNoData);
                    View chartContainer = fragment.getView().findViewById(R.id.containerChartWorkouts);
                    BarChart barChart = (BarChart) fragment.getView().findViewById(R.id.barChartWorkouts);
                    View scrollHint = fragment.getView().findViewById(R.id.imageViewScrollLeftHint);
                    // The screen is updated only when the type strip, the list, the no data text
                    // and the chart are all found in the layout.
                    if (typesScroll != null && workoutsList != null && noDataView != null && barChart != null) {
                        // A type strip is shown only for two or more types. In that case a type 0
                        // item is inserted at the front of the list passed in, not a copy, and
                        // every type becomes a chip.
                        if (workoutTypes.size() <= 1) {
                            typesScroll.setVisibility(View.GONE);
                        } else {
                            typesScroll.setVisibility(View.VISIBLE);
                            workoutTypes.add(0, new WorkoutTypeItem(0));
                            typesContainer.removeAllViews();
                            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                            if (inflater != null) {
                                Context context = fragment.getContext();
                                int workoutTypeFilterMain = UserPreferences.getInstance(context).getWorkoutTypeFilterMain();
                                for (WorkoutTypeItem typeItem : workoutTypes) {
                                    View typeView = inflater.inflate(R.layout.workout_type_item, (ViewGroup) null);
                                    ImageView imageView = (ImageView) typeView.findViewById(R.id.circularImageViewWorkoutType);
                                    int type = typeItem.workoutType;
                                    // The chip whose type equals the saved main filter gets the
                                    // heart color, and the others get the workout background
                                    // color.
                                    if (type == workoutTypeFilterMain) {
                                        imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.heart));
                                    } else {
                                        imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.workoutBg));
                                    }
                                    imageView.setImageResource(Workout.getWorkoutTypeDrawableId(context, type));
                                    StringBuilder description = new StringBuilder();
                                    // The chip's accessibility text is the filters label, a colon
                                    // and the type name.
                                    QueryFactory.appendString(context, R.string.app_preference_tab_filters, description, ": ");
                                    imageView.setContentDescription(description.append(Workout.getWorkoutTypeName(context, type)).toString());
                                    // ActionClickListener3 with code 21 ties a tap to this
                                    // fragment and this type item.
                                    typeView.setOnClickListener(new ActionClickListener3(21, fragment, typeItem));
                                    typesContainer.addView(typeView);
                                }
                            }
                        }
                        // With workouts, the chart shows and the no data text hides. The title and
                        // hint are hidden only for more than two workouts, so with one or two they
                        // keep their previous visibility. With none, the chart hides and the
                        // title, hint and no data text show.
                        if (workouts.size() > 0) {
                            chartContainer.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            if (workouts.size() > 2) {
                                titleView.setVisibility(View.GONE);
                                titleHintView.setVisibility(View.GONE);
                            }
                        } else {
                            chartContainer.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.VISIBLE);
                            titleHintView.setVisibility(View.VISIBLE);
                        }
                        // The detailItems of the adapter already on the list move to the new
                        // presenter before it is set, so that state survives the swap. On the
                        // first load there is no previous adapter and nothing is carried over.
                        WorkoutDetailsPresenter previousPresenter = (WorkoutDetailsPresenter) workoutsList.getAdapter();
                        if (previousPresenter != null) {
                            presenter.detailItems = previousPresenter.detailItems;
                        }
                        workoutsList.setAdapter(presenter);
                        // The chart works on a copy of the chart workout list. The first 20
                        // entries, or all of them if there are fewer, are reversed in place, so
                        // the chart task gets them in the opposite order: entry 19 becomes x = 0.
                        ArrayList<Workout> chartWorkouts = new ArrayList<>((ArrayList) this.extra);
                        List<Workout> recentWorkouts = chartWorkouts.size() > 20 ? chartWorkouts.subList(0, 20) : chartWorkouts;
                        Collections.reverse(recentWorkouts);
                        // Mode 1 gets the fragment as source, the chart as data, its container as
                        // extra, the scroll hint as owner, and this task's index.
                        new Thread(new ChartRefreshTask(fragment, recentWorkouts, barChart, chartContainer, this.index, scrollHint, 1)).start();
                        Button button = (Button) fragment.getView().findViewById(R.id.buttonWorkoutsLoadMore);
                        if (button != null) {
                            button.setVisibility(View.GONE);
                            // Load more appears only for more than four workouts; it is hidden
                            // first, so a list that shrank hides it again.
                            if (workouts.size() > 4) {
                                button.setVisibility(View.VISIBLE);
                            }
                        }
                        ScrollView scrollView = (ScrollView) fragment.getView().findViewById(R.id.scrollViewHeartMonitorMain);
                        if (scrollView != null) {
                            // The scroll is posted, so it runs after the layout changes above have
                            // been applied.
                            scrollView.post(new ScrollRunnable(scrollView, 2));
                        }
                    }
                }
                return;
            }
            // Runs on the background thread started by mode 0 and turns up to 20 workouts into
            // three bar series: distance, average heart rate, and pace or active time. It needs a
            // context and at least two workouts; otherwise DispatchRunnable code 26 is posted to
            // the main looper with the chart and its container.
            case 1: {
                BarChart barChart = (BarChart) this.data;
                List<Workout> workouts = (List) this.items;
                ChartFragment fragment = (ChartFragment) this.source;
                if (!fragment.isDetached() && !fragment.isRemoving()) {
                    Context context = fragment.getContext();
                    if (context != null && workouts.size() > 1) {
                        UserPreferences instance = UserPreferences.getInstance(context);
                        // Pace replaces active time only when index is nonzero and the first
                        // workout reports that it needs a pace legend. That choice then applies to
                        // every workout in the chart.
                        boolean needPaceLegend = this.index != 0 && workouts.get(0).needPaceLegend();
                        // One x label per 180 system pixels of screen width: a 1080 pixel wide
                        // display gives 6, and setLabelCount below forces 7.
                        int labelCount = Resources.getSystem().getDisplayMetrics().widthPixels / 180;
                        int size = workouts.size();
                        ArrayList<String> dateLabels = new ArrayList<>();
                        ArrayList<BarEntry> distanceEntries = new ArrayList<>();
                        ArrayList<BarEntry> heartEntries = new ArrayList<>();
                        ArrayList<BarEntry> paceOrTimeEntries = new ArrayList<>();
                        // The number format uses the default locale with one decimal place and is
                        // passed to the distance text builder.
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                        decimalFormat.applyPattern("#0.0");
                        double maxHeart = 0.0;
                        double maxPaceOrTime = 0.0;
                        int position = 0;
                        double maxDistance = 0.0;
                        for (Workout workout : workouts) {
                            // Each group's label is its workout's start date, at the same list
                            // position as its x value.
                            dateLabels.add(DateUtils.formatDateTime(context, workout.getStartDateTime(), 131096));
                            maxDistance = Math.max(maxDistance, workout.getDistance());
                            maxHeart = Math.max(maxHeart, workout.getHeartAvg());
                            float x = position;
                            float distanceValue = workout.getDistance();
                            int distance = workout.getDistance();
                            int distanceUnit = instance.getDistanceUnit();
                            Locale.getDefault();
                            String distanceText = CommonHelper.buildDistanceText(distance, distanceUnit, context, false, true, false, 1.0f, false, decimalFormat).toString();
                            // Entries keep the workout and its formatted text, so labels can show
                            // real units after the y values are rescaled.
                            distanceEntries.add(new ChartWorkoutEntry(x, distanceValue, workout, distanceText));
                            float heartValue = workout.getHeartAvg();
                            String heartText = String.valueOf(workout.getHeartAvg());
                            heartEntries.add(new ChartWorkoutEntry(x, heartValue, workout, heartText));
                            if (needPaceLegend) {
                                float pace = (float) workout.getRhythm(context, instance, 0);
                                double paceValue = pace;
                                maxPaceOrTime = Math.max(maxPaceOrTime, paceValue);
                                String paceText = UiUtils.formatPace(paceValue, instance.getDistanceUnitFactor(), context, false, true, false, 0.0f, true).toString();
                                paceOrTimeEntries.add(new ChartWorkoutEntry(x, pace, workout, paceText));
                            } else {
                                maxPaceOrTime = Math.max(maxPaceOrTime, workout.getActiveTime());
                                float activeTime = workout.getActiveTime();
                                String timeText = UiUtils.formatDurationFull(workout.getActiveTime(), context);
                                paceOrTimeEntries.add(new ChartWorkoutEntry(x, activeTime, workout, timeText));
                            }
                            position++;
                        }
                        // A zero maximum is replaced by 1 so the division below stays finite;
                        // every entry of that series then remains 0.
                        maxDistance = maxDistance == 0.0 ? 1.0 : maxDistance;
                        maxHeart = maxHeart == 0.0 ? 1.0 : maxHeart;
                        maxPaceOrTime = maxPaceOrTime == 0.0 ? 1.0 : maxPaceOrTime;
                        // Scale every series to a percentage of its own maximum
                        for (int entryIndex = 0; entryIndex < workouts.size(); entryIndex++) {
                            // For example, distances of 2000 and 5000 become 40 and 100, and heart
                            // averages of 120 and 150 become 80 and 100, so all three series share
                            // a 0 to 100 axis.
                            distanceEntries.get(entryIndex).setY((float) (distanceEntries.get(entryIndex).getY() / maxDistance * 100.0));
                            heartEntries.get(entryIndex).setY((float) (heartEntries.get(entryIndex).getY() / maxHeart * 100.0));
                            paceOrTimeEntries.get(entryIndex).setY((float) (paceOrTimeEntries.get(entryIndex).getY() / maxPaceOrTime * 100.0));
                        }
                        // The fragment is checked again because it may have been detached while
                        // this thread was computing the values.
                        if (!fragment.isDetached() && !fragment.isRemoving() && fragment.getContext() != null) {
                            String distanceLabel = fragment.getString(R.string.settings_miband2_display_distance);
                            BarDataSet distanceSet = new BarDataSet(distanceEntries, distanceLabel);
                            distanceSet.setColor(ContextCompat.getColor(context, R.color.distance));
                            String heartLabel = fragment.getString(R.string.sleep_type_heart);
                            BarDataSet heartSet = new BarDataSet(heartEntries, heartLabel);
                            heartSet.setColor(ContextCompat.getColor(context, R.color.heart));
                            BarDataSet paceOrTimeSet;
                            if (needPaceLegend) {
                                String paceLabel = fragment.getString(R.string.main_tab_pace);
                                paceOrTimeSet = new BarDataSet(paceOrTimeEntries, paceLabel);
                                paceOrTimeSet.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
                            } else {
                                String timeLabel = fragment.getString(R.string.main_export_column_time);
                                paceOrTimeSet = new BarDataSet(paceOrTimeEntries, timeLabel);
                                paceOrTimeSet.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
                            }
                            // The data sets are passed in the order distance, heart, then pace or
                            // time.
                            IBarDataSet[] sets = {distanceSet, heartSet, paceOrTimeSet};
                            BarData barData = new BarData(sets);
                            barData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                            // ChartValueProvider with code 2 formats the bar values here; mode 3
                            // uses code 4.
                            barData.setValueFormatter(new ChartValueProvider(2));
                            barChart.setData(barData);
                            XAxis xAxis = barChart.getXAxis();
                            xAxis.setLabelCount(labelCount + 1, true);
                            xAxis.setValueFormatter(new DateAxisFormatter2(dateLabels));
                            // The rest of the chart setup is posted to the main looper through
                            // ChartUpdateTask2. It gets the container, the pace choice, the
                            // workout count, the label count, the distance entries and the scroll
                            // hint. Its last argument is 0 here and 1 in mode 3.
                            new Handler(Looper.getMainLooper()).post(new ChartUpdateTask2(this, barChart, (View) this.extra, needPaceLegend, size, labelCount, distanceEntries, (View) this.owner, 0));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(26, this, barChart, (View) this.extra));
                    }
                }
                return;
            }
            // Follows the same steps as mode 0 for HeartWorkoutsFragment, with three differences:
            // the list is hidden along with the chart when there are no workouts, chips use
            // ActionClickListener3 code 23, and the chart task runs in mode 3 with scroll code 3.
            case 2: {
                WorkoutDetailsPresenter presenter = (WorkoutDetailsPresenter) this.owner;
                List<Workout> workouts = (ArrayList) this.data;
                ArrayList<WorkoutTypeItem> workoutTypes = (ArrayList) this.items;
                HeartWorkoutsFragment fragment = (HeartWorkoutsFragment) ((TaskRunnable3) this.source).target;
                if (fragment.getView() != null && fragment.getContext() != null && !fragment.isDetached()) {
                    HorizontalScrollView typesScroll = (HorizontalScrollView) fragment.getView().findViewById(R.id.flexWorkoutTypes);
                    LinearLayout typesContainer = (LinearLayout) fragment.getView().findViewById(R.id.flexWorkoutTypesContainer);
                    AdapterLinearLayout workoutsList = (AdapterLinearLayout) fragment.getView().findViewById(R.id.linearAdapterWorkouts);
                    TextView titleView = (TextView) fragment.getView().findViewById(R.id.textViewWorkoutsTitle);
                    TextView titleHintView = (TextView) fragment.getView().findViewById(R.id.textViewWorkoutsTitleHint);
                    TextView noDataView = (TextView) fragment.getView().findViewById(R.id.textViewWorkoutsNoData);
                    View chartContainer = fragment.getView().findViewById(R.id.containerChartWorkouts);
                    BarChart barChart = (BarChart) fragment.getView().findViewById(R.id.barChartWorkouts);
                    View scrollHint = fragment.getView().findViewById(R.id.imageViewScrollLeftHint);
                    if (typesScroll != null && workoutsList != null && noDataView != null && barChart != null) {
                        if (workoutTypes.size() <= 1) {
                            typesScroll.setVisibility(View.GONE);
                        } else {
                            typesScroll.setVisibility(View.VISIBLE);
                            workoutTypes.add(0, new WorkoutTypeItem(0));
                            typesContainer.removeAllViews();
                            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                            if (inflater != null) {
                                Context context = fragment.getContext();
                                int workoutTypeFilterMain = UserPreferences.getInstance(context).getWorkoutTypeFilterMain();
                                for (WorkoutTypeItem typeItem : workoutTypes) {
                                    View typeView = inflater.inflate(R.layout.workout_type_item, (ViewGroup) null);
                                    ImageView imageView = (ImageView) typeView.findViewById(R.id.circularImageViewWorkoutType);
                                    int type = typeItem.workoutType;
                                    if (type == workoutTypeFilterMain) {
                                        imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.heart));
                                    } else {
                                        imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.workoutBg));
                                    }
                                    imageView.setImageResource(Workout.getWorkoutTypeDrawableId(context, type));
                                    StringBuilder description = new StringBuilder();
                                    QueryFactory.appendString(context, R.string.app_preference_tab_filters, description, ": ");
                                    imageView.setContentDescription(description.append(Workout.getWorkoutTypeName(context, type)).toString());
                                    typeView.setOnClickListener(new ActionClickListener3(23, fragment, typeItem));
                                    typesContainer.addView(typeView);
                                }
                            }
                        }
                        if (workouts.size() > 0) {
                            chartContainer.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            // Unlike mode 0, the workouts list itself is shown or hidden together
                            // with the chart.
                            workoutsList.setVisibility(View.VISIBLE);
                            if (workouts.size() > 2) {
                                titleView.setVisibility(View.GONE);
                                titleHintView.setVisibility(View.GONE);
                            }
                        } else {
                            chartContainer.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            workoutsList.setVisibility(View.GONE);
                            titleView.setVisibility(View.VISIBLE);
                            titleHintView.setVisibility(View.VISIBLE);
                        }
                        WorkoutDetailsPresenter previousPresenter = (WorkoutDetailsPresenter) workoutsList.getAdapter();
                        if (previousPresenter != null) {
                            presenter.detailItems = previousPresenter.detailItems;
                        }
                        workoutsList.setAdapter(presenter);
                        ArrayList<Workout> chartWorkouts = new ArrayList<>((ArrayList) this.extra);
                        List<Workout> recentWorkouts = chartWorkouts.size() > 20 ? chartWorkouts.subList(0, 20) : chartWorkouts;
                        Collections.reverse(recentWorkouts);
                        // Mode 3 reads its arguments from the same fields as mode 1.
                        new Thread(new ChartRefreshTask(fragment, recentWorkouts, barChart, chartContainer, this.index, scrollHint, 3)).start();
                        Button button = (Button) fragment.getView().findViewById(R.id.buttonWorkoutsLoadMore);
                        if (button != null) {
                            button.setVisibility(View.GONE);
                            if (workouts.size() > 4) {
                                button.setVisibility(View.VISIBLE);
                            }
                        }
                        ScrollView scrollView = (ScrollView) fragment.getView().findViewById(R.id.scrollViewHeartMonitorMain);
                        if (scrollView != null) {
                            scrollView.post(new ScrollRunnable(scrollView, 3));
                        }
                    }
                }
                return;
            }
            // Performs the same computation as mode 1 for HeartWorkoutsFragment. It differs only
            // in value formatter code 4, ChartUpdateTask2 last argument 1, and DispatchRunnable
            // code 29 when there is too little data.
            case 3: {
                BarChart barChart = (BarChart) this.data;
                List<Workout> workouts = (List) this.items;
                HeartWorkoutsFragment fragment = (HeartWorkoutsFragment) this.source;
                if (!fragment.isDetached() && !fragment.isRemoving()) {
                    Context context = fragment.getContext();
                    if (context != null && workouts.size() > 1) {
                        UserPreferences instance = UserPreferences.getInstance(context);
                        boolean needPaceLegend = this.index != 0 && workouts.get(0).needPaceLegend();
                        int labelCount = Resources.getSystem().getDisplayMetrics().widthPixels / 180;
                        int size = workouts.size();
                        ArrayList<String> dateLabels = new ArrayList<>();
                        ArrayList<BarEntry> distanceEntries = new ArrayList<>();
                        ArrayList<BarEntry> heartEntries = new ArrayList<>();
                        ArrayList<BarEntry> paceOrTimeEntries = new ArrayList<>();
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                        decimalFormat.applyPattern("#0.0");
                        int position = 0;
                        double maxDistance = 0.0;
                        double maxHeart = 0.0;
                        double maxPaceOrTime = 0.0;
                        for (Workout workout : workouts) {
                            dateLabels.add(DateUtils.formatDateTime(context, workout.getStartDateTime(), 131096));
                            maxDistance = Math.max(maxDistance, workout.getDistance());
                            maxHeart = Math.max(maxHeart, workout.getHeartAvg());
                            float x = position;
                            float distanceValue = workout.getDistance();
                            int distance = workout.getDistance();
                            int distanceUnit = instance.getDistanceUnit();
                            Locale.getDefault();
                            String distanceText = CommonHelper.buildDistanceText(distance, distanceUnit, context, false, true, false, 1.0f, false, decimalFormat).toString();
                            distanceEntries.add(new ChartWorkoutEntry(x, distanceValue, workout, distanceText));
                            float heartValue = workout.getHeartAvg();
                            String heartText = String.valueOf(workout.getHeartAvg());
                            heartEntries.add(new ChartWorkoutEntry(x, heartValue, workout, heartText));
                            if (needPaceLegend) {
                                float pace = (float) workout.getRhythm(context, instance, 0);
                                double paceValue = pace;
                                maxPaceOrTime = Math.max(maxPaceOrTime, paceValue);
                                String paceText = UiUtils.formatPace(paceValue, instance.getDistanceUnitFactor(), context, false, true, false, 0.0f, true).toString();
                                paceOrTimeEntries.add(new ChartWorkoutEntry(x, pace, workout, paceText));
                            } else {
                                maxPaceOrTime = Math.max(maxPaceOrTime, workout.getActiveTime());
                                float activeTime = workout.getActiveTime();
                                String timeText = UiUtils.formatDurationFull(workout.getActiveTime(), context);
                                paceOrTimeEntries.add(new ChartWorkoutEntry(x, activeTime, workout, timeText));
                            }
                            position++;
                        }
                        maxDistance = maxDistance == 0.0 ? 1.0 : maxDistance;
                        maxHeart = maxHeart == 0.0 ? 1.0 : maxHeart;
                        maxPaceOrTime = maxPaceOrTime == 0.0 ? 1.0 : maxPaceOrTime;
                        // Scale every series to a percentage of its own maximum
                        for (int entryIndex = 0; entryIndex < workouts.size(); entryIndex++) {
                            distanceEntries.get(entryIndex).setY((float) (distanceEntries.get(entryIndex).getY() / maxDistance * 100.0));
                            heartEntries.get(entryIndex).setY((float) (heartEntries.get(entryIndex).getY() / maxHeart * 100.0));
                            paceOrTimeEntries.get(entryIndex).setY((float) (paceOrTimeEntries.get(entryIndex).getY() / maxPaceOrTime * 100.0));
                        }
                        if (!fragment.isDetached() && !fragment.isRemoving() && fragment.getContext() != null) {
                            String distanceLabel = fragment.getString(R.string.settings_miband2_display_distance);
                            BarDataSet distanceSet = new BarDataSet(distanceEntries, distanceLabel);
                            distanceSet.setColor(ContextCompat.getColor(context, R.color.distance));
                            String heartLabel = fragment.getString(R.string.sleep_type_heart);
                            BarDataSet heartSet = new BarDataSet(heartEntries, heartLabel);
                            heartSet.setColor(ContextCompat.getColor(context, R.color.heart));
                            BarDataSet paceOrTimeSet;
                            if (needPaceLegend) {
                                String paceLabel = fragment.getString(R.string.main_tab_pace);
                                paceOrTimeSet = new BarDataSet(paceOrTimeEntries, paceLabel);
                                paceOrTimeSet.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
                            } else {
                                String timeLabel = fragment.getString(R.string.main_export_column_time);
                                paceOrTimeSet = new BarDataSet(paceOrTimeEntries, timeLabel);
                                paceOrTimeSet.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
                            }
                            IBarDataSet[] sets = {distanceSet, heartSet, paceOrTimeSet};
                            BarData barData = new BarData(sets);
                            barData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                            barData.setValueFormatter(new ChartValueProvider(4));
                            barChart.setData(barData);
                            XAxis xAxis = barChart.getXAxis();
                            xAxis.setLabelCount(labelCount + 1, true);
                            xAxis.setValueFormatter(new DateAxisFormatter2(dateLabels));
                            new Handler(Looper.getMainLooper()).post(new ChartUpdateTask2(this, barChart, (View) this.extra, needPaceLegend, size, labelCount, distanceEntries, (View) this.owner, 1));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(29, this, barChart, (View) this.extra));
                    }
                }
                return;
            }
            // Mode 4 comes from the trends constructor and is handled entirely by updateTrendsUi.
            case 4:
                updateTrendsUi();
                return;
            // Computes comparison stats for one workout on the calling thread, then posts
            // DispatchRunnable2 code 10 with the source view and the workout to the handler. A
            // comparison is attempted only when at least one workout follows index in the
            // presenter's list. The saved compare setting picks the method, and settings outside 0
            // to 3 leave the workout unchanged before the post.
            default: {
                Context context = (Context) this.data;
                Workout workout = (Workout) this.items;
                WorkoutDetailsPresenter presenter = (WorkoutDetailsPresenter) this.owner;
                UserPreferences instance = UserPreferences.getInstance(presenter.getContext());
                List workouts = presenter.workouts;
                if (this.index < workouts.size() - 1) {
                    if (instance.getWorkoutTypeCompareMain() == 0) {
                        // Setting 0 compares against the first workout after index that has the
                        // same type; if none matches, calcStatsDiffLast is not called.
                        for (int position = this.index + 1; position < workouts.size(); position++) {
                            Workout previous = (Workout) workouts.get(position);
                            if (previous.getType() == workout.getType()) {
                                workout.calcStatsDiffLast(previous, context);
                                break;
                            }
                        }
                    } else if (instance.getWorkoutTypeCompareMain() == 1) {
                        // Setting 1 sums seconds, average heart rates, calories and distance over
                        // same-type workouts, scanning from position 0, so entries before and at
                        // index count too. The sums and the count are passed to calcStatsDiffLast.
                        int count = 0;
                        int seconds = 0;
                        int heartSum = 0;
                        int calories = 0;
                        int distance = 0;
                        // The loop ends at five matches or at the end of the list, whichever comes
                        // first; with three matches, count is 3 and the sums cover those three.
                        for (int position = 0; position < workouts.size() && count < 5; position++) {
                            Workout other = (Workout) workouts.get(position);
                            if (other.getType() == workout.getType()) {
                                seconds = other.getSeconds() + seconds;
                                heartSum = other.getHeartAvg() + heartSum;
                                calories = other.getCalories(context) + calories;
                                distance = other.getDistance() + distance;
                                count++;
                            }
                        }
                        workout.calcStatsDiffLast(seconds, heartSum, calories, distance, count);
                    } else if (instance.getWorkoutTypeCompareMain() == 2) {
                        // Setting 2 builds the same sums from same-type workouts in the same week
                        // as this one, up to seven.
                        int count = 0;
                        int seconds = 0;
                        int heartSum = 0;
                        int calories = 0;
                        int distance = 0;
                        for (int position = 0; position < workouts.size() && count < 7; position++) {
                            Workout other = (Workout) workouts.get(position);
                            if (other.getType() == workout.getType() && other.sameWeek(workout)) {
                                seconds = other.getSeconds() + seconds;
                                heartSum = other.getHeartAvg() + heartSum;
                                calories = other.getCalories(context) + calories;
                                distance = other.getDistance() + distance;
                                count++;
                            }
                        }
                        workout.calcStatsDiffLast(seconds, heartSum, calories, distance, count);
                    } else if (instance.getWorkoutTypeCompareMain() == 3) {
                        // Setting 3 builds the same sums from same-type workouts in the same
                        // month, up to 31.
                        int count = 0;
                        int seconds = 0;
                        int heartSum = 0;
                        int calories = 0;
                        int distance = 0;
                        for (int position = 0; position < workouts.size() && count < 31; position++) {
                            Workout other = (Workout) workouts.get(position);
                            if (other.getType() == workout.getType() && other.sameMonth(workout)) {
                                seconds = other.getSeconds() + seconds;
                                heartSum = other.getHeartAvg() + heartSum;
                                calories = other.getCalories(context) + calories;
                                distance = other.getDistance() + distance;
                                count++;
                            }
                        }
                        workout.calcStatsDiffLast(seconds, heartSum, calories, distance, count);
                    }
                }
                ((Handler) this.extra).post(new DispatchRunnable2(10, this, (View) this.source, workout));
                return;
            }
        }
    }

    /**
     * Used for modes 0 and 2. The Runnable must be a TaskRunnable3 whose target is the
     * ChartFragment or HeartWorkoutsFragment that run() expects. workoutTypes gains a type 0 item
     * when run() builds chips, while chartWorkouts is copied before use.
     */
    public ChartRefreshTask(Runnable runnable, ArrayList workoutTypes, ArrayList workouts, WorkoutDetailsPresenter presenter, ArrayList chartWorkouts, int position, int mode) {
        this.mode = mode;
        this.items = workoutTypes;
        this.data = workouts;
        this.owner = presenter;
        this.extra = chartWorkouts;
        this.index = position;
        this.source = runnable;
    }

    /**
     * Used for modes 1 and 3, which modes 0 and 2 start from run(). view is the chart container,
     * stored in extra, and hintView the scroll hint, stored in owner. The fragment must be the
     * ChartFragment or HeartWorkoutsFragment that the chosen mode casts source to.
     */
    public ChartRefreshTask(WorkoutsFragment fragment, List list, BarChart barChart, View view, int position, View hintView, int mode) {
        this.mode = mode;
        this.items = list;
        this.data = barChart;
        this.extra = view;
        this.index = position;
        this.owner = hintView;
        this.source = fragment;
    }

    /**
     * Used for mode 4. reqId is matched against the activity's statsRequestId when the task runs,
     * and the target of sleepTrendsTask2 must be the SleepTrendsActivity to update.
     */
    public ChartRefreshTask(SleepTrendsTask2 sleepTrendsTask2, int reqId, SegmentState stats, PeriodAverages selectionAverages, PeriodAverages compareAverages, ArrayList history) {
        this.mode = 4;
        this.index = reqId;
        this.data = stats;
        this.extra = selectionAverages;
        this.owner = compareAverages;
        this.items = history;
        this.source = sleepTrendsTask2;
    }
}
