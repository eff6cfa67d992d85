package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker of the sleep page's chart (ActionRunnable2 kind 3), as SleepChartLoader is for the home
 * sleep cards: reads the heart rate measured between the first interval's start and the last
 * interval's end and adds it as a line to the chart's data (x in seconds from the start, as the
 * interval bars use), then has the chart redrawn on the main thread. Nothing is added when the
 * sleep heart line is hidden or no heart rate was measured.
 */
public final class SleepHeartLoader implements Runnable {
    public final SleepFragment fragment;
    public final Context context;
    public final SleepDayData sleepDayData;
    public final List intervals;
    public final long start;
    public final long end;
    public final LineChart lineChart;
    public final LineData lineData;

    /** previousDay, the night before, is not part of the heart line. */
    public SleepHeartLoader(SleepFragment fragment, Context context, SleepDayData sleepDayData, List intervals,
                            long start, long end, LineChart lineChart, LineData lineData, SleepDayData previousDay) {
        this.fragment = fragment;
        this.context = context;
        this.sleepDayData = sleepDayData;
        this.intervals = intervals;
        this.start = start;
        this.end = end;
        this.lineChart = lineChart;
        this.lineData = lineData;
    }

    @Override
    public final void run() {
        if (!addHeartLine(this.context, this.start, this.end, this.lineData)) {
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ChartUpdater(this.lineChart, this.lineData, 0));
        }
    }

    /**
     * Adds the heart rate measured between start and end to lineData (x in seconds from start);
     * false when the sleep heart line is hidden or no heart rate was measured.
     */
    static boolean addHeartLine(Context context, long start, long end, LineData lineData) {
        if (start <= 0 || end <= start || UserPreferences.getInstance(context).isSleepGraphHeartHidden()) {
            return false;
        }
        QueryBuilder2 query = QueryFactory.greaterOrEqual(start, "timestamp");
        query.lessOrEqual(end, "timestamp");
        query.orderBy("timestamp");
        List samples = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", query, HeartMonitorData.class, false);
        ArrayList<Entry> entries = new ArrayList<>();
        for (Object item : samples) {
            HeartMonitorData sample = (HeartMonitorData) item;
            if (sample.getIntensity() > 0) {
                entries.add(new Entry((sample.getTimestamp() - start) / 1000f, sample.getIntensity()));
            }
        }
        if (entries.isEmpty()) {
            return false;
        }
        LineDataSet heartSet = new LineDataSet(entries, context.getString(R.string.heart_monitor_title));
        heartSet.setColor(ContextCompat.getColor(context, R.color.heart));
        heartSet.setLineWidth(1.5f);
        heartSet.setDrawCircles(false);
        heartSet.setDrawValues(false);
        heartSet.setHighlightEnabled(false);
        lineData.addDataSet(heartSet);
        return true;
    }
}
