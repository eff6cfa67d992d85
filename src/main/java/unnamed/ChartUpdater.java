/*
 * A Runnable whose constructor decides its work. The line-chart constructor sets kind from the
 * caller and only swaps the chart's data. The home-chart constructor fixes kind at 4 and sends run
 * down the path that queries heart rate per night. That path never touches views itself. It builds
 * a LineData and posts a ChartUiTask to the combined chart, which merges the lines into the shared
 * combinedData and fits the right axis on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;

/**
 * Two chart updates. Built with a line chart (kinds 0, 1, 3: the sleep cards), it runs on the
 * main thread and shows the line data on the chart. Built with a home chart task (kind 4), it runs
 * on a worker thread: it reads each night's heart rate and adds the average and minimum lines to
 * the home sleep chart, as the sleep page does (SleepHeartRateChartUpdater).
 */
public final class ChartUpdater implements Runnable {
    public final int kind;
    public final LineChart lineChart;
    public final LineData lineData;
    public final HomeChartTask task;
    public final ArrayList sleepDays;
    public final CombinedChart combinedChart;
    public final CombinedData combinedData;

    /**
     * The home fields stay null here, so run must take the early branch for any kind other than 4.
     */
    public ChartUpdater(LineChart lineChart, LineData lineData, int kind) {
        this.kind = kind;
        this.lineChart = lineChart;
        this.lineData = lineData;
        this.task = null;
        this.sleepDays = null;
        this.combinedChart = null;
        this.combinedData = null;
    }

    public ChartUpdater(HomeChartTask task, ArrayList sleepDays, CombinedChart combinedChart, CombinedData combinedData) {
        this.kind = 4;
        this.lineChart = null;
        this.lineData = null;
        this.task = task;
        this.sleepDays = sleepDays;
        this.combinedChart = combinedChart;
        this.combinedData = combinedData;
    }

    @Override
    public final void run() {
        if (this.kind != 4) {
            this.lineChart.setData(this.lineData);
            this.lineChart.notifyDataSetChanged();
            this.lineChart.invalidate();
            return;
        }
        // The owner is cast to HomeFragment2. A null context means the fragment is no longer
        // attached, and nothing is drawn.
        Context context = ((HomeFragment2) this.task.owner).getContext();
        if (context == null) {
            return;
        }
        // Any failure drops the update, leaving the chart as it was.
        try {
            ArrayList avgEntries = new ArrayList();
            ArrayList minEntries = new ArrayList();
            // Minimums start at Float.MAX_VALUE and maximums at 0, so the first reading sets both.
            // For readings 58 and 64, avgMin becomes 58 and avgMax becomes 64.
            float avgMin = Float.MAX_VALUE;
            float avgMax = 0.0f;
            float minMin = Float.MAX_VALUE;
            float minMax = 0.0f;
            // The x value is the night's position, so nights without data leave gaps.
            int i = 0;
            for (Object item : this.sleepDays) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (SleepDayData) item);
                // Each night's SleepDayData is sent under the same key that the result array is
                // read back from. A null result leaves that night empty.
                BaseBundle result = DataSyncReceiver.queryWithRetry(context, "d40cdba5-7519-45c5-a4c1-c4eb6f89a3ee", bundle);
                int[] values = result != null ? result.getIntArray("52dba2e7-52ff-4cfa-a5ac-e25c554ba544") : null;
                // Index 1 is the average and index 2 the minimum; 0 is no reading.
                if (values != null && values[1] > 0) {
                    avgEntries.add(new Entry(i, values[1]));
                    avgMax = Math.max(avgMax, values[1]);
                    avgMin = Math.min(avgMin, values[1]);
                }
                // An array shorter than three values throws here, and the catch below drops the
                // whole update.
                if (values != null && values[2] > 0) {
                    minEntries.add(new Entry(i, values[2]));
                    minMax = Math.max(minMax, values[2]);
                    minMin = Math.min(minMin, values[2]);
                }
                // The index advances for every night, whether or not it had a reading, so x stays
                // aligned with the night's position.
                i++;
            }
            // With no reading at all, nothing is posted and the chart keeps its current data.
            if (avgEntries.isEmpty() && minEntries.isEmpty()) {
                return;
            }
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            LineData heartData = new LineData();
            // Only the series actually added widen the range. If both are turned off, min stays at
            // MAX_VALUE, which ChartUiTask treats as leaving the axis alone. With the average at
            // 58–64 and the minimum at 50–55, the axis spans 50 to 64.
            float min = Float.MAX_VALUE;
            float max = 0.0f;
            if (!userPreferences.isSleepGraphHeartHidden()) {
                heartData.addDataSet(createDataSet(context, avgEntries, R.string.main_sleep_export_column_avg_heart_rate_sleep, R.color.heart));
                min = Math.min(min, avgMin);
                max = Math.max(max, avgMax);
            }
            if (userPreferences.isSleepGraphDayHeartMin()) {
                heartData.addDataSet(createDataSet(context, minEntries, R.string.main_sleep_export_column_min_heart_rate_sleep, R.color.weightBg));
                min = Math.min(min, minMin);
                max = Math.max(max, minMax);
            }
            // Posting onto the chart's own queue moves the data and axis changes to the UI thread.
            this.combinedChart.post(new ChartUiTask(this, this.combinedChart, min, max, this.combinedData, heartData, 4));
        } catch (Exception e) {
        }
    }

    /**
     * The set is tied to the right axis, which is the axis ChartUiTask fits to the heart rate
     * range. Highlighting is off, while the values themselves are drawn beside each point.
     */
    static LineDataSet createDataSet(Context context, ArrayList entries, int labelRes, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        LineDataSet dataSet = new LineDataSet(entries, context.getString(labelRes));
        dataSet.setColors(color);
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleColor(color);
        dataSet.setCircleRadius(5.0f);
        dataSet.setFillColor(color);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(9.0f);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.sleep_days_heart_value));
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }
}
