/*
 * Runs once per chart refresh, on a worker thread: it reads the workout list, builds three
 * percentage series plus a date label per position, and hands the finished data to a main-looper
 * Handler that applies it to the chart and its container. The fragment's state is checked three
 * times: at the start, before building data sets, and inside each posted block. This is because
 * the fragment can be detached while the loop runs or while the post waits.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the workouts line chart on a background thread: distance, average heart rate and active
 * time of each workout, each scaled to a percentage of its own maximum, then shows it on the main
 * thread. With fewer than two workouts the chart container is hidden.
 */
public final class ChartLoaderTask implements Runnable {
    public final WorkoutsFragment fragment;
    public final List<Workout> workouts;
    public final LineChart chart;
    public final View container;
    public final View scrollHint;

    public ChartLoaderTask(WorkoutsFragment fragment, List workouts, LineChart chart, View container, View scrollHint) {
        this.fragment = fragment;
        this.workouts = workouts;
        this.chart = chart;
        this.container = container;
        this.scrollHint = scrollHint;
    }

    @Override
    public final void run() {
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        Context context = fragment.getContext();
        // View changes must happen on the main thread, so every change below is posted through
        // this handler rather than made directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (context == null || workouts.size() <= 1) {
            mainHandler.post(() -> {
                // The post runs later than the check above, so the fragment may have been removed
                // in between.
                if (fragment.isDetached() || fragment.isRemoving()) return;
                chart.setData(new LineData());
                container.setVisibility(View.GONE);
            });
            return;
        }
        // Gives one x-axis label per 180 screen pixels; a 1080-pixel-wide screen gives 6. The same
        // number also caps how many workouts are visible at once.
        int labelCount = Resources.getSystem().getDisplayMetrics().widthPixels / 180;
        ArrayList<String> dateLabels = new ArrayList<>();
        ArrayList<Entry> distanceEntries = new ArrayList<>();
        ArrayList<Entry> heartEntries = new ArrayList<>();
        ArrayList<Entry> timeEntries = new ArrayList<>();
        double maxDistance = 0.0;
        double maxHeart = 0.0;
        double maxTime = 0.0;
        int position = 0;
        for (Workout workout : workouts) {
            // The labels list is indexed by position, matching each entry's x value, so
            // DateAxisFormatter2 can look up the label for any x.
            dateLabels.add(DateUtils.formatDateTime(context, workout.getStartDateTime(), 131096));
            maxDistance = Math.max(maxDistance, workout.getDistance());
            maxHeart = Math.max(maxHeart, workout.getHeartAvg());
            maxTime = Math.max(maxTime, workout.getActiveTime());
            // The y values here are raw; the loop below replaces them with percentages once each
            // series' maximum is known. The label keeps the raw value as text, and active time is
            // formatted as a duration.
            distanceEntries.add(new ChartWorkoutEntry(position, workout.getDistance(), workout, String.valueOf(workout.getDistance())));
            heartEntries.add(new ChartWorkoutEntry(position, workout.getHeartAvg(), workout, String.valueOf(workout.getHeartAvg())));
            timeEntries.add(new ChartWorkoutEntry(position, workout.getActiveTime(), workout, UiUtils.formatDurationFull(workout.getActiveTime(), context)));
            position++;
        }
        // A series whose maximum is 0 stays at 0 instead of dividing by zero.
        for (int i = 0; i < workouts.size(); i++) {
            // For distances 2.5 and 5.0 the maximum is 5.0, so the entries become 50 and 100.
            distanceEntries.get(i).setY(maxDistance > 0 ? (float) (distanceEntries.get(i).getY() / maxDistance * 100.0) : 0f);
            heartEntries.get(i).setY(maxHeart > 0 ? (float) (heartEntries.get(i).getY() / maxHeart * 100.0) : 0f);
            timeEntries.get(i).setY(maxTime > 0 ? (float) (timeEntries.get(i).getY() / maxTime * 100.0) : 0f);
        }
        // The loop may take long enough for the fragment to detach, and fragment.getString below
        // needs an attached fragment.
        if (fragment.isDetached() || fragment.isRemoving() || fragment.getContext() == null) {
            return;
        }
        LineDataSet distanceSet = new LineDataSet(distanceEntries, fragment.getString(R.string.settings_miband2_display_distance));
        distanceSet.setColor(ContextCompat.getColor(context, R.color.distance));
        LineDataSet heartSet = new LineDataSet(heartEntries, fragment.getString(R.string.sleep_type_heart));
        heartSet.setColor(ContextCompat.getColor(context, R.color.heart));
        LineDataSet timeSet = new LineDataSet(timeEntries, fragment.getString(R.string.main_export_column_time));
        timeSet.setColor(ContextCompat.getColor(context, R.color.workoutPaceOrange));
        LineData lineData = new LineData(distanceSet, heartSet, timeSet);
        lineData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        lineData.setValueFormatter(new ChartValueProvider(2));
        int size = workouts.size();
        // The view is later scrolled to this x, the position of the last workout in the list.
        Entry last = distanceEntries.get(distanceEntries.size() - 1);
        mainHandler.post(() -> {
            // A missing view means the fragment's layout is gone, so the chart is not touched.
            if (fragment.isDetached() || fragment.isRemoving() || fragment.getView() == null) return;
            chart.setData(lineData);
            XAxis xAxis = chart.getXAxis();
            // Passing true forces exactly labelCount + 1 evenly spaced labels instead of letting
            // the chart choose.
            xAxis.setLabelCount(labelCount + 1, true);
            xAxis.setValueFormatter(new DateAxisFormatter2(dateLabels));
            chart.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            // With labelCount 6 and 10 workouts, the window shows 6 positions and can be scrolled.
            // With 3 workouts, the minimum becomes 3, so all of them fit.
            chart.setVisibleXRangeMinimum(Math.min(labelCount, size));
            chart.setVisibleXRangeMaximum(labelCount);
            chart.moveViewToX(last.getX());
            chart.invalidate();
            // The hint is shown only when there are more workouts than fit in the visible range.
            if (scrollHint != null) {
                scrollHint.setVisibility(size <= labelCount ? View.GONE : View.VISIBLE);
            }
        });
    }
}
