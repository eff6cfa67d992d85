/*
 * Steps card for a chart screen that loads step records through ContentProviderDB and draws four
 * charts: a minute-by-minute line chart for one day, a weekly bar chart, and stacked bar charts of
 * monthly and weekly summaries. Each load method (onTimeChanged, loadWeek, loadMonths, loadWeeks)
 * fills a field that the matching draw or header method reads later. The load must therefore run
 * first, or the draw meets a null list. The summary queries share one query identifier, a
 * "startDay" end-of-day timestamp and a "days" count, and buildSummary reduces each result to a
 * min, max, total and record count. Chart actions and list rows are handed to posted tasks, so
 * they run from the view's message queue.
 */
package unnamed;

import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class StepsChartCard extends BaseChartFragment {
    /**
     * Samples for one day in ascending dateTime order, set by onTimeChanged; drawLineChart pads
     * this list in place and addHeader reads it.
     */
    public ArrayList steps;
    /**
     * Seven daily records from loadWeek, kept in reversed query order, drawn one bar each by
     * drawWeekChart.
     */
    public ArrayList weekSteps;
    /**
     * One summary per week of the month given to loadWeeks, drawn by drawMonthlyChart.
     */
    public ArrayList yearSummaries;
    /**
     * Twelve summaries, January through December of the year given to loadMonths, drawn by
     * drawDailyChart.
     */
    public ArrayList monthSummaries;
    /**
     * Record for the day before the loaded week starts, or null when that query returns nothing.
     */
    public StepsData latestStep;
    /**
     * Summary of the week just before the first week of the month handled by loadWeeks.
     */
    public DailySummary yearSummary;
    /**
     * Summary of the December before the year handled by loadMonths.
     */
    public DailySummary lastMonthSummary;


    /**
     * Summarises the calendar week containing day. The anchor is found by moving to the first day
     * of that week and adding six, and its end of day is sent as startDay with 7 days. The reverse
     * does not change the result, because buildSummary only aggregates.
     */
    public static DailySummary loadWeekSummary(Context context, Calendar day) {
        Calendar calendarTo = (Calendar) day.clone();
        calendarTo.set(Calendar.DAY_OF_WEEK, calendarTo.getFirstDayOfWeek());
        calendarTo.add(Calendar.DAY_OF_YEAR, 6);
        Bundle params = new Bundle();
        params.putLong("startDay", CommonHelper.getEndOfDay(calendarTo));
        params.putInt("days", 7);
        ArrayList<StepsData> stepsList = ContentProviderDB.queryList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
        Collections.reverse(stepsList);
        return buildSummary(stepsList, day);
    }

    /**
     * Summarises the month containing day: startDay is the end of the month's last day and days is
     * the month length, e.g. 30 for a 30-day month. The summary timestamp is the day passed in,
     * not the month end.
     */
    public static DailySummary loadMonthSummary(Context context, Calendar day) {
        Calendar calendarTo = (Calendar) day.clone();
        calendarTo.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        Bundle params = new Bundle();
        params.putLong("startDay", CommonHelper.getEndOfDay(calendarTo));
        params.putInt("days", calendarTo.getActualMaximum(Calendar.DAY_OF_MONTH));
        ArrayList<StepsData> stepsList = ContentProviderDB.queryList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
        Collections.reverse(stepsList);
        return buildSummary(stepsList, day);
    }
    
    /**
     * Only records with positive steps count; zero or negative ones are skipped, and list order
     * does not matter. Example: steps 0, 4000 and 6000 give min 4000, max 6000, total 10000 and
     * count 2.
     */
    public static DailySummary buildSummary(ArrayList<StepsData> stepsList, Calendar day) {
        DailySummary summary = new DailySummary(day.getTimeInMillis());

        // With no positive record, min stays Integer.MAX_VALUE and max stays Integer.MIN_VALUE,
        // and these sentinels reach setStats unchanged alongside total 0 and count 0.
        int minSteps = Integer.MAX_VALUE;
        int maxSteps = Integer.MIN_VALUE;
        int totalSteps = 0;
        int records = 0;
        for (StepsData s : stepsList) {
            if (s.getSteps() > 0) {
                minSteps = Math.min(minSteps, s.getSteps());
                maxSteps = Math.max(maxSteps, s.getSteps());
                totalSteps += s.getSteps();
                records += 1;
            }
        }
        
        summary.setStats(minSteps, maxSteps, totalSteps, records);
        return summary;
    }

    @Override
    public final void drawDailyChart(Context context, CombinedChart chart) {
        // Chart action 12 is queued on the chart's message queue, so it runs later rather than
        // inline.
        chart.post(new ChartAction(chart, 12));

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        float marginPercentage = 0.01f;
        Calendar calendar = Calendar.getInstance();

        // The largest monthly total sets the gap size: diff is 1% of it, so a largest total of
        // 300000 gives a 3000-step gap.
        double maxValue = 0;
        for (DailySummary summary : (ArrayList<DailySummary>) monthSummaries) {
            maxValue = Math.max(maxValue, summary.total);
        }

        float diff = (float) (maxValue * marginPercentage);

        int i = 0;
        for (DailySummary summary : (ArrayList<DailySummary>) monthSummaries) {
            calendar.setTimeInMillis(summary.timestamp);
            BarEntry entry = null;
            // Each bar is a three-part stack: value, the gap, then the rest up to total. Example:
            // value 5000, total 200000 and diff 3000 give 5000, 3000 and 192000, which still sum
            // to total. Empty summaries get an all-zero stack instead.
            if (summary.isEmpty()) {
                entry = new BarEntry(i, new float[]{0f, 0f, 0f});
            } else {
                entry = new BarEntry(i, new float[]{(float) summary.value, diff, (float) (summary.total - diff - (double) summary.value)});
            }
            // addBarEntry receives the entry and the summary, and its return value becomes the
            // next x index.
            i = StringUtils2.addBarEntry(entry, summary, yVals1, entry, i, 1);
        }

        BarDataSet set1 = new BarDataSet(yVals1, context.getString(R.string.main_tab_steps));

        // The three colors follow the stack parts, and the middle gap uses the background color,
        // so it shows as a break between the value segment and the rest.
        set1.setColors(ContextCompat.getColor(context, R.color.steps_progr), ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.steps_progr));

        set1.setValueTextSize(12f);
        set1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));


        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        CombinedData combinedData = new CombinedData();
        XAxis xAxis = chart.getXAxis();
        // The x axis is offset by minus the bar width, and the bar width is then applied from the
        // entry count.
        xAxis = StringUtils2.setupXAxis(-data.getBarWidth(), 2f, 3f, xAxis, chart);
        ChartStyler.applyBarWidth(data, 2f, yVals1.size(), xAxis);

        combinedData.setData(data);

        combinedData.setValueTextSize(9f);
        combinedData.setValueFormatter(new ChartValueFormatter(13));

        chart.setData(combinedData);

        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        // A renderer is built over the newly set data and its buffers are initialised before
        // postInvalidate requests a redraw; postInvalidate may be called off the UI thread.
        new CombinedChartRenderer(chart, animator, viewPortHandler).initBuffers();
        chart.postInvalidate();
    }

    @Override
    public final void drawWeekChart(Context context, CombinedChart chart) {
        chart.post(new ChartAction(chart, 13));

        ArrayList values = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        int index = 0;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        for (StepsData step : (ArrayList<StepsData>) weekSteps) {
            int steps = step.getSteps();
            calendar.setTimeInMillis(step.getDateTime());
            BaseEntry chartEntry = null;
            // With the weekend-highlight preference on, weekend days put their steps in the second
            // stack slot, which takes the steps_progr_week color. Other days use the first slot
            // with steps_progr, so each bar shows one colored segment and one zero segment.
            if (userPreferences.isHighlightWeekendsDayCharts() && CommonHelper.isWeekend(calendar)) {
                chartEntry = new BarEntry(index, new float[] {0f, (float) steps});
            } else {
                chartEntry = new BarEntry(index, new float[] {(float) steps, 0f});
            }
            // Attaching the StepsData makes the record behind each bar available from its entry.
            chartEntry.setData(step);
            values.add(chartEntry);
            index++;
        }

        String barLabel = context.getString(R.string.main_tab_steps);
        BarDataSet barDataSet = new BarDataSet(values, barLabel);
        barDataSet.setColors(ContextCompat.getColor(context, R.color.steps_progr), ContextCompat.getColor(context, R.color.steps_progr_week));

        barDataSet.setValueTextSize(12f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        BarData data = new BarData(barDataSet);

        CombinedData combinedData = new CombinedData();

        XAxis xAxis = chart.getXAxis();
        xAxis = StringUtils2.setupXAxis(-data.getBarWidth(), 2f, 3f, xAxis, chart);
        ChartStyler.applyBarWidth(data, 2f, values.size(), xAxis);

        combinedData.setData(data);

        combinedData.setValueFormatter(new ChartValueFormatter(3));
        chart.setData(combinedData);
        chart.postInvalidate();
    }

    public StepsChartCard() {
        super();
    }

    @Override
    public final void drawLineChart(Context context, View emptyLabel, LineChart dayChart) {
        // The list is padded in place so at least two points exist. An empty day gets zero samples
        // at TimeUtils.now() and at the current time plus 1 ms. A single sample gets a copy one
        // minute later with the same count.
        if (steps.size() == 0) {
            steps.add(new StepsData(TimeUtils.now(), 0));
            steps.add(new StepsData((new Date()).getTime() + 1, 0));
        } else if (steps.size() == 1) {
            StepsData step = (StepsData) steps.get(0);
            steps.add(new StepsData(step.getDateTime() + 60000, step.getSteps()));
        }
        ArrayList<Entry> values = new ArrayList<>();

        int maxIndex = 0;
        int minIndex = 0;
        long startTimestamp = 0;
        long endTimestamp = 0;
        double lastValue = 0;
        // Start and end are the first and last sample times, which relies on the ascending order
        // that onTimeChanged loads.
        if (steps.size() > 0) {
            startTimestamp = ((StepsData) steps.get(0)).getDateTime();
            StepsData step2 = (StepsData) ListUtils.getFromEnd(1, steps);
            endTimestamp = step2.getDateTime();
        }
        for (StepsData step : (ArrayList<StepsData>) steps) {
            // x is whole minutes since the first sample, matching the 60000 ms unit given to
            // DateAxisFormatter, and y is the change from the previous sample's value. Example:
            // values 100, 150 and 400 at minutes 0, 1 and 5 plot as (0,100), (1,50) and (5,250).
            int currentIndex = (int) ((step.getDateTime() - startTimestamp) / 60000);
            values.add(new Entry(currentIndex, (float) (step.getValue() - lastValue), step));
            // minIndex keeps the first nonzero minute index whose value exceeds 30; a match at
            // index 0 leaves it 0, so the search continues. maxIndex keeps the last such index,
            // and together they bound the active part of the day.
            if (minIndex == 0 && step.getValue() > 30) {
                minIndex = currentIndex;
            }
            if (step.getValue() > 30) {
                maxIndex = currentIndex;
            }
            lastValue = step.getValue();
        }

        DateAxisFormatter reformatter = new DateAxisFormatter(context, startTimestamp, endTimestamp, 60 * 1000, true, false ,false);

        XAxis xAxis = dayChart.getXAxis();
        // The formatter decides the label count and that count is forced, and a TimeAxisRenderer
        // bound to the left-axis transformer replaces the default x renderer.
        xAxis.setLabelCount(reformatter.computeLabelCount(context, false), true);
        xAxis.setValueFormatter(reformatter);
        TimeAxisRenderer renderer = new TimeAxisRenderer(dayChart.getViewPortHandler(), xAxis, dayChart.getTransformer(YAxis.AxisDependency.LEFT));
        dayChart.setXAxisRenderer(renderer);

        LineDataSet set1 = new LineDataSet(values, context.getString(R.string.main_tab_steps));
        set1.setColor(ContextCompat.getColor(context, R.color.steps));
        StringUtils2.styleLine(set1, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1f);
        set1.setCircleRadius(1.1f);
        set1.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        set1.setDrawFilled(true);
        set1.setFillAlpha(255);
        set1.setFillColor(ContextCompat.getColor(context, R.color.steps));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(9f);
        lineData.setDrawValues(false);

        // The zoom centre lies midway between the first and last active minute; for example, 480
        // and 1080 give 780.
        float x = (maxIndex + minIndex) / 2.0f;
        float y = 1;

        // This is the span in 10-minute periods: a 24-hour span of 86400000 ms gives 144.
        int dayMinutes = (int) ((endTimestamp - startTimestamp) / (10 * 60 * 1000));
        int minimumWindowIndex = dayMinutes;
        if (minIndex == 0 || maxIndex == 0) {
            y = 1;
        } else {
            // The zoom factor is the period count over the active width, times 0.9, capped at 8.
            // For example, 144 periods with bounds 480 and 1080 give 144/600*0.9 ≈ 0.216. If
            // either bound is 0 the factor is 1. Equal nonzero bounds with a span of at least 10
            // minutes divide a float by zero, giving Infinity, which the cap turns into 8.
            y = Math.min(8, (minimumWindowIndex / (1.0f * (maxIndex - minIndex))) * 0.9f);
        }
        // The line data, zoom factor and centre go to a ChartZoomTask posted on the chart's queue;
        // this method never sets the data on the chart itself.
        dayChart.post(new ChartZoomTask(dayChart, lineData, y, x));
    }

    @Override
    public final void onTimeChanged(Context context, long timestamp) {
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        // Loads the day containing timestamp: dateTime between the day's start and end, hidden
        // records excluded, ascending by dateTime. drawLineChart needs that order for its minute
        // offsets and deltas, and the result replaces steps.
        queryBuilder.whereLongGreater(CommonHelper.getDayStartCalendarMillis(timestamp), "dateTime");
        queryBuilder.and();
        queryBuilder.whereLongLess(CommonHelper.getDayEnd(timestamp), "dateTime");
        queryBuilder.and();
        queryBuilder.whereBoolEquals("hidden", false);
        queryBuilder.orderAscending("dateTime");
        steps = ContentProviderDB.queryListFiltered(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, false);
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final void styleLineChart(Context context, View emptyLabel, LineChart dayChart) {

    }

    @Override
    public final boolean hasSummary() {
        return true;
    }

    @Override
    public final boolean isCollapsible() {
        return true;
    }

    @Override
    public final void loadWeek(Context context, Calendar weekDay) {
        // For the week bars, the anchor is the end of the sixth day after weekDay's week start,
        // with 7 days requested. The list is then reversed, so drawWeekChart plots it in the
        // opposite order to the query's.
        Bundle params = new Bundle();
        long weekDayMillis = weekDay.getTimeInMillis();
        Calendar weekEnd = Calendar.getInstance();
        weekEnd.setTimeInMillis(CommonHelper.getWeekStart(weekDayMillis));
        weekEnd.add(Calendar.DAY_OF_WEEK, 6);
        params.putLong("startDay", CommonHelper.getEndOfDay(weekEnd));
        params.putInt("days", 7);
        weekSteps = ContentProviderDB.queryList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
        Collections.reverse(weekSteps);

        // A second, one-day query is anchored at the end of the day before the week start, and its
        // first record, if any, becomes latestStep.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CommonHelper.getWeekStart(weekDay.getTimeInMillis()));
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        params = new Bundle();
        params.putLong("startDay", CommonHelper.getEndOfDay(calendar));
        params.putInt("days", 1);
        ArrayList<StepsData> stepsList = ContentProviderDB.queryList(DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params), StepsData.class);
        latestStep = stepsList.isEmpty() ? null : stepsList.get(0);
    }

    @Override
    public final void loadMonths(Context context, Calendar monthDay) {
        // A fresh list is built on each call, so repeated loads do not pile up. The calendar steps
        // from January through December of monthDay's year, and loadMonthSummary moves each step
        // to its month's last day.
        monthSummaries = new ArrayList<>();
        Calendar calendar = (Calendar) monthDay.clone();
        calendar.set(Calendar.MONTH, 0);
        for (int i = 0; i < 12; i++) {
            monthSummaries.add(loadMonthSummary(context, calendar));
            calendar.add(Calendar.MONTH, 1);
        }

        calendar = (Calendar) monthDay.clone();
        // Setting day 1 and January and then subtracting one month lands on December of the
        // previous year.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, 0);
        calendar.add(Calendar.MONTH, -1);
        lastMonthSummary = loadMonthSummary(context, calendar);

    }

    @Override
    public final void loadWeeks(Context context, Calendar yearDay) {
        // A fresh list is built on each call. max is the number of weeks that yearDay's month
        // spans (for instance 5), and one week summary is added per week, starting from week 1 of
        // that month.
        yearSummaries = new ArrayList<>();

        Calendar calendarTo = (Calendar) yearDay.clone();
        int max = calendarTo.getActualMaximum(Calendar.WEEK_OF_MONTH);
        calendarTo.set(Calendar.WEEK_OF_MONTH, 1);
        for (int i = 1; i <= max; i++) {
            yearSummaries.add(loadWeekSummary(context, calendarTo));
            calendarTo.add(Calendar.WEEK_OF_YEAR, 1);
        }

        calendarTo = (Calendar) yearDay.clone();
        // The week before week 1 of the month is summarised into yearSummary.
        calendarTo.set(Calendar.WEEK_OF_MONTH, 1);
        calendarTo.add(Calendar.WEEK_OF_YEAR, -1);
        yearSummary = loadWeekSummary(context, calendarTo);
    }

    @Override
    public final void attachContent(Context context, ChartListenerO listener, ViewGroup group) {
        // Each attach method posts a ListRowTask with its own code (7, 4 and 5), so the rows are
        // built when the group's message queue runs the task.
        group.post(new ListRowTask(this, group, context, listener, 7));
    }

    @Override
    public final void attachMonthContent(Context context, ChartListenerL listener, ViewGroup group) {
        group.post(new ListRowTask(this, group, context, listener, 4));
    }

    @Override
    public final void attachYearContent(Context context, ChartListenerQ listener, ViewGroup group) {
        group.post(new ListRowTask(this, group, context, listener, 5));
    }

    @Override
    public final int getIconRes(Context context) {
        throw null;
    }


    @Override
    public final void styleWeekChart(Context context, ChartListenerO listener, CombinedChart mChart) {
        // A null context returns before the chart is touched. The left axis starts at 0 so bars
        // rise from zero, the right axis is hidden, and the other two style methods repeat this
        // setup with a different selection listener.
        if (context == null) return;
        mChart.setOnChartValueSelectedListener(new BarValueSelectedListener(listener, 3));
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText(context.getString(R.string.loading));
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        mChart.setExtraBottomOffset(4);
    }

    @Override
    public final void styleChart(Context context, ChartListenerQ listener, CombinedChart mChart) {
        if (context == null) return;
        // Same setup as styleWeekChart, with a StatisticsHealthChartListener handling selections.
        mChart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(listener, 4));
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText(context.getString(R.string.loading));
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        mChart.setExtraBottomOffset(4);
    }

    @Override
    public final void styleMonthChart(Context context, ChartListenerL listener, CombinedChart mChart) {
        if (context == null) return;
        // Same setup as styleWeekChart, with a LineSelectListener handling selections.
        mChart.setOnChartValueSelectedListener(new LineSelectListener(listener, 4));
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText(context.getString(R.string.loading));
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        mChart.setExtraBottomOffset(4);
    }

    @Override
    public final void addHeader(Context context, ViewGroup group) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        StepsHelper stepsHelper = StepsHelper.getInstance();
        // Reads the day's samples in steps, so the header reflects the last onTimeChanged load
        // plus any padding drawLineChart added. StepsHelper splits the samples into segments and
        // merges them before a posted ListRowTask shows them.
        ArrayList values = stepsHelper.buildStepSegments(context, steps);
        ArrayList values2 = stepsHelper.mergeStepSegments(context, values);
        group.post(new ListRowTask(group, values2, context, userPreferences));
    }

    @Override
    public final void drawMonthlyChart(Context context, CombinedChart chart) {
        // Uses the same stacked-bar construction as drawDailyChart, but over the weekly
        // yearSummaries, with action and formatter code 14 and no 9f value text size on the
        // combined data.
        chart.post(new ChartAction(chart, 14));

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        float marginPercentage = 0.01f;
        Calendar calendar = Calendar.getInstance();

        double maxValue = 0;
        // Here the gap is 1% of the largest weekly total.
        for (DailySummary summary : (ArrayList<DailySummary>) yearSummaries) {
            maxValue = Math.max(maxValue, summary.total);
        }

        float diff = (float) (maxValue * marginPercentage);

        int i = 0;
        for (DailySummary summary : (ArrayList<DailySummary>) yearSummaries) {
            calendar.setTimeInMillis(summary.timestamp);
            BarEntry entry = null;
            if (summary.isEmpty()) {
                entry = new BarEntry(i, new float[]{0f, 0f, 0f});
            } else {
                entry = new BarEntry(i, new float[]{(float) summary.value, diff, (float) (summary.total - diff - (double) summary.value)});
            }
            i = StringUtils2.addBarEntry(entry, summary, yVals1, entry, i, 1);
        }

        BarDataSet set1 = new BarDataSet(yVals1, context.getString(R.string.main_tab_steps));

        set1.setColors(ContextCompat.getColor(context, R.color.steps_progr), ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.steps_progr));

        set1.setValueTextSize(12f);
        set1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));


        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        CombinedData combinedData = new CombinedData();
        XAxis xAxis = chart.getXAxis();
        xAxis = StringUtils2.setupXAxis(-data.getBarWidth(), 2f, 3f, xAxis, chart);
        ChartStyler.applyBarWidth(data, 2f, yVals1.size(), xAxis);
        combinedData.setData(data);

        combinedData.setValueFormatter(new ChartValueFormatter(14));

        chart.setData(combinedData);

        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        new CombinedChartRenderer(chart, animator, viewPortHandler).initBuffers();
        chart.postInvalidate();
    }
}
