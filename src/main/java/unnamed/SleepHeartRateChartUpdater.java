/*
 * Runnable that queries sleep heart-rate figures for each SleepDayData through
 * DataSyncReceiver.queryWithRetry and builds an average line and a minimum line on the right axis.
 * UserPreferences decides which lines are shown. The chosen data and its value range go to a
 * ChartUiTask posted on the activity's UI thread. Any exception during this work is caught and
 * ignored, and then no update is posted.
 */
package unnamed;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;
import java.util.Iterator;

public final class SleepHeartRateChartUpdater implements Runnable {

    /**
     * Days to query, in plotting order; dayList is used only for its size, which sets the value
     * text size.
     */
    public final ArrayList sleepDays;
    public final ArrayList dayList;
    public final CombinedChart chart;
    public final CombinedData chartData;
    public final SleepFragment fragment;


    public SleepHeartRateChartUpdater(SleepFragment fragment, ArrayList sleepDays, ArrayList dayList, CombinedChart combinedChart, CombinedData combinedData) {
        this.sleepDays = sleepDays;
        this.dayList = dayList;
        this.chart = combinedChart;
        this.chartData = combinedData;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SleepFragment fragment = this.fragment;
        ArrayList days = this.dayList;
        ArrayList avgEntries = new ArrayList();
        ArrayList minEntries = new ArrayList();
        try {
            // The minimum trackers start at Float.MAX_VALUE and the maximum trackers at 0, so the
            // first positive reading sets both.
            float avgMin = Float.MAX_VALUE;
            Iterator it = this.sleepDays.iterator();
            float avgMax = 0.0f;
            // X position of each day; it advances for every day, including days with no data, so
            // gaps stay at their own index.
            int i = 0;
            float minMin = Float.MAX_VALUE;
            float minMax = 0.0f;
            while (it.hasNext()) {
                SleepDayData sleepDayData = (SleepDayData) it.next();
                Bundle bundle = new Bundle();
                bundle.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", sleepDayData);
                BaseBundle result = DataSyncReceiver.queryWithRetry(fragment.getContext(), "d40cdba5-7519-45c5-a4c1-c4eb6f89a3ee", bundle);
                int avgHeartRate = 0;
                int minHeartRate = 0;
                if (result != null) {
                    // In the returned array, index 1 holds the average and index 2 the minimum; a
                    // missing bundle or array leaves both at 0.
                    int[] intArray = result.getIntArray("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (intArray != null) {
                        int avgValue = intArray[1];
                        minHeartRate = intArray[2];
                        avgHeartRate = avgValue;
                    } else {
                        avgHeartRate = 0;
                        minHeartRate = 0;
                    }
                }
                // Only positive readings become points; for example, an average of 0 on the fourth
                // day leaves no average point at x=3.
                if (avgHeartRate > 0) {
                    avgEntries.add(new Entry(i, avgHeartRate));
                    avgMax = Math.max(avgMax, avgHeartRate);
                    avgMin = Math.min(avgMin, avgHeartRate);
                }
                if (minHeartRate > 0) {
                    minEntries.add(new Entry(i, minHeartRate));
                    minMax = Math.max(minMax, minHeartRate);
                    minMin = Math.min(minMin, minHeartRate);
                }
                i++;
            }
            LineDataSet lineDataSet = new LineDataSet(avgEntries, fragment.getString(R.string.main_sleep_export_column_avg_heart_rate_sleep));
            lineDataSet.setColors(ContextCompat.getColor(fragment.getContext(), R.color.heart));
            lineDataSet.setLineWidth(2.5f);
            lineDataSet.setCircleColor(ContextCompat.getColor(fragment.getContext(), R.color.heart));
            lineDataSet.setCircleRadius(5.0f);
            lineDataSet.setFillColor(ContextCompat.getColor(fragment.getContext(), R.color.heart));
            lineDataSet.setDrawValues(true);
            // Value text shrinks with the day count: up to 7 days uses 14, 8 to 15 days uses 9,
            // and more uses 6.
            if (days.size() <= 7) {
                lineDataSet.setValueTextSize(14.0f);
            } else if (days.size() <= 15) {
                lineDataSet.setValueTextSize(9.0f);
            } else {
                lineDataSet.setValueTextSize(6.0f);
            }
            lineDataSet.setValueTextColor(ContextCompat.getColor(fragment.getContext(), R.color.sleep_days_heart_value));
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setHighlightEnabled(false);
            LineDataSet lineDataSet2 = new LineDataSet(minEntries, fragment.getString(R.string.main_sleep_export_column_min_heart_rate_sleep));
            lineDataSet2.setColors(ContextCompat.getColor(fragment.getContext(), R.color.weightBg));
            lineDataSet2.setLineWidth(2.5f);
            lineDataSet2.setCircleColor(ContextCompat.getColor(fragment.getContext(), R.color.weightBg));
            lineDataSet2.setCircleRadius(5.0f);
            lineDataSet2.setFillColor(ContextCompat.getColor(fragment.getContext(), R.color.weightBg));
            lineDataSet2.setDrawValues(true);
            if (days.size() <= 7) {
                lineDataSet2.setValueTextSize(14.0f);
            } else if (days.size() <= 15) {
                lineDataSet2.setValueTextSize(9.0f);
            } else {
                lineDataSet2.setValueTextSize(6.0f);
            }
            lineDataSet2.setValueTextColor(ContextCompat.getColor(fragment.getContext(), R.color.sleep_days_heart_value));
            lineDataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet2.setHighlightEnabled(false);
            // Nothing is posted when neither line has a point.
            if (avgEntries.size() > 0 || minEntries.size() > 0) {
                LineData lineData = new LineData();
                UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                float min;
                float max;
                // The average line is shown unless its hide preference is set, but the minimum
                // line only when its own preference is on; the range covers only the shown lines,
                // so averages 52 to 60 and minimums 45 to 50 give 45 to 60 when both are shown.
                if (!userPreferences.isSleepGraphDayHeartAvgHidden()) {
                    lineData.addDataSet(lineDataSet);
                    min = Math.min(Float.MAX_VALUE, avgMin);
                    max = Math.max(0.0f, avgMax);
                } else {
                    min = Float.MAX_VALUE;
                    max = 0.0f;
                }
                if (userPreferences.isSleepGraphDayHeartMin()) {
                    lineData.addDataSet(lineDataSet2);
                    min = Math.min(min, minMin);
                    max = Math.max(max, minMax);
                }
                Activity activity = fragment.getActivity();
                // getActivity is null once the fragment is detached, and the built data is then
                // dropped.
                if (activity != null) {
                    activity.runOnUiThread(new ChartUiTask(this, this.chart, min, max, this.chartData, lineData, 3));
                }
            }
        } catch (Exception e) {
        }
    }
}
