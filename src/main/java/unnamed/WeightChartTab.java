/*
 * Weight tab that reads stored Weight rows through ContentProviderDB and feeds a one-day line
 * chart and three bar charts. The load methods build one QueryBuilder2 per period, turn each
 * period's rows into a DailySummary via SummaryBuilder, and keep the results in fields. The draw
 * methods only read those fields, so the loads must come first: onTimeChanged feeds drawLineChart,
 * loadWeek feeds drawWeekChart, loadWeeks feeds drawMonthlyChart and loadMonths feeds
 * drawDailyChart. The style methods set chart touch and axis options, and the attach methods post
 * ListRowTask work onto the container view.
 */
package unnamed;

import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each load replaces its list field with a new ArrayList instead of appending, so a reload never
 * mixes periods.
 */
public class WeightChartTab extends BaseChartFragment {

    /**
     * Raw readings for one day, set by onTimeChanged and read by drawLineChart. drawLineChart pads
     * this same list in place, so it must not be null when drawing starts.
     */
    public ArrayList<Weight> weights;

    /**
     * Summarizes every qualifying weight between startTime and endTime into one DailySummary. The
     * result is the SummaryBuilder output for the rows, built with startTime as its time.
     */
    public static DailySummary queryWeightSummary(Context context, long startTime, long endTime) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // The window is bounded by startTime and endTime on the timestamp column.
        QueryBuilder2 qb = QueryFactory.since(startTime, "timestamp");
        qb.until(endTime, "timestamp");
        qb.and();
        // Keeps only rows whose value is 1 or more.
        qb.atLeast(1, "value");
        // Bounds are added only when the preferences exist and both isWeightRangeFilter and
        // isWeightRangeFilterActive are true. If only the first is on, no min or max condition is
        // added.
        if (userPreferences != null && userPreferences.isWeightRangeFilter()) {
            if (userPreferences.isWeightRangeFilterActive()) {
                qb.and();
                qb.minWeight(userPreferences.getWeightRangeFilterStart());
                qb.and();
                qb.maxWeight(userPreferences.getWeightRangeFilterEnd());
            }
        }
        qb.orderAscending("timestamp");
        // Every query in this class uses this same key string and maps the rows to Weight objects.
        // Sorting ascending by timestamp hands SummaryBuilder the rows in time order.
        ArrayList<Weight> source = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
        SummaryBuilder.getInstance();
        // The return value of getInstance is not kept; build is called statically with the rows
        // and the window start.
        DailySummary dailySummary = SummaryBuilder.build(context,
                startTime, source);
        return dailySummary;
    }

    /**
     * One summary per day of the selected week (seven entries), filled by loadWeek and drawn by
     * drawWeekChart.
     */
    public ArrayList<DailySummary> dailyWeights;
    /**
     * Set by loadWeek from the single day just before the week start.
     */
    public DailySummary dailySummary;
    /**
     * One summary per week window of the selected month, filled by loadWeeks and drawn by
     * drawMonthlyChart.
     */
    public ArrayList<DailySummary> weeklyWeights;
    /**
     * One summary per month of the selected year (twelve entries), filled by loadMonths and drawn
     * by drawDailyChart.
     */
    public ArrayList<DailySummary> monthlyWeights;
    /**
     * Set by loadWeeks from the 7-day window just before the month's first week window.
     */
    public DailySummary weeklySummary;
    /**
     * Set by loadMonths from December of the year before the selected one.
     */
    public DailySummary monthlySummary;

    /**
     * Fixed type code for this tab.
     */
    @Override
    public final int getType() {
        return 3;
    }

    /**
     * Replaces weights with every reading of the day that contains dateTime, in timestamp order,
     * for drawLineChart to plot.
     */
    @Override
    public final void onTimeChanged(Context context, long dateTime) {

        // The day query has no value floor, unlike the summary queries, and is ordered by
        // timestamp. The range filter below is the only extra condition.
        QueryBuilder2 qb = new QueryBuilder2();
        qb.since(CommonHelper.getDayStartCalendarMillis(dateTime), "timestamp");
        qb.and();
        qb.until(CommonHelper.getDayEnd(dateTime), "timestamp");

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isWeightRangeFilter()) {
            if (userPreferences.isWeightRangeFilterActive()) {
                qb.and();
                qb.minWeight(userPreferences.getWeightRangeFilterStart());
                qb.and();
                qb.maxWeight(userPreferences.getWeightRangeFilterEnd());
            }
        }

        qb.orderAscending("timestamp");
        // The list is assigned straight from the query, so a day with no readings gives an empty
        // list; drawLineChart pads that case.
        weights = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e",
                qb, Weight.class, false);
    }

    /**
     * Builds dailyWeights with exactly seven summaries, one per day starting at the week start of
     * the selected date. It also sets dailySummary.
     */
    @Override
    public final void loadWeek(Context context, Calendar calendarSelected) {
        dailyWeights = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // The loop starts from the week start of the selected time, not from the selected day
        // itself.
        long date = CommonHelper.getWeekStart(calendarSelected.getTimeInMillis());

        for (int i = 0; i < 7; i++) {
            long startQuery = CommonHelper.getDayStartCalendarMillis(date);
            long endQuery = CommonHelper.getDayEnd(date);
            // Each day gets its own query from that day's start to its end, with the same value
            // floor and range filter as queryWeightSummary.
            QueryBuilder2 qb = QueryFactory.since(startQuery, "timestamp");
            qb.until(endQuery, "timestamp");
            qb.and();
            qb.atLeast(1, "value");
            if (userPreferences != null && userPreferences.isWeightRangeFilter()) {
                if (userPreferences.isWeightRangeFilterActive()) {
                    qb.and();
                    qb.minWeight(userPreferences.getWeightRangeFilterStart());
                    qb.and();
                    qb.maxWeight(userPreferences.getWeightRangeFilterEnd());
                }
            }
            qb.orderAscending("timestamp");
            ArrayList<Weight> source = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
            SummaryBuilder.getInstance();
            // Each summary is stamped with its day start, so entry k of the list is day k of the
            // week.
            dailyWeights.add(SummaryBuilder.build(context,
                    startQuery, source));

            // Steps to the next day's start; seven steps cover the week.
            date = CommonHelper.getDayEnd(date) + 1;
        }

        // The calendar is set to the week start and moved back one day. Both bounds are taken from
        // that same calendar, so the query covers only that one preceding day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(CommonHelper.getWeekStart(calendarSelected.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, -1);
        long previousWeekStart = CommonHelper.getDayStartExclusive(c);
        long previousWeekEnd = CommonHelper.getEndOfDay(c);
        dailySummary = queryWeightSummary(context, previousWeekStart, previousWeekEnd);
    }

    /**
     * Builds weeklyWeights with one summary per week row of the selected month, then sets
     * weeklySummary.
     */
    @Override
    public final void loadWeeks(Context context, Calendar calendarSelected) {
        weeklyWeights = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Calendar calendar = (Calendar) calendarSelected.clone();
        // The count is the month's largest WEEK_OF_MONTH; for example, a month spread over five
        // calendar weeks gives five entries.
        int weeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

        // Moves the working calendar into the month's first week, keeping its day of week; the
        // loop then walks forward from there.
        calendar.set(Calendar.WEEK_OF_MONTH, 1);

        for (int i = 1; i <= weeks; i++) {
            Calendar c = (Calendar) calendar.clone();
            // Snaps the copy back to the first day of its week. The window can therefore begin in
            // the previous month; for example, with Monday weeks and a month starting on a
            // Wednesday, the window starts on the Monday before.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            long startWeek = CommonHelper.getDayStartExclusive(c);
            // Six days after the week's first day gives a 7-day window ending on the week's last
            // day.
            c.add(Calendar.DAY_OF_YEAR, 6);
            long endWeek = CommonHelper.getEndOfDay(c);
            QueryBuilder2 qb = QueryFactory.since(startWeek, "timestamp");
            qb.until(endWeek, "timestamp");
            qb.and();
            qb.atLeast(1, "value");
            if (userPreferences != null && userPreferences.isWeightRangeFilter()) {
                if (userPreferences.isWeightRangeFilterActive()) {
                    qb.and();
                    qb.minWeight(userPreferences.getWeightRangeFilterStart());
                    qb.and();
                    qb.maxWeight(userPreferences.getWeightRangeFilterEnd());
                }
            }
            qb.orderAscending("timestamp");
            ArrayList<Weight> source = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
            SummaryBuilder.getInstance();
            weeklyWeights.add(SummaryBuilder.build(context,
                    startWeek, source));

            // Advances one week; the snap in the next pass makes the windows consecutive and
            // non-overlapping.
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }

        // Same snapping as the loop, but one week earlier: the summary covers the 7-day span just
        // before the first window above.
        Calendar biggerCalendar = (Calendar) calendarSelected.clone();
        biggerCalendar.set(Calendar.WEEK_OF_MONTH, 1);
        biggerCalendar.add(Calendar.WEEK_OF_YEAR, -1);
        biggerCalendar.set(Calendar.DAY_OF_WEEK, biggerCalendar.getFirstDayOfWeek());
        long startMonth = CommonHelper.getDayStartExclusive(biggerCalendar);
        biggerCalendar.add(Calendar.DAY_OF_YEAR, 6);
        long endMonth = CommonHelper.getEndOfDay(biggerCalendar);
        weeklySummary = queryWeightSummary(context, startMonth, endMonth);
    }

    /**
     * Builds monthlyWeights with twelve summaries, January through December of the selected year,
     * then sets monthlySummary.
     */
    @Override
    public final void loadMonths(Context context, Calendar calendarSelected) {
        monthlyWeights = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Calendar calendar = (Calendar) calendarSelected.clone();
        // Jumps to January of the selected year; the loop then steps forward one month at a time.
        calendar.set(Calendar.MONTH, 0);

        for (int i = 0; i < 12; i++) {
            Calendar c = (Calendar) calendar.clone();
            c.set(Calendar.DAY_OF_MONTH, 1);
            long startQuery = CommonHelper.getDayStartExclusive(c);
            // The last day comes from the outer calendar, which is in the same month as the copy;
            // for example, February of a leap year ends on the 29th.
            c.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            long endQuery = CommonHelper.getEndOfDay(c);

            QueryBuilder2 qb = QueryFactory.since(startQuery, "timestamp");
            qb.until(endQuery, "timestamp");
            qb.and();
            qb.atLeast(1, "value");
            if (userPreferences != null && userPreferences.isWeightRangeFilter()) {
                if (userPreferences.isWeightRangeFilterActive()) {
                    qb.and();
                    qb.minWeight(userPreferences.getWeightRangeFilterStart());
                    qb.and();
                    qb.maxWeight(userPreferences.getWeightRangeFilterEnd());
                }
            }
            qb.orderAscending("timestamp");

            ArrayList<Weight> source = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
            SummaryBuilder.getInstance();
            monthlyWeights.add(SummaryBuilder.build(context,
                    startQuery, source));

            // Calendar.add clamps the day of month, so a date such as Jan 31 becomes Feb 28 or 29
            // and stays in the intended month.
            calendar.add(Calendar.MONTH, 1);
        }

        // The day is set to 1, then the calendar moves to January and back one month. For a
        // selected date in any month of a year, this lands on December 1 of the year before, and
        // the window runs to December 31.
        Calendar biggerCalendar = (Calendar) calendarSelected.clone();
        biggerCalendar.set(Calendar.DAY_OF_MONTH, 1);
        biggerCalendar.set(Calendar.MONTH, 0);
        biggerCalendar.add(Calendar.MONTH, -1);
        long startMonth = CommonHelper.getDayStartExclusive(biggerCalendar);
        biggerCalendar.set(Calendar.DAY_OF_MONTH, biggerCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        long endMonth = CommonHelper.getEndOfDay(biggerCalendar);
        monthlySummary = queryWeightSummary(context, startMonth, endMonth);
    }

    @Override
    public final boolean isCollapsible() {
        return true;
    }

    /**
     * No summary section is shown for this tab.
     */
    @Override
    public final boolean hasSummary() {
        return false;
    }

    /**
     * The row is built later by a ListRowTask posted to the container's message queue. Code 19 is
     * the same code that drawWeekChart posts with ChartAction.
     */
    @Override
    public final void attachContent(Context context, ChartListenerO listener, ViewGroup view) {
        ViewGroup container = view;
        container.post(new ListRowTask(this, container, context, listener, 19));
    }

    /**
     * Code 20 matches the ChartAction code used by drawMonthlyChart.
     */
    @Override
    public final void attachMonthContent(Context context, ChartListenerL listener, ViewGroup view) {
        ViewGroup container = view;
        container.post(new ListRowTask(this, container, context, listener, 20));
    }

    /**
     * Code 18 matches the ChartAction code used by drawDailyChart, which plots the twelve monthly
     * summaries.
     */
    @Override
    public final void attachYearContent(Context context, ChartListenerQ listener, ViewGroup view) {
        ViewGroup container = view;
        container.post(new ListRowTask(this, container, context, listener, 18));
    }

    /**
     * Plots weights as a filled line. x is minutes since the first reading and y is the weight.
     * The list is padded first so the line always has at least two points.
     */
    @Override
    public final void drawLineChart(Context context, View parent, LineChart chart) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // With no readings the chart still gets two zero-valued points near the current time, so
        // it has a drawable span.
        if (weights.size() == 0) {
            weights.add(new Weight(TimeUtils.currentTime(), 0));
            weights.add(new Weight(new Date().getTime() + 1, 0));
        } else if (weights.size() == 1) {
            Weight weight0 = weights.get(0);
            weights.add(new Weight(weight0.getDateTime() + 60000, weight0.getValue()));
        }

        ArrayList<Entry> values = new ArrayList<Entry>();
        long timeStart = 0, timeStop = 0;

        if (weights.size() > 0) {
            timeStart = weights.get(0).getDateTime();
            // The end time for the axis formatter is taken from the list through
            // ListUtils.getFromEnd.
            timeStop = ((Weight) ListUtils.getFromEnd(1, weights)).getDateTime();
        }

        for (Weight weight : weights) {
            // The x value counts whole minutes from the first reading, and long division drops the
            // seconds. For example, readings at 07:00:00 and 07:45:30 are 2,730,000 ms apart,
            // which gives x 0 and 45.
            int x = (int) ((weight.getDateTime() - timeStart) / 60000);
            // The Weight object is attached as the entry's data, so selection handlers can get the
            // original reading back.
            values.add(new Entry(x, (float) weight.getValue(), weight));
            weight.getValue();
        }

        // The formatter turns x values back into times from timeStart, using 60000 ms per x unit
        // to match the minute scale above.
        DateAxisFormatter dateFormaterVerylong = new DateAxisFormatter(context, timeStart, timeStop, 60000);
        AxisBase xAxis = chart.getXAxis();
        int numberOfLabels = dateFormaterVerylong.computeLabelCount(context, false);
        // Passing true forces exactly numberOfLabels evenly spaced labels instead of letting the
        // chart choose.
        xAxis.setLabelCount(numberOfLabels, true);
        xAxis.setValueFormatter(dateFormaterVerylong);

        LineDataSet set1 = new LineDataSet(values, context.getString(R.string.main_tab_weight));
        set1.setColor(ContextCompat.getColor(context, R.color.weightBg));
        StringUtils2.styleLine(set1, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1);
        set1.setCircleRadius(1.1f);
        set1.setCircleColor(ContextCompat.getColor(context, R.color.weightBg));
        set1.setDrawFilled(true);
        // 0xFF is alpha 255, so the area under the line is filled fully opaque.
        set1.setFillAlpha(0xFF);
        set1.setFillColor(ContextCompat.getColor(context, R.color.weightBg));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        LineData lineData = new LineData(dataSets);

        lineData.setValueTextSize(9);
        // Per-point value labels are turned off, so the text size above only applies if they are
        // enabled again.
        lineData.setDrawValues(false);

        // The data is handed to LineDataPoster through the chart's message queue, so it is applied
        // on the UI thread after this method returns.
        chart.post(new LineDataPoster(chart, lineData));
    }

    /**
     * Sets touch, drag and scale behaviour and axis styling for the weekly bar chart; only the
     * left y axis is shown.
     */
    @Override
    public final void styleWeekChart(Context context, ChartListenerO listener, CombinedChart chart) {
        // Bar selections go to the listener through BarValueSelectedListener with code 5.
        chart.setOnChartValueSelectedListener(new BarValueSelectedListener(listener, 5));
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(4f);
        XAxis xl = chart.getXAxis();
        xl.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xl, false, true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // The axis bounds check only isWeightRangeFilter, while the queries also require
        // isWeightRangeFilterActive. With no preferences, or with the filter off, the y axis
        // starts at 0.
        if (userPreferences == null || !userPreferences.isWeightRangeFilter()) {
            leftAxis.setAxisMinimum(0f);
        } else {
            // A bound of 0 or less leaves that axis end to the chart's automatic range; for
            // example, a start of 60 and an end of 0 fix only the minimum, at 60.
            if (userPreferences.getWeightRangeFilterStart() > 0) {
                leftAxis.setAxisMinimum((float) userPreferences.getWeightRangeFilterStart());
            }
            if (userPreferences.getWeightRangeFilterEnd() > 0) {
                leftAxis.setAxisMaximum((float) userPreferences.getWeightRangeFilterEnd());
            }
        }
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Same styling as styleWeekChart, but selections go through LineSelectListener with code 6.
     */
    @Override
    public final void styleMonthChart(Context context, ChartListenerL listener, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new LineSelectListener(listener, 6));
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(4f);
        XAxis xl = chart.getXAxis();
        xl.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xl, false, true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null || !userPreferences.isWeightRangeFilter()) {
            leftAxis.setAxisMinimum(0f);
        } else {
            // Each bound is applied only if it is positive, as in styleWeekChart.
            if (userPreferences.getWeightRangeFilterStart() > 0) {
                leftAxis.setAxisMinimum((float) userPreferences.getWeightRangeFilterStart());
            }
            if (userPreferences.getWeightRangeFilterEnd() > 0) {
                leftAxis.setAxisMaximum((float) userPreferences.getWeightRangeFilterEnd());
            }
        }

        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Same styling as the other two chart setups, with selections routed through
     * StatisticsHealthChartListener with code 6.
     */
    @Override
    public final void styleChart(Context context, ChartListenerQ listener, final CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(listener, 6));
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(4f);
        XAxis xl = chart.getXAxis();
        xl.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xl, false, true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null || !userPreferences.isWeightRangeFilter()) {
            leftAxis.setAxisMinimum(0f);
        } else {
            if (userPreferences.getWeightRangeFilterStart() > 0) {
                leftAxis.setAxisMinimum((float) userPreferences.getWeightRangeFilterStart());
            }
            if (userPreferences.getWeightRangeFilterEnd() > 0) {
                leftAxis.setAxisMaximum((float) userPreferences.getWeightRangeFilterEnd());
            }
        }
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    public final int getIconRes(Context context) {
        throw null;
    }

    /**
     * Draws one bar per entry of monthlyWeights, so it needs loadMonths to have run first.
     * ChartAction is posted with code 18, the same code attachYearContent uses.
     */
    @Override
    public final void drawDailyChart(Context context, final CombinedChart chart) {
        chart.post(new ChartAction(chart, 18));

        ArrayList<BarEntry> values = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int i = 0;
        // Twelve summaries from loadMonths give twelve bars, January first.
        for (DailySummary summary : monthlyWeights) {
            c.setTimeInMillis(summary.timestamp);
            // An empty summary still produces a bar of height 0 instead of being skipped, so each
            // period keeps its own slot.
            BarEntry entry = summary.isEmpty() ? new BarEntry(i, new float[]{0f}) : new BarEntry(i, new float[]{(float) summary.value});
            // The next x index is whatever addBarEntry returns, so it alone sets the bar
            // positions.
            i = StringUtils2.addBarEntry(entry, summary, values, entry, i, 1);
        }

        String timeDimension = context.getString(R.string.main_tab_heart_monitor);

        BarDataSet set1 = new BarDataSet(values, timeDimension);
        set1.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
        set1.setValueTextSize(12);
        set1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        IBarDataSet[] datasets = new IBarDataSet[1];
        datasets[0] = set1;

        BarData barData = new BarData(datasets);
        CombinedData combinedData = new CombinedData();

        // Format chart
        XAxis xAxis = chart.getXAxis();
        float groupSpace = 3;
        float barSpace = 2;
        float barWidth = -barData.getBarWidth();

        xAxis = StringUtils2.setupBarXAxis(barWidth, barSpace, groupSpace, xAxis, chart);

        // The bar width is set from the number of bars after the x axis is prepared, so it is
        // computed against the final axis.
        ChartStyler.applyBarWidth(barData, barSpace, values.size(), xAxis);

        combinedData.setData(barData);
        // The formatter code differs per chart: 1 here, 3 in drawMonthlyChart and 2 in
        // drawWeekChart.
        combinedData.setValueFormatter(new BarValueFormatter(1));
        // Unlike drawLineChart, the data is set directly on the calling thread.
        chart.setData(combinedData);

        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        CombinedChartRenderer renderer = new CombinedChartRenderer(chart, animator, viewPortHandler);
        renderer.initBuffers();

        // postInvalidate asks for a redraw on the UI thread and can be called from other threads.
        chart.postInvalidate();
    }

    /**
     * Draws one bar per entry of weeklyWeights, so it needs loadWeeks to have run first.
     * ChartAction is posted with code 20, the code attachMonthContent uses.
     */
    @Override
    public final void drawMonthlyChart(Context context, final CombinedChart chart) {
        chart.post(new ChartAction(chart, 20));

        ArrayList<BarEntry> values = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int i = 0;
        // There is one bar per week window of the selected month, in the order loadWeeks built
        // them.
        for (DailySummary summary : weeklyWeights) {
            c.setTimeInMillis(summary.timestamp);
            BarEntry entry = summary.isEmpty() ? new BarEntry(i, new float[]{0f}) : new BarEntry(i, new float[]{(float) summary.value});
            i = StringUtils2.addBarEntry(entry, summary, values, entry, i, 1);
        }

        String timeDimension = context.getString(R.string.main_tab_heart_monitor);

        BarDataSet set1 = new BarDataSet(values, timeDimension);
        set1.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
        set1.setValueTextSize(12);
        set1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        IBarDataSet[] datasets = new IBarDataSet[1];
        datasets[0] = set1;

        BarData barData = new BarData(datasets);
        CombinedData combinedData = new CombinedData();

        // Format chart
        XAxis xAxis = chart.getXAxis();
        float groupSpace = 3;
        float barSpace = 2;
        float barWidth = -barData.getBarWidth();

        xAxis = StringUtils2.setupBarXAxis(barWidth, barSpace, groupSpace, xAxis, chart);

        ChartStyler.applyBarWidth(barData, barSpace, values.size(), xAxis);

        combinedData.setData(barData);
        combinedData.setValueFormatter(new BarValueFormatter(3));
        chart.setData(combinedData);

        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        CombinedChartRenderer renderer = new CombinedChartRenderer(chart, animator, viewPortHandler);
        renderer.initBuffers();

        chart.postInvalidate();
    }

    /**
     * Draws one bar per entry of dailyWeights, so it needs loadWeek to have run first. ChartAction
     * is posted with code 19, the code attachContent uses.
     */
    @Override
    public final void drawWeekChart(Context context, final CombinedChart chart) {
        chart.post(new ChartAction(chart, 19));

        ArrayList<BarEntry> values = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int i = 0;
        // Seven summaries give seven bars, starting from the week start.
        for (DailySummary summary : dailyWeights) {
            c.setTimeInMillis(summary.timestamp);
            BarEntry entry = summary.isEmpty() ? new BarEntry(i, new float[]{0f}) : new BarEntry(i, new float[]{(float) summary.value});
            i = StringUtils2.addBarEntry(entry, summary, values, entry, i, 1);
        }

        String timeDimension = context.getString(R.string.main_tab_heart_monitor);

        BarDataSet set1 = new BarDataSet(values, timeDimension);
        set1.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
        set1.setValueTextSize(12);
        set1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        IBarDataSet[] datasets = new IBarDataSet[1];
        datasets[0] = set1;

        BarData barData = new BarData(datasets);
        CombinedData combinedData = new CombinedData();

        // Format chart
        XAxis xAxis = chart.getXAxis();
        float groupSpace = 3;
        float barSpace = 2;
        float barWidth = -barData.getBarWidth();

        xAxis = StringUtils2.setupBarXAxis(barWidth, barSpace, groupSpace, xAxis, chart);

        ChartStyler.applyBarWidth(barData, barSpace, values.size(), xAxis);

        combinedData.setData(barData);
        combinedData.setValueFormatter(new BarValueFormatter(2));
        chart.setData(combinedData);

        ChartAnimator animator = chart.getAnimator();
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        CombinedChartRenderer renderer = new CombinedChartRenderer(chart, animator, viewPortHandler);
        renderer.initBuffers();

        chart.postInvalidate();
    }

    /**
     * This tab adds no header above its charts.
     */
    @Override
    public final void addHeader(Context context, ViewGroup chartsWrapper) {
    }

    /**
     * The day line chart gets no extra styling here; drawLineChart sets its axis and line look.
     */
    @Override
    public final void styleLineChart(Context context, View parent, LineChart chart) {
    }
}
