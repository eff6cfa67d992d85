/*
 * Sleep trends screen that loads nights in the background and renders a week, month or year period
 * as a period chart, a per-night series chart, habit rows, an average night, weekday bars, records
 * and averages. Navigation and tab changes go through reloadPeriod, which either starts
 * SleepTrendsTask to load nights from further back or SleepTrendsTask2 to recompute statistics
 * over a copy of cachedNights; each start increments a request id that is handed to the task. The
 * update methods read the shared SegmentState in stats and the averageNights table, so they must
 * run only after those fields are filled. onCreate turns every card into a collapsible section,
 * and sharing temporarily expands all of them and inserts a footer before a layout listener takes
 * over.
 */
package com.mc.miband1.ui.sleep;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import unnamed.PeriodClickListener;
import unnamed.ListUtils;
import unnamed.SleepStageViews;
import unnamed.GoalClickListener;
import unnamed.ShareLayoutListener;
import unnamed.RowViews;
import unnamed.QueryFactory;
import unnamed.NightRecord;
import unnamed.SleepTrendsTask;
import unnamed.DialogClickHandler4;
import unnamed.MetricRow;
import unnamed.DispatchClickListener;
import unnamed.SleepMetricViews;
import unnamed.ActivityNotifier;
import unnamed.CommonHelper;
import unnamed.SleepTrendsTask2;
import unnamed.BaseActivity2;
import unnamed.DateAxisFormatter2;
import unnamed.MultiRoleHolder;
import unnamed.SampleStats;
import unnamed.FactorComparison;
import unnamed.UiUtils;
import unnamed.SegmentState;
import unnamed.PeriodSummary;
import unnamed.PeriodAverages;
import unnamed.SleepAnalysis;
import unnamed.TrendPeriod;
import unnamed.SleepNightRowBuilder;

/**
 * Sleep trends screen: week / month / year periods with a period chart, a per-night series chart,
 * habits, the average night, weekday durations, records and averages.
 */
public class SleepTrendsActivity extends BaseActivity2 {

    /**
     * Period type of each tab view in periodTabs, in week, month, year order; type 0 is a week, 1
     * a month and 2 a year, as openSummary and loadTrends use them, and updatePeriodTabs compares
     * these values with selectedTab.
     */
    public static final int[] periodIndexes = new int[]{0, 1, 2};

    // Series chip metrics and their labels.
    public static final int[] chipMetrics = new int[]{0, 1, 2, 3, 4, 5, 6};
    /**
     * Chip labels parallel to chipMetrics: entry i labels the chip whose tag is chipMetrics[i], so
     * both arrays must keep the same order and length of seven.
     */
    public static final int[] chipLabels = new int[]{
            R.string.trends_series_duration,
            R.string.sleep_score_factor_bedtime,
            R.string.sleep_score_factor_deep,
            R.string.sleep_efficiency,
            R.string.sleep_score,
            R.string.sleep_hr_resting,
            R.string.sleep_fall_asleep
    };

    /**
     * Period type of the highlighted tab; it starts at 1, the month tab, to match the month period
     * built on the next line around the current time.
     */
    public int selectedTab = 1;
    public TrendPeriod period = TrendPeriod.of(1, System.currentTimeMillis());
    /**
     * Metric plotted by updateChart and matched by syncChipSelection; 0 plots sleep duration.
     */
    public int chartMetric = 0;

    /**
     * Nights loaded by the background load; startSleepDataRefresh hands a copy of this list to its
     * worker rather than the list itself.
     */
    public ArrayList cachedNights = new ArrayList();
    /**
     * Earliest time the loaded nights are taken to cover; reloadPeriod skips reloading only when
     * its lower bound is at or after this value, so the initial Long.MAX_VALUE makes the first
     * reload a full load.
     */
    public long minAvailableTime = Long.MAX_VALUE;
    /**
     * Statistics of the current period; updateChart, updateHabits, updateRecordsAndAverages,
     * updateWeekdays and showGoalDialog dereference it without a null check.
     */
    public SegmentState stats;
    /**
     * Part of the period shown in the selection panel, or null for the period average;
     * reloadPeriod clears it so a stale part of the old period is not shown.
     */
    public PeriodSummary selectedSummary;
    /**
     * Averages of the shown period; showSelection uses them as the overview and as the baseline a
     * selected part is compared with.
     */
    public PeriodAverages selectionAverages = new PeriodAverages();
    /**
     * Averages compared with selectionAverages in the overview; deltas show only when both have at
     * least one night.
     */
    public PeriodAverages compareAverages = new PeriodAverages();
    public ArrayList history = new ArrayList();
    /**
     * Per-hour stage minutes of the average night, indexed [hour][stage] with stages deep, REM,
     * light, awake; null hides the average night section.
     */
    public float[][] averageNights;
    public int loadCount;

    /**
     * Incremented by loadTrends on each start and passed to SleepTrendsTask together with the
     * period snapshot.
     */
    public int trendsRequestId;
    /**
     * Incremented by startSleepDataRefresh on each start and passed to SleepTrendsTask2.
     */
    public int statsRequestId;
    public boolean hasData;
    /**
     * True while a share is in progress; onOptionsItemSelected ignores further share taps while it
     * is set.
     */
    public boolean sharing;
    /**
     * Set in onDestroy before the superclass call.
     */
    public boolean destroyed;
    public long lastUpdateTime = -1L;

    /**
     * Period tab views, parallel to periodIndexes.
     */
    public TextView[] periodTabs;
    /**
     * One RowViews per collapsible card, in the order of sectionIds in onCreate;
     * savedSectionStates is parallel to it.
     */
    public final ArrayList sections = new ArrayList();
    /**
     * Expanded states saved by setAllSectionsExpanded(true) and consumed by
     * setAllSectionsExpanded(false); null when nothing is saved.
     */
    public boolean[] savedSectionStates;

    /**
     * Keeps the nights whose end time lies in the half-open range [start, end), in their original
     * order; with start 1000 and end 2000 a night ending at 2000 is left out, so adjacent ranges
     * never share a night.
     */
    public static ArrayList filterNightsByRange(long start, long end, ArrayList nights) {
        ArrayList filtered = new ArrayList();
        for (Iterator iter = nights.iterator(); iter.hasNext(); ) {
            NightRecord n = (NightRecord) iter.next();
            if (n.endMillis >= start && n.endMillis < end) {
                filtered.add(n);
            }
        }
        return filtered;
    }

    /**
     * Shows the selected part of the period, or the period average when nothing is selected.
     */
    public final void showSelection(PeriodSummary entry) {
        // Fills the selection panel: title with duration, the four stage values with deltas, start
        // and end times, and an action line telling what a tap does.
        boolean compare = false;
        selectedSummary = entry;
        View selection = findViewById(R.id.containerTrendsSelection);
        TrendPeriod period = this.period;
        PeriodAverages avg = this.selectionAverages;
        PeriodAverages compareAvg = this.compareAverages;
        // With awake minutes included, the shown total is the sum of all four stages instead of
        // the stored total.
        boolean includeAwake = UserPreferences.getInstance(this).isSleepIncludeAwakeMinutes();
        int bedtime;
        int wake;
        int total;
        int[] stages;
        int[] compareStages;
        // Overview case: the period averages are shown and compared against compareAverages, but
        // only when both sides have nights.
        if (entry == null) {
            // Overview — averages the whole period.
            bedtime = avg.bedtime;
            wake = avg.wakeTime;
            total = includeAwake
                    ? QueryFactory.sum(avg.deepMinutes, avg.remMinutes, avg.lightMinutes, avg.awakeMinutes)
                    : avg.totalMinutes;
            stages = new int[]{avg.deepMinutes, avg.remMinutes, avg.lightMinutes, avg.awakeMinutes};
            compareStages = new int[]{compareAvg.deepMinutes, compareAvg.remMinutes, compareAvg.lightMinutes, compareAvg.awakeMinutes};
            compare = avg.nightCount > 0 && compareAvg.nightCount > 0;
        } else {
            // Selected part case: the part's float minutes are rounded (83.6 deep minutes becomes
            // 84) and compared against the period average.
            bedtime = entry.bedtime;
            wake = entry.wakeTime;
            total = java.lang.Math.round(entry.totalMinutes(includeAwake));
            stages = new int[]{
                    java.lang.Math.round(entry.deepMinutes),
                    java.lang.Math.round(entry.remMinutes),
                    java.lang.Math.round(entry.lightMinutes),
                    java.lang.Math.round(entry.awakeMinutes)};
            compareStages = new int[]{avg.deepMinutes, avg.remMinutes, avg.lightMinutes, avg.awakeMinutes};
            compare = entry.hasData() && avg.nightCount > 0;
        }
        TextView title = (TextView) selection.findViewById(R.id.textViewTrendsSelectionTitle);
        TextView timesText = (TextView) selection.findViewById(R.id.textViewTrendsTimes);
        TextView action = (TextView) selection.findViewById(R.id.textViewTrendsSelectionAction);
        // No data means the stage values show "-", the times row is hidden and no deltas appear.
        boolean hasData = entry == null ? avg.nightCount > 0 : entry.hasData();
        // The REM column is shown when any of the three sources has REM minutes; otherwise index 1
        // below is hidden.
        boolean showStages = avg.remMinutes > 0 || compareAvg.remMinutes > 0 || (entry != null && entry.remMinutes > 0.0f);
        java.lang.String durationText = CommonHelper.formatMinutes(total, this);
        if (entry == null) {
            title.setText(SleepMetricViews.boldLabelValue(getString(R.string.trends_period_average), durationText));
        } else {
            String caption = entry.title;
            if (entry.hasData()) {
                title.setText(SleepMetricViews.boldLabelValue(caption, durationText));
            } else {
                title.setText(caption);
            }
        }
        ViewGroup stagesBar = (ViewGroup) selection.findViewById(R.id.containerTrendsStages);
        // Stage index order is deep, REM, light, awake, matching the stages arrays built above.
        for (int i = 0; i < 4; i++) {
            selection.findViewById(SleepStageViews.containerIds[i]).setVisibility((i != 1 || showStages) ? View.VISIBLE : View.GONE);
            TextView title2 = (TextView) selection.findViewById(SleepStageViews.labelIds[i]);
            title2.setText(SleepStageViews.labels[i]);
            TextViewCompat.setCompoundDrawableTintList(title2, ColorStateList.valueOf(ContextCompat.getColor(this, SleepStageViews.colors[i])));
            ((TextView) selection.findViewById(SleepStageViews.valueIds[i])).setText(hasData ? CommonHelper.formatMinutes(stages[i], this) : "-");
            TextView tvStageDelta = (TextView) selection.findViewById(SleepStageViews.deltaIds[i]);
            // A delta shows only for a differing value; with 90 deep minutes against 75 it shows
            // the signed difference of 15 minutes, and INVISIBLE keeps the column width when it is
            // hidden.
            boolean changed = compare && stages[i] != compareStages[i];
            tvStageDelta.setText(changed ? SleepMetricViews.formatSignedValue(stages[i] - compareStages[i], this) : "");
            tvStageDelta.setVisibility(changed ? View.VISIBLE : View.INVISIBLE);
        }
        ((LinearLayout) stagesBar).setWeightSum(showStages ? 4.0f : 3.0f);
        if (hasData) {
            timesText.setText(TextUtils.concat(
                    SleepMetricViews.boldLabelValue(getString(R.string.sleep_started), SleepStageViews.formatTime(bedtime, this)),
                    "   \u00b7   ",
                    SleepMetricViews.boldLabelValue(getString(R.string.sleep_ended), SleepStageViews.formatTime(wake, this))));
            timesText.setVisibility(View.VISIBLE);
        } else {
            timesText.setVisibility(View.INVISIBLE);
        }
        // Overview shows a hint, an empty part hides the action, and a part with data shows a bold
        // label of what opening it does.
        if (entry == null || !entry.hasData()) {
            if (entry == null) {
                action.setText(R.string.trends_period_hint);
                action.setTypeface(null, Typeface.NORMAL);
                action.setTextColor(MaterialColors.getColor(selection, R.attr.colorOnSurfaceVariant));
                action.setVisibility(View.VISIBLE);
            } else {
                action.setVisibility(View.INVISIBLE);
            }
        } else {
            // A week opens a day, a month opens a week and a year opens a month, mirroring
            // openSummary.
            int actionLabel = period.type == 0
                    ? R.string.trends_open_day
                    : period.type == 1
                    ? R.string.trends_open_week
                    : R.string.trends_open_month;
            action.setText(actionLabel);
            action.setTypeface(null, Typeface.BOLD);
            action.setTextColor(MaterialColors.getColor(selection, R.attr.colorPrimary));
            action.setVisibility(View.VISIBLE);
        }
        // The panel only reacts to taps when a part with data is selected.
        selection.setClickable(entry != null && entry.hasData());
    }

    /**
     * Recomputes the statistics without reloading: a new request id, the current period, the sleep
     * goal and a copy of cachedNights go to SleepTrendsTask2 on a new thread.
     */
    public final void startSleepDataRefresh() {
        int requestId = ++statsRequestId;
        TrendPeriod p = period;
        int goal = SleepAnalysis.getSleepGoal(this);
        // The worker gets its own list, so later changes to cachedNights on the UI thread do not
        // reach it.
        ArrayList nights = new ArrayList(cachedNights);

        // Progress indicator shown while the worker runs.
        findViewById(R.id.progressTrendsRefresh).setVisibility(View.VISIBLE);

        new Thread(new SleepTrendsTask2(this, nights, p, goal, requestId)).start();
    }

    /**
     * Opens the selected part of the period: a month opens its week, a year its month, and a
     * day of a week returns the night to the caller.
     */
    public final void openSummary(PeriodSummary entry) {
        // Parts without data do nothing; a month part switches to week type 0 around its time, a
        // year part to month type 1, and reloadPeriod then loads or recomputes.
        if (entry.hasData()) {
            if (period.type != 0) {
                selectedTab = period.type == 1 ? 0 : 1;
                period = TrendPeriod.of(selectedTab, entry.time);
                reloadPeriod();
                return;
            }
            // In a week, a part holding a night returns that night's day date to the caller under
            // a fixed extra key with RESULT_OK and closes; a part without a night does nothing.
            NightRecord night = entry.night;
            if (night != null) {
                Intent result = new Intent();
                result.putExtra("3f6c1b8e-92d4-4a7b-b5e0-8c21d7a94f63", night.dayDate);
                setResult(RESULT_OK, result);
                finish();
                return;
            }
        }
    }

    /**
     * Loads nights starting at a lower bound on a new thread via SleepTrendsTask, with a fresh
     * request id and the current period.
     */
    public final void loadTrends() {
        int requestId = ++trendsRequestId;
        TrendPeriod p = period;
        // Load from 200 days before the period, and at least a year back unless a year is shown.
        long lowerBound = p.previousStart - 17280000000L;
        // For a week or month the bound also reaches at least 366 days before the start; if
        // previousStart is 31 days before start, previousStart minus 200 days is start minus 231
        // days, and the minimum moves it to start minus 366 days.
        if (p.type != 2) {
            lowerBound = java.lang.Math.min(lowerBound, p.start - 366L * 86400000L);
        }
        long lowerBound2 = lowerBound;
        int requestId2 = requestId;
        TrendPeriod period = p;
        findViewById(R.id.progressTrendsRefresh).setVisibility(View.VISIBLE);
        new Thread(new SleepTrendsTask(this, lowerBound2, requestId2, period)).start();
    }

    /*
        Period tabs / navigation.
    */
    public final void reloadPeriod() {
        // Clearing the selection and refreshing the tabs happen before any data work so the header
        // reflects the new period at once.
        selectedSummary = null;
        updatePeriodTabs();
        TrendPeriod p = period;
        // Must stay the same bound as in loadTrends, otherwise the cache test below would accept
        // ranges the load never covered.
        long start = p.previousStart - 17280000000L;
        if (p.type != 2) {
            start = java.lang.Math.min(start, p.start - 366L * 86400000L);
        }
        long start2 = start;
        // Already loaded nights cover the range: only recompute the statistics.
        if (start2 >= minAvailableTime) {
            startSleepDataRefresh();
        } else {
            loadTrends();
        }
    }

    /**
     * Renders the given MetricRow list as tiles into the container with the given id via
     * SleepMetricViews.renderTiles.
     */
    public final void fillRows(int containerId, ArrayList rows) {
        LinearLayout container = (LinearLayout) findViewById(containerId);
        new ArrayList();
        SleepMetricViews.renderTiles(this, container, rows);
    }

    /*
        Trend series chart: per-night line with the median as a dashed limit line.
    */
    public final void updateChart() {
        // Builds the series of the chosen metric from stats.entries, draws it with a dashed median
        // line and writes the usual value into the caption.
        LineChart chart = (LineChart) findViewById(R.id.chartTrends);
        TextView caption = (TextView) findViewById(R.id.textViewTrendsChartCaption);

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<java.lang.String> labels = new ArrayList<>();
        ArrayList<java.lang.Double> medianSource = new ArrayList<>();
        // Point labels such as "5 Mar" in the device locale.
        DateFormat dateFormat = new SimpleDateFormat("d MMM", Locale.getDefault());

        for (Iterator iter = stats.entries.iterator(); iter.hasNext(); ) {
            NightRecord n = (NightRecord) iter.next();
            double value;
            switch (chartMetric) {
                case 0:
                    value = n.sleepMinutes;
                    break;
                case 1:
                    value = n.bedtimeMinute;
                    break;
                case 2:
                    value = n.deepMinutes;
                    break;
                case 3:
                    value = n.efficiency;
                    break;
                case 4:
                    // Only scores of the current scoring version are comparable.
                    value = n.scoreVersion == stats.scoreVersion ? (double) n.score : 0;
                    break;
                case 5:
                    value = n.restingHr;
                    break;
                default:
                    value = n.fallAsleepMinutes;
                    break;
            }
            // Values of zero or less count as missing and are skipped, which also drops scores of
            // another scoring version; the x value is the index among kept points, so gaps between
            // nights do not show and labels stay index-aligned.
            if (value > 0) {
                values.add(new Entry(values.size(), (float) value));
                labels.add(dateFormat.format(new Date(n.endMillis)));
                medianSource.add(value);
            }
        }
        // Fewer than three points give no useful line, so the chart is cleared and a missing-data
        // caption shown.
        if (values.size() < 3) {
            chart.clear();
            caption.setText(R.string.trends_series_missing);
            return;
        }
        int accent = ContextCompat.getColor(this, R.color.sleep);
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setColor(accent);
        dataSet.setCircleColor(accent);
        dataSet.setLineWidth(2f);
        // Point circles are hidden above 40 points.
        dataSet.setCircleRadius(values.size() > 40 ? 0f : 3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setHighLightColor(accent);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        chart.setData(new LineData(dataSet));
        // At most five date labels on the x axis.
        chart.getXAxis().setValueFormatter(new DateAxisFormatter2(labels));
        // With 23 points the label count is 5 and the granularity is ceil(23 / 5) = 5, so at most
        // every fifth index gets a date.
        chart.getXAxis().setLabelCount(java.lang.Math.min(5, labels.size()), false);
        chart.getXAxis().setGranularity(java.lang.Math.max(1, (int) Math.ceil(labels.size() / 5f)));
        chart.getAxisLeft().setValueFormatter(new MultiRoleHolder(this, chartMetric));

        // Median of the kept values only, so missing nights do not pull it toward zero.
        double median = SleepAnalysis.median(medianSource);
        LimitLine medianLine = new LimitLine((float) median, "");
        medianLine.setLineColor(MaterialColors.getColor(this, R.attr.colorOnSurfaceVariant, Color.DKGRAY));
        medianLine.setLineWidth(1f);
        medianLine.enableDashedLine(12f, 8f, 0f);
        // Old limit lines and axis limits are removed first so the previous metric's median and
        // range do not remain.
        chart.getAxisLeft().removeAllLimitLines();
        chart.getAxisLeft().addLimitLine(medianLine);
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().resetAxisMaximum();
        // Efficiency is a percentage, so its axis stops at 100.
        if (chartMetric == 3) {
            chart.getAxisLeft().setAxisMaximum(100f);
        }
        // Clears a highlight that may point at an index the new data lacks.
        chart.highlightValues(null);
        chart.notifyDataSetChanged();
        chart.invalidate();

        java.lang.StringBuilder captionText = new java.lang.StringBuilder();
        captionText.append(getString(R.string.sleep_usual)).append(" ").append(formatChartValue((float) median, chartMetric));
        // For scores, a note is added when the period mixes scoring versions.
        if (chartMetric == 4 && stats.scoreMixed) {
            captionText.append("\n").append(getString(R.string.trends_score_mixed));
        }
        caption.setText(captionText.toString());
    }

    /*
        Section helpers.
    */
    public final void syncChipSelection() {
        // Checks the chip whose Integer tag, set in onCreate, equals chartMetric; if none matches,
        // the group's checked chip is left as it was.
        ChipGroup group = (ChipGroup) findViewById(R.id.containerTrendsChips);
        for (int i = 0; i < group.getChildCount(); i++) {
            Chip chip = (Chip) group.getChildAt(i);
            if (((Integer) chip.getTag()) == chartMetric) {
                group.check(chip.getId());
                return;
            }
        }
    }

    /**
     * Highlights the tab of selectedTab with style and background, shows the period title, and
     * enables the next button only when the period has already ended, dimming it to 0.38 alpha
     * otherwise.
     */
    public final void updatePeriodTabs() {
        for (int i = 0; i < periodTabs.length; i++) {
            boolean selected = periodIndexes[i] == selectedTab;
            TextViewCompat.setTextAppearance(periodTabs[i], selected
                    ? R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextHighlighted
                    : R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
            periodTabs[i].setBackgroundResource(selected ? R.drawable.sleep_period_tab_back : 0);
        }
        ((TextView) findViewById(R.id.textViewTrendsPeriodTitle)).setText(period.getTitle(this));
        View next = findViewById(R.id.buttonTrendsNext);
        next.setEnabled(period.end <= System.currentTimeMillis());
        next.setAlpha((period.end <= System.currentTimeMillis() ? 1.0f : 0.38f));
    }

    /**
     * Toggles the visibility of actionLayout, turns the arrow 180 degrees when expanded, and sets
     * the expanded or collapsed state description on contentLayout for accessibility.
     */
    public final void setSectionExpanded(RowViews section, boolean expanded) {
        section.expanded = expanded;
        section.actionLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        section.iconView.setRotation(expanded ? 180f : 0f);
        ViewCompat.setStateDescription(section.contentLayout, getString(expanded
                ? R.string.sleep_state_expanded : R.string.sleep_state_collapsed));
    }

    /**
     * Draws the screen into a bitmap tall enough for the whole scroll content, not just its
     * visible part; returns null when the layout is missing or not measured yet.
     */
    public final Bitmap captureScreenshot() {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        if (contentView.getChildCount() == 0 || !(contentView.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup container = (ViewGroup) contentView.getChildAt(0);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewTrends);
        if (scrollView.getChildCount() == 0) {
            return null;
        }
        View content = scrollView.getChildAt(0);
        // With the scroll view at 200 px and content 3000 px high, bottom is 3200 px and the
        // bitmap is that tall.
        int top = scrollView.getTop() + content.getTop();
        int bottom = top + content.getHeight();
        int width = container.getWidth();
        if (width <= 0 || bottom <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Background fill first, since views may not paint their own background.
        canvas.drawColor(ContextCompat.getColor(this, R.color.background));
        // Views above the scroll view, then the whole scroll content.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == scrollView) {
                break;
            } else if (child.getVisibility() == View.VISIBLE) {
                int save = canvas.save();
                canvas.translate((float) child.getLeft(), (float) child.getTop());
                child.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        // The content view is drawn directly at its offset, so the scroll view's scroll position
        // is not applied and the whole content appears.
        int scrollSave = canvas.save();
        canvas.translate(scrollView.getLeft() + content.getLeft(), top);
        content.draw(canvas);
        canvas.restoreToCount(scrollSave);
        return out;
    }

    /**
     * Offers the nine durations of SleepAnalysis.SLEEP_START_MINUTES; the one equal to
     * stats.goalMinutes is preselected, otherwise the first, and DialogClickHandler4 receives the
     * same array to map the choice back.
     */
    public final void showGoalDialog() {
        java.lang.String[] labels = new java.lang.String[9];
        int checked = 0;
        for (int i = 0; i < 9; i++) {
            labels[i] = CommonHelper.formatMinutes(SleepAnalysis.SLEEP_START_MINUTES[i], this);
            if (SleepAnalysis.SLEEP_START_MINUTES[i] == stats.goalMinutes) {
                checked = i;
            }
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.trends_goal_change)
                .setSingleChoiceItems(labels, checked, new DialogClickHandler4(this, SleepAnalysis.SLEEP_START_MINUTES))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /*
        Formats minutes of the day as a time, falling back to HH:mm.
    */
    public final java.lang.String formatMinutesOfDay(int minutes) {
        Calendar calendar = Calendar.getInstance();
        // The hour wraps past midnight: 1530 minutes gives hour 25 % 24 = 1 and minute 30, shown
        // as 01:30 in the fallback.
        int hour = (minutes / 60) % 24;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        int min = minutes % 60;
        calendar.set(Calendar.MINUTE, min);
        // Only the hour and minute matter; the calendar's date and seconds are not shown by a
        // short time format.
        try {
            return CommonHelper.getTimeFormat(DateFormat.SHORT, this).format(calendar.getTime());
        } catch (Exception e) {
            return java.lang.String.format(Locale.getDefault(), "%02d:%02d", hour, min);
        }
    }

    /*
        Lifecycle.
    */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_sleep_trends);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.sleep_trends_title);
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        // Period tabs.
        periodTabs = new TextView[]{
                (TextView) findViewById(R.id.textViewTrendsPeriodWeek),
                (TextView) findViewById(R.id.textViewTrendsPeriodMonth),
                (TextView) findViewById(R.id.textViewTrendsPeriodYear)};
        // Each tab listener gets the period type of its tab; the chips below use the same listener
        // class with 0 as the last argument instead of 1.
        for (int i2 = 0; i2 < periodTabs.length; i2++) {
            int tab = periodIndexes[i2];
            periodTabs[i2].setOnClickListener(new PeriodClickListener(this, tab, 1));
        }
        // Period navigation.
        findViewById(R.id.buttonTrendsPrevious).setOnClickListener(new GoalClickListener(this, 1));
        findViewById(R.id.buttonTrendsNext).setOnClickListener(new GoalClickListener(this, 2));
        // Period details sheet.
        findViewById(R.id.containerTrendsSelection).setOnClickListener(new GoalClickListener(this, 3));
        updatePeriodTabs();

        // Period chart.
        CombinedChart chart = (CombinedChart) findViewById(R.id.chartTrendsPeriod);
        SleepNightRowBuilder chartHost = new SleepNightRowBuilder(this);
        int labelColor = ContextCompat.getColor(this, R.color.primaryTextColor);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(getString(R.string.no_data_found));
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightPerDragEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setExtraTopOffset(8f);
        chart.setExtraBottomOffset(4f);
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(labelColor);
        xAxis.setGranularity(1f);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(labelColor);
        yAxis.setTextSize(11f);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(ContextCompat.getColor(this, R.color.grayDivisorColor));
        yAxis.setAxisMinimum(0f);
        yAxis.setSpaceTop(0f);
        yAxis.setSpaceBottom(0f);
        chart.getAxisRight().setEnabled(false);
        chart.setOnChartValueSelectedListener(chartHost);

        // Metric series chart (line + median).
        LineChart trendsChart = (LineChart) findViewById(R.id.chartTrends);
        trendsChart.getDescription().setEnabled(false);
        trendsChart.setNoDataText(getString(R.string.no_data_found));
        trendsChart.getLegend().setEnabled(false);
        trendsChart.setTouchEnabled(true);
        trendsChart.setDragEnabled(true);
        trendsChart.setScaleEnabled(false);
        trendsChart.setPinchZoom(false);
        trendsChart.setDoubleTapToZoomEnabled(false);
        // Extra space around the plot.
        trendsChart.setExtraBottomOffset(4f);
        trendsChart.setExtraLeftOffset(4f);
        trendsChart.setExtraRightOffset(12f);
        int trendTextColor = ContextCompat.getColor(this, R.color.primaryTextColor);
        XAxis trendXAxis = trendsChart.getXAxis();
        trendXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        trendXAxis.setDrawGridLines(false);
        trendXAxis.setTextColor(trendTextColor);
        trendXAxis.setTextSize(11f);
        trendXAxis.setGranularity(1f);
        YAxis trendYAxis = trendsChart.getAxisLeft();
        trendYAxis.setTextColor(trendTextColor);
        trendYAxis.setTextSize(11f);
        trendYAxis.setDrawGridLines(true);
        trendYAxis.setGridColor(ContextCompat.getColor(this, R.color.grayDivisorColor));
        trendsChart.getAxisRight().setEnabled(false);

        // Series chips.
        ChipGroup chips = (ChipGroup) findViewById(R.id.containerTrendsChips);
        for (int i3 = 0; i3 < 7; i3++) {
            int metric = chipMetrics[i3];
            Chip chip = (Chip) chips.getChildAt(i3);
            chip.setTag(metric);
            chip.setText(chipLabels[i3]);
            chip.setOnClickListener(new PeriodClickListener(this, metric, 0));
        }
        syncChipSelection();

        // Goal dialog trigger.
        findViewById(R.id.textViewTrendsChangeGoal).setOnClickListener(new GoalClickListener(this, 4));

        // Collapsible sections: the first child of each card's layout is its header, the other
        // children move into a content layout that the header expands and collapses.
        int[] sectionIds = new int[]{
                R.id.cardTrendsOverview,
                R.id.cardTrendsChart,
                R.id.cardTrendsSchedule,
                R.id.cardTrendsGoal,
                R.id.containerTrendsHabits,
                R.id.containerTrendsAverageNightSection,
                R.id.cardTrendsRecords,
                R.id.cardTrendsNights
        };
        // Each card's first child must be a LinearLayout whose first child is the header; removing
        // index 1 repeatedly moves every body view into contentLayout in its original order.
        for (int i4 = 0; i4 < sectionIds.length; i4++) {
            ViewGroup card = findViewById(sectionIds[i4]);
            ViewGroup container = (LinearLayout) card.getChildAt(0);
            LinearLayout layout = (LinearLayout) container.getChildAt(0);

            LinearLayout contentLayout = new LinearLayout(this);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            while (container.getChildCount() > 1) {
                View body = container.getChildAt(1);
                container.removeViewAt(1);
                contentLayout.addView(body);
            }
            // Full width, wrapped height.
            container.addView(contentLayout, new LinearLayout.LayoutParams(-1, -2));

            // Expand arrow.
            ImageView iconView = new ImageView(this);
            iconView.setImageResource(R.drawable.baseline_expand_more_24);
            iconView.setImageTintList(ColorStateList.valueOf(MaterialColors.getColor(this, R.attr.colorOnSurfaceVariant, Color.DKGRAY)));
            // The arrow is hidden from accessibility because the header's state description
            // already announces expanded or collapsed.
            iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            int iconSize = CommonHelper.dpToPx(this, 24.0f);
            LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(iconSize, iconSize);
            ivLp.setMarginStart(CommonHelper.dpToPx(this, 8.0f));
            layout.addView(iconView, ivLp);

            // Theme ripple on the header so taps give feedback.
            TypedValue tvRipple = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tvRipple, true);
            layout.setBackgroundResource(tvRipple.resourceId);

            RowViews section = new RowViews(layout, contentLayout, iconView);
            sections.add(section);
            // Every section starts expanded, and its RowViews goes into sections so sharing can
            // expand and restore it.
            setSectionExpanded(section, true);
            layout.setOnClickListener(new DispatchClickListener(22, this, section));
        }

        loadTrends();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sleep_trends, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Set before the superclass call so the flag is already true while destruction runs.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            if (sharing) {
                return true;
            }
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            if (contentView.getChildCount() == 0 || !(contentView.getChildAt(0) instanceof LinearLayout)) {
                Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                return true;
            }
            LinearLayout container = (LinearLayout) contentView.getChildAt(0);
            // The footer's slot is the index of the row holding the period tabs; if that row is
            // not a direct child of the root layout, sharing is refused.
            int footerIndex = container.indexOfChild((View) findViewById(R.id.textViewTrendsPeriodWeek).getParent());
            if (footerIndex < 0) {
                Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                return true;
            }
            // Inflated without attaching so it can be inserted at a chosen index.
            View footer = LayoutInflater.from(this).inflate(R.layout.share_footer, container, false);
            ViewTreeObserver observer = container.getViewTreeObserver();
            ShareLayoutListener share = new ShareLayoutListener(this, observer, footer, container);
            // Sections are expanded before the footer is added so the next layout pass measures
            // the full content.
            sharing = true;
            setAllSectionsExpanded(true);
            try {
                // The listener is registered before the footer is added, so the layout pass caused
                // by the insertion reaches it.
                container.getViewTreeObserver().addOnGlobalLayoutListener(share);
                container.addView(footer, footerIndex, new LinearLayout.LayoutParams(-1, -2));
                return true;
            } catch (Exception e) {
                // On failure every step is undone: flag cleared, section states restored, listener
                // removed if the observer is still alive, footer removed if attached.
                sharing = false;
                setAllSectionsExpanded(false);
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(share);
                }
                if (footer.getParent() == container) {
                    container.removeView(footer);
                }
                Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (item.getItemId() == R.id.action_classic_view) {
            Intent i = new Intent(this, StatisticsHealthActivity.class);
            i.putExtra("type", 1);
            startActivity(i);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Expands all sections and remembers their states, or restores the remembered states.
     */
    public final void setAllSectionsExpanded(boolean expanded) {
        // Expanding snapshots every section's state before opening it; restoring applies the
        // snapshot up to the shorter length and drops it, so a second restore does nothing and a
        // second expand before restoring saves the already expanded states.
        if (expanded) {
            savedSectionStates = new boolean[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                savedSectionStates[i] = ((RowViews) sections.get(i)).expanded;
                setSectionExpanded((RowViews) sections.get(i), true);
            }
        } else if (savedSectionStates != null) {
            for (int i2 = 0; i2 < sections.size() && i2 < savedSectionStates.length; i2++) {
                setSectionExpanded((RowViews) sections.get(i2), savedSectionStates[i2]);
            }
            savedSectionStates = null;
        }
    }

    // Stage stack per hour of the night; hours without data render empty.
    public final void updateAverageNightChart() {
        View sectionView = findViewById(R.id.containerTrendsAverageNightSection);
        LinearLayout group = (LinearLayout) findViewById(R.id.containerTrendsAverageNight);
        group.removeAllViews();
        if (averageNights == null) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        boolean hasAnyData = false;
        // Hours whose four stages sum to zero count as empty; a table with only empty hours hides
        // the section like a null table.
        for (float[] hour : averageNights) {
            if (hour[0] + hour[1] + hour[2] + hour[3] > 0) hasAnyData = true;
        }
        if (!hasAnyData) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);
        int[] colors = new int[]{R.color.deep_sleep, R.color.rem_sleep, R.color.light_sleep, R.color.awake_sleep};
        for (int hour = 0; hour < averageNights.length; hour++) {
            float[] stages = averageNights[hour];
            float total = stages[0] + stages[1] + stages[2] + stages[3];
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            group.addView(column, new LinearLayout.LayoutParams(0, -1, 1f));
            LinearLayout bar = new LinearLayout(this);
            bar.setOrientation(LinearLayout.VERTICAL);
            column.addView(bar, new LinearLayout.LayoutParams(CommonHelper.dpToPx(this, 20.0f), 0, 1f));
            if (total > 0) {
                View spacer = new View(this);
                // Bar heights are weights against 60 minutes: a total of 45 gives a spacer of 15
                // and segments filling three quarters; totals of 60 or more leave a 0.01 spacer so
                // the bar is full.
                bar.addView(spacer, new LinearLayout.LayoutParams(-1, 0, java.lang.Math.max(0.01f, 60f - total)));
                // Stages are added awake, light, REM, deep from top to bottom, so deep sits at the
                // base; stages of 0.5 minutes or less are skipped.
                for (int i = 3; i >= 0; i--) {
                    if (!(stages[i] <= 0.5f)) {
                        View segment = new View(this);
                        segment.setBackgroundColor(ContextCompat.getColor(this, colors[i]));
                        bar.addView(segment, new LinearLayout.LayoutParams(-1, 0, stages[i]));
                    }
                }
            }
            TextView label = new TextView(this);
            label.setTextSize(11.0f);
            // Columns are labelled from 1, so index 0 shows as the first hour.
            label.setText((hour + 1) + getString(R.string.hour));
            label.setTextColor(MaterialColors.getColor(this, R.attr.colorOnSurfaceVariant, Color.DKGRAY));
            column.addView(label, new LinearLayout.LayoutParams(-2, -2));
        }
    }

    /*
       Habit and factor rows.
   */
    public final void updateHabits() {
        // Builds habit comparisons, correlation rows, a mood row and a best bedtime row, and hides
        // the section when none apply.
        View section = findViewById(R.id.containerTrendsHabits);
        LinearLayout container = (LinearLayout) findViewById(R.id.containerTrendsHabitsRows);
        ArrayList rows = new ArrayList();

        // Indexed by comp.habit, parallel to overlays.
        int[] goals = new int[]{
                R.string.sleep_habit_alcohol,
                R.string.sleep_habit_caffeine,
                R.string.sleep_habit_smoking,
                R.string.sleep_habit_ate_late,
                R.string.workout,
                R.string.sleep_habit_blocked_nose
        };
        int[] overlays = new int[]{
                R.drawable.alcohol,
                R.drawable.caffeine,
                R.drawable.smoking,
                R.drawable.dinner,
                R.drawable.workout,
                R.drawable.nose_blocked
        };
        // Indexed by comp.metric: 0 resting heart rate, 1 deep, 2 fall asleep, 3 awake time, 4
        // score.
        int[] extraMetrics = new int[]{
                R.string.sleep_hr_resting,
                R.string.sleep_type_deep,
                R.string.sleep_fall_asleep,
                R.string.sleep_awake_time,
                R.string.sleep_score
        };
        int harmColor = Color.parseColor("#C62828");
        int goodColor = Color.parseColor("#2E7D32");
        for (Iterator iter = stats.habitComparisons.iterator(); iter.hasNext(); ) {
            FactorComparison comp = (FactorComparison) iter.next();
            java.lang.String diff;
            boolean good;
            // Resting heart rate gets a bpm suffix, the score a plain signed number, the other
            // metrics a signed duration.
            switch (comp.metric) {
                case 0: diff = SleepMetricViews.formatSign(comp.difference) + " " + getString(R.string.heart_bpm); break;
                case 4: diff = SleepMetricViews.formatSign(comp.difference); break;
                default: diff = SleepMetricViews.formatSignedValue(comp.difference, this); break;
            }
            // More deep sleep or a higher score is good; for the other metrics less is better.
            good = (comp.metric != 1 && comp.metric != 4) ? comp.difference < 0 : comp.difference > 0;
            // With a resting heart rate difference of +3, good is false, so the row is red.
            rows.add(new MetricRow(overlays[comp.habit],
                    getString(goals[comp.habit]) + " \u00b7 " + getString(extraMetrics[comp.metric]),
                    diff,
                    comp.nightsWith + " / " + comp.nightsWithout + " " + getString(R.string.trends_nights_with_without),
                    good ? goodColor : harmColor));
        }

        // Correlation rows, then mood and best bedtime.
        for (Iterator iter2 = stats.correlations.iterator(); iter2.hasNext(); ) {
            SampleStats stat = (SampleStats) iter2.next();
            boolean positiveCorrelation = stat.ratio > 0;
            int metricName;
            int iconId;
            // stat.count picks the subject: 0 steps, 1 the wind strings, any other value bedtime;
            // a positive ratio picks the "more" wording.
            switch (stat.count) {
                case 0:
                    metricName = positiveCorrelation ? R.string.trends_corr_steps_more : R.string.trends_corr_steps_less;
                    iconId = R.drawable.steps;
                    break;
                case 1:
                    metricName = positiveCorrelation ? R.string.trends_corr_wind_more : R.string.trends_corr_wind_less;
                    iconId = R.drawable.time_duration;
                    break;
                default:
                    metricName = positiveCorrelation ? R.string.trends_corr_bedtime_more : R.string.trends_corr_bedtime_less;
                    iconId = R.drawable.home_sleep;
                    break;
            }
            // A ratio of -0.65 has magnitude of at least 0.6 and so reads as strong with the
            // "less" wording; stat.offset is the night count shown.
            rows.add(new MetricRow(iconId,
                    getString(metricName),
                    getString(Math.abs(stat.ratio) >= 0.6 ? R.string.trends_corr_strong : R.string.trends_corr_moderate),
                    stat.offset + " " + getString(R.string.trends_nights), 0));
        }
        // Mood is shown only when moodWith is positive.
        if (stats.moodWith > 0) {
            rows.add(new MetricRow(R.drawable.smile_positive, getString(R.string.trends_mood_row),
                    stats.moodWith + " / " + stats.moodWithout,
                    stats.moodNightsWith + " / " + stats.moodNightsWithout + " " + getString(R.string.trends_nights_with_without), 0));
        }
        // The best bedtime window is shown only when its start is above 0, so a window starting at
        // minute 0 is not listed.
        if (stats.bestBedtimeStart > 0) {
            rows.add(new MetricRow(R.drawable.alarm, getString(R.string.trends_best_bedtime_row),
                    formatMinutesOfDay(stats.bestBedtimeStart) + " - " + formatMinutesOfDay(stats.bestBedtimeEnd), null, 0));
        }

        if (rows.isEmpty()) {
            section.setVisibility(View.GONE);
            return;
        }
        section.setVisibility(View.VISIBLE);
        SleepMetricViews.renderRows(this, container, rows);
    }

    /*
        Records and averages.
    */
    public final void updateRecordsAndAverages() {
        // Record rows appear only for set records, in the order longest, best score, lowest
        // resting heart rate, quickest fall asleep, most deep sleep.
        ArrayList rows = new ArrayList();
        java.lang.String bpmSuffix = " " + getString(R.string.heart_bpm);
        int dateFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
        if (stats.firstItem != null) {
            rows.add(new MetricRow(R.drawable.time_duration, getString(R.string.trends_record_longest),
                    CommonHelper.formatMinutes(stats.firstItem.sleepMinutes, this),
                    DateUtils.formatDateTime(this, stats.firstItem.endMillis, dateFlags),
                    0));
        }
        if (stats.secondItem != null) {
            rows.add(new MetricRow(R.drawable.ic_stars_black_24dp, getString(R.string.trends_record_score),
                    java.lang.String.valueOf(stats.secondItem.score),
                    DateUtils.formatDateTime(this, stats.secondItem.endMillis, dateFlags),
                    0));
        }
        if (stats.fourthItem != null) {
            rows.add(new MetricRow(R.drawable.heart_min, getString(R.string.trends_record_rest_hr),
                    ListUtils.formatWithSuffix(stats.fourthItem.restingHr, bpmSuffix, new java.lang.StringBuilder()),
                    DateUtils.formatDateTime(this, stats.fourthItem.endMillis, dateFlags),
                    0));
        }
        if (stats.thirdItem != null) {
            rows.add(new MetricRow(R.drawable.bolt_24, getString(R.string.trends_record_quick),
                    CommonHelper.formatMinutes(stats.thirdItem.fallAsleepMinutes, this),
                    DateUtils.formatDateTime(this, stats.thirdItem.endMillis, dateFlags),
                    0));
        }
        NightRecord deepRecord = stats.fifthItem;
        // The deep record also needs positive deep minutes, so a night without stage data is not
        // shown as a record.
        if (deepRecord != null && deepRecord.deepMinutes > 0) {
            rows.add(new MetricRow(R.drawable.sleep_deep, getString(R.string.trends_record_deep),
                    CommonHelper.formatMinutes(stats.fifthItem.deepMinutes, this),
                    DateUtils.formatDateTime(this, stats.fifthItem.endMillis, dateFlags),
                    0));
        }
        fillRows(R.id.containerTrendsRecordsRows, rows);

        // Each average row appears only when its value is positive.
        ArrayList averages = new ArrayList();
        if (stats.avgFallAsleepMinutes > 0) {
            averages.add(new MetricRow(R.drawable.time_duration, getString(R.string.trends_avg_fall_asleep),
                    CommonHelper.formatMinutes(stats.avgFallAsleepMinutes, this), null, 0));
        }
        if (stats.avgWakeupsTenths > 0) {
            // Stored in tenths.
            averages.add(new MetricRow(R.drawable.repeat, getString(R.string.trends_avg_wakeups),
                    java.lang.String.format(Locale.getDefault(), "%.1f", stats.avgWakeupsTenths / 10f), null, 0));
        }
        if (stats.avgEfficiency > 0) {
            averages.add(new MetricRow(R.drawable.goal, getString(R.string.sleep_efficiency),
                    ListUtils.formatWithSuffix(stats.avgEfficiency, "%", new java.lang.StringBuilder()), null, 0));
        }
        if (stats.avgRestingHr > 0) {
            averages.add(new MetricRow(R.drawable.heart_now, getString(R.string.trends_avg_rest_hr),
                    ListUtils.formatWithSuffix(stats.avgRestingHr, bpmSuffix, new java.lang.StringBuilder()), null, 0));
        }
        if (stats.avgScore > 0) {
            averages.add(new MetricRow(R.drawable.ic_stars_black_24dp, getString(R.string.trends_avg_score),
                    java.lang.String.valueOf(stats.avgScore), stats.scoreMixed ? getString(R.string.trends_score_mixed) : null, 0));
        }
        // Shows the signed difference of averageMinutes minus lastYearAverageMinutes; 420 against
        // 400 shows +20 minutes.
        if (stats.lastYearAverageMinutes > 0) {
            averages.add(new MetricRow(R.drawable.calendar_today_24, getString(R.string.trends_vs_last_year),
                    SleepMetricViews.formatSignedValue(stats.averageMinutes - stats.lastYearAverageMinutes, this), null, 0));
        }
        if (stats.unusualNights > 0) {
            averages.add(new MetricRow(R.drawable.warning_24, getString(R.string.trends_unusual_nights),
                    java.lang.String.valueOf(stats.unusualNights), getString(R.string.trends_unusual_nights_hint), 0));
        }
        // The averages title hides when there are no rows.
        findViewById(R.id.textViewTrendsAveragesTitle).setVisibility(averages.isEmpty() ? View.GONE : View.VISIBLE);
        fillRows(R.id.containerTrendsAveragesRows, averages);
    }

    /*
        Sleep duration per weekday.
    */
    public final void updateWeekdays() {
        // Draws one bar per weekday from stats.bounds, whose arrays are indexed by Calendar
        // weekday numbers 1 (Sunday) to 7.
        View section = findViewById(R.id.containerTrendsWeekdaysSection);
        LinearLayout container = (LinearLayout) findViewById(R.id.containerTrendsWeekdays);
        container.removeAllViews();

        int dayCount = 0;
        // Starting at 1 keeps the maximum above zero even when every day is empty.
        int maxMinutes = 1;
        for (int day = 1; day <= 7; day++) {
            if (stats.bounds.secondary[day] > 0) dayCount++;
            maxMinutes = java.lang.Math.max(maxMinutes, stats.bounds.primary[day]);
        }
        // Fewer than five weekdays with data in secondary hide the section.
        if (dayCount < 5) {
            section.setVisibility(View.GONE);
            return;
        }
        section.setVisibility(View.VISIBLE);
        TextView hint = (TextView) findViewById(R.id.textViewTrendsWeekdaysHint);
        // A nonzero position names the weekday to highlight; the hint shows its name with the
        // negated size as a signed duration.
        if (stats.bounds.position != 0) {
            java.lang.String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
            java.lang.String str = weekdays[stats.bounds.position] + " " + SleepMetricViews.formatSignedValue(-stats.bounds.size, this);
            hint.setText(SleepMetricViews.boldLabelValue(getString(R.string.trends_insight_weekday), str));
        } else {
            hint.setText(R.string.trends_weekdays_hint);
        }

        // Display Monday to Sunday (calendar days 2..7, then 1).
        int[] order = new int[]{2, 3, 4, 5, 6, 7, 1};
        // Short weekday names are indexed by the same Calendar numbers, so labels[day] matches
        // primary[day].
        java.lang.String[] labels = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int day = order[i];
            int minutes = stats.bounds.primary[day];
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(column, new LinearLayout.LayoutParams(0, -1, 1f));

            TextView value = new TextView(this);
            value.setTextSize(11.0f);
            // Minutes shown as hours with one decimal: 450 becomes 7.5; empty days show no value.
            value.setText(minutes > 0 ? java.lang.String.format(Locale.getDefault(), "%.1f", minutes / 60f) : "");
            column.addView(value, new LinearLayout.LayoutParams(-2, -2));

            LinearLayout bar = new LinearLayout(this);
            bar.setOrientation(LinearLayout.VERTICAL);
            column.addView(bar, new LinearLayout.LayoutParams(CommonHelper.dpToPx(this, 18.0f), 0, 1f));
            View spacer = new View(this);
            // The longest day fills the bar: with a maximum of 480 and 420 on this day, the spacer
            // weighs 60 and the segment 420, seven eighths of the height.
            bar.addView(spacer, new LinearLayout.LayoutParams(-1, 0, java.lang.Math.max(0.01f, maxMinutes - minutes)));
            View segment = new View(this);
            // The highlighted weekday is drawn in the awake color, the others in the sleep color.
            segment.setBackgroundColor(ContextCompat.getColor(this, day == stats.bounds.position ? R.color.awake_sleep : R.color.sleep));
            bar.addView(segment, new LinearLayout.LayoutParams(-1, 0, java.lang.Math.max(0.01f, minutes)));

            TextView label = new TextView(this);
            label.setTextSize(11.0f);
            label.setText(labels[day]);
            label.setTextColor(MaterialColors.getColor(this, R.attr.colorOnSurfaceVariant, Color.DKGRAY));
            column.addView(label, new LinearLayout.LayoutParams(-2, -2));
        }
    }

    /**
     * Formats a series value by metric: bedtime as a time of day, efficiency as a rounded
     * percentage (92.6 becomes 93%), duration, deep and fall asleep as durations, and score and
     * heart rate as rounded numbers.
     */
    public final java.lang.String formatChartValue(float value, int metric) {
        switch (metric) {
            case 1:
                return formatMinutesOfDay(Math.round(value));
            case 3:
                return Math.round(value) + "%";
            case 0:
            case 2:
            case 6:
                return CommonHelper.formatMinutes(Math.round(value), this);
            default:
                return java.lang.String.valueOf(Math.round(value));
        }
    }
}
