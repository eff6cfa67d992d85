/*
 * Reads the user's workouts through ContentProviderDB for three ranges: the seven days of a week,
 * the calendar week rows of a month, and the twelve months of a year. Each period's workouts are
 * collapsed into one summary Workout by mergeWorkouts, and each range is drawn as a grouped bar
 * chart of distance, average heart rate, and either pace or active time. A load method fills one
 * list, one pace flag and one preceding-period Workout, and the draw method that reads that list
 * must run after it on the same instance. Every query uses the same shape: an optional
 * workout-type clause from the user preferences, a startDateTime window, and ascending order.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WorkoutChartProvider extends BaseChartFragment{

    /**
     * One merged Workout per week row of the loaded month, in order. Built by loadWeeks and read
     * by drawMonthlyChart; elements are cast to Workout on read.
     */
    public ArrayList weeklyWorkouts;
    /**
     * Twelve merged Workouts, January to December of the loaded year. Built by loadMonths and read
     * by drawDailyChart.
     */
    public ArrayList monthlyWorkouts;
    /**
     * Seven merged Workouts, one per day starting at the week start. Built by loadWeek and read by
     * drawWeekChart.
     */
    public ArrayList dailyWorkouts;
    /**
     * When true, the third bar series shows pace; otherwise it shows active time. Each flag comes
     * from Workout.needPaceLegend for the type filter at load time. weeklyPaceLegend is also read
     * inside queryWeekWorkout, so loadWeeks sets it before its first query.
     */
    public boolean weeklyPaceLegend;
    public boolean monthlyPaceLegend;
    public boolean dailyPaceLegend;
    /**
     * Merged Workout for the period just before each loaded range: the day before the week start,
     * the week before the month's first week row, and December of the previous year.
     */
    public Workout previousDayWorkout;
    public Workout previousWeekWorkout;
    public Workout previousYearWorkout;

    @Override
    public final boolean hasSummary() {
        return true;
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

    @Override
    public final int getType() {
        return 5;
    }

    @Override
    public final void styleLineChart(Context context, View chartView, LineChart lineChart) {

    }

    @Override
    public final void drawLineChart(Context context, View chartView, LineChart lineChart) {

    }

    /**
     * Builds dailyWorkouts with exactly seven entries from CommonHelper.getWeekStart of the given
     * date, then stores the day before that start in previousDayWorkout. A day with no workouts
     * still gets an entry, so the list has no gaps.
     */
    @Override
    public final void loadWeek(Context context, Calendar dateCalendar) {

        dailyWorkouts = new ArrayList<Workout>();

        // A filter of 0 means all workout types; any other value adds a type equality clause to
        // every query below.
        int workoutTypeFilterMain = UserPreferences.getInstance(context).getWorkoutTypeFilterMain();
        // Set before the loop because it is passed to mergeWorkouts as the buildStats flag for
        // every day.
        dailyPaceLegend = Workout.needPaceLegend(workoutTypeFilterMain);

        long dateMillis = CommonHelper.getWeekStart(dateCalendar.getTimeInMillis());
        for(int i = 0 ; i < 7; i++ ){
            // Same query shape as queryMergedWorkout, but built inline with the day's start and
            // end as the window.
            QueryBuilder2 qb = new QueryBuilder2();
            long day1 = CommonHelper.getDayStartCalendarMillis(dateMillis);
            long day2 = CommonHelper.getDayEnd(dateMillis);
            if (workoutTypeFilterMain != 0) {
                qb.whereIntEquals(workoutTypeFilterMain, "type");
                qb.and();
            }
            qb.whereLongGreater(day1, "startDateTime");
            qb.and();
            qb.whereLongLess(day2, "startDateTime");
            qb.orderAscending("startDateTime");
            // An empty day yields a Workout starting at day1, which still gives the chart a date
            // label for that day.
            dailyWorkouts.add(WorkoutChartProvider.mergeWorkouts(context, day1, ContentProviderDB.queryList(context, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", qb, Workout.class ,false), dailyPaceLegend));
            // Advances by one calendar day, so days of 23 or 25 hours are stepped correctly.
            Calendar nextDayCal = Calendar.getInstance();
            nextDayCal.setTimeInMillis(dateMillis);
            nextDayCal.add(Calendar.DAY_OF_YEAR, 1);
            dateMillis = nextDayCal.getTimeInMillis();
        }

        // Steps back one day from the week start to reach the day just before the displayed week.
        Calendar previousCal = Calendar.getInstance();
        previousCal.setTimeInMillis(CommonHelper.getWeekStart(dateCalendar.getTimeInMillis()));
        previousCal.add(Calendar.DAY_OF_YEAR, -1);

        long day1 = CommonHelper.getDayStartExclusive(previousCal);
        long day2 = CommonHelper.getEndOfDay(previousCal);
        previousDayWorkout = queryMergedWorkout(workoutTypeFilterMain, day1, day2, context, dailyPaceLegend);

    }

    /**
     * Fills monthlyWorkouts with twelve entries, January to December of dateCalendar's year, each
     * spanning day 1 to that month's actual last day.
     */
    @Override
    public final void loadMonths(Context context, Calendar dateCalendar) {

        monthlyWorkouts = new ArrayList<Workout>();

        int workoutTypeFilterMain = UserPreferences.getInstance(context).getWorkoutTypeFilterMain();
        monthlyPaceLegend = Workout.needPaceLegend(workoutTypeFilterMain);

        // Cloned so the caller's calendar does not move. Setting MONTH to 0 keeps the day of
        // month, which does not matter because each month is re-anchored to day 1 below.
        Calendar referenceCalendar = (Calendar)dateCalendar.clone();
        referenceCalendar.set(Calendar.MONTH, 0);
        for(int i = 0 ; i < 12; i++ ){

            Calendar month1Calendar = (Calendar) referenceCalendar.clone();
            month1Calendar.set(Calendar.DAY_OF_MONTH, 1);
            long day1 = CommonHelper.getDayStartExclusive(month1Calendar);
            // getActualMaximum on the month being processed gives 28, 29, 30 or 31, so February of
            // a leap year ends on the 29th.
            month1Calendar.set(Calendar.DAY_OF_MONTH, referenceCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            long day2 = CommonHelper.getEndOfDay(month1Calendar);

            monthlyWorkouts.add(queryMergedWorkout(workoutTypeFilterMain, day1, day2, context, monthlyPaceLegend));

            // After the twelfth step this calendar sits in January of the following year, which
            // the previous-period step below relies on.
            referenceCalendar.add(Calendar.MONTH, 1);

        }

        // Going back 13 months from January of the next year lands on December of the year before
        // dateCalendar's. For a date in year Y, this covers December of Y-1.
        Calendar previousCal = (Calendar)referenceCalendar.clone();
        previousCal.set(Calendar.DAY_OF_MONTH, 1);
        previousCal.add(Calendar.MONTH, -13);
        Calendar previous1Cal = (Calendar)previousCal.clone();
        previous1Cal.set(Calendar.DAY_OF_MONTH, 1);

        long day1 = CommonHelper.getDayStartExclusive(previous1Cal);
        previous1Cal.set(Calendar.DAY_OF_MONTH, previousCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        long day2 = CommonHelper.getEndOfDay(previous1Cal);

        previousYearWorkout = queryMergedWorkout(workoutTypeFilterMain, day1, day2, context, monthlyPaceLegend);

    }

    /**
     * Fills weeklyWorkouts with one entry per week row of dateCalendar's month, as counted by
     * getActualMaximum(WEEK_OF_MONTH). For example, a month whose days fall across five calendar
     * weeks yields five entries.
     */
    @Override
    public final void loadWeeks(Context context, Calendar dateCalendar) {

        weeklyWorkouts = new ArrayList<Workout>();

        int workoutTypeFilterMain = UserPreferences.getInstance(context).getWorkoutTypeFilterMain();
        weeklyPaceLegend = Workout.needPaceLegend(workoutTypeFilterMain);

        Calendar referenceCalendar = (Calendar) dateCalendar.clone();
        int weekMax = referenceCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        int weekMin = 1;
        // Moves to the first week row of the same month. queryWeekWorkout then snaps to that
        // week's first day, so the first entry can begin in the previous month.
        referenceCalendar.set(Calendar.WEEK_OF_MONTH, weekMin);

        for (int weekIdx = weekMin; weekIdx <= weekMax; weekIdx++) {

            weeklyWorkouts.add(queryWeekWorkout(context, referenceCalendar, workoutTypeFilterMain));

            // Stepping by WEEK_OF_YEAR lets the last rows run past the month end, and past the
            // year end when needed.
            referenceCalendar.add(Calendar.WEEK_OF_YEAR, 1);

        }

        // Recomputed from the caller's date, then moved back one week: this is the week just
        // before the month's first row.
        Calendar previousCal = (Calendar) dateCalendar.clone();
        previousCal.set(Calendar.WEEK_OF_MONTH, weekMin);
        previousCal.add(Calendar.WEEK_OF_YEAR, -1);
        previousWeekWorkout = queryWeekWorkout(context, previousCal, workoutTypeFilterMain);

    }

    /**
     * Covers seven whole days, starting on the locale's first day of the week that contains
     * referenceCalendar. It works on a clone so the caller's calendar is unchanged, and it reads
     * weeklyPaceLegend, so that field must already match the filter.
     */
    public final Workout queryWeekWorkout(Context context, Calendar referenceCalendar, int workoutTypeFilterMain) {
        Calendar weekCal = (Calendar) referenceCalendar.clone();
        weekCal.set(Calendar.DAY_OF_WEEK, weekCal.getFirstDayOfWeek());
        long day1 = CommonHelper.getDayStartExclusive(weekCal);
        // Adding 6 days, not 7, keeps the end inside the same week; getEndOfDay then extends it to
        // that day's end.
        weekCal.add(Calendar.DAY_OF_YEAR, 6);
        long day2 = CommonHelper.getEndOfDay(weekCal);

        return queryMergedWorkout(workoutTypeFilterMain, day1, day2, context, weeklyPaceLegend);
    }

    /**
     * Queries workouts whose startDateTime falls in the window set by dateMillis1 and dateMillis2,
     * optionally limited to one type, and merges them. dateMillis1 also becomes the start of the
     * empty result when nothing matches.
     */
    public static Workout queryMergedWorkout(int workoutTypeFilterMain, long dateMillis1, long dateMillis2, Context context, boolean needPaceLegend) {

        QueryBuilder2 qb = new QueryBuilder2();
        // Type 0 skips this clause, so all workout types are included.
        if (workoutTypeFilterMain != 0) {
            qb.whereIntEquals(workoutTypeFilterMain, "type");
            qb.and();
        }
        qb.whereLongGreater(dateMillis1, "startDateTime");
        qb.and();
        qb.whereLongLess(dateMillis2, "startDateTime");
        // Ascending order matters because mergeWorkouts takes the start from the first row and the
        // end from the last.
        qb.orderAscending("startDateTime");
        return mergeWorkouts(context, dateMillis1, ContentProviderDB.queryList(context, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", qb, Workout.class, false), needPaceLegend);

    }

    /**
     * Collapses a period's workouts into one Workout, based on how many there are; buildStats is
     * forwarded to Workout.buildStats in both non-empty cases.
     */
    public static Workout mergeWorkouts(Context context, long dateMillisStart, ArrayList<Workout> merge, boolean buildStats) {

        Workout stats = new Workout();

        // No workouts gives a new Workout whose start and end are both dateMillisStart, so the
        // period keeps a dated, zero-length placeholder.
        if (merge.size() == 0) {
            stats.setStartDateTime(context, dateMillisStart, false);
            stats.setEndDateTime(dateMillisStart);
            return stats;
        }

        // Exactly one workout returns that same list element after building its stats, so its own
        // start time, not the period start, labels its bar.
        if (merge.size() == 1) {
            merge.get(0).buildStats(context, buildStats);
            return merge.get(0);
        }

        // With two or more workouts, the type comes only from the first element, even when a
        // filter of 0 lets the list mix types. The start comes from the first element and the end
        // from the last.
        stats.setType(merge.get(0).getType());
        stats.setStartDateTime(context, merge.get(0).getStartDateTime(), false);
        stats.setEndDateTime(merge.get(merge.size() - 1).getEndDateTime());
        stats.buildStats(context, merge, buildStats);

        return stats;

    }

    /**
     * Scans backwards from the entry before currentIdx down to index 0 and returns the first
     * non-empty Workout. If none is found, it returns lastWorkout when that is non-null and
     * non-empty, otherwise null. For example, with currentIdx 3, empty entries 2 and 1, and a
     * non-empty entry 0, it returns entry 0. With currentIdx 0 the loop does not run and only
     * lastWorkout is considered.
     */
    public static Workout findLastNonEmptyWorkout(ArrayList<Workout> workouts, int currentIdx, Workout lastWorkout) {

        for (int i = currentIdx - 1; i >= 0; i--) {
            if (!workouts.get(i).isEmpty()) {
                return workouts.get(i);
            }
        }

        return (lastWorkout != null && !lastWorkout.isEmpty()) ? lastWorkout : null;

    }

    @Override
    public final void onTimeChanged(Context context, long dayTime) {

    }

    @Override
    public final void addHeader(Context context, ViewGroup containerView) {
    }

    @Override
    public final void attachContent(Context context, ChartListenerO listener, ViewGroup containerView) {
        // Each attach method posts its task onto containerView's message queue, so the content is
        // built later on the UI thread, not during this call.
        containerView.post(new DispatchRunnable2(this, containerView, context));
    }

    @Override
    public final void attachMonthContent(Context context, ChartListenerL listener, ViewGroup containerView) {
        containerView.post(new ListRowTask(this, containerView, context, listener, 24));
    }

    @Override
    public final void attachYearContent(Context context, ChartListenerQ listener, ViewGroup containerView) {
        containerView.post(new ListRowTask(this, containerView, context, listener, 25));
    }

    /**
     * Draws monthlyWorkouts as twelve groups of three bars labelled with short month names.
     * drawMonthlyChart and drawWeekChart repeat the same steps with other lists, labels and pace
     * flags.
     */
    @Override
    public final void drawDailyChart(Context context, CombinedChart mChart) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int daysToShow = monthlyWorkouts.size();

        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> valuesDistance = new ArrayList<>();
        ArrayList<BarEntry> valuesHeart = new ArrayList<>();
        ArrayList<BarEntry> valuesPace = new ArrayList<>();

        double maxDistance = 0;
        double maxHeartRate = 0;
        double maxPace = 0;

        // MMM gives an abbreviated month name in the default locale; one Date object is reused for
        // every label.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        Date date = new Date();

        // One-decimal pattern in the default locale's number format, passed to formatMetricValue
        // for distance labels. For example, 12.345 is shown as 12.3, with a comma as the decimal
        // separator in some locales.
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df2.applyPattern("#0.0");

        for (int i = 0; i < monthlyWorkouts.size(); i++) {

            Workout workout = (Workout) monthlyWorkouts.get(i);

            date.setTime(workout.getStartDateTime());

            labels.add(sdf.format(date));

            maxDistance = Math.max(maxDistance, workout.getDistance());

            maxHeartRate = Math.max(maxHeartRate, workout.getHeartAvg());

            // Each entry keeps the raw distance and its formatted text. Only the y value is
            // rescaled later, so the text keeps real units.
            float val = ((float) workout.getDistance());
            valuesDistance.add(new ChartWorkoutEntry(i, val, workout, CommonHelper.formatMetricValue(workout.getDistance(), userPreferences.getDistanceUnit(), context, false, true, false, 1.0f, false, df2).toString()));

            float valy = ((float) workout.getHeartAvg());
            valuesHeart.add(new ChartWorkoutEntry(i, valy, workout, String.valueOf(workout.getHeartAvg())));

            // With the pace flag, the third series holds pace and its maximum tracks pace.
            // Otherwise it holds active time, labelled as a full duration.
            if (monthlyPaceLegend) {
                float valp = ((float) workout.getPace());
                maxPace = Math.max(maxPace, valp);
                valuesPace.add(new ChartWorkoutEntry(i, valp, workout, UiUtils.formatPace(valp, userPreferences.getDistanceUnit(), context, false, true, false, 0.0f, false).toString()));
            } else {
                maxPace = Math.max(maxPace, workout.getActiveTime());
                valuesPace.add(new ChartWorkoutEntry(i, ((float) workout.getActiveTime()), workout, UiUtils.formatDurationFull(workout.getActiveTime(), context)));
            }

        }

        // A series whose values are all 0 keeps a maximum of 1, so the division below gives 0
        // instead of NaN.
        if (maxDistance == 0) maxDistance = 1;
        if (maxHeartRate == 0) maxHeartRate = 1;
        if (maxPace == 0) maxPace = 1;

        // Scale every series to a percentage of its own maximum
        for (int i = 0; i < monthlyWorkouts.size(); i++) {
            // For example, distances 4 and 10 give bar heights 40 and 100. Heart rate and the
            // third series are scaled independently, so bars from different series can't be
            // compared by height.
            valuesDistance.get(i).setY((float) (valuesDistance.get(i).getY() / maxDistance * 100f));
            valuesHeart.get(i).setY((float) (valuesHeart.get(i).getY() / maxHeartRate * 100f));
            valuesPace.get(i).setY((float) (valuesPace.get(i).getY() / maxPace * 100f));
        }

        BarDataSet setDistance, setHeart, setPace;

        setDistance = new BarDataSet(valuesDistance, context.getString(R.string.settings_miband2_display_distance));
        setDistance.setColor(ContextCompat.getColor(context, R.color.distance));

        setHeart = new BarDataSet(valuesHeart, context.getString(R.string.sleep_type_heart));
        setHeart.setColor(ContextCompat.getColor(context, R.color.heart));

        if (monthlyPaceLegend) {
            setPace = new BarDataSet(valuesPace, context.getString(R.string.main_tab_pace));
            setPace.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        } else {
            setPace = new BarDataSet(valuesPace, context.getString(R.string.main_export_column_time));
            setPace.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        }

        // The order of the data sets fixes the bar order inside each group: distance, heart rate,
        // then pace or time.
        BarData dataSetBars = new BarData(setDistance, setHeart, setPace);
        dataSetBars.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        dataSetBars.setValueFormatter(new ChartValueFormatter(24));

        CombinedData data = new CombinedData();
        data.setData(dataSetBars);
        mChart.setData(data);

        mChart.getXAxis().setValueFormatter(new DateAxisFormatter2(labels));

        // With three data sets, the group width is 3 × (0.18 + 0.02) + 0.4 = 1.0. Each group
        // therefore takes exactly one x unit, and the axis maximum equals the entry count, for
        // example 12 for the year.
        float barWidth = 0.18f;
        float groupSpace = 0.4f;
        float barSpace = 0.02f;
        // Bar width must be set before getGroupWidth and groupBars, because both read it.
        mChart.getBarData().setBarWidth(barWidth);

        mChart.getXAxis().setAxisMinimum(0);
        mChart.getXAxis().setAxisMaximum(0 + mChart.getBarData().getGroupWidth(groupSpace, barSpace) * daysToShow);

        // Groups start at x = 0, which matches setAxisMinimum(0) and the centred, granularity-1
        // labels set in styleChart.
        mChart.getBarData().groupBars(0, groupSpace, barSpace);

        // postInvalidate requests a redraw and may be called from threads other than the UI
        // thread.
        mChart.postInvalidate();

    }

    /**
     * Year-chart styling: no description, no zoom gestures, legend and x labels in the
     * high-contrast text colour, x labels centred under each group at a granularity of 1.
     */
    @Override
    public final void styleChart(Context context, ChartListenerQ listener, CombinedChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        // Both y axes are hidden. Bar heights are per-series percentages, so only the value labels
        // carry real units.
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        chart.setOnChartValueSelectedListener(new StatisticsHealthChartListener(listener, 7));

    }

    /**
     * Same steps as drawDailyChart over weeklyWorkouts, labelled with the numeric month and day,
     * without year, of each merged Workout's start. For a week with exactly one workout, the label
     * is that workout's own start, not the week's first day, because mergeWorkouts returns it
     * unchanged.
     */
    @Override
    public final void drawMonthlyChart(Context context, CombinedChart mChart) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int daysToShow = weeklyWorkouts.size();

        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> valuesDistance = new ArrayList<>();
        ArrayList<BarEntry> valuesHeart = new ArrayList<>();
        ArrayList<BarEntry> valuesPace = new ArrayList<>();

        double maxDistance = 0;
        double maxHeartRate = 0;
        double maxPace = 0;

        DecimalFormat df2 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df2.applyPattern("#0.0");

        for (int i = 0; i < weeklyWorkouts.size(); i++) {

            Workout workout = (Workout) weeklyWorkouts.get(i);

            labels.add(
                    DateUtils.formatDateTime(context, workout.getStartDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE));

            maxDistance = Math.max(maxDistance, workout.getDistance());

            maxHeartRate = Math.max(maxHeartRate, workout.getHeartAvg());

            float val = ((float) workout.getDistance());
            valuesDistance.add(new ChartWorkoutEntry(i, val, workout, CommonHelper.formatMetricValue(workout.getDistance(), userPreferences.getDistanceUnit(), context, false, true, false, 1.0f, false, df2).toString()));

            float valy = ((float) workout.getHeartAvg());
            valuesHeart.add(new ChartWorkoutEntry(i, valy, workout, String.valueOf(workout.getHeartAvg())));

            // weeklyPaceLegend reflects the filter in force when loadWeeks ran; a later change of
            // filter shows only after the next load.
            if (weeklyPaceLegend) {
                float valp = ((float) workout.getPace());
                maxPace = Math.max(maxPace, valp);
                valuesPace.add(new ChartWorkoutEntry(i, valp, workout, UiUtils.formatPace(valp, userPreferences.getDistanceUnit(), context, false, true, false, 0.0f, false).toString()));
            } else {
                maxPace = Math.max(maxPace, workout.getActiveTime());
                valuesPace.add(new ChartWorkoutEntry(i, ((float) workout.getActiveTime()), workout, UiUtils.formatDurationFull(workout.getActiveTime(), context)));
            }

        }

        if (maxDistance == 0) maxDistance = 1;
        if (maxHeartRate == 0) maxHeartRate = 1;
        if (maxPace == 0) maxPace = 1;

        // Scale every series to a percentage of its own maximum
        for (int i = 0; i < weeklyWorkouts.size(); i++) {
            valuesDistance.get(i).setY((float) (valuesDistance.get(i).getY() / maxDistance * 100f));
            valuesHeart.get(i).setY((float) (valuesHeart.get(i).getY() / maxHeartRate * 100f));
            valuesPace.get(i).setY((float) (valuesPace.get(i).getY() / maxPace * 100f));
        }

        BarDataSet setDistance, setHeart, setPace;

        setDistance = new BarDataSet(valuesDistance, context.getString(R.string.settings_miband2_display_distance));
        setDistance.setColor(ContextCompat.getColor(context, R.color.distance));

        setHeart = new BarDataSet(valuesHeart, context.getString(R.string.sleep_type_heart));
        setHeart.setColor(ContextCompat.getColor(context, R.color.heart));

        if (weeklyPaceLegend) {
            setPace = new BarDataSet(valuesPace, context.getString(R.string.main_tab_pace));
            setPace.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        } else {
            setPace = new BarDataSet(valuesPace, context.getString(R.string.main_export_column_time));
            setPace.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        }

        BarData dataSetBars = new BarData(setDistance, setHeart, setPace);
        dataSetBars.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        dataSetBars.setValueFormatter(new ChartValueFormatter(23));

        CombinedData data = new CombinedData();
        data.setData(dataSetBars);
        mChart.setData(data);

        mChart.getXAxis().setValueFormatter(new DateAxisFormatter2(labels));

        float barWidth = 0.18f;
        float groupSpace = 0.4f;
        float barSpace = 0.02f;
        mChart.getBarData().setBarWidth(barWidth);

        mChart.getXAxis().setAxisMinimum(0);
        // The group width is 1.0, so the axis spans one unit per week row, for example 0 to 5 for
        // five rows.
        mChart.getXAxis().setAxisMaximum(0 + mChart.getBarData().getGroupWidth(groupSpace, barSpace) * daysToShow);

        mChart.getBarData().groupBars(0, groupSpace, barSpace);

        mChart.postInvalidate();


    }

    /**
     * Same axis, legend and gesture settings as styleChart; only the selection listener type
     * differs.
     */
    @Override
    public final void styleMonthChart(Context context, ChartListenerL listener, CombinedChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        chart.setOnChartValueSelectedListener(new LineSelectListener(listener, 7));

    }

    /**
     * Same steps over dailyWorkouts: seven groups labelled with numeric dates, on an axis from 0
     * to 7. An empty day's label comes from the day start that loadWeek passed to mergeWorkouts.
     */
    @Override
    public final void drawWeekChart(Context context, CombinedChart mChart) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int daysToShow = dailyWorkouts.size();

        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> valuesDistance = new ArrayList<>();
        ArrayList<BarEntry> valuesHeart = new ArrayList<>();
        ArrayList<BarEntry> valuesPace = new ArrayList<>();

        double maxDistance = 0;
        double maxHeartRate = 0;
        double maxPace = 0;

        DecimalFormat df2 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df2.applyPattern("#0.0");

        for (int i = 0; i < dailyWorkouts.size(); i++) {

            Workout workout = (Workout) dailyWorkouts.get(i);

            labels.add(
                    DateUtils.formatDateTime(context, workout.getStartDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE));

            maxDistance = Math.max(maxDistance, workout.getDistance());

            maxHeartRate = Math.max(maxHeartRate, workout.getHeartAvg());

            float val = ((float) workout.getDistance());
            valuesDistance.add(new ChartWorkoutEntry(i, val, workout, CommonHelper.formatMetricValue(workout.getDistance(), userPreferences.getDistanceUnit(), context, false, true, false, 1.0f, false, df2).toString()));

            float valy = ((float) workout.getHeartAvg());
            valuesHeart.add(new ChartWorkoutEntry(i, valy, workout, String.valueOf(workout.getHeartAvg())));

            if (dailyPaceLegend) {
                float valp = ((float) workout.getPace());
                maxPace = Math.max(maxPace, valp);
                valuesPace.add(new ChartWorkoutEntry(i, valp, workout, UiUtils.formatPace(valp, userPreferences.getDistanceUnit(), context, false, true, false, 0.0f, false).toString()));
            } else {
                maxPace = Math.max(maxPace, workout.getActiveTime());
                valuesPace.add(new ChartWorkoutEntry(i, ((float) workout.getActiveTime()), workout, UiUtils.formatDurationFull(workout.getActiveTime(), context)));
            }

        }

        if (maxDistance == 0) maxDistance = 1;
        if (maxHeartRate == 0) maxHeartRate = 1;
        if (maxPace == 0) maxPace = 1;

        // Scale every series to a percentage of its own maximum
        for (int i = 0; i < dailyWorkouts.size(); i++) {
            valuesDistance.get(i).setY((float) (valuesDistance.get(i).getY() / maxDistance * 100f));
            valuesHeart.get(i).setY((float) (valuesHeart.get(i).getY() / maxHeartRate * 100f));
            valuesPace.get(i).setY((float) (valuesPace.get(i).getY() / maxPace * 100f));
        }

        BarDataSet setDistance, setHeart, setPace;

        setDistance = new BarDataSet(valuesDistance, context.getString(R.string.settings_miband2_display_distance));
        setDistance.setColor(ContextCompat.getColor(context, R.color.distance));

        setHeart = new BarDataSet(valuesHeart, context.getString(R.string.sleep_type_heart));
        setHeart.setColor(ContextCompat.getColor(context, R.color.heart));

        if (dailyPaceLegend) {
            setPace = new BarDataSet(valuesPace, context.getString(R.string.main_tab_pace));
            setPace.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        } else {
            setPace = new BarDataSet(valuesPace, context.getString(R.string.main_export_column_time));
            setPace.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        }

        BarData dataSetBars = new BarData(setDistance, setHeart, setPace);
        dataSetBars.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        dataSetBars.setValueFormatter(new ChartValueFormatter(22));

        CombinedData data = new CombinedData();
        data.setData(dataSetBars);
        mChart.setData(data);

        mChart.getXAxis().setValueFormatter(new DateAxisFormatter2(labels));

        float barWidth = 0.18f;
        float groupSpace = 0.4f;
        float barSpace = 0.02f;
        mChart.getBarData().setBarWidth(barWidth);

        mChart.getXAxis().setAxisMinimum(0);
        // With seven entries and a group width of 1.0, the axis maximum is 7.
        mChart.getXAxis().setAxisMaximum(0 + mChart.getBarData().getGroupWidth(groupSpace, barSpace) * daysToShow);

        mChart.getBarData().groupBars(0, groupSpace, barSpace);

        mChart.postInvalidate();

    }

    /**
     * Same axis, legend and gesture settings as styleChart and styleMonthChart.
     */
    @Override
    public final void styleWeekChart(Context context, ChartListenerO listener, CombinedChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        chart.setOnChartValueSelectedListener(new HourAxisFormatter(context, 25));

    }

}
