/*
 * Loads heart-rate data through content-provider calls and turns it into charts for a single day,
 * a week, a month and a year. The load methods (onTimeChanged, loadWeek, loadWeeks, loadMonths)
 * fill the public list and summary fields. The draw methods then read those fields, so each load
 * must run before its matching draw. The day view plots the raw samples as a line, while the week,
 * month and year views pair an average line with stacked min-to-max bars. The three style methods
 * apply the same axis setup and differ only in their selection listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HeartRateChartFragment extends BaseChartFragment {

    /**
     * Filled by loadWeek and read by drawWeekChart. It holds only the days whose provider call
     * gave back a summary, so it can have fewer than 7 entries.
     */
    public ArrayList<DailySummary> weekDataList; // daily summaries of one week
    /**
     * Filled by loadWeeks and read by drawMonthlyChart. Weeks whose range summary is null are left
     * out.
     */
    public ArrayList<DailySummary> weekDataListCache; // weekly summaries of one month
    /**
     * Filled by loadMonths, which always adds exactly 12 entries, one per month, and read by
     * drawDailyChart.
     */
    public ArrayList<DailySummary> monthDataList; // 12 monthly summaries of one year
    /**
     * Raw list set by onTimeChanged. drawLineChart adds padding samples to this same list, so
     * addHeader sees them too when it runs after a draw.
     */
    public ArrayList heartMonitorData; // heart monitor samples of one day
    /**
     * Summary of the week just before the first week of the loaded month, loaded by loadWeeks.
     */
    public DailySummary lastWeekData;
    /**
     * Summary of the month just before January of the loaded year, loaded by loadMonths.
     */
    public DailySummary lastYearData;
    /**
     * Summary of the day just before the first day of the loaded week, loaded by loadWeek.
     */
    public DailySummary yesterdayData;

    /**
     * Builds one summary for a whole month by asking the provider for that month's daily summaries
     * and folding them together. The result is stamped with monthStart's own instant.
     */
    public static DailySummary summarizeMonth(Context context, Calendar monthStart) {
        int maxDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        long dayAdress = monthStart.getTimeInMillis();
        Calendar monthEnd = (Calendar) monthStart.clone();
        monthEnd.set(Calendar.DAY_OF_MONTH, maxDay);
        Bundle reqParams = new Bundle();
        // The request carries the end of the month's last day together with the number of days in
        // the month.
        reqParams.putLong("startDay", CommonHelper.getCalendarDayEnd(monthEnd));
        reqParams.putInt("days", maxDay);
        Bundle result = DataSyncReceiver.callProvider(
                context,
                "308e1f3a-410f-432d-9361-e8cd036b05c7",
                reqParams);
        List<DailySummary> dataListTemp = ContentProviderDB.readList(result, DailySummary.class);
        DailySummary aggregatedData = new DailySummary(dayAdress);
        // Starts min and max at the opposite extremes so the first day that counts replaces both.
        // If every day is skipped or the list is empty, setStats receives Integer.MAX_VALUE,
        // Integer.MIN_VALUE, 0 and 0.
        double minVal = Integer.MAX_VALUE;
        double maxVal = Integer.MIN_VALUE;
        int dividerInt = 0;
        int dividerFloat = 0;
        for (DailySummary pairData : dataListTemp) {
            // Days with a zero value are left out entirely, so they neither pull the minimum down
            // nor add to the count.
            if (pairData.value == 0) continue;
            minVal = Math.min(minVal, pairData.minValue);
            maxVal = Math.max(maxVal, pairData.maxValue);
            dividerInt += pairData.value;
            dividerFloat++;
        }
        // Passes min, max, the sum of daily values and the number of days counted. For example,
        // days (value 70, min 55, max 120), (value 0) and (value 80, min 60, max 140) give 55,
        // 140, 150 and 2.
        aggregatedData.setStats(minVal, maxVal, dividerInt, dividerFloat);
        return aggregatedData;
    }

    /**
     * Asks the provider for one summary covering the from..to range. Returns null when the
     * provider call yields no bundle.
     */
    public static DailySummary loadRangeSummary(Context context, long from, long to) {
        Bundle args = new Bundle();
        args.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", from);
        args.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", to);
        Bundle result = DataSyncReceiver.callProvider(context,
                "e271bfe1-0ad1-4cea-bdfc-180aeccbe432", args);
        if (result != null) {
            // The class loader must be set before getParcelable, or the bundle cannot unmarshal
            // the DailySummary.
            result.setClassLoader(DailySummary.class.getClassLoader());
            return result.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        }
        return null;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean isCollapsible() {
        return true;
    }

    @Override
    public final void styleChart(Context context, ChartListenerQ listener, CombinedChart chart) {
        // The three style methods share this same body and differ only in the selection listener
        // they attach.
        chart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(listener, 0));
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
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // When the range filter is on, the filter start and end become the axis bounds, but only
        // if they are positive. Otherwise the axis is pinned to start at 0 and its top is left
        // automatic.
        if (userPreferences != null && userPreferences.isHeartMonitorRangeFilter()) {
            if (userPreferences.getHeartMonitorRangeFilterStart() > 0)
                leftAxis.setAxisMinimum(userPreferences.getHeartMonitorRangeFilterStart());
            if (userPreferences.getHeartMonitorRangeFilterEnd() > 0)
                leftAxis.setAxisMaximum(userPreferences.getHeartMonitorRangeFilterEnd());
        } else {
            leftAxis.setAxisMinimum(0f);
        }
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        chart.getAxisRight().setEnabled(false);
    }

    @Override
    public final void onTimeChanged(Context context, long dayAdress) {
        // Selects the samples whose timestamp lies within the day containing dayAdress and whose
        // intensity is compared against 1. They are sorted by ascending timestamp so drawLineChart
        // can take the first and last entries as the time span.
        long dayStart = CommonHelper.getDayStartCalendarMillis(dayAdress);
        long dayEnd = CommonHelper.getDayEnd(dayAdress);
        QueryBuilder2 builder = new QueryBuilder2();
        builder.whereLongGreater(dayStart, "timestamp");
        builder.and();
        builder.whereLongLess(dayEnd, "timestamp");
        builder.and();
        builder.whereIntGreater(1, "intensity");
        builder.orderAscending("timestamp");

        heartMonitorData = ContentProviderDB.queryList(
                context,
                "2ace62c8-a7d2-40b8-87b3-0a52eea641ef",
                builder,
                HeartMonitorData.class,
                false);
    }

    @Override
    public final void loadWeek(Context context, Calendar startDate) {
        weekDataList = new ArrayList<>();

        // Walks 7 consecutive days from the start of the week that contains startDate, making one
        // provider call per day.
        long start = CommonHelper.getWeekStart(startDate.getTimeInMillis());

        for (int i = 0; i < 7; i++) {
            long dayStart = CommonHelper.getDayStartCalendarMillis(start);
            long dayEnd = CommonHelper.getDayEnd(start);
            // Uses the same request keys and result key as loadRangeSummary, applied to one day at
            // a time.
            Bundle dayArgs = new Bundle();
            dayArgs.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", dayStart);
            dayArgs.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", dayEnd);
            Bundle dayResult = DataSyncReceiver.callProvider(
                    context, "e271bfe1-0ad1-4cea-bdfc-180aeccbe432", dayArgs);
            if (dayResult != null) {
                dayResult.setClassLoader(DailySummary.class.getClassLoader());
                DailySummary ds = dayResult.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // Days with no summary are skipped instead of padded, so list positions do not
                // always line up with weekdays.
                if (ds != null) {
                    weekDataList.add(ds);
                }
            }
            // Advances one calendar day. Each day's bounds are then recomputed from the new instant.
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTimeInMillis(start);
            nextDay.add(Calendar.DAY_OF_YEAR, 1);
            start = nextDay.getTimeInMillis();
        }

        // Day before the first day of the range
        Calendar cal = Calendar.getInstance();
        // Recomputes the week start from startDate rather than reusing start, which the loop has
        // already moved 7 days ahead.
        cal.setTimeInMillis(CommonHelper.getWeekStart(startDate.getTimeInMillis()));
        cal.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayData = loadRangeSummary(context,
                CommonHelper.getDayStartExclusive(cal),
                CommonHelper.getCalendarDayEnd(cal));
    }

    @Override
    public final void loadWeeks(Context context, Calendar startMonth) {
        weekDataListCache = new ArrayList<>();

        // Works on a clone so the caller's Calendar is not changed.
        Calendar adressDayStart = (Calendar) startMonth.clone();
        // Makes one range query per week row of the month. For a month spread over 5 week rows,
        // this gives 5 queries plus the previous-week query below.
        int weeks = adressDayStart.getActualMaximum(Calendar.WEEK_OF_MONTH);
        adressDayStart.set(Calendar.WEEK_OF_MONTH, 1);
        for (int n = 1; n <= weeks; n++) {
            Calendar adressDayEnd = (Calendar) adressDayStart.clone();
            // Moves to the first day of the current week, which can fall in the previous month,
            // then spans 6 more days so each range covers a full week.
            adressDayEnd.set(Calendar.DAY_OF_WEEK, adressDayEnd.getFirstDayOfWeek());
            long start = CommonHelper.getDayStartExclusive(adressDayEnd);
            adressDayEnd.add(Calendar.DAY_OF_YEAR, 6);
            long stop = CommonHelper.getCalendarDayEnd(adressDayEnd);
            DailySummary ds = loadRangeSummary(context, start, stop);
            if (ds != null) weekDataListCache.add(ds);
            // Steps one week ahead, and the next iteration snaps back to that week's first day.
            adressDayStart.add(Calendar.WEEK_OF_YEAR, 1);
        }

        // Week before the first week of the month
        Calendar cal = (Calendar) startMonth.clone();
        cal.set(Calendar.WEEK_OF_MONTH, 1);
        // Goes to the week before week 1, then takes that week's first day through 6 days later,
        // in the same way as the loop.
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        Calendar lastWeekStart = (Calendar) cal.clone();
        lastWeekStart.set(Calendar.DAY_OF_WEEK, lastWeekStart.getFirstDayOfWeek());
        long start = CommonHelper.getDayStartExclusive(lastWeekStart);
        lastWeekStart.add(Calendar.DAY_OF_YEAR, 6);
        lastWeekData = loadRangeSummary(context, start, CommonHelper.getCalendarDayEnd(lastWeekStart));
    }

    @Override
    public final void loadMonths(Context context, Calendar startYear) {
        monthDataList = new ArrayList<>();

        // Normalises a clone to January 1, at 1 ms past midnight. That instant becomes the
        // timestamp of the first month's summary.
        Calendar adressDayStart = (Calendar) startYear.clone();
        adressDayStart.set(Calendar.DAY_OF_MONTH, 1);
        adressDayStart.set(Calendar.HOUR_OF_DAY, 0);
        adressDayStart.set(Calendar.MINUTE, 0);
        adressDayStart.set(Calendar.SECOND, 0);
        adressDayStart.set(Calendar.MILLISECOND, 1);
        adressDayStart.set(Calendar.MONTH, 0);

        // Each step moves the calendar forward one month, so the 12 summaries follow January to
        // December in order.
        for (int n = 0; n < 12; n++) {
            monthDataList.add(summarizeMonth(context, adressDayStart));
            adressDayStart.add(Calendar.MONTH, 1);
        }

        // After the loop the calendar sits on January of the following year, so going back 13
        // months lands on December of the year before startYear.
        Calendar lastYear = (Calendar) adressDayStart.clone();
        lastYear.add(Calendar.MONTH, -13);
        lastYearData = summarizeMonth(context, lastYear);
    }

    @Override
    public final void attachContent(Context context, ChartListenerO listener, ViewGroup view) {
        // Posting defers the work to the view's message queue, so it runs on the UI thread after
        // the current pass. The integer selects the DispatchTask action, and the two methods below
        // use the same pattern with their own codes.
        view.post(new DispatchTask(this, view, context, listener, 9));
    }

    @Override
    public final boolean hasSummary() {
        return true;
    }

    @Override
    public final void attachMonthContent(Context context, ChartListenerL listener, ViewGroup view) {
        view.post(new DispatchTask(this, view, context, listener, 7));
    }

    @Override
    public final void attachYearContent(Context context, ChartListenerQ listener, ViewGroup view) {
        view.post(new DispatchTask(this, view, context, listener, 8));
    }

    @Override
    public final void styleWeekChart(Context context, ChartListenerO listener, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new BarValueSelectedListener(listener, 0));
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
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isHeartMonitorRangeFilter()) {
            if (userPreferences.getHeartMonitorRangeFilterStart() > 0)
                leftAxis.setAxisMinimum(userPreferences.getHeartMonitorRangeFilterStart());
            if (userPreferences.getHeartMonitorRangeFilterEnd() > 0)
                leftAxis.setAxisMaximum(userPreferences.getHeartMonitorRangeFilterEnd());
        } else {
            leftAxis.setAxisMinimum(0f);
        }
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        chart.getAxisRight().setEnabled(false);
    }

    @Override
    public final void styleMonthChart(Context context, ChartListenerL listener, CombinedChart chart) {
        chart.setOnChartValueSelectedListener(new LineSelectListener(listener, 0));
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
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isHeartMonitorRangeFilter()) {
            if (userPreferences.getHeartMonitorRangeFilterStart() > 0)
                leftAxis.setAxisMinimum(userPreferences.getHeartMonitorRangeFilterStart());
            if (userPreferences.getHeartMonitorRangeFilterEnd() > 0)
                leftAxis.setAxisMaximum(userPreferences.getHeartMonitorRangeFilterEnd());
        } else {
            leftAxis.setAxisMinimum(0f);
        }
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Despite its name, this draws the year view from monthDataList: one bar and one average point
     * per month that has already started.
     */
    @Override
    public final void drawDailyChart(Context context, CombinedChart chart) {
        chart.post(new ChartAction(chart, 0));

        // The variable names are crossed: lineVals holds the stacked bar entries and barVals holds
        // the average-line points.
        ArrayList<BarEntry> lineVals = new ArrayList<>();
        ArrayList<Entry> barVals = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        UserPreferences.getInstance(context);

        int pair = 0;
        for (DailySummary pairData : monthDataList) {
            cal.setTimeInMillis(pairData.timestamp);
            // Months that start after the current time are skipped, so the x positions only cover
            // past and current months.
            if (cal.getTimeInMillis() > System.currentTimeMillis()) continue;

            barVals.add(new Entry(pair, (float) pairData.value));

            BarEntry entry;
            // Each bar is a two-part stack whose bottom segment is coloured as the background.
            // Only the min-to-max span shows, in heart colour. For example, min 55 and max 140
            // give the stack [55, 85], whose visible part runs from 55 to 140.
            if (pairData.isEmpty()) {
                float[] valsTemp = new float[2];
                valsTemp[0] = 0;
                valsTemp[1] = 0;
                entry = new BarEntry(pair, valsTemp);
            } else {
                float[] valsTemp = new float[2];
                valsTemp[0] = (float) pairData.minValue;
                valsTemp[1] = (float) (pairData.maxValue - pairData.minValue);
                entry = new BarEntry(pair, valsTemp);
            }
            // The x position of the next entry comes from addBarEntry's return value, not from a
            // plain increment.
            pair = StringUtils2.addBarEntry(entry, pairData, lineVals, entry, pair, 1);
        }

        LineDataSet barSet = new LineDataSet(barVals, context.getString(R.string.average));
        BarDataSet lineSet = new BarDataSet(lineVals, context.getString(R.string.main_tab_heart_monitor));

        // The colours match the stack slots in order: slot 0 (the offset up to min) gets the
        // background colour and slot 1 (the span) gets the heart colour.
        lineSet.setColors(new int[]{
                ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.heart)});
        lineSet.setValueTextSize(12f);
        lineSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        barSet.setDrawValues(true);
        barSet.setValueTextSize(12f);
        barSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        barSet.setLineWidth(4f);
        barSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        barSet.setCircleRadius(6f);
        barSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        barSet.setHighlightEnabled(false);

        BarData lineFinal = new BarData(lineSet);
        lineFinal.setBarWidth(0.6f);
        LineData barFinal = new LineData(barSet);
        CombinedData combinedData = new CombinedData();

        XAxis xAxis = chart.getXAxis();
        // The x axis is configured from the negative bar width, and the bar width is then applied
        // across the number of bar entries. Both calls must follow setBarWidth so they use 0.6.
        XAxis xAxisFinal = StringUtils2.configureXAxis(-lineFinal.getBarWidth(), 2, 3, xAxis, chart);
        ChartStyler.applyBarWidth(lineFinal, 2, lineVals.size(), xAxisFinal);

        combinedData.setData(lineFinal);
        combinedData.setData(barFinal);
        // The formatter argument here is 0, while the month and week charts pass 2 and 1.
        combinedData.setValueFormatter(new ChartValueFormatter(0));

        chart.setData(combinedData);
        // The animation starts after setData so it runs on the data just assigned.
        new ChartAnimation(chart, chart.getAnimator(), chart.getViewPortHandler(), 100, false, false).start();
        chart.postInvalidate();
    }

    /**
     * Draws the month view from weekDataListCache, one stacked bar and one average point per
     * loaded week, in the same two-slot layout as drawDailyChart.
     */
    @Override
    public final void drawMonthlyChart(Context context, CombinedChart chart) {
        chart.post(new ChartAction(chart, 2));

        ArrayList<BarEntry> arrParams = new ArrayList<>();
        ArrayList<Entry> transformX = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        UserPreferences.getInstance(context);

        int pair = 0;
        for (DailySummary pairData : weekDataListCache) {
            // cal is set on each pass but nothing reads it later in this method. Unlike the year
            // chart, no entry is skipped by date.
            cal.setTimeInMillis(pairData.timestamp);
            transformX.add(new Entry(pair, (float) pairData.value));

            BarEntry entry;
            if (pairData.isEmpty()) {
                float[] valsTemp = new float[2];
                valsTemp[0] = 0;
                valsTemp[1] = 0;
                entry = new BarEntry(pair, valsTemp);
            } else {
                float[] valsTemp = new float[2];
                valsTemp[0] = (float) pairData.minValue;
                valsTemp[1] = (float) (pairData.maxValue - pairData.minValue);
                entry = new BarEntry(pair, valsTemp);
            }
            pair = StringUtils2.addBarEntry(entry, pairData, arrParams, entry, pair, 1);
        }

        LineDataSet barSet = new LineDataSet(transformX, context.getString(R.string.average));
        BarDataSet lineSet = new BarDataSet(arrParams, context.getString(R.string.main_tab_heart_monitor));

        lineSet.setColors(new int[]{
                ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.heart)});
        lineSet.setValueTextSize(12f);
        lineSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        barSet.setDrawValues(true);
        barSet.setValueTextSize(12f);
        barSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        barSet.setLineWidth(4f);
        barSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        barSet.setCircleRadius(6f);
        barSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        barSet.setHighlightEnabled(false);

        BarData lineFinal = new BarData(lineSet);
        lineFinal.setBarWidth(0.6f);
        LineData barFinal = new LineData(barSet);
        CombinedData combinedData = new CombinedData();

        XAxis xAxis = chart.getXAxis();
        XAxis xAxisFinal = StringUtils2.configureXAxis(-lineFinal.getBarWidth(), 2, 3, xAxis, chart);
        ChartStyler.applyBarWidth(lineFinal, 2, arrParams.size(), xAxisFinal);

        combinedData.setData(lineFinal);
        combinedData.setData(barFinal);
        combinedData.setValueFormatter(new ChartValueFormatter(2));

        chart.setData(combinedData);
        new ChartAnimation(chart, chart.getAnimator(), chart.getViewPortHandler(), 100, false, false).start();
        chart.postInvalidate();
    }

    @Override
    public final void drawWeekChart(Context context, CombinedChart chart) {
        chart.post(new ChartAction(chart, 1));

        ArrayList<BarEntry> arrParams = new ArrayList<>();
        ArrayList<Entry> transformX = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int pair = 0;
        for (DailySummary pairData : weekDataList) {
            cal.setTimeInMillis(pairData.timestamp);
            transformX.add(new Entry(pair, (float) pairData.value));

            BarEntry entry;
            // Uses a four-slot stack. Slots 0 and 1 hold a normal day's offset and span, and slots
            // 2 and 3 hold a highlighted weekend's. Only one pair is non-zero per day, so the
            // weekend span gets a different colour. For example, a weekend day with min 50 and max
            // 130 becomes [0, 0, 50, 80].
            if (pairData.isEmpty()) {
                float[] valsTemp = new float[4];
                valsTemp[0] = 0;
                valsTemp[1] = 0;
                valsTemp[2] = 0;
                valsTemp[3] = 0;
                entry = new BarEntry(pair, valsTemp);
            } else if (userPreferences.isHighlightWeekendsDayCharts() && CommonHelper.isWeekend(cal)) {
                float[] valsTemp = new float[4];
                valsTemp[0] = 0;
                valsTemp[1] = 0;
                valsTemp[2] = (float) pairData.minValue;
                valsTemp[3] = (float) (pairData.maxValue - pairData.minValue);
                entry = new BarEntry(pair, valsTemp);
            } else {
                float[] valsTemp = new float[4];
                valsTemp[0] = (float) pairData.minValue;
                valsTemp[1] = (float) (pairData.maxValue - pairData.minValue);
                valsTemp[2] = 0;
                valsTemp[3] = 0;
                entry = new BarEntry(pair, valsTemp);
            }
            pair = StringUtils2.addBarEntry(entry, pairData, arrParams, entry, pair, 1);
        }

        LineDataSet barSet = new LineDataSet(transformX, context.getString(R.string.average));
        BarDataSet lineSet = new BarDataSet(arrParams, context.getString(R.string.main_tab_heart_monitor));

        // The four colours match the four stack slots: background and heart for weekdays,
        // background and heartBg for weekends.
        lineSet.setColors(
                ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.heart),
                ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.heartBg));
        lineSet.setValueTextSize(12f);
        lineSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        barSet.setDrawValues(true);
        barSet.setValueTextSize(12f);
        barSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        barSet.setLineWidth(4f);
        barSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        barSet.setCircleRadius(6f);
        barSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        barSet.setHighlightEnabled(false);

        BarData lineFinal = new BarData(lineSet);
        lineFinal.setBarWidth(0.6f);
        LineData barFinal = new LineData(barSet);
        CombinedData combinedData = new CombinedData();

        XAxis xAxis = chart.getXAxis();
        XAxis xAxisFinal = StringUtils2.configureXAxis(-lineFinal.getBarWidth(), 2, 3, xAxis, chart);
        ChartStyler.applyBarWidth(lineFinal, 2, arrParams.size(), xAxisFinal);

        combinedData.setData(lineFinal);
        combinedData.setData(barFinal);
        combinedData.setValueFormatter(new ChartValueFormatter(1));

        chart.setData(combinedData);
        new ChartAnimation(chart, chart.getAnimator(), chart.getViewPortHandler(), 100, false, false).start();
        chart.postInvalidate();
    }

    @Override
    public final void styleLineChart(Context context, View chartView, LineChart chartLine) {
        UserPreferences.getInstance(context);
        // The renderer is built with the value 140 and false. It replaces the chart's default line
        // renderer before any data is set.
        chartLine.setRenderer(new HeartRateLineRenderer(context, chartLine,
                chartLine.getAnimator(), chartLine.getViewPortHandler(), 140, false));
    }

    @Override
    public final void drawLineChart(Context context, View chartView, LineChart chartLine) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // Ensures at least two samples so the axis has a non-zero span. An empty day gets two zero
        // points, from today's start to 1 ms past now. A single sample is repeated 60000 ms later
        // with the same intensity. This changes the shared heartMonitorData list.
        if (heartMonitorData.size() == 0) {
            heartMonitorData.add(new HeartMonitorData(TimeUtils.getTodayStart(), 0));
            heartMonitorData.add(new HeartMonitorData(new Date().getTime() + 1, 0));
        } else if (heartMonitorData.size() == 1) {
            HeartMonitorData last = (HeartMonitorData) heartMonitorData.get(0);
            heartMonitorData.add(new HeartMonitorData(last.getDateTime() + 60000, last.getIntensity()));
        }

        ArrayList<Entry> values = new ArrayList<>();

        long firstDate = 0;
        long lastDate = 0;
        // Always true after the padding above. firstDate and lastDate bound the time axis.
        if (heartMonitorData.size() > 0) {
            firstDate = ((HeartMonitorData) heartMonitorData.get(0)).getDateTime();
            lastDate = ((HeartMonitorData) ListUtils.getFromEnd(1, heartMonitorData)).getDateTime();
        }

        for (HeartMonitorSample heartMonitorSample : (ArrayList<HeartMonitorSample>) heartMonitorData) {
            // x is the number of whole seconds since the first sample. A sample 90500 ms after the
            // first one lands at x = 90.
            int timeSeconds = (int) ((heartMonitorSample.getDateTime() - firstDate) / 1000);
            Entry entry = new Entry(timeSeconds, (float) heartMonitorSample.getValue(), heartMonitorSample);
            values.add(entry);
            heartMonitorSample.getValue();
        }

        // The formatter turns those second offsets back into times between firstDate and lastDate,
        // using 1000 as the unit factor. The label count it computes is applied as an exact count.
        DateAxisFormatter formatter = new DateAxisFormatter(
                context, firstDate, lastDate, 1000, true, false, false);
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setLabelCount(formatter.computeLabelCount(context, false), true);
        xAxis.setValueFormatter(formatter);

        TimeAxisRenderer renderer = new TimeAxisRenderer(
                chartLine.getViewPortHandler(),
                xAxis,
                chartLine.getTransformer(YAxis.AxisDependency.LEFT));
        chartLine.setXAxisRenderer(renderer);

        // The preference value picks how the samples become chart entries. Values 1 to 4 map to
        // the four builders, and any other value falls back to the same builder as 1.
        IntensityStrategy mDataBuilder;
        if (userPreferences.getHeartGraphType() == 1) {
            mDataBuilder = new DefaultIntensityStrategy(firstDate);
        } else if (userPreferences.getHeartGraphType() == 2) {
            mDataBuilder = new HeartRateZoneSeries(firstDate);
        } else if (userPreferences.getHeartGraphType() == 3) {
            mDataBuilder = new HeartChartDataBuilder(firstDate);
        } else if (userPreferences.getHeartGraphType() == 4) {
            mDataBuilder = new FourthIntensityStrategy(firstDate);
        } else {
            mDataBuilder = new DefaultIntensityStrategy(firstDate);
        }
        mDataBuilder.addSamples(userPreferences, heartMonitorData);
        // Replaces the entries built in the loop above, so the chart shows only what the chosen
        // builder produces.
        values = mDataBuilder.getDataSets(context, false);

        LineData set1 = new HeartRateDataSet(values, firstDate, heartMonitorData);
        set1.setValueTextSize(9f);
        set1.setDrawValues(false);

        // The data is set through a post, so it reaches the chart later on the UI thread and not
        // during this call.
        chartLine.post(new ChartDataRunnable(chartLine, set1));
    }

    @Override
    public final void addHeader(Context context, ViewGroup rootView) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        HeartMonitorHelper.getInstance();
        // The zone percentages and labels come from the same heartMonitorData list, including any
        // padding samples drawLineChart added earlier.
        int[] values = HeartMonitorHelper.computeZonePercents(userPreferences, heartMonitorData);
        HeartMonitorHelper.getInstance();
        String[] zoneLabels = HeartMonitorHelper.getZoneLabels(context, userPreferences);
        HeartMonitorHelper.getInstance();
        long[] heartStatsAll = HeartMonitorHelper.computeHeartStats(userPreferences, heartMonitorData);
        // computeHeartStats returns its values by position: 0 is the average, 1 the minimum, 2 the
        // maximum, and 3 and 4 are passed on unchanged as at_peak and above_avg_at_rest.
        int avgHeartRate = (int) heartStatsAll[0];
        int minHeartRate = (int) heartStatsAll[1];
        int maxHeartRate = (int) heartStatsAll[2];
        long at_peak = heartStatsAll[3];
        long above_avg_at_rest = heartStatsAll[4];
        rootView.post(new HeartRateViewRunnable(rootView, context, values, userPreferences,
                zoneLabels, minHeartRate, avgHeartRate, maxHeartRate, at_peak, above_avg_at_rest));
    }
}
