/*
 * Fills one home-screen card per run, picking the work by the type field: stacked daily calorie
 * bars (0), stacked sleep-stage bars plus sleep hints (1), daily workout counts (2), weekly SpO2
 * rows (3), and any other value builds the steps-streak card. The four Object fields carry
 * different roles in each branch and are cast on use, so whoever builds a task must put the right
 * objects in the right slots for its type. Each chart branch turns query results or a passed-in
 * list into MPAndroidChart bar entries, with date labels going to a DateAxisFormatter2 on the x
 * axis. Some follow-up work is handed off: the workout y axis through View.post, the sleep heart
 * overlay through a new thread, and the sleep hints through the fragment's handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.MPPointF;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HomeChartTask extends SafeRunnable {
    /**
     * Selects the branch in execute; set only by the constructors and never changed afterwards.
     */
    public final int type;
    /**
     * In branches 0 and 2 this is the XAxis that receives the day labels; in branch 1 it is the
     * ViewGroup passed on with the hints; in branch 3 it is the Context; in the streak branch it
     * is a Bundle of streak values, or null.
     */
    public final Object axis;
    /**
     * Usually the chart or container being filled (BarChart in 0 and 2, row ViewGroup in the
     * streak branch); in branch 1 it is the SleepGoalCard, and in branch 3 it is the click
     * listener for each row.
     */
    public final Object target;
    /**
     * In branch 0 this is the list handed to CaloriesHelper.getDailyCalories, in 1 the
     * CombinedChart, in 2 the YAxis, in 3 the row container, and in the streak branch the Bundle
     * holding the day list.
     */
    public final Object data;
    /**
     * The object that supplies the Context or the data: HomeFragment2 in branches 0 to 2,
     * Spo2StatsSection in 3, and a DispatchRunnable2 in the streak branch.
     */
    public final Object owner;

    /**
     * Builds the workout-chart task (type 2): the XAxis gets the labels, the chart gets the data,
     * and the YAxis range is posted once the highest daily count is known.
     */
    public HomeChartTask(final HomeFragment2 fragment, final XAxis xAxis, final BarChart chart, final YAxis yAxis) {
        this.type = 2;
        this.axis = xAxis;
        this.target = chart;
        this.data = yAxis;
        this.owner = fragment;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            // Any type other than 0 to 3 lands here and expects owner to be a DispatchRunnable2 (kind 0) holding the streak card,
            // axis a Bundle or null, target the row container and data a Bundle of days.
            default: {
                final ViewGroup viewGroup = (ViewGroup)this.target;
                final Bundle data = (Bundle)this.axis;
                final StreakViewHolder holder = (StreakViewHolder)((DispatchRunnable2)this.owner).data3;
                final TextView textView = (TextView)holder.itemView.findViewById(R.id.textViewHomeStepsStreak);
                final TextView textView2 = (TextView)holder.itemView.findViewById(R.id.textViewStepsStreakLast);
                final Context context = holder.getContext();
                final ArrayList<DataDay> parcelableArrayList = ((Bundle)this.data).getParcelableArrayList("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // Without the day list or a Context nothing is drawn; the streak texts are left as
                // they were.
                if (parcelableArrayList == null || context == null) {
                    break;
                }
                // On a narrow screen in an Activity, the last three days are dropped before the
                // list is reversed, so a list of 7 days shows 4 rows.
                if (parcelableArrayList.size() >= 6) {
                    if (context instanceof Activity) {
                        if (!UiUtils.isWideScreen((Activity)context)) {
                            parcelableArrayList.remove(parcelableArrayList.size() - 1);
                            parcelableArrayList.remove(parcelableArrayList.size() - 1);
                            parcelableArrayList.remove(parcelableArrayList.size() - 1);
                        }
                    }
                }
                if (data != null) {
                    // This key is also used for the day list, but the lookup goes to a different
                    // Bundle, so here it returns the current streak length.
                    final int streakDays = data.getInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (streakDays > 0) {
                        textView.setText((CharSequence)(String.valueOf(streakDays) + " " + context.getString(R.string.days)));
                        textView.setVisibility(View.VISIBLE);
                    }
                    final int lastStreakDays = data.getInt("6a3874b5-bfde-4e45-b248-844dc407264a");
                    if (lastStreakDays > 0) {
                        // When a current streak is running, the previous streak gets the
                        // "previous" wording; otherwise it gets the "last" wording.
                        final int formatRes = (streakDays > 0) ? R.string.steps_goal_streak_previous : R.string.steps_goal_streak_last;
                        String s;
                        // String.format throws on a format string that does not fit the argument,
                        // so the code tries the chosen resource first, then the local fallback
                        // resource, and finally shows only the bare number.
                        try {
                            s = String.format(context.getString(formatRes), String.valueOf(lastStreakDays));
                        }
                        catch (final Exception ex) {
                            try {
                                s = String.format(context.getString(R.string.local_steps_goal_streak_last), String.valueOf(lastStreakDays));
                            }
                            catch (final Exception ex2) {
                                s = String.valueOf(lastStreakDays);
                            }
                        }
                        final long lastStreakTime = data.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
                        // Appends how long ago the last streak was, measured from the stored time
                        // to now.
                        textView2.setText((CharSequence)(s + " - " + DateUtils.getRelativeTimeSpanString(lastStreakTime, System.currentTimeMillis(), 1L, 262144)));
                        textView2.setVisibility(View.VISIBLE);
                    }
                }
                // Clears old rows first, so running the task again rebuilds the row strip instead
                // of adding to it.
                viewGroup.removeAllViews();
                // Reverses the list after trimming, so the dropped items come from the end of the
                // original order and the remaining days are laid out in the opposite order.
                Collections.reverse(parcelableArrayList);
                final LayoutInflater from = LayoutInflater.from(context);
                for (final DataDay dayData : parcelableArrayList) {
                    final View view = from.inflate(R.layout.home_steps8_streak_day, viewGroup, false);
                    try {
                        // A day that fails to bind is still added as an unbound row, so the number
                        // of rows always matches the list.
                        holder.bindDay(view, dayData);
                    }
                    catch (final Exception ex3) {
                        ex3.printStackTrace();
                    }
                    viewGroup.addView(view);
                }
                // Called only after every row is in the container, so the holder lays out the full
                // set.
                holder.updateLayout();
                return;
            }
            case 3: {
                final Spo2StatsSection section = (Spo2StatsSection)this.owner;
                final Context context = (Context)this.axis;
                final ViewGroup viewGroup = (ViewGroup)this.data;
                // Old rows are removed so that repeated runs do not stack duplicate rows.
                viewGroup.removeAllViews();
                // Empty days get no row, but the gain of a day is still compared with the item
                // just before it in the list, even when that item was skipped.
                for (int index = 0; index < section.weekDays.size(); ++index) {
                    final DailySummary item = (DailySummary)section.weekDays.get(index);
                    if (!item.isEmpty()) {
                        final View view = View.inflate(context, R.layout.list_row_week_info, null);
                        ((TextView)view.findViewById(R.id.textViewDate)).setText(item.getDateLabel(context));
                        ((TextView)view.findViewById(R.id.textViewValue)).setText(item.getMinValue() + " - " + item.getMaxValue() + "% " + Spo2Data.getText(context, item.getMaxValue()));
                        final TextView gainView = (TextView)view.findViewById(R.id.textViewGain);
                        final DailySummary previousItem;
                        if (index > 0) {
                            previousItem = (DailySummary)section.weekDays.get(index - 1);
                        }
                        else {
                            // For the first item the section's previousDay is the reference, so
                            // the first shown day can still have a gain.
                            previousItem = section.previousDay;
                        }
                        // With no earlier day, the gain is measured against 0.
                        BaseChartFragment.applyGainText(context, gainView, item.value, previousItem != null ? previousItem.value : 0.0, false);
                        final ImageView imageView = (ImageView)view.findViewById(R.id.imageViewInfo1);
                        com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(imageView);
                        ((TextView)view.findViewById(R.id.textViewInfo1)).setText(String.valueOf(item.getAverage()));
                        // Each row's click hands that day's summary to the listener held in
                        // target.
                        view.setOnClickListener(new DayRowClickListener((ChartListenerO)this.target, item, 1));
                        viewGroup.addView(view);
                    }
                }
                return;
            }
            case 2: {
                final BarChart barChart = (BarChart)this.target;
                final HomeFragment2 homeFragment;
                final Object o = this.owner;
                final Context context = (homeFragment = (HomeFragment2)o).getContext();
                // A fragment that has no Context leaves the chart untouched.
                if (context == null) {
                    return;
                }
                final ArrayList<String> labels = new ArrayList<String>();
                final ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                final Calendar calendar = Calendar.getInstance();
                // Starts 7 days back; the loop below runs 8 times with i from 7 down to 0, ending
                // on today, with index 0 to 7 as the x positions.
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                UserPreferences.getInstance(context);
                int maxWorkouts = 0;
                int i = 7;
                int index = 0;
                while (i >= 0) {
                    final long startOfDay = CommonHelper.getStartOfDay(calendar.getTimeInMillis());
                    final long endOfDay = CommonHelper.getEndOfDay(calendar.getTimeInMillis());
                    // Matches workouts whose startDateTime lies strictly between the start and the
                    // end of the calendar day, sorted by that start time.
                    final QueryBuilder2 query = QueryFactory.greaterThan(startOfDay, "startDateTime");
                    query.lessThan(endOfDay, "startDateTime");
                    query.orderBy("startDateTime");
                    final ArrayList workouts = ContentProviderDB.queryList(context, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", query, Workout.class, false);
                    BarEntry entry;
                    if (workouts.size() > 0) {
                        // The bar height is the number of workouts on that day; for example, 3
                        // workouts give a bar of 3 at that x position.
                        entry = new BarEntry((float)index, (float)workouts.size());
                        final int max = Math.max(maxWorkouts, workouts.size());
                        // The icon and the entry data come from the element
                        // ListUtils.getFromEnd(1, ...) returns in the time-sorted list.
                        final Workout workout = (Workout)(workouts.isEmpty() ? null : ListUtils.getFromEnd(1, workouts));
                        final Drawable wrap = DrawableCompat.wrap(ContextCompat.getDrawable(context, workout.getWorkoutTypeDrawableId(context)));
                        // The workout-type drawable is wrapped before tinting, so the tint applies
                        // to this entry's copy.
                        DrawableCompat.setTint(wrap, ContextCompat.getColor(context, R.color.drawableTintColor));
                        entry.setIcon(wrap);
                        entry.setData(workout);
                        // maxWorkouts keeps the highest daily count in the window; days without
                        // workouts leave it unchanged, so an empty week keeps it at 0.
                        maxWorkouts = max;
                    }
                    else {
                        entry = new BarEntry((float)index, (float)workouts.size());
                    }
                    entries.add(entry);
                    // Each day gets one label in the same order as its entry, so label n belongs
                    // to x position n.
                    labels.add(ViewUtils2.formatDayLabel(context, calendar.getTimeInMillis()));
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    ++index;
                    --i;
                }
                ((XAxis)this.axis).setValueFormatter(new DateAxisFormatter2(labels));
                final BarDataSet set = new BarDataSet((List)entries, homeFragment.getString(R.string.workouts));
                set.setColors(new int[] { ContextCompat.getColor(context, R.color.steps_progr) });
                // Icons are drawn 12 units above the top of each bar.
                set.setIconsOffset(new MPPointF(0.0f, -12.0f));
                set.setDrawIcons(true);
                final ArrayList dataSets = new ArrayList();
                dataSets.add((Object)set);
                final BarData barData = new BarData((List)dataSets);
                ((View)barChart).post((Runnable)new DispatchRunnable5(maxWorkouts, 10, (YAxis)this.data));
                barChart.setData(barData);
                ((View)barChart).postInvalidate();
                return;
            }
            case 1: {
                final CombinedChart combinedChart = (CombinedChart)this.data;
                final HomeFragment2 homeFragment2 = (HomeFragment2)this.owner;
                final Context context2 = homeFragment2.getContext();
                if (context2 == null) {
                    return;
                }
                // Both calendars point to midnight of today plus one millisecond: one in GMT for
                // the range query, one in local time for the exact match and for placeholder days.
                final Calendar gmtCalendar = Calendar.getInstance();
                gmtCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                gmtCalendar.set(Calendar.HOUR_OF_DAY, 0);
                gmtCalendar.set(Calendar.MINUTE, 0);
                gmtCalendar.set(Calendar.SECOND, 0);
                gmtCalendar.set(Calendar.MILLISECOND, 1);
                final Calendar localCalendar = Calendar.getInstance();
                localCalendar.set(Calendar.HOUR_OF_DAY, 0);
                localCalendar.set(Calendar.MINUTE, 0);
                localCalendar.set(Calendar.SECOND, 0);
                localCalendar.set(Calendar.MILLISECOND, 1);
                ArrayList<SleepDayData> sleepDays = new ArrayList<SleepDayData>();
                // a record found a second time makes the search go one day further back
                for (int j = 0, dayCount = 8; j < dayCount; ++j, gmtCalendar.add(Calendar.DAY_OF_MONTH, -1), localCalendar.add(Calendar.DAY_OF_MONTH, -1)) {
                    try {
                        final QueryBuilder2 query = new QueryBuilder2();
                        query.beginGroup();
                        // Matches a record whose dayDate lies within 43199998 ms on either side of
                        // the GMT midnight, or one that equals the local midnight exactly.
                        query.greaterThan(gmtCalendar.getTimeInMillis() - 43199998L, "dayDate");
                        query.and();
                        query.lessThan(gmtCalendar.getTimeInMillis() + 43199998L, "dayDate");
                        query.endGroup();
                        query.or();
                        query.beginGroup();
                        query.equalTo(localCalendar.getTimeInMillis(), "dayDate");
                        query.endGroup();
                        final SleepDayData sleepDayData = (SleepDayData)ContentProviderDB.parseResult(ContentProviderDB.call(context2, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(query)), SleepDayData.class);
                        // The equality test relies on SleepDayData.equals; a record already in the
                        // list is not added again.
                        if (sleepDayData != null && sleepDays.contains(sleepDayData)) {
                            ++dayCount;
                        }
                        else if (sleepDayData != null) {
                            sleepDays.add(sleepDayData);
                        }
                        else {
                            // A day with no record gets a zero-filled placeholder dated at local
                            // midnight, so every searched day keeps a bar slot.
                            sleepDays.add(new SleepDayData(localCalendar.getTimeInMillis(), localCalendar.getTimeInMillis(), 0, 0, 0, 0));
                        }
                    }
                    catch (final Exception ex4) {
                        // Any failed lookup drops all collected days and stops the search; the
                        // chart and the hints are then built from an empty list.
                        sleepDays = new ArrayList<SleepDayData>();
                        break;
                    }
                }
                // The search walks backwards from today, so reversing puts the oldest day at x = 0
                // and today last.
                Collections.reverse(sleepDays);
                final ArrayList<String> labels = new ArrayList<String>();
                final ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                final Calendar dayCalendar = Calendar.getInstance();
                final UserPreferences userPreferences = UserPreferences.getInstance(context2);
                int index = 0;
                for (final SleepDayData sleepDay : sleepDays) {
                    dayCalendar.setTimeInMillis(sleepDay.getDayDate());
                    BarEntry entry;
                    // weekend days use the second half of the stack colors
                    if (userPreferences.isHighlightWeekendsDayCharts() && CommonHelper.isWeekend(dayCalendar)) {
                        // The eight stack values line up with the eight colors set below, in the
                        // same order: deep, REM, awake, light, then the same four again in the
                        // weekend colors.
                        entry = new BarEntry((float)index, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, sleepDay.getTotalDeep(), sleepDay.getTotalREM(), sleepDay.getAwake(), sleepDay.getTotalLight() });
                    }
                    else {
                        entry = new BarEntry((float)index, new float[] { sleepDay.getTotalDeep(), sleepDay.getTotalREM(), sleepDay.getAwake(), sleepDay.getTotalLight(), 0.0f, 0.0f, 0.0f, 0.0f });
                    }
                    // The day is attached to its entry so the value formatter and the heart-rate
                    // updater can reach the record behind each bar.
                    entry.setData((Object)sleepDay);
                    entries.add(entry);
                    labels.add(ViewUtils2.formatDayLabel(context2, sleepDay.getDayDate()));
                    ++index;
                }
                combinedChart.getXAxis().setValueFormatter(new DateAxisFormatter2(labels));
                ContextCompat.getColor(context2, R.color.walking_sleep);
                final BarDataSet set2 = new BarDataSet((List)entries, homeFragment2.getString(R.string.main_tab_sleep));
                set2.setColors(new int[] { ContextCompat.getColor(context2, R.color.deep_sleep), ContextCompat.getColor(context2, R.color.rem_sleep), ContextCompat.getColor(context2, R.color.awake_sleep), ContextCompat.getColor(context2, R.color.light_sleep), ContextCompat.getColor(context2, R.color.deep_sleep_week), ContextCompat.getColor(context2, R.color.rem_sleep_week), ContextCompat.getColor(context2, R.color.awake_sleep_week), ContextCompat.getColor(context2, R.color.light_sleep_week) });
                set2.setValueTextSize(11.0f);
                set2.setValueTextColor(ContextCompat.getColor(context2, R.color.primaryTextHighContrastColor));
                final ArrayList dataSets = new ArrayList();
                dataSets.add((Object)set2);
                final BarData barData2 = new BarData((List)dataSets);
                final CombinedData combinedData = new CombinedData();
                combinedData.setData(barData2);
                combinedChart.setData(combinedData);
                // The formatter is set after the data is attached to the chart, and it applies to
                // every value in this BarData.
                barData2.setValueFormatter(new TaskValueFormatter(this, 22));
                // The heart overlay is loaded on a background thread unless the heart graph is
                // hidden and the daily minimum heart display is off.
                if (!userPreferences.isSleepGraphHeartHidden() || userPreferences.isSleepGraphDayHeartMin()) {
                    new Thread((Runnable)new ChartUpdater(this, sleepDays, combinedChart, combinedData)).start();
                }
                // Widens the x range by two thirds of a bar width on each side; with the default
                // width of 0.85 and 8 labels, the range runs from about -0.57 to 7.43.
                combinedChart.getXAxis().setAxisMinimum(-barData2.getBarWidth() / 1.5f);
                combinedChart.getXAxis().setAxisMaximum(labels.size() - barData2.getBarWidth() / 1.5f);
                combinedChart.notifyDataSetChanged();
                ((View)combinedChart).postInvalidate();
                final ArrayList<GoalHint> hints = new ArrayList<GoalHint>();
                // Hints need at least two days, because the average and the comparison below use
                // every day before the last one.
                if (sleepDays.size() > 1) {
                    final UserPreferences preferences = UserPreferences.getInstance(context2);
                    final Iterator<SleepDayData> iterator = sleepDays.iterator();
                    double minutesSum = 0.0;
                    int k = 0;
                    int goodNights = 0;
                    // The iterator and k advance together, so k is the index of the current item.
                    while (k < sleepDays.size()) {
                        final SleepDayData sleepDayData3 = iterator.next();
                        int goodCount;
                        if (sleepDayData3.isSleepQualityGood(preferences.isSleepIncludeAwakeMinutes())) {
                            goodCount = goodNights + 1;
                        }
                        else {
                            goodCount = goodNights;
                        }
                        // Minutes are summed for every day except the last, so the average leaves
                        // out the newest day; for example, 7 earlier days adding up to 2940
                        // minutes give an average of 420.
                        if (k < sleepDays.size() - 1) {
                            minutesSum += sleepDayData3.getTotalMinutes(preferences.isSleepIncludeAwakeMinutes());
                        }
                        ++k;
                        goodNights = goodCount;
                    }
                    final double averageMinutes = minutesSum * 1.0 / (sleepDays.size() - 1);
                    final SleepDayData lastDay = (SleepDayData)ListUtils.getFromEnd(1, sleepDays);
                    // The score and minute hints appear only when the newest day has sleep
                    // recorded and falls on today.
                    if (lastDay.getTotalMinutes(preferences.isSleepIncludeAwakeMinutes()) > 0 && CommonHelper.isSameDay(System.currentTimeMillis(), lastDay.getDayDate())) {
                        final SleepDayData previousDay = (SleepDayData)ListUtils.getFromEnd(2, sleepDays);
                        double currentScore;
                        double previousScore;
                        // The stored sleep scores are compared only when both days have one;
                        // otherwise both sides use the computed quality, so two different scales
                        // are never compared.
                        if (lastDay.getValidSleepScore() > 0 && previousDay.getValidSleepScore() > 0) {
                            currentScore = lastDay.getValidSleepScore();
                            previousScore = previousDay.getValidSleepScore();
                        }
                        else {
                            currentScore = lastDay.getSleepQuality(preferences.isSleepIncludeAwakeMinutes());
                            previousScore = previousDay.getSleepQuality(preferences.isSleepIncludeAwakeMinutes());
                        }
                        // A change of 3 points or less counts as the same: 78 against 80 gives the
                        // "same" hint, 85 against 80 the "better" one.
                        if (Math.abs(currentScore - previousScore) <= 3.0) {
                            final GoalHint goalHint = new GoalHint(true, (int)currentScore, context2.getString(R.string.sleep_goal_hint1_same));
                            goalHint.icon = R.drawable.smile_zipped;
                            hints.add(goalHint);
                        }
                        else if (currentScore > previousScore) {
                            hints.add(new GoalHint(true, (int)currentScore, context2.getString(R.string.sleep_goal_hint1_better)));
                        }
                        else {
                            hints.add(new GoalHint(false, (int)currentScore, context2.getString(R.string.sleep_goal_hint1_worst)));
                        }
                        final int totalMinutes = lastDay.getTotalMinutes(preferences.isSleepIncludeAwakeMinutes());
                        final int totalMinutes2 = previousDay.getTotalMinutes(preferences.isSleepIncludeAwakeMinutes());
                        // For example, 450 minutes against 420 gives +30, a true flag and the
                        // green up icon; a difference of zero counts as the "less" case with the
                        // red icon.
                        final boolean sleptMore = totalMinutes - totalMinutes2 > 0;
                        final int minutesDiff = totalMinutes - totalMinutes2;
                        final GoalHint goalHint2 = new GoalHint(sleptMore, minutesDiff, "");
                        String s3;
                        try {
                            if (minutesDiff > 0) {
                                goalHint2.icon = R.drawable.ic_triangle_up_green;
                                s3 = String.format(context2.getString(R.string.sleep_goal_hint2_more), CommonHelper.formatMinutes(Math.abs(minutesDiff), context2));
                            }
                            else {
                                goalHint2.icon = R.drawable.ic_triangle_down_red;
                                s3 = String.format(context2.getString(R.string.sleep_goal_hint2_less), CommonHelper.formatMinutes(Math.abs(minutesDiff), context2));
                            }
                        }
                        catch (final Exception ex6) {
                            String string3;
                            if (minutesDiff > 0) {
                                string3 = String.format(context2.getString(R.string.local_sleep_goal_hint2_more), CommonHelper.formatMinutes(Math.abs(minutesDiff), context2));
                            }
                            else {
                                string3 = String.format(context2.getString(R.string.local_sleep_goal_hint2_less), CommonHelper.formatMinutes(Math.abs(minutesDiff), context2));
                            }
                            s3 = string3;
                        }
                        goalHint2.text = s3;
                        hints.add(goalHint2);
                        // The average is truncated to an int before subtracting, so an average of
                        // 412.9 compares as 412.
                        final int averageDiff = totalMinutes - (int)averageMinutes;
                        final GoalHint goalHint3 = new GoalHint(averageDiff > 0, averageDiff, "");
                        String s4;
                        try {
                            if (averageDiff > 0) {
                                goalHint3.icon = R.drawable.ic_triangle_up_green;
                                s4 = String.format(context2.getString(R.string.sleep_goal_hint4_more), CommonHelper.formatMinutes(Math.abs(averageDiff), context2));
                            }
                            else {
                                goalHint3.icon = R.drawable.ic_triangle_down_red;
                                s4 = String.format(context2.getString(R.string.sleep_goal_hint4_less), CommonHelper.formatMinutes(Math.abs(averageDiff), context2));
                            }
                        }
                        catch (final Exception ex7) {
                            String string4;
                            if (averageDiff > 0) {
                                string4 = String.format(context2.getString(R.string.local_sleep_goal_hint4_more), CommonHelper.formatMinutes(Math.abs(averageDiff), context2));
                            }
                            else {
                                string4 = String.format(context2.getString(R.string.local_sleep_goal_hint4_less), CommonHelper.formatMinutes(Math.abs(averageDiff), context2));
                            }
                            s4 = string4;
                        }
                        goalHint3.text = s4;
                        hints.add(goalHint3);
                    }
                    boolean mostlyGood;
                    // Integer division sets the threshold: with 8 days 4 good nights are enough,
                    // and with 7 days 3 are enough.
                    if (goodNights >= sleepDays.size() / 2) {
                        mostlyGood = true;
                    }
                    else {
                        mostlyGood = false;
                    }
                    String string2;
                    try {
                        // The count is shown as good nights over total days, for example "5/8",
                        // with the same fallback to the local resource if formatting fails.
                        string2 = String.format(context2.getString(R.string.sleep_goal_hint3), new StringBuilder().append(goodNights).append("/").append(sleepDays.size()).toString());
                    }
                    catch (final Exception ex5) {
                        string2 = String.format(context2.getString(R.string.local_sleep_goal_hint3), new StringBuilder().append(goodNights).append("/").append(sleepDays.size()).toString());
                    }
                    hints.add(new GoalHint(mostlyGood, goodNights, string2));
                }
                // The hints go to the fragment's handler together with the container and the goal
                // card, even when the list is empty, so the card is always refreshed after a run.
                homeFragment2.handler.post((Runnable)new DispatchTask(this, hints, (ViewGroup)this.axis, (SleepGoalCard)this.target, 15));
                return;
            }
            case 0: {
                final BarChart barChart = (BarChart)this.target;
                final HomeFragment2 homeFragment = (HomeFragment2)this.owner;
                final Context context = homeFragment.getContext();
                if (context == null) {
                    return;
                }
                // Each element returned is used as a CaloriesDay carrying the resting, steps,
                // active and total calories of one date.
                final ArrayList days = CaloriesHelper.getDailyCalories(context, (ArrayList)this.data);
                final ArrayList<String> labels = new ArrayList<String>();
                final ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                final Calendar calendar = Calendar.getInstance();
                final UserPreferences userPreferences = UserPreferences.getInstance(context);
                final int stepsGoal = userPreferences.getStepsGoal();
                final int goalCalories = new StepsData(System.currentTimeMillis(), stepsGoal, true).calcCalories(context);
                // The daily target is the resting calories plus the calories the steps goal would
                // burn today.
                final int targetCalories = CaloriesHelper.getRestingCalories(context) + goalCalories;
                int index = 0;
                for (final Object item : days) {
                    final CaloriesDay day = (CaloriesDay)item;
                    int activeCalories = day.activeCalories;
                    final long date = day.date;
                    final int stepsCalories = day.stepsCalories;
                    final int restingValue = day.restingCalories;
                    final int totalCalories = day.totalCalories;
                    int remainingCalories;
                    // The remaining part fills the bar up to the target: a target of 2400 and a
                    // total of 1900 leave 500, and a day at or above the target adds nothing.
                    if (totalCalories < targetCalories) {
                        remainingCalories = targetCalories - totalCalories;
                    }
                    else {
                        remainingCalories = 0;
                    }
                    // Simple mode drops the active and remaining parts, so each bar shows only
                    // resting and steps calories.
                    if (userPreferences.isCaloriesChartSimple()) {
                        remainingCalories = 0;
                        activeCalories = 0;
                    }
                    final int restingCalories = userPreferences.isCaloriesChartHideResting() ? 0 : restingValue;
                    calendar.setTimeInMillis(date);
                    BarEntry entry;
                    // weekend days move the active and remaining parts to the weekend colors
                    if (userPreferences.isHighlightWeekendsDayCharts() && CommonHelper.isWeekend(calendar)) {
                        // The six stack values line up with the six colors below; on weekends the
                        // active and remaining values move into slots 4 and 5.
                        entry = new BarEntry((float)index, new float[] { restingCalories, stepsCalories, 0.0f, 0.0f, activeCalories, remainingCalories }, day);
                    }
                    else {
                        entry = new BarEntry((float)index, new float[] { restingCalories, stepsCalories, activeCalories, remainingCalories, 0.0f, 0.0f }, day);
                    }
                    // The day is passed to the constructor and also set again as the entry data,
                    // so both ways of reading it return the same CaloriesDay.
                    entry.setData(day);
                    entries.add(entry);
                    ++index;
                    labels.add(ViewUtils2.formatDayLabel(context, date));
                }
                ((XAxis)this.axis).setValueFormatter(new DateAxisFormatter2(labels));
                final BarDataSet set = new BarDataSet((List)entries, homeFragment.getString(R.string.home_calories));
                set.setColors(ContextCompat.getColor(context, R.color.steps), ContextCompat.getColor(context, R.color.distance), ContextCompat.getColor(context, R.color.calories_progr), ContextCompat.getColor(context, R.color.calories_progr_bg), ContextCompat.getColor(context, R.color.calories_progr_week), ContextCompat.getColor(context, R.color.calories_progr_bg_week));
                set.setValueTextSize(11.0f);
                set.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                final ArrayList dataSets = new ArrayList();
                dataSets.add((Object)set);
                final BarData barData = new BarData((List)dataSets);
                // This formatter applies to every value in the set and is set before the data
                // reaches the chart.
                barData.setValueFormatter(new ChartValueFormatter(29));
                barChart.setData(barData);
                ((View)barChart).postInvalidate();
                return;
            }
        }
    }

    /**
     * The general constructor: the caller must pass objects that match the casts of the branch
     * that type selects.
     */
    public HomeChartTask(final Object owner, final Object data, final Object axis, final Object target, final int type) {
        this.type = type;
        this.data = data;
        this.axis = axis;
        this.target = target;
        this.owner = owner;
    }
}
