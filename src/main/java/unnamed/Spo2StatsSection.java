/*
 * Loads SpO2 samples through ContentProviderDB and turns them into the charts of a health
 * statistics screen: a line chart and zone pie for one day, and stacked-bar charts with an average
 * line for the days of a week, the weeks of a month and the months of a year. The load methods
 * (onTimeChanged, loadWeek, loadWeeks, loadMonths) fill the shared fields, and the draw, header
 * and attach methods only read those fields, so each load must finish before its matching draw
 * runs. Styling methods set up the chart widgets once, and data is handed to views through posted
 * runnables. Settings open in a separate activity, and its result makes the host reload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class Spo2StatsSection extends BaseChartFragment {

    /**
     * Host of this section; onSettingsResult calls reloadData on it when the settings activity
     * returns its matching result.
     */
    public final StatsHost callback;
    /**
     * Passed twice to DateAxisFormatter in drawLineChart, so it changes how the day chart's time
     * axis is labelled.
     */
    public boolean showAverage = false;
    /**
     * Raw Spo2Data samples of the selected day in ascending timestamp order, set by onTimeChanged
     * and read by every day-level draw method; it is null until onTimeChanged has run.
     */
    public List dayData;
    /**
     * Seven DailySummary entries, one per day from the week start, filled by loadWeek and drawn by
     * drawWeekChart.
     */
    public ArrayList weekDays;
    /**
     * One DailySummary per calendar week row of the selected month, filled by loadWeeks and drawn
     * by drawMonthlyChart.
     */
    public ArrayList monthWeeks;
    /**
     * Twelve DailySummary entries, January to December of the selected year, filled by loadMonths
     * and drawn by drawDailyChart.
     */
    public ArrayList yearMonths;
    /**
     * Summary of the day just before the selected week's first day, set by loadWeek.
     */
    public DailySummary previousDay;
    /**
     * Summary of the week just before the first week row of the selected month, set by loadWeeks.
     */
    public DailySummary previousWeek;
    /**
     * Summary of December of the year before the selected one, set by loadMonths.
     */
    public DailySummary previousYear;


    public Spo2StatsSection(StatsHost callback) {
        this.callback = callback;
    }

    /**
     * Queries samples with timestamps between start and end, filtered on value against 1 and
     * sorted ascending, then folds them into one DailySummary keyed on start. loadWeeks,
     * loadMonths and the previous-period loads in all three use it; loadWeek builds the same query
     * inline.
     */
    public static DailySummary loadDayData(Context context, long start, long end) {
        QueryBuilder2 queryBuilder = QueryFactory.greaterThan(start, "timestamp");
        queryBuilder.whereLongLess(end, "timestamp");
        queryBuilder.and();
        queryBuilder.whereIntGreater(1, "value");
        queryBuilder.orderAscending("timestamp");
        return Spo2Data.buildDayData(context, start, ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", queryBuilder, Spo2Data.class, false));
    }

    /**
     * Pie values are shown as percentages with no slice labels or legend; the center hole takes
     * the card background color so the chart blends into its card.
     */
    public static void setupPieChart(Context context, PieChart pieChart) {
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.backgroundCardColor));

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The transparent ring is the 3 percent band between the hole radius of 58 and the circle
        // radius of 61.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);

        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Each title view is looked up and null-checked on its own, so a layout that lacks one of the
     * three views still gets the other titles.
     */
    public static void setupStatTitles(Context context, View summaryView) {
        TextView textView = summaryView.findViewById(R.id.textViewSpo2AvgTitle);
        if (textView != null) {
            textView.setText(context.getString(R.string.spo2) + " - " + ViewUtils2.formatLabel(context.getString(R.string.workout_current_avg_short)));
        }
        textView = summaryView.findViewById(R.id.textViewSpo2MaxTitle);
        if (textView != null) {
            textView.setText(ListUtils.joinStrings(R.string.spo2, R.string.maximum, context, " - ", new StringBuilder()));
        }
        textView = summaryView.findViewById(R.id.textViewSpo2MinTitle);
        if (textView != null) {
            textView.setText(ListUtils.joinStrings(R.string.spo2, R.string.minimum, context, " - ", new StringBuilder()));
        }
    }

    /**
     * Draws the day's samples as a time line; a customStart or customEnd of zero means the range
     * comes from the first and last sample instead.
     */
    public final void drawLineChart(Context context, LineChart chart, long customStart, long customEnd) {

        long firstTimestamp = customStart;
        long lastTimestamp = customEnd;

        // If dayData is empty the given bounds are kept, which can leave a zero bound for the axis
        // formatter.
        if (firstTimestamp == 0 || lastTimestamp == 0) {
            if (dayData.size() > 0) {
                firstTimestamp = ((Spo2Data) dayData.get(0)).getTimestamp();
                lastTimestamp = ((Spo2Data) ListUtils.getFromEnd(1, dayData)).getTimestamp();
            }
        }

        DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(context, firstTimestamp, lastTimestamp, 1000, true, showAverage, showAverage);

        XAxis xAxis = chart.getXAxis();

        // The label count comes from the formatter built on the same time range, so axis labels
        // match the span of the shown data.
        xAxis.setLabelCount(dateAxisFormatter.computeLabelCount(context, false), true);
        xAxis.setValueFormatter(dateAxisFormatter);

        chart.setXAxisRenderer(new TimeAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // The builder is anchored at firstTimestamp, so x positions are taken relative to the
        // range start used by the axis formatter.
        LineDataBuilder builder = new LineDataBuilder(firstTimestamp);
        builder.addAll(dayData);
        ArrayList dataSets = builder.buildDataSets(context);

        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(9f);
        lineData.setDrawValues(false);

        // Data is handed over through chart.post so the chart receives it on its own UI thread.
        chart.post(new ChartDataRunnable(chart, lineData));

    }

    /**
     * Computes zone percentages and day statistics from dayData and posts a pie plus the average,
     * maximum and minimum values to parentView on the main thread.
     */
    public final void drawZonesPie(Context context, View parentView) {

        int[] zones = Spo2Data.getZonesPerc(dayData);
        // getStats returns average, maximum, minimum and the timestamps of the maximum and
        // minimum, in that index order.
        long[] dayStats = Spo2Data.getStats(dayData);
        int average = (int) dayStats[0];
        int maximum = (int) dayStats[1];
        int minimum = (int) dayStats[2];
        long maxTimestamp = dayStats[3];
        long minTimestamp = dayStats[4];


        // The four labels here, the four zone values and the four colors below are matched by
        // index, so zones[0] gets the first label and the light blue color.
        ArrayList<String> xValues = new ArrayList<>(5);
        xValues.add(context.getString(R.string.bmi_zone2_title));
        xValues.add(context.getString(R.string.stress_mild));
        xValues.add(context.getString(R.string.stress_moderate));
        xValues.add(context.getString(R.string.hypoxic));


        ArrayList<PieEntry> yValues = new ArrayList<>();
        // Only the first four zone values are used, so getZonesPerc must return at least four
        // entries.
        for (int index = 0; index < 4; index++) {
            yValues.add(new PieEntry(zones[index], xValues.get(index)));
        }

        PieDataSet dataSet = new PieDataSet(yValues, context.getString(R.string.spo2));
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.weight_result_bluelight));
        colors.add(ContextCompat.getColor(context, R.color.weight_result_green));
        colors.add(ContextCompat.getColor(context, R.color.weight_result_yellow));
        colors.add(ContextCompat.getColor(context, R.color.weight_result_red));


        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);

        // This method can run off the UI thread, as drawLineChart calls it from the load path, so
        // view updates go through the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new PieChartPostAction(parentView, zones, context, maximum, average, minimum, pieData));

    }

    /**
     * Despite its name this draws the yearly chart: one stacked bar and one average point per
     * month taken from yearMonths.
     */
    @Override
    public final void drawDailyChart(Context context, CombinedChart combinedChartSpo2Month) {
        ChartAction runnable = new ChartAction(
                combinedChartSpo2Month,

                9);
        combinedChartSpo2Month.post(runnable);

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        int x = 0;


        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // x is the bar slot index; addBarEntry stores the entry and returns the index for the next
        // slot.
        for (DailySummary dailySummary1 : (ArrayList<DailySummary>) this.yearMonths) {
            calendar.setTimeInMillis(dailySummary1.timestamp);
            // months in the future are skipped
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                continue;
            }
            // Only periods with a positive value get an average point, so empty periods leave a
            // gap in the line rather than pulling it down to zero.
            if (dailySummary1.value > 0) {
                entries2.add(new Entry(x, (float) dailySummary1.value));
            }


            BarEntry barEntry;

            // An empty summary still gets a bar made of five zero stacks, which keeps its slot and
            // its DailySummary payload for selection while drawing nothing.
            if (!dailySummary1.isEmpty()) {
                barEntry = new BarEntry(x, Spo2Data.getSpo2BarX(dailySummary1), dailySummary1);
            } else {
                barEntry = new BarEntry(x, new float[]{0, 0, 0, 0, 0}, dailySummary1);
            }

            x = StringUtils2.addBarEntry(barEntry, dailySummary1, entries, barEntry, x, 1);

        }

        LineDataSet lineDataSet = new LineDataSet(entries2, context.getString(R.string.average));


        CombinedData data = new CombinedData();

        BarDataSet set = new BarDataSet(entries, context.getString(R.string.spo2));


        // Five colors, one for each stack of the five-value bar arrays, in the order the bar
        // values are built.
        set.setColors(ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.weight_result_red),
                ContextCompat.getColor(context, R.color.weight_result_yellow),
                ContextCompat.getColor(context, R.color.weight_result_green),
                ContextCompat.getColor(context, R.color.weight_result_bluelight));
        set.setValueTextSize(12);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        // Bar values stay hidden and only the average line shows numbers, so labels do not pile up
        // on the stacked bars.
        set.setDrawValues(false);


        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setLineWidth(4f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);

        BarData d = new BarData(set);
        d.setBarWidth(0.6f);

        LineData lineData = new LineData(lineDataSet);


        XAxis xAxis = combinedChartSpo2Month.getXAxis();

        // The axis is set up from the negative bar width so the first bar is not clipped at the
        // left edge; applyBarWidth then adjusts the data for the number of bars.
        XAxis axis = StringUtils2.setupXAxis(-d.getBarWidth(), 2.0f, 3.0f, xAxis, combinedChartSpo2Month);
        ChartStyler.applyBarWidth(d, 2.0f, entries.size(), axis);

        data.setData(d);
        // CombinedData holds one BarData and one LineData, so both layers draw on the same chart
        // and share its x indexes.
        data.setData(lineData);


        data.setValueFormatter(new ChartValueFormatter(11));


        combinedChartSpo2Month.setData(data);


        // The chart is animated after its data is set, and postInvalidate requests a redraw that
        // is safe to call from a background thread.
        ChartAnimation helper = new ChartAnimation(combinedChartSpo2Month, combinedChartSpo2Month.getAnimator(), combinedChartSpo2Month.getViewPortHandler(), 100, true, true);
        helper.start();
        combinedChartSpo2Month.postInvalidate();
    }

    @Override
    public final void addHeader(final Context context, final ViewGroup containerData) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        final ArrayList list = new ArrayList<>(this.dayData);
        Collections.reverse(list);
        containerData.post(new ListRowTask(this, containerData, list, context, 2));
    }

    /**
     * Draws one stacked bar and one average point for each week row in monthWeeks, using the same
     * bar layout and colors as the yearly chart.
     */
    @Override
    public final void drawMonthlyChart(Context context, CombinedChart combinedChartSpo2Week) {
        ChartAction runnable = new ChartAction(
                combinedChartSpo2Week,

                8);
        combinedChartSpo2Week.post(runnable);

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        int x = 0;


        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // Unlike the yearly chart, no future check is made here, so future week rows get empty
        // bars.
        for (DailySummary dailySummary1 : (ArrayList<DailySummary>) this.monthWeeks) {
            calendar.setTimeInMillis(dailySummary1.timestamp);

            if (dailySummary1.value > 0) {
                entries2.add(new Entry(x, (float) dailySummary1.value));
            }


            BarEntry barEntry;

            if (!dailySummary1.isEmpty()) {
                barEntry = new BarEntry(x, Spo2Data.getSpo2BarX(dailySummary1), dailySummary1);
            } else {
                barEntry = new BarEntry(x, new float[]{0, 0, 0, 0, 0}, dailySummary1);
            }

            x = StringUtils2.addBarEntry(barEntry, dailySummary1, entries, barEntry, x, 1);

        }

        LineDataSet lineDataSet = new LineDataSet(entries2, context.getString(R.string.average));


        CombinedData data = new CombinedData();

        BarDataSet set = new BarDataSet(entries, context.getString(R.string.spo2));


        set.setColors(ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.weight_result_red),
                ContextCompat.getColor(context, R.color.weight_result_yellow),
                ContextCompat.getColor(context, R.color.weight_result_green),
                ContextCompat.getColor(context, R.color.weight_result_bluelight));
        set.setValueTextSize(12);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        set.setDrawValues(false);


        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setLineWidth(4f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);

        BarData d = new BarData(set);
        d.setBarWidth(0.6f);

        LineData lineData = new LineData(lineDataSet);


        XAxis xAxis = combinedChartSpo2Week.getXAxis();

        XAxis axis = StringUtils2.setupXAxis(-d.getBarWidth(), 2.0f, 3.0f, xAxis, combinedChartSpo2Week);
        ChartStyler.applyBarWidth(d, 2.0f, entries.size(), axis);

        data.setData(d);
        data.setData(lineData);


        data.setValueFormatter(new ChartValueFormatter(10));


        combinedChartSpo2Week.setData(data);


        ChartAnimation helper = new ChartAnimation(combinedChartSpo2Week, combinedChartSpo2Week.getAnimator(), combinedChartSpo2Week.getViewPortHandler(), 100, true, true);
        helper.start();
        combinedChartSpo2Week.postInvalidate();
    }

    @Override
    public final void drawWeekChart(Context context, CombinedChart combinedChartSpo2) {
        ChartAction runnable = new ChartAction(
                combinedChartSpo2,

                10);
        combinedChartSpo2.post(runnable);

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        int x = 0;


        UserPreferences userPreferences = UserPreferences.getInstance(context);

        for (DailySummary dailySummary1 : (ArrayList<DailySummary>) this.weekDays) {
            calendar.setTimeInMillis(dailySummary1.timestamp);

            if (dailySummary1.value > 0) {
                entries2.add(new Entry(x, (float) dailySummary1.value));
            }


            BarEntry barEntry;

            if (!dailySummary1.isEmpty()) {
                barEntry = new BarEntry(x, Spo2Data.getSpo2BarX(dailySummary1), dailySummary1);
            } else {
                barEntry = new BarEntry(x, new float[]{0, 0, 0, 0, 0}, dailySummary1);
            }

            x = StringUtils2.addBarEntry(barEntry, dailySummary1, entries, barEntry, x, 1);

        }

        LineDataSet lineDataSet = new LineDataSet(entries2, context.getString(R.string.average));


        CombinedData data = new CombinedData();

        BarDataSet set = new BarDataSet(entries, context.getString(R.string.spo2));


        set.setColors(ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.weight_result_red),
                ContextCompat.getColor(context, R.color.weight_result_yellow),
                ContextCompat.getColor(context, R.color.weight_result_green),
                ContextCompat.getColor(context, R.color.weight_result_bluelight));
        set.setValueTextSize(12);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        set.setDrawValues(false);


        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setLineWidth(4f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);

        BarData d = new BarData(set);
        d.setBarWidth(0.6f);

        LineData lineData = new LineData(lineDataSet);


        XAxis xAxis = combinedChartSpo2.getXAxis();

        XAxis axis = StringUtils2.setupXAxis(-d.getBarWidth(), 2.0f, 3.0f, xAxis, combinedChartSpo2);
        ChartStyler.applyBarWidth(d, 2.0f, entries.size(), axis);

        data.setData(d);
        data.setData(lineData);


        data.setValueFormatter(new ChartValueFormatter(12));


        combinedChartSpo2.setData(data);


        ChartAnimation helper = new ChartAnimation(combinedChartSpo2, combinedChartSpo2.getAnimator(), combinedChartSpo2.getViewPortHandler(), 100, true, true);
        helper.start();
        combinedChartSpo2.postInvalidate();
    }

    @Override
    public final void styleChart(Context context, ChartListenerQ callback, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(callback, 3));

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


        chart.setExtraBottomOffset(4);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        // The left axis starts at 75, so bars and points below that level are cut off at the
        // bottom of the chart.
        leftAxis.setAxisMinimum(75f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        ScaledValueFormatter formatter = new ScaledValueFormatter(0);
        leftAxis.setValueFormatter(formatter);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    public final boolean isCollapsible() {
        return true;
    }

    @Override
    public final int getType() {
        return 8;
    }

    @Override
    public final void loadWeek(Context context, Calendar selectTime) {
        this.weekDays = new ArrayList();
        long firstDayTime = selectTime.getTimeInMillis();
        long firstWeekDayTime = CommonHelper.getWeekStart(firstDayTime);


        long temp = firstWeekDayTime;
        // Walks the seven days from the week start. temp advances to the next day's start, and the
        // bounds of each day are recomputed from it by the day-start and day-end helpers.
        for (int day = 0; day < 7; day += 1) {
            long dayStart = CommonHelper.getDayStartCalendarMillis(temp);
            long dayEnd = CommonHelper.getDayEnd(temp);

            QueryBuilder2 queryBuilder = QueryFactory.greaterThan(dayStart, "timestamp");
            queryBuilder.whereLongLess(dayEnd, "timestamp");
            queryBuilder.and();
            queryBuilder.whereIntGreater(1, "value");
            queryBuilder.orderAscending("timestamp");
            final List spo2Datas = ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", queryBuilder, Spo2Data.class, false);
            this.weekDays.add(Spo2Data.buildDayData(context, dayStart, spo2Datas));
            // The next day starts one millisecond after this day's end, which keeps the walk on
            // day starts even when a day is not 24 hours long.
            temp = CommonHelper.getDayEnd(temp) + 1;
        }

        Calendar previousWeek = Calendar.getInstance();
        previousWeek.setTimeInMillis(CommonHelper.getWeekStart(firstDayTime));

        // Stepping back one day from the week start gives the last day of the previous week.
        previousWeek.add(Calendar.DAY_OF_YEAR, -1);

        long dayStart = CommonHelper.getDayStartExclusive(previousWeek);
        long dayEnd = CommonHelper.getEndOfDay(previousWeek);

        this.previousDay = loadDayData(context, dayStart, dayEnd);
    }

    @Override
    public final void loadMonths(Context context, Calendar selectTime) {
        this.yearMonths = new ArrayList();
        Calendar month = (Calendar) selectTime.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        // The month is pinned to its first day, at 0:00:00 plus one millisecond, before it is
        // moved to January, so every iteration starts at a month's first day.
        month.set(Calendar.MILLISECOND, 1);

        month.set(Calendar.MONTH, 0);

        for (int monthIndex = 0; monthIndex < 12; monthIndex += 1) {
            ArrayList arrayList = this.yearMonths;

            Calendar end = (Calendar) month.clone();
            // Each month ends on its actual last day, for example 29 in a leap year February or 30
            // in April.
            end.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));

            DailySummary dailySummary = loadDayData(context, month.getTimeInMillis(), CommonHelper.getEndOfDay(end));

            arrayList.add(dailySummary);
            month.add(Calendar.MONTH, 1);
        }


        // after the loop the calendar points at January of the following year
        Calendar previousYear = (Calendar) month.clone();
        // After the loop the calendar points at January of the following year, so going back 13
        // months gives December of the year before the selected one.
        previousYear.add(Calendar.MONTH, -13);

        Calendar previousYearEnd = (Calendar) previousYear.clone();
        previousYearEnd.set(Calendar.DAY_OF_MONTH, previousYear.getActualMaximum(Calendar.DAY_OF_MONTH));
        this.previousYear = loadDayData(context, previousYear.getTimeInMillis(), CommonHelper.getEndOfDay(previousYearEnd));
    }

    @Override
    public final void loadWeeks(Context context, Calendar selectTime) {
        this.monthWeeks = new ArrayList();
        Calendar firstDayInMonth = (Calendar) selectTime.clone();
        // getActualMaximum of WEEK_OF_MONTH gives the number of week rows the month spans, for
        // example 5 or 6, so the loop covers partial weeks at both ends.
        int maxWeeks = firstDayInMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
        firstDayInMonth.set(Calendar.WEEK_OF_MONTH, 1);
        for (int day = 1; day <= maxWeeks; day++) {
            ArrayList monthWeeks = this.monthWeeks;
            Calendar firstDay = (Calendar) firstDayInMonth.clone();
            // Snapping to the locale's first day of week can move the start into the previous
            // month for the first row, and the last row can reach into the next month.
            firstDay.set(Calendar.DAY_OF_WEEK, firstDay.getFirstDayOfWeek());
            long weekStartTimestamp = CommonHelper.getDayStartExclusive(firstDay);
            firstDay.add(Calendar.DAY_OF_YEAR, 6);
            DailySummary todayData = loadDayData(context, weekStartTimestamp, CommonHelper.getEndOfDay(firstDay));
            monthWeeks.add(todayData);
            firstDayInMonth.add(Calendar.WEEK_OF_YEAR, 1);
        }


        // The previous week is found from a fresh clone of selectTime, because firstDayInMonth has
        // already been moved forward by the loop.
        Calendar previousWeek = (Calendar) selectTime.clone();
        previousWeek.set(Calendar.WEEK_OF_MONTH, 1);

        previousWeek.add(Calendar.WEEK_OF_YEAR, -1);

        Calendar firstDay = (Calendar) previousWeek.clone();
        firstDay.set(Calendar.DAY_OF_WEEK, firstDay.getFirstDayOfWeek());
        long weekStartTimestamp = CommonHelper.getDayStartExclusive(firstDay);
        firstDay.add(Calendar.DAY_OF_YEAR, 6);


        this.previousWeek = loadDayData(context, weekStartTimestamp, CommonHelper.getEndOfDay(firstDay));
    }

    @Override
    public final void attachContent(Context context, ChartListenerO callback, ViewGroup containerData) {
        // Posting defers building the content until the container has been laid out on the UI
        // thread.
        containerData.post(new HomeChartTask(this, containerData, context, callback, 3));
    }

    @Override
    public final boolean hasSummary() {
        return true;
    }

    @Override
    public final void styleMonthChart(Context context, ChartListenerL callback, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new LineSelectListener(callback, 3));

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


        chart.setExtraBottomOffset(4);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(75f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        ScaledValueFormatter formatter = new ScaledValueFormatter(0);
        leftAxis.setValueFormatter(formatter);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    public final void onTimeChanged(Context context, long day) {
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.whereLongGreater(CommonHelper.getDayStartCalendarMillis(day), "timestamp");
        queryBuilder.and();
        queryBuilder.whereLongLess(CommonHelper.getDayEnd(day), "timestamp");
        queryBuilder.and();
        queryBuilder.whereIntGreater(1, "value");
        queryBuilder.orderAscending("timestamp");
        this.dayData = ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", queryBuilder, Spo2Data.class, false);
    }

    @Override
    public final void styleLineChart(Context context, View statsView, LineChart chart) {
        ViewGroup containerData = statsView.findViewById(R.id.containerData);
        // attachToRoot is false so that addView can place the layout at a chosen index.
        View layoutSpo2Zones = LayoutInflater.from(context).inflate(R.layout.spo2_zones, containerData, false);
        containerData.addView(layoutSpo2Zones, 0);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(75f);
        PieChart pieData = statsView.findViewById(R.id.chartSpo2Zones);
        setupPieChart(context, pieData);
        setupStatTitles(context, statsView);
    }

    @Override
    public final void styleWeekChart(Context context, ChartListenerO callback, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new BarValueSelectedListener(callback, 2));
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


        chart.setExtraBottomOffset(4);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(75f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);

        ScaledValueFormatter formatter = new ScaledValueFormatter(0);
        leftAxis.setValueFormatter(formatter);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    public final void drawLineChart(Context context, View statsView, LineChart chartLineData) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);


        // On an empty day the drawing is left to DataLoadTask on its own thread, and this method
        // returns without touching the charts.
        if (dayData.size() == 0) {
            Thread t = new Thread(new DataLoadTask(this, context, statsView));
            t.start();
            statsView.post(new ViewActionRunnable(statsView, 5));
            return;
        } else if (dayData.size() == 1) {
            // a single sample cannot draw a line, so add a copy one minute later
            dayData.add(Spo2Data.makeSpo2Manual(((Spo2Data) dayData.get(0)).getTimestamp() + 60000, ((Spo2Data) dayData.get(0)).getValue()));
        }
        // Posted before drawing so the view switches state on the UI thread while this thread goes
        // on building chart data.
        statsView.post(new ViewActionRunnable(statsView, 6));

        drawLineChart(context, chartLineData, 0, 0);
        drawZonesPie(context, statsView);

    }

    @Override
    public final void attachMonthContent(Context context, ChartListenerL callback, ViewGroup containerData) {
        // Month and year contents use the same ListRowTask, told apart by the last argument.
        containerData.post(new ListRowTask(this, containerData, context, callback, 0));
    }

    @Override
    public final void attachYearContent(Context context, ChartListenerQ callback, ViewGroup containerData) {
        containerData.post(new ListRowTask(this, containerData, context, callback, 1));
    }

    @Override
    public final void onSettingsResult(int resultCode) {
        // 10147 is the request code used by startSettings, so only a result from that settings
        // activity triggers a reload.
        if (resultCode == 10147) {
            this.callback.reloadData();
        }
    }

    @Override
    public final void updateMenu(Menu menu) {
        menu.findItem(R.id.action_settings).setVisible(true);
    }

    @Override
    public final void startSettings(StatisticsHealthActivity activity) {
        Intent intent = new Intent(activity, StressSpo2SettingsActivity.class);
        activity.startActivityForResult(intent, 10147);
    }
}
