/*
 * Loads stored activity score records through ContentProviderDB and draws them as five-segment
 * stacked bar charts, with a line of values in two of the three views. Each load method fills one
 * list that a draw method reads: loadWeek fills weekData for drawWeekChart, loadMonths fills
 * monthlyData for drawDailyChart, and loadWeeks fills weeklyData for drawMonthlyChart. A load must
 * run before its draw, because the lists start null and iterating a null list throws. The style
 * methods set listeners, axes and touch behaviour on a chart, and the attach methods post tasks
 * onto the layout's message queue.
 */
package unnamed;

import com.github.mikephil.charting.renderer.BarChartRenderer;
import android.content.Context;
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
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.modelVirtual.PaiBean;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityScoreChart extends BaseChartFragment {
    /**
     * Seven PaiBean records from loadWeek, one per day from the week start. Days without a
     * stored record hold an empty PaiBean.
     */
    public ArrayList weekData;
    /**
     * One summary per calendar week of the selected month, built by loadWeeks and drawn by
     * drawMonthlyChart; null until loadWeeks runs.
     */
    public ArrayList weeklyData;
    /**
     * Twelve summaries, January to December of the selected year, built by loadMonths and drawn by
     * drawDailyChart; null until loadMonths runs.
     */
    public ArrayList monthlyData;

    /**
     * Shows the localized earned-total label followed by a space and the number through
     * DialogUtils.showMessage; for example a total of 42 is appended as " 42".
     */
    public static void showEarnedTotalToast(int earnedTotal, Context context) {
        DialogUtils.showMessage(context, context.getString(R.string.activity_score_earned_total) + " " + earnedTotal);
    }

    /**
     * Draws monthlyData as one stacked bar per month with a line through the positive month
     * values, leaving out months whose timestamp lies in the future.
     */
    @Override
    public final void drawDailyChart(Context context, CombinedChart combinedChart) {
        // Posted, so the ChartAction runs from the chart's message queue after this method returns
        // rather than immediately.
        combinedChart.post(new ChartAction(combinedChart, 5));
        ArrayList<BarEntry> barData = new ArrayList<>();
        ArrayList<Entry> lineData = new ArrayList<>();
        int daysOfMonth = 0;
        Calendar cal = Calendar.getInstance();

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // The raw list is cast to DailySummary elements, matching what loadMonths stores; any
        // other element type fails here with ClassCastException.
        for (DailySummary item : (ArrayList<DailySummary>) monthlyData) {
            cal.setTimeInMillis(item.timestamp);

            // Months after the current time are left out and take no x slot; for example, if the
            // current time falls in March of the selected year, only January to March are drawn.
            // The timestamp checked is day 1 of the month with the time of day taken from the
            // selected Calendar.
            if(cal.getTimeInMillis()> System.currentTimeMillis())
                continue;

            // Only positive values get a line point, so a month with value 0 has a bar but no
            // point, and the line joins the neighbouring points across it.
            if(item.value>0) {
                lineData.add(new Entry(daysOfMonth, (float) item.value));
            }

            BarEntry barEntry;
            // Empty summaries still get five zero segments, so every bar has as many stack
            // segments as there are colours below and keeps its x slot.
            if (item.isEmpty()) {
                barEntry = new BarEntry(daysOfMonth, new float[]{0f, 0f, 0f, 0f, 0f}, item);
            } else {
                barEntry = new BarEntry(daysOfMonth, PaiBean.getSummaryValues(item), item);
            }
            // The value returned by addBarEntry replaces the counter and becomes the x position of
            // the next bar.
            daysOfMonth = StringUtils2.addBarEntry(barEntry, item, barData, barEntry, daysOfMonth, 1);

        }

        LineDataSet lineDataSet = new LineDataSet(lineData, context.getString(R.string.average));
        BarDataSet barDataSet = new BarDataSet(barData, context.getString(R.string.main_tab_activity_score));

        // One colour per stack segment, in the order of the five values in each BarEntry.
        barDataSet.setColors(ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_red), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_blue));
        barDataSet.setValueTextSize(12f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        // Bars carry no value labels; only the line's values are drawn, as set just below.
        barDataSet.setDrawValues(false);

        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        lineDataSet.setLineWidth(4f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);

        BarData barChartData = new BarData(barDataSet);
        // Bar width is in x-axis units, so 0.60 leaves 0.40 of each slot as a gap; its negation is
        // the first argument to setupXAxis, whose result replaces the axis reference.
        barChartData.setBarWidth(0.60f);

        LineData lineChartData = new LineData(lineDataSet);

        CombinedData combinedChartData = new CombinedData();

        XAxis xAxis = combinedChart.getXAxis();

        xAxis = StringUtils2.setupXAxis(-barChartData.getBarWidth(), 2f, 3f, xAxis, combinedChart);

        ChartStyler.applyBarWidth(barChartData, 2.0f, barData.size(), xAxis);

        // CombinedData keeps one data object per chart type, so setting the bar data and then the
        // line data keeps both.
        combinedChartData.setData(barChartData);
        combinedChartData.setData(lineChartData);

        // Set after both data objects are added so the formatter reaches the bar and the line data
        // alike.
        combinedChartData.setValueFormatter(new ChartValueFormatter(7));
        combinedChart.setData(combinedChartData);

        // Started only after setData, once the chart holds the data to show; postInvalidate then
        // schedules a redraw and may be called from any thread.
        new ChartAnimation(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler(), 100, true, true).start();
        combinedChart.postInvalidate();
    }

    @Override
    public final void addHeader(Context context, ViewGroup cardBody) {

    }

    /**
     * Same pipeline as drawDailyChart but over weeklyData, one bar per week of the selected month,
     * with no check against the current time, so weeks after now still get a bar.
     */
    @Override
    public final void drawMonthlyChart(Context context, CombinedChart combinedChart) {
        combinedChart.post(new ChartAction(combinedChart, 4));
        ArrayList<BarEntry> barData = new ArrayList<>();
        ArrayList<Entry> lineData = new ArrayList<>();
        int weeksOfYear = 0;
        Calendar cal = Calendar.getInstance();

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        for (DailySummary item : (ArrayList<DailySummary>) weeklyData) {
            cal.setTimeInMillis(item.timestamp);


            if(item.value>0) {
                lineData.add(new Entry(weeksOfYear, (float) item.value));
            }

            BarEntry barEntry;
            if (item.isEmpty()) {
                barEntry = new BarEntry(weeksOfYear, new float[]{0f, 0f, 0f, 0f, 0f}, item);
            } else {
                barEntry = new BarEntry(weeksOfYear, PaiBean.getSummaryValues(item), item);
            }
            // As in drawDailyChart, the returned value becomes the next bar's x position.
            weeksOfYear = StringUtils2.addBarEntry(barEntry, item, barData, barEntry, weeksOfYear, 1);

        }

        LineDataSet lineDataSet = new LineDataSet(lineData, context.getString(R.string.average));
        BarDataSet barDataSet = new BarDataSet(barData, context.getString(R.string.main_tab_activity_score));

        barDataSet.setColors(ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_red), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_blue));
        barDataSet.setValueTextSize(12f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        barDataSet.setDrawValues(false);

        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
        lineDataSet.setLineWidth(4f);
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
        lineDataSet.setHighlightEnabled(false);

        BarData barChartData = new BarData(barDataSet);
        barChartData.setBarWidth(0.60f);

        LineData lineChartData = new LineData(lineDataSet);

        CombinedData combinedChartData = new CombinedData();

        XAxis xAxis = combinedChart.getXAxis();

        xAxis = StringUtils2.setupXAxis(-barChartData.getBarWidth(), 2f, 3f, xAxis, combinedChart);

        ChartStyler.applyBarWidth(barChartData, 2.0f, barData.size(), xAxis);

        combinedChartData.setData(barChartData);
        combinedChartData.setData(lineChartData);

        // Only the formatter argument differs from the closing steps of drawDailyChart.
        combinedChartData.setValueFormatter(new ChartValueFormatter(9));
        combinedChart.setData(combinedChartData);

        new ChartAnimation(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler(), 100, true, true).start();
        combinedChart.postInvalidate();
    }

    /**
     * Draws the seven per-day records in weekData as stacked bars; x positions run from 0 to 6 in
     * day order from the week start.
     */
    @Override
    public final void drawWeekChart(Context context, CombinedChart combinedChart) {
        combinedChart.post(new ChartAction(combinedChart, 3));
        ArrayList<BarEntry> barData = new ArrayList<>();
        ArrayList<Entry> lineData = new ArrayList<>();
        int daysOfWeek = 0;
        Calendar cal = Calendar.getInstance();

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // Each element is a PaiBean, since loadWeek stores either the found record or a new empty
        // PaiBean for every day.
        for (Object objItem : weekData) {
            PaiBean item = (PaiBean) objItem;
            cal.setTimeInMillis(item.getTimestamp());

            if(item.getPai()>0) {
                lineData.add(new Entry(daysOfWeek, (float) item.getPai()));
            }

            BarEntry barEntry;
            // A zero record still gets five zero segments, keeping its x slot and the same stack
            // size as the five colours below.
            if (item.isZero()) {
                barEntry = new BarEntry(daysOfWeek, new float[]{0f, 0f, 0f, 0f, 0f}, item);
            } else {
                // A single day's record uses toBarSegmentsFromBean; the other two views use
                // getSummaryValues on a summary.
                barEntry = new BarEntry(daysOfWeek, PaiBean.toBarSegmentsFromBean(item), item);
            }
            barEntry.setData(item);
            barData.add(barEntry);
            // The counter advances by exactly one per day, so day i of the week sits at x = i.
            daysOfWeek++;
        }

        BarDataSet barDataSet = new BarDataSet(barData, context.getString(R.string.main_tab_activity_score));

        // The first segment colour differs from the one in drawDailyChart and drawMonthlyChart;
        // the other four match them.
        barDataSet.setColors(ContextCompat.getColor(context, R.color.weight_result_gain), ContextCompat.getColor(context, R.color.weight_result_red), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_blue));
        barDataSet.setValueTextSize(12f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        BarData barChartData = new BarData(barDataSet);
        barChartData.setBarWidth(0.60f);

        CombinedData combinedChartData = new CombinedData();

        XAxis xAxis = combinedChart.getXAxis();

        xAxis = StringUtils2.setupXAxis(-barChartData.getBarWidth(), 2f, 3f, xAxis, combinedChart);

        ChartStyler.applyBarWidth(barChartData, 2.0f, barData.size(), xAxis);


        // Only bar data is set, so this view shows no line.
        combinedChartData.setData(barChartData);

        combinedChartData.setValueFormatter(new ChartValueFormatter(8));
        combinedChart.setData(combinedChartData);

        new BarChartRenderer(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler()).initBuffers();
        combinedChart.postInvalidate();
    }

    /**
     * Turns on touch, drag and scale, hides the description and legend, and routes value selection
     * to listener through StatisticsHealthChartListener.
     */
    @Override
    public final void styleChart(Context context, ChartListenerQ listener, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(listener, 1));
        combinedChart.getDescription().setEnabled(false);
        // This text shows until setData supplies data.
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setExtraBottomOffset(4f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = combinedChart.getAxisLeft();
        // The left axis starts at 0 so bars rise from the baseline whatever the smallest value;
        // the right axis is turned off below so only these labels show.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        combinedChart.getAxisRight().setEnabled(false);
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final void onTimeChanged(Context context, long timeMillis){

    }

    /**
     * Fills weekData with exactly seven records, one per day starting at the week start of
     * selectedTime.
     */
    @Override
    public final void loadWeek(Context context, Calendar selectedTime) {
        weekData = new ArrayList<>();
        // CommonHelper.getWeekStart gives the first day; the loop then walks forward one calendar
        // day per pass.
        long startTimestamp = CommonHelper.getWeekStart(selectedTime.getTimeInMillis());
        for (int i = 0; i < 7; i++){
            // Normalized to the start of the day on every pass, so the date key built below does
            // not depend on a carried-over time of day.
            long dayTimestamp = CommonHelper.getDayStartCalendarMillis(startTimestamp);
            QueryBuilder2 q = new QueryBuilder2();
            // Exact match on the date column, keyed by DataDay.buildDate of the day start;
            // queryFirst yields one record or null.
            q.whereEquals("date", DataDay.buildDate(dayTimestamp));
            q.orderBy("date");

            PaiBean activityScore = (PaiBean) ContentProviderDB.queryFirst(context, "6d52cae6-b6d0-42ae-adbf-e141ff473b8d", q, PaiBean.class);

            // A day without a record gets an empty PaiBean, so weekData always holds exactly
            // seven entries.
            if(activityScore == null){
                activityScore = new PaiBean();
            }

            weekData.add(activityScore);
            // Steps one calendar day, so days of 23 or 25 hours are not skipped or repeated. The
            // next pass takes the day start of this timestamp.
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTimeInMillis(dayTimestamp);
            nextDay.add(Calendar.DAY_OF_YEAR, 1);
            startTimestamp = nextDay.getTimeInMillis();
        }
    }

    /**
     * Builds twelve month summaries for the year of selectedTime, each from the records whose date
     * lies between the month's first and last day inclusive.
     */
    @Override
    public final void loadMonths(Context context, Calendar selectedTime)
    {
        monthlyData = new ArrayList<>();

        // Cloned so the caller's Calendar is not moved; day 1 and month 0 put it on January 1 of
        // the same year, keeping the time of day.
        Calendar now = (Calendar) selectedTime.clone();
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.MONTH, 0);
        for (int i = 0; i < 12; i++)
        {
            Calendar now2 = (Calendar) now.clone();
            // now2 is the last day of the same month, from getActualMaximum; for example February
            // gives 29 in a leap year and 28 otherwise.
            now2.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            QueryBuilder2 q = new QueryBuilder2();
            // Both bounds are wrapped in single quotes before being passed to where, and the >=
            // and <= pair makes the range inclusive at both ends.
            String minDate = ChartStyler.concat("'", DataDay.buildDate(now.getTimeInMillis()), "'");
            q.where("date", ">=", minDate);
            q.and();
            String maxDate = ChartStyler.concat("'", DataDay.buildDate(now2.getTimeInMillis()), "'");
            q.where("date", "<=", maxDate);
            q.orderBy("date");
            ArrayList<PaiBean> result = ContentProviderDB.queryList(context, "7e2a15dd-aaf8-4947-893e-454992c4483d", q,
                    PaiBean.class, false);

            // Each summary is stamped with the month's first-day timestamp, which drawDailyChart
            // later compares with the current time.
            DailySummary monthlyDataTmp = PaiBean.summarize(now.getTimeInMillis(), result);

            monthlyData.add(monthlyDataTmp);

            // Since the day of month is 1, adding a month never spills into the month after.
            now.add(Calendar.MONTH, 1);
        }
    }


    /**
     * Builds one summary per calendar week of the month of selectedTime, each from the first to
     * the last day of that week inclusive.
     */
    @Override
    public final void loadWeeks(Context context, Calendar selectedTime)
    {
        weeklyData = new ArrayList<>();

        Calendar now = (Calendar) selectedTime.clone();
        // The number of weeks in the month as the Calendar counts them; the loop runs once per
        // week.
        int maximum = now.getActualMaximum(Calendar.WEEK_OF_MONTH);

        now.set(Calendar.WEEK_OF_MONTH, 1);
        for (int i = 1; i <= maximum; i++)
        {
            Calendar now2 = (Calendar) now.clone();

            // Each pass snaps to the first day of the week for the Calendar's locale, so a week
            // can start in the previous month; adding 6 days gives its last day, which can fall in
            // the next month.
            now2.set(Calendar.DAY_OF_WEEK, now2.getFirstDayOfWeek());
            long minDate = CommonHelper.getDayStartExclusive(now2);
            now2.add(Calendar.DAY_OF_YEAR, 6);

            long maxDate = CommonHelper.getDayStartExclusive(now2);

            QueryBuilder2 q = new QueryBuilder2();
            String minDateString = ChartStyler.concat("'", DataDay.buildDate(minDate), "'");
            q.where("date", ">=", minDateString);
            q.and();
            String maxDateString = ChartStyler.concat("'", DataDay.buildDate(maxDate), "'");
            q.where("date", "<=", maxDateString);
            q.orderBy("date");
            ArrayList<PaiBean> result = ContentProviderDB.queryList(context, "7e2a15dd-aaf8-4947-893e-454992c4483d", q,
                    PaiBean.class, false);
            // Stamped with the week's first-day timestamp, so bars in drawMonthlyChart follow week
            // order.
            DailySummary weeklyDataTemp = PaiBean.summarize(minDate, result);

            weeklyData.add(weeklyDataTemp);

            // Moves one week forward; the day of week is reset at the top of the next pass.
            now.add(Calendar.WEEK_OF_YEAR, 1);
        }
    }

    @Override
    public final boolean hasSummary() {
        return true;
    }

    /**
     * Posted onto the layout's queue, so the ActionRunnable2 runs after the current pass instead
     * of during this call.
     */
    @Override
    public final void attachContent(Context context, ChartListenerO listener, ViewGroup layoutContent) {
        layoutContent.post(new ActionRunnable2(15, context, this, layoutContent));
    }

    /**
     * Same setup as styleChart except that value selection goes through LineSelectListener.
     */
    @Override
    public final void styleMonthChart(Context context, ChartListenerL listener, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new LineSelectListener(listener, 1));
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setExtraBottomOffset(4f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(context, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        combinedChart.getAxisRight().setEnabled(false);
    }

    @Override
    public final void styleLineChart(Context context, View view, LineChart lineChart) {

    }

    /**
     * Same setup as styleChart, except that selection goes through BarValueSelectedListener and
     * the x axis is styled directly here instead of through ChartStyler.styleXAxis.
     */
    @Override
    public final void styleWeekChart(Context context, ChartListenerO listener, CombinedChart combinedChart) {
        combinedChart.setOnChartValueSelectedListener(new BarValueSelectedListener(listener, 3));
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.loading));
        combinedChart.setTouchEnabled(true);
        combinedChart.setPinchZoom(false);
        combinedChart.setDragDecelerationFrictionCoef(0.9f);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setExtraBottomOffset(4f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new ScaledValueFormatter(0));

        combinedChart.getAxisRight().setEnabled(false);
    }

    @Override
    public final void drawLineChart(Context context, View view, LineChart lineChart) {

    }

    /**
     * Both attach methods post a DispatchTask the same way, differing only in the listener type
     * and the number passed.
     */
    @Override
    public final void attachMonthContent(Context context, ChartListenerL listener, ViewGroup layoutContent) {
        layoutContent.post(new DispatchTask(this, layoutContent, context, listener, 23));
    }

    @Override
    public final void attachYearContent(Context context, ChartListenerQ listener, ViewGroup layoutContent) {
        layoutContent.post(new DispatchTask(this, layoutContent, context, listener, 22));
    }

}
