/*
 * Screen that loads heart rate records of the last seven calendar days, today included, on a
 * background thread and shows them in two line charts. loadData queries the content provider
 * ordered by ascending timestamp. Back on the main thread, showMeasured plots every positive
 * reading in order, and showAverages folds adjacent readings of the same day into one averaged
 * point. Both go through show, which clears a chart when there is nothing to plot.
 */
package com.mc.miband1.ui.heartmonitor;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.MultiHandler;
import unnamed.QueryBuilder2;

/**
 * Heart rate report of the last seven days: one chart of every measured value and one of the daily
 * averages (with their maximum and minimum). Tapping a point shows its value (MultiHandler).
 */
public class HeartReportActivity extends BaseActivity2 {

    /**
     * Length of the window in days; loadData steps back DAYS - 1 days from today so that today is
     * one of them.
     */
    private static final int DAYS = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.heart_monitor_title);

        LineChart measuredChart = findViewById(R.id.lineChartHeartMeasured);
        measuredChart.setTag("measured");
        measuredChart.setOnChartValueSelectedListener(new MultiHandler(measuredChart, this, false, 0));
        LineChart averageChart = findViewById(R.id.lineChartHeartAverage);
        averageChart.setTag("average");
        averageChart.setOnChartValueSelectedListener(new MultiHandler(averageChart, this, false, 0));

        // The query runs off the main thread; its result is posted back because the charts may
        // only be touched on the main thread.
        new Thread(() -> {
            List<HeartMonitorData> data = loadData();
            runOnUiThread(() -> {
                // The screen may have closed while the query ran; its charts are then left alone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showMeasured(measuredChart, data);
                showAverages(averageChart, data);
            });
        }).start();
    }

    @SuppressWarnings("unchecked")
    private List<HeartMonitorData> loadData() {
        Calendar from = Calendar.getInstance();
        // Example: run on day 100 of the year, this gives midnight of day 94, so days 94 to 100
        // are covered.
        from.add(Calendar.DAY_OF_YEAR, -(DAYS - 1));
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        QueryBuilder2 query = new QueryBuilder2();
        query.greaterOrEqual(from.getTimeInMillis(), "timestamp");
        query.orderAscending("timestamp");
        return ContentProviderDB.queryList(getApplicationContext(), Workout.QUERY_HEART, query, HeartMonitorData.class, false);
    }

    private void showMeasured(LineChart chart, List<HeartMonitorData> data) {
        List<Entry> entries = new ArrayList<>();
        for (HeartMonitorData item : data) {
            // Readings of 0 or less are skipped; x is the number of points already added, a
            // running index rather than a time.
            if (item.getIntensity() > 0) {
                entries.add(new Entry(entries.size(), item.getIntensity(), item));
            }
        }
        show(chart, entries);
    }

    /** One entry a day: the average value, with the day's maximum and minimum. */
    private void showAverages(LineChart chart, List<HeartMonitorData> data) {
        List<Entry> entries = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        int index = 0;
        while (index < data.size()) {
            // Each outer pass starts a day group at the first unread reading; first keeps that
            // reading's timestamp for the averaged point.
            day.setTimeInMillis(data.get(index).getTimestamp());
            int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
            long first = data.get(index).getTimestamp();
            int sum = 0;
            int count = 0;
            // min uses 0 as "not set yet", which works because only positive values reach it.
            int max = 0;
            int min = 0;
            while (index < data.size()) {
                HeartMonitorData item = data.get(index);
                day.setTimeInMillis(item.getTimestamp());
                // Day of year alone tells days apart because the window spans at most seven days;
                // a reading of another day ends the group and is left for the next outer pass,
                // which relies on the ascending order from loadData.
                if (day.get(Calendar.DAY_OF_YEAR) != dayOfYear) {
                    break;
                }
                int value = item.getIntensity();
                if (value > 0) {
                    sum += value;
                    count++;
                    max = Math.max(max, value);
                    min = min == 0 ? value : Math.min(min, value);
                }
                // index moves only here, so each reading is consumed once and the outer loop ends
                // when the list runs out.
                index++;
            }
            // A day whose readings are all non-positive yields no point. Example: 60, 0, 80 give
            // sum 140 and count 2, so average 70 by integer division, max 80 and min 60.
            if (count > 0) {
                HeartMonitorData average = new HeartMonitorData(first, sum / count);
                average.setIntensityMax(max);
                average.setIntensityMin(min);
                entries.add(new Entry(entries.size(), average.getIntensity(), average));
            }
        }
        show(chart, entries);
    }

    private void show(LineChart chart, List<Entry> entries) {
        // An empty list clears the chart so it shows its no-data state instead of an empty data
        // set.
        if (entries.isEmpty()) {
            chart.clear();
            return;
        }
        chart.setData(new LineData(new LineDataSet(entries, getString(R.string.heart_monitor_title))));
        chart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
