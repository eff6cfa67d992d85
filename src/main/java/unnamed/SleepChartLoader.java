package unnamed;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.mc.miband1.model2.SleepDayData;

import java.util.List;

/**
 * Worker of a home sleep card's chart (kind 0 theme-2 card, 1 theme-8 card, 2 theme-1 card): reads
 * the heart rate measured between the first interval's start and the last interval's end and adds
 * it as a line to the chart's data (x in seconds from the start, as the interval bars use), then
 * has the chart redrawn on the card's main handler. Nothing is added when the sleep heart line is
 * hidden or no heart rate was measured.
 */
public final class SleepChartLoader implements Runnable {
    public final HomeAdapter.BaseHolder holder;
    public final SleepDayData sleepDayData;
    public final Context context;
    public final List intervals;
    public final long start;
    public final long end;
    public final LineChart lineChart;
    public final LineData lineData;
    public final int kind;

    public SleepChartLoader(HomeAdapter.BaseHolder holder, SleepDayData sleepDayData, Context context, List intervals,
                            long start, long end, LineChart lineChart, LineData lineData, int kind) {
        this.holder = holder;
        this.sleepDayData = sleepDayData;
        this.context = context;
        this.intervals = intervals;
        this.start = start;
        this.end = end;
        this.lineChart = lineChart;
        this.lineData = lineData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (SleepHeartLoader.addHeartLine(this.context, this.start, this.end, this.lineData)) {
            this.holder.mainHandler.post(new ChartUpdater(this.lineChart, this.lineData, this.kind == 2 ? 3 : this.kind));
        }
    }
}
