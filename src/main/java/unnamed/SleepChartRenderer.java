/*
 * Loads nightly sleep records through ContentProviderDB queries and turns them into MPAndroidChart
 * data: stacked sleep-phase bars for a week, for the weeks of a month and for the twelve months of
 * a year, plus a detailed line chart of one night with heart rate and SpO2 overlays. The load
 * methods (onTimeChanged, loadWeek, loadWeeks, loadMonths) fill the public fields, and the
 * matching draw methods read those fields, so each load must run before its draw or the draw sees
 * null or stale lists. Week and month figures come from averageSleepData, which turns many
 * SleepDayData rows into one averaged row whose start and end hold seconds of the day.
 * bindSleepDetails then fills a summary view from such a row and compares it with the previous
 * one. Most chart updates are posted to the view or chart queues so they run later on the UI
 * thread.
 */
package unnamed;

import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;

import java.util.TimeZone;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepChartRenderer extends BaseChartFragment {

    /**
     * Night shown in the detailed line chart; set by onTimeChanged and null when no record
     * matched, which drawLineChart treats as "no data".
     */
    public SleepDayData dayData;
    /**
     * Record for the day before the first day of weekData, or a zero-minute placeholder; loaded in
     * loadWeek for comparison.
     */
    public SleepDayData previousDay;
    /**
     * Seven SleepDayData items filled by loadWeek, one per bar of drawWeekChart, with zero-minute
     * placeholders for days without a record.
     */
    public ArrayList weekData;
    /**
     * One averaged SleepDayData per week of the month, built by loadWeeks and drawn as bars by
     * drawMonthlyChart.
     */
    public ArrayList weeksData;
    /**
     * Twelve averaged SleepDayData items, January first, built by loadMonths and drawn by
     * drawDailyChart.
     */
    public ArrayList monthsData;
    /**
     * Average of the week before the first week in weeksData, from loadWeeks.
     */
    public SleepDayData previousWeek;
    /**
     * Average of the month that loadMonths reaches 13 months back from its end point, December of
     * the year before the one loaded.
     */
    public SleepDayData previousMonth;

    /**
     * Stack colors. The first four colour the bars of every chart, and the four "Week" variants
     * colour only the weekend slots of drawWeekChart.
     */
    public final int lightSleepColor;
    public final int deepSleepColor;
    public final int remSleepColor;
    public final int awakeSleepColor;
    public final int lightSleepWeekColor;
    public final int deepSleepWeekColor;
    public final int remSleepWeekColor;
    public final int awakeSleepWeekColor;
    public final int backgroundCardColor;


    /**
     * Resolves every color once so the draw methods can reuse the ints; the context is used only
     * here and is not kept.
     */
    public SleepChartRenderer(Context ctx) {
        lightSleepColor = ContextCompat.getColor(ctx, R.color.light_sleep);
        deepSleepColor = ContextCompat.getColor(ctx, R.color.deep_sleep);
        remSleepColor = ContextCompat.getColor(ctx, R.color.rem_sleep);
        awakeSleepColor = ContextCompat.getColor(ctx, R.color.awake_sleep);
        ContextCompat.getColor(ctx, R.color.walking_sleep);
        lightSleepWeekColor = ContextCompat.getColor(ctx, R.color.light_sleep_week);
        deepSleepWeekColor = ContextCompat.getColor(ctx, R.color.deep_sleep_week);
        remSleepWeekColor = ContextCompat.getColor(ctx, R.color.rem_sleep_week);
        awakeSleepWeekColor = ContextCompat.getColor(ctx, R.color.awake_sleep_week);
        ContextCompat.getColor(ctx, R.color.walking_sleep_week);
        backgroundCardColor = ContextCompat.getColor(ctx, R.color.backgroundCardColor);
        ContextCompat.getColor(ctx, R.color.white);
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    public void loadWeek(Context paramContext, Calendar paramCalendar) {
        // Day start of the given date, then switched to GMT with its time fields set to
        // 0:00:00.001, so it names a GMT midnight plus one millisecond and is the centre of the
        // range match below.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(CommonHelper.getDayStartCalendarMillis(paramCalendar.getTimeInMillis()));
        calendar1.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 1);

        // Same day start kept in the default time zone, also at 0:00:00.001; used for the
        // exact-equality match and as the date of placeholders.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(CommonHelper.getDayStartCalendarMillis(paramCalendar.getTimeInMillis()));
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 1);

        // Loop bound that grows when a lookup returns a record already listed, so that list
        // entries are added until seven distinct days or placeholders exist.
        int count = 7;
        this.weekData = new ArrayList(7);
        for (int k = 0; k < count; k++) {

            QueryBuilder2 query = new QueryBuilder2();
            query.startBracket();
            // Matches a dayDate strictly inside 43199998 ms either side of the GMT value. The
            // OR'ed bracket below also matches a row whose dayDate equals the local value exactly.
            query.greaterThan(calendar1.getTimeInMillis() - 43199998L, "dayDate");
            query.and();
            query.smallerThan(calendar1.getTimeInMillis() + 43199998L, "dayDate");
            query.endBracket();
            query.or();
            query.startBracket();
            query.equalTo(calendar2.getTimeInMillis(), "dayDate");
            query.endBracket();

            // Single-record lookup: the query is packed into a Bundle, sent through the content
            // provider call and parsed back into a SleepDayData, or null when nothing matched.
            SleepDayData sdd = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(paramContext, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(query)), SleepDayData.class);
            // contains relies on SleepDayData.equals. A nearby day's window can match the same row
            // twice, and this check keeps it from being listed twice.
            if (sdd != null && this.weekData.contains(sdd)) {
                // Already listed: look one more day ahead
                count = count + 1;
            } else {
                // A placeholder carries the day's local date as dayDate, start and end, with zero
                // minutes, so the bar keeps its slot and shows nothing.
                if (sdd == null) {
                    sdd = new SleepDayData(calendar2.getTimeInMillis(), calendar2.getTimeInMillis(), 0, 0, 0, 0);
                }
                this.weekData.add(sdd);
            }
            // Both calendars advance by one calendar day on every pass, including a duplicate
            // pass, so the next lookup always targets the following day.
            calendar1.add(Calendar.DATE, 1);
            calendar2.add(Calendar.DATE, 1);
        }

        // Local day start of the given date moved back one day, at 0:00:00.001. It is the date the
        // previousDay lookup targets.
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(CommonHelper.getDayStartCalendarMillis(paramCalendar.getTimeInMillis()));
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 1);
        calendar3.add(Calendar.DATE, -1);

        long time = calendar3.getTimeInMillis();

        // GMT counterpart of that previous day, built the same way as calendar1, so previousDay
        // uses the same two-bracket match as the week loop.
        Calendar calendar4 = Calendar.getInstance();
        calendar4.setTimeInMillis(time);
        calendar4.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar4.set(Calendar.HOUR_OF_DAY, 0);
        calendar4.set(Calendar.MINUTE, 0);
        calendar4.set(Calendar.SECOND, 0);
        calendar4.set(Calendar.MILLISECOND, 1);
        QueryBuilder2 previousQuery = new QueryBuilder2();
        previousQuery.startBracket();
        previousQuery.greaterThan(calendar4.getTimeInMillis() - 43199998L, "dayDate");
        previousQuery.and();
        previousQuery.smallerThan(calendar4.getTimeInMillis() + 43199998L, "dayDate");
        previousQuery.endBracket();
        previousQuery.or();
        previousQuery.startBracket();
        previousQuery.equalTo(time, "dayDate");
        previousQuery.endBracket();

        SleepDayData dayData = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(paramContext, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(previousQuery)), SleepDayData.class);
        // When no record exists, previousDay still gets a zero placeholder, so the comparison code
        // that reads it does not face a null here.
        if (dayData == null)
            dayData = new SleepDayData(time, time, 0, 0, 0, 0);
        this.previousDay = dayData;
    }

    @Override
    public void onTimeChanged(Context paramContext, long paramLong) {

        // Same two-part match as in loadWeek, but centred on the caller's millis for both
        // brackets. The exact-equality part therefore only hits when the stored dayDate equals
        // paramLong.
        QueryBuilder2 query = new QueryBuilder2();
        query.startBracket();
        query.greaterThan(paramLong - 43199998L, "dayDate");
        query.and();
        query.smallerThan(43199998L + paramLong, "dayDate");
        query.endBracket();
        query.or();
        query.startBracket();
        query.equalTo(paramLong, "dayDate");
        query.endBracket();
        // Replaces dayData every call; a miss leaves it null and the next drawLineChart shows its
        // empty state.
        this.dayData = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(paramContext, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(query)), SleepDayData.class);
    }

    @Override
    public void loadWeeks(Context paramContext, Calendar paramCalendar) {
        this.weeksData = new ArrayList();
        // Works on a clone so the caller's calendar is not moved. Setting WEEK_OF_MONTH to 1 jumps
        // to the first week of the month but keeps the current weekday.
        Calendar calendar1 = (Calendar) paramCalendar.clone();
        // Number of weeks the month spans in this calendar; a month touching six week rows gives
        // six bars.
        int k = calendar1.getActualMaximum(Calendar.WEEK_OF_MONTH);
        calendar1.set(Calendar.WEEK_OF_MONTH, 1);
        for (int week = 1; week <= k; week = week + 1) {
            this.weeksData.add(getWeekSleepData(paramContext, calendar1));
            // Advancing WEEK_OF_YEAR crosses month and year ends, so the last pass can reach a
            // week that is mostly in the next month.
            calendar1.add(Calendar.WEEK_OF_YEAR, 1);
        }

        Calendar calendar2 = (Calendar) paramCalendar.clone();
        calendar2.set(Calendar.WEEK_OF_MONTH, 1);
        // One week before the month's first week, which gives the baseline for the first bar's
        // comparison.
        calendar2.add(Calendar.WEEK_OF_YEAR, -1);
        this.previousWeek = getWeekSleepData(paramContext, calendar2);
    }

    @Override
    public void loadMonths(Context paramContext, Calendar paramCalendar) {
        this.monthsData = new ArrayList();
        // Clone with MONTH forced to January. The day of month is kept, so each pass averages the
        // month that contains that day.
        Calendar calendar = (Calendar) paramCalendar.clone();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        for (int i = 0; i < 12; i = i + 1) {
            this.monthsData.add(getMonthSleepData(paramContext, calendar));
            calendar.add(Calendar.MONTH, 1);
        }
        // After the 12 passes the calendar sits in January of the next year. Moving to day 1 and
        // back 13 months lands in December of the year before the one loaded.
        calendar = (Calendar) calendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -13);
        this.previousMonth = getMonthSleepData(paramContext, calendar);
    }

    /**
     * Averages every record of the calendar's month. Rows are fetched in dayDate order through a
     * list query and handed to averageSleepData with the original calendar as the result's date.
     */
    public static SleepDayData getMonthSleepData(Context context, Calendar calendar) {
        Calendar monthCalendar = (Calendar) calendar.clone();
        // First and last day of the month in the default zone, taken as start of day and end of
        // day through CommonHelper.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = CommonHelper.getStartOfDayMillis(monthCalendar);
        // The GMT bounds are taken from the passed calendar's own day, not from the month edges.
        // They widen only the first bracket of the query.
        Calendar gmtStartCalendar = (Calendar) calendar.clone();
        gmtStartCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        long gmtStart = CommonHelper.getStartOfDayMillis(gmtStartCalendar);
        monthCalendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        long monthEnd = CommonHelper.getEndOfDayMillis(monthCalendar);
        Calendar gmtEndCalendar = (Calendar) calendar.clone();
        gmtEndCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        long gmtEnd = CommonHelper.getEndOfDayMillis(gmtEndCalendar);
        QueryBuilder2 query = new QueryBuilder2();
        query.startBracket();
        query.greaterThan(gmtStart - 43199998L, "dayDate");
        query.and();
        query.smallerThan(gmtEnd + 43199998L, "dayDate");
        query.endBracket();
        query.or();
        query.startBracket();
        // A row matches when its dayDate is within 1000 ms outside the local month bounds or
        // inside the GMT window. Rows in both appear once, since it is one OR query.
        query.greaterThan(monthStart - 1000L, "dayDate");
        query.and();
        query.smallerThan(monthEnd + 1000L, "dayDate");
        query.endBracket();
        query.orderBy("dayDate");
        return averageSleepData(ContentProviderDB.queryList(context, "1e0b7ee0-85b6-4c0f-b0c7-0bc8f48664fa", query, SleepDayData.class, false),
                calendar);
    }

    @Override
    public void attachYearContent(Context paramContext, ChartListenerQ paramChartListenerQ, ViewGroup paramViewGroup) {
        // Posting defers the content build until the view group's queue runs on the UI thread,
        // after the current layout pass.
        paramViewGroup.post(new DispatchTask(this, paramViewGroup, paramContext, paramChartListenerQ, 28));
    }

    @Override
    public void addHeader(Context context, ViewGroup group) {
        // Header panel built the same way, deferred through the view group's message queue.
        group.post(new DayPanelTask(this, group, context));
    }

    @Override
    public void styleChart(Context paramContext, ChartListenerQ paramChartListenerQ, CombinedChart mpAndroidChart) {
        // Touch, drag and scale are on, pinch zoom is off, so the axes scale separately. The
        // legend is hidden, since stack colors carry the meaning.
        mpAndroidChart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(paramChartListenerQ, 2));
        mpAndroidChart.setTouchEnabled(true);
        mpAndroidChart.setDragDecelerationFrictionCoef(0.9f);
        mpAndroidChart.setDragEnabled(true);
        mpAndroidChart.setScaleEnabled(true);
        mpAndroidChart.setDrawGridBackground(false);
        mpAndroidChart.setHighlightPerDragEnabled(true);
        mpAndroidChart.setPinchZoom(false);
        mpAndroidChart.getLegend().setEnabled(false);
        XAxis xAxis = mpAndroidChart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(paramContext, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = mpAndroidChart.getAxisLeft();
        axisLeft.setTextColor(ContextCompat.getColor(paramContext, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        // Both Y axes start at zero. The right one is never drawn but still scales any dataset
        // bound to it, such as the heart lines.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setValueFormatter(new HourAxisFormatter(paramContext, 20));
        YAxis axisRight = mpAndroidChart.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setAxisMinimum(0f);
        mpAndroidChart.setExtraBottomOffset(4f);
        // Bars are drawn first and lines second, so heart-rate lines stay on top of the stacked
        // bars.
        mpAndroidChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });
    }

    @Override
    public void drawWeekChart(Context context, CombinedChart mpAndroidChart) {
        // Copy of weekData so iteration does not depend on the field if a reload replaces it while
        // drawing.
        ArrayList arrayList1 = new ArrayList<>(this.weekData);
        ArrayList arrayList2 = new ArrayList<BarEntry>();
        Calendar calendar = Calendar.getInstance();
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int k = 0;
        for (SleepDayData sleepDayData : (ArrayList<SleepDayData>) arrayList1) {
            float x;
            BaseEntry entry;
            calendar.setTimeInMillis(sleepDayData.getDayDate());
            // Four values in the order deep, REM, awake, light, the same order as the first four
            // colors.
            float[] next = getSleepFractions(sleepDayData, userPreferences.isSleepIncludeAwakeMinutes());
            // Weekend days are stacked on the second group of colors
            if (userPreferences.isHighlightWeekendsDayCharts() && CommonHelper.isWeekend(calendar)) {
                x = k;
                k++;
                // Eight-slot stacks: weekend bars use slots 4–7 and weekday bars slots 0–3, so
                // only the matching color group shows. Example: a Saturday with next =
                // {60,30,10,120} becomes {0,0,0,0,60,30,10,120}.
                float[] values = {0f, 0f, 0f, 0f, next[0], next[1], next[2], next[3]};
                entry = new BarEntry(x, values);
            } else {
                x = k;
                k++;
                float[] values = {next[0], next[1], next[2], next[3], 0f, 0f, 0f, 0f};
                entry = new BarEntry(x, values);
            }
            // Each bar carries its SleepDayData so a selection listener can read the whole night
            // back.
            entry.setData(sleepDayData);
            arrayList2.add(entry);
        }
        mpAndroidChart.getXAxis();
        String str = context.getString(R.string.main_tab_sleep);
        BarDataSet barDataSet1 = new BarDataSet(arrayList2, str);
        // Color i paints stack slot i, so this order must stay in step with the arrays built at
        // 306 and 311.
        barDataSet1.setColors(new int[]{deepSleepColor, remSleepColor, awakeSleepColor, lightSleepColor, deepSleepWeekColor, remSleepWeekColor, awakeSleepWeekColor, lightSleepWeekColor});  // барные столбики цвет

        barDataSet1.setValueTextSize(12f);
        barDataSet1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        BarData barData = new BarData(dataSets);
        CombinedData combinedData = new CombinedData();
        XAxis xAxis = mpAndroidChart.getXAxis();
        // The negative bar width is passed as the X offset to the axis helper, and the returned
        // axis then sizes the bars for the entry count.
        float barOffset = -barData.getBarWidth();
        XAxis barSpace = StringUtils2.setupBarXAxis(barOffset, 2f, 3f, xAxis, mpAndroidChart);
        ChartStyler.applyBarWidth(barData, 2f, arrayList2.size(), barSpace);
        combinedData.setData(barData);
        mpAndroidChart.setData(combinedData);
        mpAndroidChart.postInvalidate();


        barData.setValueFormatter(new ValueHolder2(context, 27));
        // Heart lines are built only when at least one of the two is requested: the average is not
        // hidden, or the minimum is switched on.
        if (!userPreferences.isSleepGraphDayHeartAvgHidden() || userPreferences.isSleepGraphDayHeartMin()) {
            ArrayList<Entry> entriesAvg = new ArrayList<>();
            ArrayList<Entry> entriesMin = new ArrayList<>();
            try {
                int index = 0;
                float maxHeartRate = 0;
                float minHeartRate = Float.MAX_VALUE;
                float heartRateMinHeart = Float.MAX_VALUE;
                float maxMinHeart = 0;
                for (SleepDayData sleepDayData : (ArrayList<SleepDayData>) arrayList1) {
                    List<HeartMonitorData> sleepHeartData;
                    UserPreferences userPreferenceInstance = UserPreferences.getInstance(context);
                    // Each night's heart samples pass through a filter built from the preferences.
                    // Stats index 1 is read as average and 2 as minimum.
                    sleepHeartData = sleepDayData.getSleepHeartData(context, new HeartDataFilter(userPreferenceInstance));
                    HeartMonitorHelper.getInstance();
                    long[] computeHeartStats = HeartMonitorHelper.computeHeartStats(userPreferences, sleepHeartData);
                    int avgHeartRate = (int) computeHeartStats[1];
                    int minHeart = (int) computeHeartStats[2];
                    // Nights without a positive value get no point, but index still advances, so
                    // each point keeps the X of its own bar.
                    if (avgHeartRate > 0) {
                        entriesAvg.add(new Entry(index, avgHeartRate));
                        maxHeartRate = Math.max(maxHeartRate, avgHeartRate);
                        minHeartRate = Math.min(minHeartRate, avgHeartRate);
                    }
                    if (minHeart > 0) {
                        entriesMin.add(new Entry(index, minHeart));
                        maxMinHeart = Math.max(maxMinHeart, minHeart);
                        heartRateMinHeart = Math.min(heartRateMinHeart, minHeart);
                    }
                    index++;
                }
                String avgHeart = context.getString(R.string.main_sleep_export_column_avg_heart_rate_sleep);
                LineDataSet medianHrLine = new LineDataSet(entriesAvg, avgHeart);
                medianHrLine.setColors(new int[]{ContextCompat.getColor(context, R.color.heart)});
                medianHrLine.setLineWidth(2.5f);
                medianHrLine.setCircleColor(ContextCompat.getColor(context, R.color.heart));
                medianHrLine.setCircleRadius(5f);
                medianHrLine.setFillColor(ContextCompat.getColor(context, R.color.heart));
                medianHrLine.setDrawValues(true);
                medianHrLine.setValueTextSize(14f);
                medianHrLine.setValueTextColor(ContextCompat.getColor(context, R.color.sleep_days_heart_value));
                medianHrLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
                medianHrLine.setHighlightEnabled(false);

                String str3 = context.getString(R.string.main_sleep_export_column_min_heart_rate_sleep);
                LineDataSet heartLine = new LineDataSet(entriesMin, str3);
                heartLine.setColors(new int[]{ContextCompat.getColor(context, R.color.weightBg)});
                heartLine.setLineWidth(2.5f);
                heartLine.setCircleColor(ContextCompat.getColor(context, R.color.weightBg));
                heartLine.setCircleRadius(5f);
                heartLine.setFillColor(ContextCompat.getColor(context, R.color.weightBg));
                heartLine.setDrawValues(true);
                heartLine.setValueTextSize(14f);
                heartLine.setValueTextColor(ContextCompat.getColor(context, R.color.sleep_days_heart_value));
                heartLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
                heartLine.setHighlightEnabled(false);


                // A LineData is built only if some night gave a value, and then only the requested
                // sets join it. minDay and maxDay span the values of the sets added.
                if (entriesAvg.size() > 0 || entriesMin.size() > 0) {
                    float minDay = Float.MAX_VALUE;
                    float maxDay = 0;
                    LineData lineData = new LineData();
                    if (!userPreferences.isSleepGraphDayHeartAvgHidden()) {
                        lineData.addDataSet(medianHrLine);
                        minDay = Math.min(minDay, minHeartRate);
                        maxDay = Math.max(maxDay, maxHeartRate);
                    }
                    if (userPreferences.isSleepGraphDayHeartMin()) {
                        lineData.addDataSet(heartLine);
                        minDay = Math.min(minDay, heartRateMinHeart);
                        maxDay = Math.max(maxDay, maxMinHeart);
                    }
                    // The lines are attached 200 ms later by LineChartTask, with the value range
                    // passed in. Any exception above leaves the chart with bars only, since it is
                    // swallowed.
                    mpAndroidChart.postDelayed(new LineChartTask(mpAndroidChart, minDay, maxDay, combinedData, lineData), 200);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void drawLineChart(Context context, View view, LineChart lineChart) {

        // X values are seconds since the start of the first sleep interval, so all data sets
        // (phases, heart, SpO2) share one time base.
        if (dayData != null) {
            List<SleepIntervalData> sleepDataIntervals = dayData.getSleepDataIntervals(context);
            LineData lineData = new LineData();
            lineData.setDrawValues(false);
            long startDate = 0;
            long endDate = 0;
            long old_end = 0;

            // With no intervals, start and end stay 0, and heart timestamps are then measured from
            // the epoch.
            if (sleepDataIntervals.size() > 0) {
                startDate = sleepDataIntervals.get(0).getStartDateTime();
                // The last interval's end sets the axis end; ListUtils.fromEnd(1, …) is used to
                // reach that last item.
                endDate = ((SleepIntervalData) ListUtils.fromEnd(1, sleepDataIntervals)).getEndDateTime();
            }

            for (SleepIntervalData sleepIntervalData : sleepDataIntervals) {
                // Skip intervals overlapping the previously drawn one
                if (sleepIntervalData.getStartDateTime() < old_end) {
                    continue;
                }
                ArrayList<Entry> entries = new ArrayList<Entry>();
                // Truncates to whole seconds and to int. Example: an interval starting 5400500 ms
                // after startDate gives startSec 5400.
                int startSec = (int) ((sleepIntervalData.getStartDateTime() - startDate) / 1000);
                int endSec = (int) ((sleepIntervalData.getEndDateTime() - startDate) / 1000);
                // Each handled interval type becomes a closed rectangle (0 → height → height → 0).
                // Types 5 and 8 use heights 120 and 160, and types 4, 7 and 11 share 200; any
                // other type is not drawn.
                if (sleepIntervalData.getType() == 5) {
                    entries.add(new Entry(startSec, 0f, sleepIntervalData));
                    entries.add(new Entry(startSec, 120f, sleepIntervalData));
                    entries.add(new Entry(endSec, 120f, sleepIntervalData));
                    entries.add(new Entry(endSec, 0f, sleepIntervalData));
                    lineData.addDataSet(SleepIntervalRenderer.getInstance(context).createDataSet(context, entries, sleepIntervalData));
                } else if (sleepIntervalData.getType() == 8) {
                    entries.add(new Entry(startSec, 0f, sleepIntervalData));
                    entries.add(new Entry(startSec, 160f, sleepIntervalData));
                    entries.add(new Entry(endSec, 160f, sleepIntervalData));
                    entries.add(new Entry(endSec, 0f, sleepIntervalData));
                    lineData.addDataSet(SleepIntervalRenderer.getInstance(context).createDataSet(context, entries, sleepIntervalData));
                } else if (sleepIntervalData.getType() == 4) {
                    entries.add(new Entry(startSec, 0f, sleepIntervalData));
                    entries.add(new Entry(startSec, 200f, sleepIntervalData));
                    entries.add(new Entry(endSec, 200f, sleepIntervalData));
                    entries.add(new Entry(endSec, 0f, sleepIntervalData));
                    lineData.addDataSet(SleepIntervalRenderer.getInstance(context).createDataSet(context, entries, sleepIntervalData));
                } else if (sleepIntervalData.getType() == 7) {
                    entries.add(new Entry(startSec, 0f, sleepIntervalData));
                    entries.add(new Entry(startSec, 200f, sleepIntervalData));
                    entries.add(new Entry(endSec, 200f, sleepIntervalData));
                    entries.add(new Entry(endSec, 0f, sleepIntervalData));
                    lineData.addDataSet(SleepIntervalRenderer.getInstance(context).createDataSet(context, entries, sleepIntervalData));
                } else if (sleepIntervalData.getType() == 11) {
                    entries.add(new Entry(startSec, 0f, sleepIntervalData));
                    entries.add(new Entry(startSec, 200f, sleepIntervalData));
                    entries.add(new Entry(endSec, 200f, sleepIntervalData));
                    entries.add(new Entry(endSec, 0f, sleepIntervalData));
                    lineData.addDataSet(SleepIntervalRenderer.getInstance(context).createDataSet(context, entries, sleepIntervalData));
                }
                // Updated for every interval that passed the overlap check, drawn or not, so an
                // undrawn interval still hides later ones that overlap it.
                old_end = sleepIntervalData.getEndDateTime();
            }
            // Formatter gets the real start and end millis plus a 1000 factor, to turn the
            // second-based X values back into clock labels.
            DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(context, startDate, endDate, 1000);
            AxisBase xAxis = lineChart.getXAxis();
            xAxis.setLabelCount(dateAxisFormatter.computeLabelCount(context, false), true);
            xAxis.setValueFormatter(dateAxisFormatter);
            lineChart.setData(lineData);
            lineChart.postInvalidate();
            ArrayList<Entry> entries = new ArrayList<Entry>();
            LineDataSet heartLine = null;
            ArrayList<ILineDataSet> spo2SpeedLine = null;
            try {
                UserPreferences userPreferenceInstance = UserPreferences.getInstance(context);
                List<HeartMonitorData> sleepHeartData = dayData.getSleepHeartData(context, new HeartDataFilter(UserPreferences.getInstance(context)));
                List<Spo2Data> sleepSpo2Data = dayData.getSleepSpo2Data(context, null);
                HeartMonitorHelper.getInstance();
                long[] computeHeartStats = HeartMonitorHelper.computeHeartStats(userPreferenceInstance, sleepHeartData);
                int maxHeart = (int) computeHeartStats[0];
                int avgHeart = (int) computeHeartStats[1];
                int minHeart = (int) computeHeartStats[2];
                // In average mode the raw samples are replaced by values averaged per sleep
                // interval, using the same filter. The stats read above still come from the raw
                // samples.
                if (userPreferenceInstance != null && userPreferenceInstance.isSleepGraphDetailsHeartAvgMode()) {
                    SleepDayData sleepDayData = dayData;
                    UserPreferences instance2 = UserPreferences.getInstance(context);
                    HeartDataFilter heartDataFilter = new HeartDataFilter(instance2);
                    sleepHeartData = sleepDayData.getSleepAvgIntervalsHeartData(context, sleepDataIntervals, heartDataFilter);
                }
                // Vertical shift of the heart curve on the right axis
                int heartOffset;
                // Example: with no SpO2 and a minimum of 52 bpm the offset is 22, so a 60 bpm
                // sample is plotted at 38. With SpO2 present the offset is −30 and every sample is
                // raised by 30.
                if (sleepSpo2Data.size() > 0) {
                    heartOffset = -30;
                } else {
                    heartOffset = Math.max(0, minHeart - 30);
                }
                for (HeartMonitorData heartMonitorData : sleepHeartData) {
                    int intensity = heartMonitorData.getIntensity();
                    // Same second-based X as the intervals, measured from the first interval's
                    // start.
                    int x = (int) ((heartMonitorData.getTimestamp() - startDate) / 1000L);
                    entries.add(new Entry(x, intensity - heartOffset, heartMonitorData));
                }
                if (userPreferenceInstance != null && userPreferenceInstance.isSleepGraphDetailsHeartAvgMode() && entries.size() > 0) {
                    // Average mode adds copies of the first and last points at X 0 and at the
                    // night's end, so the stepped curve spans the whole chart width.
                    entries.add(0, new Entry(0.0f, entries.get(0).getY(), entries.get(0).getData()));
                    entries.add(new Entry((endDate - startDate) / 1000L, entries.get(entries.size() - 1).getY(), entries.get(entries.size() - 1).getData()));
                }
                heartLine = new LineDataSet(entries, "SleepHeart");
                heartLine.setCubicIntensity(0.2f);
                heartLine.setDrawCircles(false);
                heartLine.setLineWidth(1.4f);
                heartLine.setCircleRadius(1.1f);
                heartLine.setCircleColor(ContextCompat.getColor(context, R.color.white));
                heartLine.setColor(ContextCompat.getColor(context, R.color.heart));
                heartLine.setFillColor(ContextCompat.getColor(context, R.color.heart));
                heartLine.setFillAlpha(240);
                heartLine.setDrawFilled(false);
                heartLine.setDrawHorizontalHighlightIndicator(true);
                heartLine.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                heartLine.setDrawValues(false);
                heartLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
                // The right axis top is 1.4 times the maximum, e.g. 112 for a maximum of 80, and
                // the HeartAxisFormatter gets the offset used above.
                lineChart.getAxisRight().setAxisMaximum(maxHeart * 1.4f);
                lineChart.getAxisRight().setValueFormatter(new HeartAxisFormatter(heartOffset, 1));
                // SpO2 curves are built only with more than two samples. They are bound to the
                // left axis and given a full fill alpha.
                if (sleepSpo2Data.size() > 2) {
                    ExportType.getInstance();
                    ExportType.computeSpo2Stats(sleepSpo2Data);
                    if (userPreferenceInstance != null && userPreferenceInstance.isSleepGraphDetailsHeartAvgMode()) {
                        SleepDayData sleepDayData2 = dayData;
                        UserPreferences instance3 = UserPreferences.getInstance(context);
                        HeartDataFilter heartDataFilter2 = new HeartDataFilter(instance3);
                        sleepSpo2Data = sleepDayData2.getSleepAvgIntervalsSpo2Data(context, sleepDataIntervals, heartDataFilter2);
                    }
                    LineDataBuilder lineDataBuilder = new LineDataBuilder(startDate, 1.0f, 50);
                    lineDataBuilder.addAll(sleepSpo2Data);
                    ArrayList<ILineDataSet> dataSets = lineDataBuilder.buildDataSets(context);
                    for (ILineDataSet iLineDataSet : dataSets) {
                        if (iLineDataSet instanceof LineDataSet) {
                            LineDataSet lineDataSet = (LineDataSet) iLineDataSet;
                            lineDataSet.setFillAlpha(255);
                            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                        }
                    }
                    spo2SpeedLine = dataSets;
                }

                // The summary view gets the heart stats, samples and SpO2 sets, posted to run on
                // the UI thread.
                view.post(new HeartRateViewRunnable(view, maxHeart, context, avgHeart, minHeart, sleepHeartData, startDate, endDate, spo2SpeedLine, sleepSpo2Data));

            } catch (Exception e) {
                // A failure in the heart or SpO2 step leaves the chart with only the interval
                // rectangles, because ChartUpdateTask3 below is never posted.
                return;
            }

            // Final step, queued after setData: ChartUpdateTask3 gets the heart line, which may be
            // null, and the SpO2 sets, which may be null.
            lineChart.post(new ChartUpdateTask3(this, lineChart, heartLine, spo2SpeedLine, endDate, startDate, context));

        } else {
            // No record for this night, so the chart is given the action with code 7 instead of
            // data.
            lineChart.post(new ChartAction(lineChart, 7));
        }
    }


    @Override
    public void styleLineChart(Context paramContext, View paramView, LineChart paramLineChart) {
        paramLineChart.setOnChartValueSelectedListener(new ExerciseCatalog(23, paramView, paramContext, paramLineChart));
    }

    @Override
    public void styleWeekChart(Context paramContext, ChartListenerO paramChartListenerO, CombinedChart paramCombinedChart) {
        // Same settings as styleChart but with a bar selection listener on the ChartListenerO and
        // hour labels built with code 16.
        paramCombinedChart.setOnChartValueSelectedListener(new BarValueSelectedListener(paramChartListenerO, 1));
        paramCombinedChart.setTouchEnabled(true);
        paramCombinedChart.setDragDecelerationFrictionCoef(0.9f);
        paramCombinedChart.setDragEnabled(true);
        paramCombinedChart.setScaleEnabled(true);
        paramCombinedChart.setDrawGridBackground(false);
        paramCombinedChart.setHighlightPerDragEnabled(true);
        paramCombinedChart.setPinchZoom(false);
        paramCombinedChart.getLegend().setEnabled(false);
        XAxis xAxis = paramCombinedChart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(paramContext, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = paramCombinedChart.getAxisLeft();
        axisLeft.setTextColor(ContextCompat.getColor(paramContext, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setValueFormatter(new HourAxisFormatter(paramContext, 16));
        YAxis axisRight = paramCombinedChart.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setAxisMinimum(0f);
        paramCombinedChart.setExtraBottomOffset(4f);
        paramCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });
    }

    /**
     * Averages seven days starting on the calendar's first day of the week, using the
     * same per-day match and duplicate handling as loadDailyData. Missing days become zero
     * placeholders, and averageSleepData skips those.
     */
    public static SleepDayData getWeekSleepData(Context paramContext, Calendar paramCalendar) {
        Calendar calendar1 = (Calendar) paramCalendar.clone();

        // First weekday depends on the calendar's locale. Setting DAY_OF_WEEK to it moves to that
        // weekday within the current week.
        int k = calendar1.getFirstDayOfWeek();

        calendar1.set(Calendar.DAY_OF_WEEK, k);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(CommonHelper.getDayStartCalendarMillis(calendar1.getTimeInMillis()));
        // The GMT/local pair is built exactly as in loadWeek, so a week here and the loaded week
        // match the same rows.
        calendar2.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 1);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(CommonHelper.getDayStartCalendarMillis(calendar1.getTimeInMillis()));
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 1);
        int count = 7;
        ArrayList arrayList = new ArrayList(7);
        for (int i = 0; i < count; i++) {

            QueryBuilder2 queryBuilder = new QueryBuilder2();
            queryBuilder.startBracket();
            queryBuilder.greaterThan(calendar2.getTimeInMillis() - 43199998L, "dayDate");
            queryBuilder.and();
            queryBuilder.smallerThan(calendar2.getTimeInMillis() + 43199998L, "dayDate");
            queryBuilder.endBracket();
            queryBuilder.or();
            queryBuilder.startBracket();
            queryBuilder.equalTo(calendar3.getTimeInMillis(), "dayDate");
            queryBuilder.endBracket();

            SleepDayData sleepDayData = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(paramContext, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(queryBuilder)), SleepDayData.class);
            if (sleepDayData != null && arrayList.contains(sleepDayData)) {
                // Already listed: look one more day ahead
                count = count + 1;
            } else {
                if (sleepDayData == null) {
                    sleepDayData = new SleepDayData(calendar3.getTimeInMillis(), calendar3.getTimeInMillis(), 0, 0, 0, 0);
                }
                arrayList.add(sleepDayData);
            }
            calendar2.add(Calendar.DATE, 1);
            calendar3.add(Calendar.DATE, 1);
        }
        // The original calendar, not the week start, becomes the averaged record's date.
        return averageSleepData(arrayList, paramCalendar);
    }

    @Override
    public void drawMonthlyChart(Context context, CombinedChart mpAndroidChart) {
        // The chart action with code 6 is queued before the data is set. Bars come from weeksData,
        // one per week.
        mpAndroidChart.post(new ChartAction(mpAndroidChart, 6));
        ArrayList arrayList1 = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        boolean enabled = UserPreferences.getInstance(context).isSleepIncludeAwakeMinutes();
        int i2 = 0;
        // Each averaged week becomes a four-slot stack; calendar is set from the date but not
        // otherwise used here.
        for (SleepDayData sleepDayData : (ArrayList<SleepDayData>) this.weeksData) {
            calendar.setTimeInMillis(sleepDayData.getDayDate());
            float[] fractions = getSleepFractions(sleepDayData, enabled);
            Entry entry = new BarEntry(i2, fractions);
            entry.setData(sleepDayData);
            arrayList1.add(entry);
            i2 = i2 + 1;
        }
        mpAndroidChart.getXAxis();
        BarDataSet barDataSet1 = new BarDataSet(arrayList1, context.getString(R.string.main_tab_sleep));
        // Four colors only, since these stacks have no weekend split.
        barDataSet1.setColors(new int[]{deepSleepColor, remSleepColor, awakeSleepColor, lightSleepColor});
        barDataSet1.setValueTextSize(12f);
        barDataSet1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        BarData barData = new BarData(barDataSet1);
        CombinedData combinedData = new CombinedData();
        XAxis barSpace = StringUtils2.setupBarXAxis(-barData.getBarWidth(), 2f, 3f, mpAndroidChart.getXAxis(), mpAndroidChart);
        ChartStyler.applyBarWidth(barData, 2f, arrayList1.size(), barSpace);
        combinedData.setData(barData);
        // Bar value labels use HourAxisFormatter with code 17, while drawDailyChart uses 19 for
        // its data.
        combinedData.setValueFormatter(new HourAxisFormatter(context, 17));
        mpAndroidChart.setData(combinedData);
        new CombinedChartRenderer(mpAndroidChart, mpAndroidChart.getAnimator(), mpAndroidChart.getViewPortHandler()).initBuffers();
        mpAndroidChart.postInvalidate();
    }

    @Override
    public void attachContent(Context context, ChartListenerO paramChartListenerO, ViewGroup paramViewGroup) {
        paramViewGroup.post(new DispatchTask(this, paramViewGroup, context, paramChartListenerO, 26));
    }

    @Override
    public void drawDailyChart(Context context, CombinedChart mpAndroidChart) {
        // Draws monthsData, one bar per month of the year, with the same four-slot stacks as
        // drawMonthlyChart.
        mpAndroidChart.post(new ChartAction(mpAndroidChart, 7));
        ArrayList arrayList1 = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        boolean includeAwake = UserPreferences.getInstance(context).isSleepIncludeAwakeMinutes();
        int i2 = 0;
        for (SleepDayData sleepDayData : (ArrayList<SleepDayData>) this.monthsData) {
            calendar.setTimeInMillis(sleepDayData.getDayDate());
            float[] fractions = getSleepFractions(sleepDayData, includeAwake);
            Entry entry = new BarEntry(i2, fractions);
            entry.setData(sleepDayData);
            arrayList1.add(entry);
            i2 = i2 + 1;
        }
        mpAndroidChart.getXAxis();
        BarDataSet barDataSet1 = new BarDataSet(arrayList1, context.getString(R.string.main_tab_sleep));
        int[] colors = new int[]{deepSleepColor, remSleepColor, awakeSleepColor, lightSleepColor};
        barDataSet1.setColors(colors);
        barDataSet1.setValueTextSize(12f);
        barDataSet1.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        BarData barData = new BarData(barDataSet1);
        CombinedData combinedData = new CombinedData();
        XAxis barSpace = StringUtils2.setupBarXAxis(-barData.getBarWidth(), 2f, 3f, mpAndroidChart.getXAxis(), mpAndroidChart);
        ChartStyler.applyBarWidth(barData, 2f, arrayList1.size(), barSpace);
        combinedData.setData(barData);
        combinedData.setValueFormatter(new HourAxisFormatter(context, 19));
        mpAndroidChart.setData(combinedData);
        new CombinedChartRenderer(mpAndroidChart, mpAndroidChart.getAnimator(), mpAndroidChart.getViewPortHandler()).initBuffers();
        mpAndroidChart.postInvalidate();
    }

    @Override
    public void attachMonthContent(Context context, ChartListenerL chartListenerL, ViewGroup paramViewGroup) {
        // Posted like attachContent, with code 27 for the month view.
        paramViewGroup.post(new DispatchTask(this, paramViewGroup, context, chartListenerL, 27));
    }

    @Override
    public void styleMonthChart(Context paramContext, ChartListenerL paramChartListenerL, CombinedChart mpAndroidChart) {
        // Same chart settings as styleChart, with a LineSelectListener on the ChartListenerL and
        // hour labels built with code 18.
        mpAndroidChart.setOnChartValueSelectedListener(new LineSelectListener(paramChartListenerL, 2));
        mpAndroidChart.setTouchEnabled(true);
        mpAndroidChart.setDragDecelerationFrictionCoef(0.9f);
        mpAndroidChart.setDragEnabled(true);
        mpAndroidChart.setScaleEnabled(true);
        mpAndroidChart.setDrawGridBackground(false);
        mpAndroidChart.setHighlightPerDragEnabled(true);
        mpAndroidChart.setPinchZoom(false);
        mpAndroidChart.getLegend().setEnabled(false);
        XAxis xAxis = mpAndroidChart.getXAxis();
        xAxis.setTextSize(12f);
        ChartStyler.styleXAxis(paramContext, R.color.primaryTextColor, xAxis, false, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = mpAndroidChart.getAxisLeft();
        axisLeft.setTextColor(ContextCompat.getColor(paramContext, R.color.primaryTextColor));
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setValueFormatter(new HourAxisFormatter(paramContext, 18));
        YAxis axisRight = mpAndroidChart.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setAxisMinimum(0f);
        mpAndroidChart.setExtraBottomOffset(4f);
        mpAndroidChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });
    }

    /**
     * Returns a new record dated by paramCalendar. Start and end hold average seconds of the day,
     * not epoch millis, and phase and awake minutes hold rounded means.
     */
    public static SleepDayData averageSleepData(ArrayList paramArrayList, Calendar paramCalendar) {


        SleepDayData sleepDayData2 = new SleepDayData(paramCalendar.getTimeInMillis());

        // Start and end are reset to zero so they can serve as running sums of seconds.
        sleepDayData2.setStartDateTime(0L);
        sleepDayData2.setEndDateTime(0L);
        Calendar calendar = Calendar.getInstance();
        int count = 0;
        for (Object o : paramArrayList) {
            SleepDayData sleepDayData = (SleepDayData) o;
            // Only nights that already ended and that have minutes count. Placeholders and a night
            // still running add nothing to the sums or to count.
            if (sleepDayData.getEndDateTime() <= System.currentTimeMillis() && sleepDayData.getTotalMinutes(true) > 0) {
                // Times are summed as seconds of day, shifted by 3 hours so evening and morning values average together
                calendar.setTimeInMillis(sleepDayData.getStartDateTime());
                calendar.add(Calendar.HOUR_OF_DAY, 3);
                sleepDayData2.setStartDateTime(sleepDayData2.getStartDateTime() + (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND));
                calendar.setTimeInMillis(sleepDayData.getEndDateTime());
                calendar.add(Calendar.HOUR_OF_DAY, 3);
                sleepDayData2.setEndDateTime(sleepDayData2.getEndDateTime() + (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND));
                SleepDayData sleepDayData4 = sleepDayData2;
                sleepDayData4.setAwake(sleepDayData4.getAwake() + sleepDayData.getAwake());
                SleepDayData sleepDayData5 = sleepDayData2;
                sleepDayData5.setTotalLight(sleepDayData5.getTotalLight() + sleepDayData.getTotalLight());
                SleepDayData sleepDayData6 = sleepDayData2;
                sleepDayData6.setTotalDeep(sleepDayData6.getTotalDeep() + sleepDayData.getTotalDeep());
                SleepDayData sleepDayData7 = sleepDayData2;
                sleepDayData7.setTotalREMMinutes(sleepDayData7.getTotalREM() + sleepDayData.getTotalREM());
                count = count + 1;
            }
        }
        if (count > 0) {
            // Undoes the 3-hour shift (10800 s). Example: starts at 23:00 and 01:00 shift to 7200
            // and 14400, mean 10800, result 0, i.e. midnight; unshifted they would average to
            // noon. A lone 22:00 start gives −7200.
            sleepDayData2.setStartDateTime((sleepDayData2.getStartDateTime() / count) - 10800L);
            sleepDayData2.setEndDateTime((sleepDayData2.getEndDateTime() / count) - 10800L);
            // Float division then rounding: total awake 95 over 2 nights gives 48.
            // updateTotalMinutes then recomputes the total from the averaged parts.
            sleepDayData2.setAwake(Math.round((((float) sleepDayData2.getAwake()) * 1.0f) / count));
            sleepDayData2.setTotalLight(Math.round((((float) sleepDayData2.getTotalLight()) * 1.0f) / count));
            sleepDayData2.setTotalDeep(Math.round((((float) sleepDayData2.getTotalDeep()) * 1.0f) / count));
            sleepDayData2.setTotalREMMinutes(Math.round((((float) sleepDayData2.getTotalREM()) * 1.0f) / count));
            sleepDayData2.updateTotalMinutes();
        }
        return sleepDayData2;
    }

    /**
     * Fills the detail view: title, averaged bed and wake times, and phase minutes, each with a
     * gain against a previous record. Start and end are read as seconds of the day, as
     * averageSleepData produces them.
     */
    public static void bindSleepDetails(Context context, final View view, String str, ArrayList arrayList, SleepDayData sleepDayData, int i, SleepDayData sleepDayData2) {
        Calendar instance;

        UserPreferences.getInstance(context);
        // The previous record is the list item before index i. For the first item, or with no
        // list, the separate sleepDayData2 is used.
        SleepDayData sleepDayData3 = (i <= 0 || arrayList == null) ? sleepDayData2 : (SleepDayData) arrayList.get(i - 1);
        // A missing or empty previous record makes every gain compare against 0.0.
        boolean hasPrevious = (sleepDayData3 == null || sleepDayData3.isEmpty()) ? false : true;
        ((TextView) view.findViewById(R.id.textViewSleepTitle)).setText(str);
        TextView textView = (TextView) view.findViewById(R.id.textViewDateTimeStart);
        try {
            // Seconds of day are split into hour, minute and second on a fresh Calendar. Calendar
            // is lenient by default, so a negative value rolls back into the prior day.
            int startDateTime = (int) sleepDayData.getStartDateTime();
            DateFormat dateFormat = CommonHelper.getTimeFormat(3, context);
            instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, startDateTime / 3600);
            instance.set(Calendar.MINUTE, (startDateTime - (instance.get(Calendar.HOUR_OF_DAY) * 3600)) / 60);
            instance.set(Calendar.SECOND, (startDateTime - (instance.get(Calendar.HOUR_OF_DAY) * 3600)) - (instance.get(Calendar.MINUTE) * 60));
            // Rounds to the nearest minute. Example: 25231 s gives 07:00:31, shown as 07:01.
            if (instance.get(Calendar.SECOND) > 30) {
                instance.set(Calendar.SECOND, 0);
                instance.add(Calendar.MINUTE, 1);
            }
            textView.setText(dateFormat.format(instance.getTime()));
        } catch (Exception ignored) {
            textView.setText("");
        }

        // The start time is compared as raw seconds of the day against the previous record's
        // start.
        applyGainText(context, (TextView) view.findViewById(R.id.textViewStartSleepGain), sleepDayData.getStartDateTime(), hasPrevious ? sleepDayData3.getStartDateTime() : 0.0, false);
        TextView textView1 = (TextView) view.findViewById(R.id.textViewDateTimeEnd);
        try {
            // Same conversion and rounding as for the start, applied to the end seconds.
            int endDateTime = (int) sleepDayData.getEndDateTime();
            DateFormat dateFormat2 = CommonHelper.getTimeFormat(3, context);
            instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, endDateTime / 3600);
            instance.set(Calendar.MINUTE, (endDateTime - (instance.get(Calendar.HOUR_OF_DAY) * 3600)) / 60);
            instance.set(Calendar.SECOND, (endDateTime - (instance.get(Calendar.HOUR_OF_DAY) * 3600)) - (instance.get(Calendar.MINUTE) * 60));
            if (instance.get(Calendar.SECOND) > 30) {
                instance.set(Calendar.SECOND, 0);
                instance.add(Calendar.MINUTE, 1);
            }
            textView1.setText(dateFormat2.format(instance.getTime()));
        } catch (Exception ignored) {
            textView1.setText("");
        }


        // The remaining fields pair a minutes text with a gain against the same field of the
        // previous record.
        applyGainText(context, (TextView) view.findViewById(R.id.textViewEndSleepGain), sleepDayData.getEndDateTime(), hasPrevious ? sleepDayData3.getEndDateTime() : 0.0, false);
        ((TextView) view.findViewById(R.id.textViewLightMinutes)).setText(CommonHelper.formatMinutes(sleepDayData.getTotalLight(), context));
        applyGainText(context, (TextView) view.findViewById(R.id.textViewSleepLightGain), sleepDayData.getTotalLight(), hasPrevious ? sleepDayData3.getTotalLight() : 0.0, false);
        ((TextView) view.findViewById(R.id.textViewDeepMinutes)).setText(CommonHelper.formatMinutes(sleepDayData.getTotalDeep(), context));
        applyGainText(context, (TextView) view.findViewById(R.id.textViewSleepDeepGain), sleepDayData.getTotalDeep(), hasPrevious ? sleepDayData3.getTotalDeep() : 0.0, false);
        ((TextView) view.findViewById(R.id.textViewRemMinutes)).setText(CommonHelper.formatMinutes(sleepDayData.getTotalREM(), context));
        applyGainText(context, (TextView) view.findViewById(R.id.textViewSleepRemGain), sleepDayData.getTotalREM(), hasPrevious ? sleepDayData3.getTotalREM() : 0.0, false);
        ((TextView) view.findViewById(R.id.textViewSleepAwake)).setText(CommonHelper.formatMinutes(sleepDayData.getAwake(), context));
        applyGainText(context, (TextView) view.findViewById(R.id.textViewSleepAwakeGain), sleepDayData.getAwake(), hasPrevious ? sleepDayData3.getAwake() : 0.0, false);
    }

    /**
     * Returns {deep, REM, awake, light}, the stack order used by every bar chart here.
     */
    public static float[] getSleepFractions(SleepDayData sleepDayData, boolean includeAwake) {
        float totalDeep = sleepDayData.getTotalDeep();
        float totalREM = sleepDayData.getTotalREM();
        float totalLight = sleepDayData.getTotalLight();
        float awake = sleepDayData.getAwake();
        if (!includeAwake) {
            // Scale the phases so that together with the awake time they fill the total minutes
            float totalMinutes = Math.max(0, sleepDayData.getTotalMinutes(false));
            awake = Math.min(awake, totalMinutes);
            float phaseTotal = totalDeep + totalREM + totalLight;
            // Example: deep 60, REM 30, light 110, awake 40, total 220: the scale is (220−40)/200
            // = 0.9, giving 54, 27 and 99, which with awake 40 sum to 220. Zero phases give a
            // scale of 0.
            float scale = phaseTotal > 0.0f ? (totalMinutes - awake) / phaseTotal : 0.0f;
            totalDeep *= scale;
            totalREM *= scale;
            totalLight *= scale;
        }
        // When awake is included the raw minutes are returned unscaled, so the bar height is the
        // plain sum of the four.
        return new float[]{totalDeep, totalREM, awake, totalLight};
    }
}
