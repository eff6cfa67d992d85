/*
 * Supplies the stress page of a health statistics screen: it loads stored stress samples for one
 * day, the seven days of a week, the week rows of a month and the twelve months of a year, and
 * turns them into a line chart, a zone pie chart, stacked bar charts and summary lists. The load
 * methods fill the instance lists and single summaries, and the draw and attach methods read those
 * fields later, so each loader must run before the draw call that reads its field. Every query
 * reads the same stress store in ascending timestamp order. Wider ranges are reduced to one
 * DailySummary per period by StressData.buildDayData. Several view updates are posted to a view's
 * queue or to the main thread, and a return from the settings screen makes the host reload the
 * data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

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
import com.mc.miband1.model2.StressData;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Keeps all loaded data in public fields. The host is used only to reload after the settings
 * screen returns.
 */
public class StressStatsPage extends BaseChartFragment {
    public final StatsHost host;

    /**
     * Seven DailySummary items, one per day from the week start. loadWeek fills it and
     * drawWeekChart draws it.
     */
    public ArrayList weekEntries;
    /**
     * Twelve DailySummary items, January to December of the chosen year. loadMonths fills it and
     * drawDailyChart draws it.
     */
    public ArrayList monthEntries;
    /**
     * One DailySummary per calendar week row of the month. loadWeeks fills it and drawMonthlyChart
     * draws it.
     */
    public ArrayList weeksOfMonth;
    /**
     * Raw StressData samples of one day in ascending time order. drawLineChart may append a
     * synthetic sample to this list.
     */
    public ArrayList dayEntries;
    /**
     * Summary of the day before the first day of the loaded week, which is not necessarily the day
     * before today.
     */
    public DailySummary yesterdayData;
    /**
     * Summary of the full week just before the month's first week row.
     */
    public DailySummary lastWeekData;
    /**
     * Summary of December of the year before the loaded year.
     */
    public DailySummary lastYearData;

    public StressStatsPage(StatsHost host) {
        this.host = host;
    }

    @Override
    public int getType() {
        return 6;
    }

    /**
     * Replaces dayEntries with the samples between getDayStartCalendarMillis and getDayEnd of the
     * chosen day. The ascending order matters: drawLineChart takes the first sample as its x
     * origin, and addHeader reverses a copy to list the newest sample first.
     */
    @Override
    public void onTimeChanged(Context context, long date) {
        long dayStart = CommonHelper.getDayStartCalendarMillis(date);
        long dayEnd = CommonHelper.getDayEnd(date);
        QueryBuilder2 query = new QueryBuilder2();
        query.whereLongGreater(dayStart, "timestamp");
        query.and();
        query.whereLongLess(dayEnd, "timestamp");
        query.orderAscending("timestamp");
        this.dayEntries = ContentProviderDB.queryList(context, "001c6c78-66c4-4bc0-bc99-b15f029f4381", query, StressData.class, false);
    }

    /**
     * Builds seven day summaries starting at the week start that getWeekStart derives from
     * weekCal. Each day runs its own query, and each summary is keyed by that day's start. The
     * list therefore gets an entry for every day, even a day with no samples.
     */
    @Override
    public void loadWeek(Context context, Calendar weekCal) {
        this.weekEntries = new ArrayList();
        long weekStart = CommonHelper.getWeekStart(weekCal.getTimeInMillis());
        for (int i = 0; i < 7; i++) {
            long dayStart = CommonHelper.getDayStartCalendarMillis(weekStart);
            long dayEnd = CommonHelper.getDayEnd(weekStart);
            QueryBuilder2 query = QueryFactory.queryLongEquals(dayStart, "timestamp");
            query.whereLongLess(dayEnd, "timestamp");
            query.orderAscending("timestamp");
            ArrayList raw = ContentProviderDB.queryList(context, "001c6c78-66c4-4bc0-bc99-b15f029f4381", query, StressData.class, false);
            this.weekEntries.add(StressData.buildDayData(context, dayStart, raw));
            // Steps to the next day's start, so a 25-hour day is not loaded twice.
            weekStart = CommonHelper.getDayEnd(weekStart) + 1;
        }
        // The comparison day is one day before the week start. A fresh Calendar is used for it, so
        // weekCal itself is never moved.
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.setTimeInMillis(CommonHelper.getWeekStart(weekCal.getTimeInMillis()));
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
        this.yesterdayData = loadStressData(context, CommonHelper.getDayStartExclusive(yesterdayCal), CommonHelper.getEndOfDay(yesterdayCal));
    }

    /**
     * Loads one summary per week row of the month. getActualMaximum(WEEK_OF_MONTH) gives the row
     * count, for example 5 or 6. Each row is widened to a full week from getFirstDayOfWeek, so the
     * first and last rows can include days of the neighbouring months.
     */
    @Override
    public void loadWeeks(Context context, Calendar monthCal) {
        this.weeksOfMonth = new ArrayList();
        // Works on a clone because the loop moves weekCal forward one week per pass, and monthCal
        // is needed again below for the previous week.
        Calendar weekCal = (Calendar) monthCal.clone();
        int weeksInMonth = weekCal.getActualMaximum(Calendar.WEEK_OF_MONTH);
        weekCal.set(Calendar.WEEK_OF_MONTH, 1);
        for (int i = 1; i <= weeksInMonth; i++) {
            Calendar weekStart = (Calendar) weekCal.clone();
            // With Sunday as the first day of the week and a month that starts on a Wednesday, row
            // 1 begins three days before the 1st.
            weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
            long startMillis = CommonHelper.getDayStartExclusive(weekStart);
            // The start is read before the six days are added, so each range runs from the start
            // of the first day to the end of the seventh.
            weekStart.add(Calendar.DAY_OF_YEAR, 6);
            this.weeksOfMonth.add(loadStressData(context, startMillis, CommonHelper.getEndOfDay(weekStart)));
            weekCal.add(Calendar.WEEK_OF_YEAR, 1);
        }
        // Week row 1 moved back one week gives the week just before the month's first row. That
        // week is stored as lastWeekData.
        Calendar lastWeekCal = (Calendar) monthCal.clone();
        lastWeekCal.set(Calendar.WEEK_OF_MONTH, 1);
        lastWeekCal.add(Calendar.WEEK_OF_YEAR, -1);
        Calendar lastWeekStart = (Calendar) lastWeekCal.clone();
        lastWeekStart.set(Calendar.DAY_OF_WEEK, lastWeekStart.getFirstDayOfWeek());
        long startMillis2 = CommonHelper.getDayStartExclusive(lastWeekStart);
        lastWeekStart.add(Calendar.DAY_OF_YEAR, 6);
        this.lastWeekData = loadStressData(context, startMillis2, CommonHelper.getEndOfDay(lastWeekStart));
    }

    /**
     * Builds twelve month summaries for the year of yearCal. Each range runs from 00:00:00.001 on
     * the 1st to the end of the month's last day, taken from getActualMaximum(DAY_OF_MONTH), for
     * example 29 for a leap-year February.
     */
    @Override
    public void loadMonths(Context context, Calendar yearCal) {
        this.monthEntries = new ArrayList();
        Calendar monthCal = (Calendar) yearCal.clone();
        // The day is set to 1 before the month changes, so each monthCal.add(MONTH, 1) in the loop
        // lands on the 1st of the next month.
        monthCal.set(Calendar.DAY_OF_MONTH, 1);
        monthCal.set(Calendar.HOUR_OF_DAY, 0);
        monthCal.set(Calendar.MINUTE, 0);
        monthCal.set(Calendar.SECOND, 0);
        // The millisecond is 1, not 0, so every month range begins one millisecond after midnight.
        monthCal.set(Calendar.MILLISECOND, 1);
        monthCal.set(Calendar.MONTH, 0);
        for (int i = 0; i < 12; i++) {
            Calendar monthEnd = (Calendar) monthCal.clone();
            monthEnd.set(Calendar.DAY_OF_MONTH, monthCal.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.monthEntries.add(loadStressData(context, monthCal.getTimeInMillis(), CommonHelper.getEndOfDay(monthEnd)));
            monthCal.add(Calendar.MONTH, 1);
        }
        // After the loop, monthCal is January of the next year. Going back 13 months lands on
        // December of the year before the loaded one, which becomes lastYearData.
        Calendar lastYearCal = (Calendar) monthCal.clone();
        lastYearCal.add(Calendar.MONTH, -13);
        Calendar lastYearEnd = (Calendar) lastYearCal.clone();
        lastYearEnd.set(Calendar.DAY_OF_MONTH, lastYearCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        this.lastYearData = loadStressData(context, lastYearCal.getTimeInMillis(), CommonHelper.getEndOfDay(lastYearEnd));
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    /**
     * Opens the stress settings screen with request code 10147. onSettingsResult reacts only to
     * that same code, so the two numbers must change together.
     */
    @Override
    public void startSettings(StatisticsHealthActivity statisticsHealthActivity) {
        statisticsHealthActivity.startActivityForResult(new Intent(statisticsHealthActivity, StressSpo2SettingsActivity.class), 10147);
    }

    /**
     * Only a result for the settings request makes the host reload the data. Any other request
     * code is ignored.
     */
    @Override
    public void onSettingsResult(int requestCode) {
        if (requestCode == 10147) {
            this.host.reloadData();
        }
    }

    /**
     * Shows the settings menu item for this page.
     */
    @Override
    public void updateMenu(Menu menu) {
        menu.findItem(R.id.action_settings).setVisible(true);
    }

    /**
     * Draws the day view from dayEntries, which onTimeChanged must have filled first. It builds
     * line data with x measured in seconds from the first sample, and a four-slice pie of zone
     * percentages. Both results are handed to the main thread or the chart's post queue instead of
     * being set directly.
     */
    @Override
    public void drawLineChart(Context context, final View svChart, LineChart chart) {
        UserPreferences.getInstance(context);
        // With no samples, a background load thread is started, a view state is posted, and
        // nothing is drawn in this call.
        if (this.dayEntries.size() == 0) {
            new Thread(new DataLoadTask2(this, context, svChart)).start();
            svChart.post(new ViewActionRunnable(svChart, 7));
            return;
        }
        // A single sample gets a copy one minute later so a line can be drawn
        if (this.dayEntries.size() == 1) {
            StressData entry = (StressData) this.dayEntries.get(0);
            ArrayList entries = this.dayEntries;
            long entryTime = entry.getTimestamp();
            StressData copy = new StressData(entryTime + 60000L, entry.getValue());
            // The copy goes into dayEntries itself. Later readers of the list, such as addHeader,
            // therefore also see the synthetic sample.
            entries.add(copy);
        }
        svChart.post(new ViewActionRunnable(svChart, 8));
        ArrayList itemList = new ArrayList();
        long startTime = 0;
        long xStart = 0;
        // This check always passes here, because an empty list returned above. After the padding
        // there are at least two samples, so element 1 exists.
        if (this.dayEntries.size() > 0) {
            StressData first = (StressData) this.dayEntries.get(0);
            startTime = first.getTimestamp();
            // xStart is the second sample's timestamp. It goes to the axis formatter together with
            // startTime.
            StressData second = (StressData) ListUtils.elementAt(1, this.dayEntries);
            xStart = second.getTimestamp();
        }
        for (Object item : this.dayEntries) {
            StressData stressData = (StressData) item;
            // X is whole seconds since the first sample: a sample 90 500 ms after it maps to x =
            // 90. The axis formatter is built with the same divisor of 1000.
            int xPos = (int) ((stressData.getTimestamp() - startTime) / 1000);
            itemList.add(new Entry(xPos, stressData.getValue(), stressData));
            stressData.getValue();
        }
        DateAxisFormatter xAxisFormatter = new DateAxisFormatter(context, startTime, xStart, 1000, true, false, false);
        XAxis xAxis = chart.getXAxis();
        int labelCount = xAxisFormatter.computeLabelCount(context, false);
        xAxis.setLabelCount(labelCount, true);
        xAxis.setValueFormatter(xAxisFormatter);
        chart.setXAxisRenderer(
            new TimeAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT))
        );
        // StressChartData gets the same startTime as its origin and builds the plotted line sets
        // from dayEntries.
        StressChartData chartData = new StressChartData(startTime);
        chartData.distributeStressData(this.dayEntries);
        ArrayList lineDataSets = chartData.createStressSet(context);
        LineData lineData = new LineData(lineDataSets);
        lineData.setValueTextSize(9.0f);
        lineData.setDrawValues(false);
        // getStats returns a long array read by position, as named below. The pie loop reads
        // percentages at indices 0 to 3, one per zone, so the array needs at least four values.
        int[] percentages = StressData.getZonesPerc(this.dayEntries);
        long[] rawStats = StressData.getStats(this.dayEntries);
        int avg = (int) rawStats[0];
        int min = (int) rawStats[1];
        int max = (int) rawStats[2];
        long durationMinutes = rawStats[3];
        long entryCount = rawStats[4];
        ArrayList zoneLabels = new ArrayList();
        zoneLabels.add(context.getString(R.string.stress_relaxed));
        zoneLabels.add(context.getString(R.string.stress_mild));
        zoneLabels.add(context.getString(R.string.stress_moderate));
        zoneLabels.add(context.getString(R.string.stress_high));
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Slices, labels and colors all follow the same order: relaxed, mild, moderate, high.
        // Changing one of the three lists means changing the other two.
        for (int i = 0; i < 4; i++) {
            pieEntries.add(new PieEntry((float) percentages[i], (String) zoneLabels.get(i)));
        }
        PieDataSet pieDataSet = new PieDataSet(pieEntries, context.getString(R.string.settings_miband_stress));
        pieDataSet.setSliceSpace(2.0f);
        pieDataSet.setSelectionShift(5.0f);
        ArrayList<Integer> zoneColors = new ArrayList<>();
        zoneColors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_bluelight)));
        zoneColors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_green)));
        zoneColors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_yellow)));
        zoneColors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_red)));
        pieDataSet.setColors(zoneColors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11.0f);
        // -1 is the ARGB int for opaque white.
        pieData.setValueTextColor(-1);
        // The zone view gets the percentages, min, avg, max and the pie data on the main thread.
        // The line data is set through the line chart's own post queue.
        new Handler(Looper.getMainLooper()).post(new StressZonesUpdateTask(svChart, percentages, context, min, avg, max, pieData));
        chart.post(new ChartDataRunnable(chart, lineData));
    }

    /**
     * Reads the samples from start up to end and reduces them to one DailySummary keyed by the
     * start time. Despite the parameter names, it serves day, week and month ranges. The start
     * bound goes through QueryFactory.queryLongEquals and the end through whereLongLess, the same
     * as the per-day query in loadWeek.
     */
    public static DailySummary loadStressData(Context context, long startOfWeekMillis, long endOfWeekMillis) {
        QueryBuilder2 query = QueryFactory.queryLongEquals(startOfWeekMillis, "timestamp");
        query.whereLongLess(endOfWeekMillis, "timestamp");
        query.orderAscending("timestamp");
        ArrayList rawStress = ContentProviderDB.queryList(context, "001c6c78-66c4-4bc0-bc99-b15f029f4381", query, StressData.class, false);
        return StressData.buildDayData(context, startOfWeekMillis, rawStress);
    }

    /**
     * Row building runs later as a ListRowTask on the summary view's queue, with this page passed
     * in. attachContent and attachMonthContent work the same way, each with its own listener type
     * and number.
     */
    @Override
    public void attachYearContent(Context context, ChartListenerQ listener, ViewGroup summaryView) {
        summaryView.post(new ListRowTask(this, summaryView, context, listener, 10));
    }

    @Override
    public void attachContent(Context context, ChartListenerO listener, ViewGroup summaryView) {
        summaryView.post(new ListRowTask(this, summaryView, context, listener, 12));
    }

    /**
     * Styles a combined chart. Touch, drag and scale are on, pinch zoom is off, and there is no
     * legend or description. The x axis sits at the bottom, the left axis starts at 0 and uses
     * ScaledValueFormatter(0), and the right axis is hidden. styleWeekChart and styleMonthChart
     * apply the same settings and differ only in the selection listener they install.
     */
    @Override
    public void styleChart(Context context, ChartListenerQ listener, CombinedChart chart) {
        StatisticsHealthChartListener chartListener = new StatisticsHealthChartListener(listener, 5);
        chart.setOnChartValueSelectedListener(chartListener);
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
        chart.setExtraBottomOffset(4.0f);
        XAxis x1 = chart.getXAxis();
        x1.setTextSize(12.0f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, x1, false, true);
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis y1 = chart.getAxisLeft();
        // The floor is fixed at 0, so bars and average points are measured from zero rather than
        // from the lowest value.
        y1.setAxisMinimum(0.0f);
        y1.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        y1.setDrawGridLines(false);
        y1.setValueFormatter(new ScaledValueFormatter(0));
        YAxis y2 = chart.getAxisRight();
        y2.setEnabled(false);
    }

    /**
     * Same styling as styleChart, but selection is handled by a BarValueSelectedListener wrapping
     * the given listener.
     */
    @Override
    public void styleWeekChart(Context context, ChartListenerO listener, CombinedChart chart) {
        BarValueSelectedListener listener2 = new BarValueSelectedListener(listener, 4);
        chart.setOnChartValueSelectedListener(listener2);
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
        chart.setExtraBottomOffset(4.0f);
        XAxis x1 = chart.getXAxis();
        x1.setTextSize(12.0f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, x1, false, true);
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis y1 = chart.getAxisLeft();
        UserPreferences.getInstance(context);
        y1.setAxisMinimum(0.0f);
        y1.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        y1.setDrawGridLines(false);
        y1.setValueFormatter(new ScaledValueFormatter(0));
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Same styling as styleChart, but selection is handled by a LineSelectListener wrapping the
     * given listener.
     */
    @Override
    public void styleMonthChart(Context context, ChartListenerL listener, CombinedChart chart) {
        LineSelectListener listener2 = new LineSelectListener(listener, 5);
        chart.setOnChartValueSelectedListener(listener2);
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
        chart.setExtraBottomOffset(4.0f);
        XAxis x1 = chart.getXAxis();
        x1.setTextSize(12.0f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, x1, false, true);
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis y1 = chart.getAxisLeft();
        y1.setAxisMinimum(0.0f);
        y1.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        y1.setDrawGridLines(false);
        y1.setValueFormatter(new ScaledValueFormatter(0));
        YAxis y2 = chart.getAxisRight();
        y2.setEnabled(false);
    }

    @Override
    public void attachMonthContent(Context context, ChartListenerL listener, ViewGroup viewGroup) {
        viewGroup.post(new ListRowTask(this, viewGroup, context, listener, 9));
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    /**
     * Inserts the stress zone layout at index 0 of containerData, so it sits above the existing
     * data views, then configures its pie chart. The pie shows percent values with no slice
     * labels, legend or description. Each call inflates and adds another copy of the layout.
     */
    @Override
    public void styleLineChart(Context context, View svChart, LineChart chart) {
        ViewGroup viewGroup = svChart.findViewById(R.id.containerData);
        viewGroup.addView(LayoutInflater.from(context).inflate(R.layout.stress_zones, viewGroup, false), 0);
        PieChart pieChart = svChart.findViewById(R.id.chartStressZones);
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.backgroundCardColor));
        pieChart.setTransparentCircleColor(-1);
        pieChart.setTransparentCircleAlpha(110);
        // Hole and ring radii are percentages of the pie radius, which leaves a 3 percent
        // translucent band around the hole.
        pieChart.setHoleRadius(58.0f);
        pieChart.setTransparentCircleRadius(61.0f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0.0f);
        pieChart.setRotationEnabled(true);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Draws weekEntries as one stacked bar per day plus an average line. An empty day gets five
     * zero stack values instead of calling getStressBarX. Stack values are colored in order by the
     * five-color list below.
     */
    @Override
    public void drawWeekChart(Context context, CombinedChart chart) {
        CombinedChart combinedChart = chart;
        combinedChart.post(new ChartAction(chart, 17));
        ArrayList barEntryList = new ArrayList();
        ArrayList scatterEntryList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int i = 0;
        for (DailySummary dailySummary : (ArrayList<DailySummary>) this.weekEntries) {
            calendar.setTimeInMillis(dailySummary.timestamp);
            // A day with value 0 gets no line point, so the average line skips that day instead of
            // dropping to zero.
            if (dailySummary.value > 0.0d) {
                scatterEntryList.add(new Entry((float) i, (float) dailySummary.value));
            }
            BarEntry barEntry;
            if (dailySummary.isEmpty()) {
                barEntry = new BarEntry((float) i, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, dailySummary);
            } else {
                barEntry = new BarEntry((float) i, StressData.getStressBarX(dailySummary), dailySummary);
            }
            // addBarEntry returns the next x index. Bars and line points both use i, so they share
            // x positions.
            i = StringUtils2.addBarEntry(barEntry, dailySummary, barEntryList, barEntry, i, 1);
        }
        LineDataSet dataSet = new LineDataSet(scatterEntryList, context.getString(R.string.average));
        BarDataSet barDataSet1 = new BarDataSet(barEntryList, context.getString(R.string.settings_miband_stress));
        // Five colors, one per stack slot: the background color first, then the four zone colors
        // from relaxed to high.
        ArrayList colors = new ArrayList();
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.background)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_bluelight)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_green)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_yellow)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_red)));
        barDataSet1.setColors(colors);
        barDataSet1.setValueTextSize(12.0f);
        barDataSet1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barDataSet1.setDrawValues(false);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12.0f);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        dataSet.setColors(ContextCompat.getColor(context, R.color.steps));
        dataSet.setLineWidth(4.0f);
        dataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        dataSet.setCircleRadius(6.0f);
        dataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        dataSet.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet1);
        barData.setBarWidth(0.6f);
        LineData lineData = new LineData(dataSet);
        CombinedData combinedData = new CombinedData();
        XAxis xAxis = chart.getXAxis();
        XAxis xAxis2 = StringUtils2.setupXAxis(-1.0f * barData.getBarWidth(), 2.0f, 3.0f, xAxis, chart);
        ChartStyler.applyBarWidth(barData, 2.0f, barEntryList.size(), xAxis2);
        // Bars and the line go into one CombinedData and share the same axes. The formatter number
        // 17 matches the ChartAction number posted at the top.
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedData.setValueFormatter(new ChartValueFormatter(17));
        combinedChart.setData(combinedData);
        // The chart is animated and then redrawn. postInvalidate can also be called off the UI
        // thread.
        new ChartAnimation(combinedChart, chart.getAnimator(), chart.getViewPortHandler(), 100, true, true).start();
        combinedChart.postInvalidate();
    }

    /**
     * Same pipeline as drawWeekChart, but over weeksOfMonth. Each bar is one week row of the
     * month, and 15 is both the ChartAction and the formatter number.
     */
    @Override
    public void drawMonthlyChart(Context context, CombinedChart chart) {
        CombinedChart combinedChart = chart;
        combinedChart.post(new ChartAction(chart, 15));
        ArrayList barEntryList = new ArrayList();
        ArrayList scatterEntryList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int i = 0;
        for (DailySummary dailySummary : (ArrayList<DailySummary>) this.weeksOfMonth) {
            calendar.setTimeInMillis(dailySummary.timestamp);
            if (dailySummary.value > 0.0d) {
                scatterEntryList.add(new Entry((float) i, (float) dailySummary.value));
            }
            BarEntry barEntry;
            if (dailySummary.isEmpty()) {
                barEntry = new BarEntry((float) i, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, dailySummary);
            } else {
                barEntry = new BarEntry((float) i, StressData.getStressBarX(dailySummary), dailySummary);
            }
            i = StringUtils2.addBarEntry(barEntry, dailySummary, barEntryList, barEntry, i, 1);
        }
        LineDataSet dataSet = new LineDataSet(scatterEntryList, context.getString(R.string.average));
        BarDataSet barDataSet1 = new BarDataSet(barEntryList, context.getString(R.string.settings_miband_stress));
        ArrayList colors = new ArrayList();
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.background)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_bluelight)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_green)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_yellow)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_red)));
        barDataSet1.setColors(colors);
        barDataSet1.setValueTextSize(12.0f);
        barDataSet1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        // As in the week chart, the bar values are hidden here. Only the average line shows
        // values.
        barDataSet1.setDrawValues(false);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12.0f);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        dataSet.setColors(ContextCompat.getColor(context, R.color.steps));
        dataSet.setLineWidth(4.0f);
        dataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        dataSet.setCircleRadius(6.0f);
        dataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        dataSet.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet1);
        barData.setBarWidth(0.6f);
        LineData lineData = new LineData(dataSet);
        CombinedData combinedData = new CombinedData();
        XAxis xAxis = chart.getXAxis();
        XAxis xAxis2 = StringUtils2.setupXAxis(-1.0f * barData.getBarWidth(), 2.0f, 3.0f, xAxis, chart);
        ChartStyler.applyBarWidth(barData, 2.0f, barEntryList.size(), xAxis2);
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedData.setValueFormatter(new ChartValueFormatter(15));
        combinedChart.setData(combinedData);
        new ChartAnimation(combinedChart, chart.getAnimator(), chart.getViewPortHandler(), 100, true, true).start();
        combinedChart.postInvalidate();
    }

    /**
     * Same pipeline over monthEntries, with one bar per month of the year. The ChartAction and
     * formatter number is 16.
     */
    @Override
    public void drawDailyChart(Context context, CombinedChart chart) {
        CombinedChart combinedChart = chart;
        chart.post(new ChartAction(chart, 16));
        ArrayList barEntryList = new ArrayList();
        ArrayList scatterEntryList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        UserPreferences.getInstance(context);
        int i = 0;
        for (DailySummary dailySummary : (ArrayList<DailySummary>) this.monthEntries) {
            calendar.setTimeInMillis(dailySummary.timestamp);
            // Summaries whose timestamp lies after now are skipped without advancing i, so later
            // bars close up with no empty slot between them.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                continue;
            }
            if (dailySummary.value > 0.0d) {
                scatterEntryList.add(new Entry((float) i, (float) dailySummary.value));
            }
            BarEntry barEntry;
            if (dailySummary.isEmpty()) {
                barEntry = new BarEntry((float) i, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, dailySummary);
            } else {
                barEntry = new BarEntry((float) i, StressData.getStressBarX(dailySummary), dailySummary);
            }
            i = StringUtils2.addBarEntry(barEntry, dailySummary, barEntryList, barEntry, i, 1);
        }
        LineDataSet dataSet = new LineDataSet(scatterEntryList, context.getString(R.string.average));
        BarDataSet barDataSet1 = new BarDataSet(barEntryList, context.getString(R.string.settings_miband_stress));
        ArrayList colors = new ArrayList();
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.background)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_bluelight)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_green)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_yellow)));
        colors.add(Integer.valueOf(ContextCompat.getColor(context, R.color.weight_result_red)));
        barDataSet1.setColors(colors);
        barDataSet1.setValueTextSize(12.0f);
        barDataSet1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barDataSet1.setDrawValues(false);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12.0f);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        dataSet.setColors(ContextCompat.getColor(context, R.color.steps));
        dataSet.setLineWidth(4.0f);
        dataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        dataSet.setCircleRadius(6.0f);
        dataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        dataSet.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet1);
        barData.setBarWidth(0.6f);
        LineData lineData = new LineData(dataSet);
        CombinedData combinedData = new CombinedData();
        XAxis xAxis = chart.getXAxis();
        XAxis xAxis2 = StringUtils2.setupXAxis(-1.0f * barData.getBarWidth(), 2.0f, 3.0f, xAxis, chart);
        ChartStyler.applyBarWidth(barData, 2.0f, barEntryList.size(), xAxis2);
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedData.setValueFormatter(new ChartValueFormatter(16));
        combinedChart.setData(combinedData);
        new ChartAnimation(combinedChart, chart.getAnimator(), chart.getViewPortHandler(), 100, true, true).start();
        combinedChart.postInvalidate();
    }

    /**
     * Passes the day's samples to the header rows with the newest first. A copy is reversed, so
     * dayEntries keeps the ascending order that drawLineChart relies on.
     */
    @Override
    public void addHeader(Context context, ViewGroup summaryList) {
        UserPreferences.getInstance(context);
        ArrayList dayItems = new ArrayList<>(dayEntries);
        Collections.reverse(dayItems);
        summaryList.post(new ListRowTask(this, summaryList, dayItems, context, 11));
    }
}
