package unnamed;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Runs on the UI thread: adds the heart rate lines to the chart's data and fits the right axis,
 * on which those lines are drawn, to their range.
 */
public final class ChartUiTask implements Runnable {
    public final Object owner;
    public final CombinedChart chart;
    public final float min;
    public final float max;
    public final CombinedData chartData;
    public final LineData lineData;

    public ChartUiTask(Object owner, CombinedChart chart, float min, float max, CombinedData chartData, LineData lineData, int kind) {
        this.owner = owner;
        this.chart = chart;
        this.min = min;
        this.max = max;
        this.chartData = chartData;
        this.lineData = lineData;
    }

    @Override
    public final void run() {
        this.chartData.setData(this.lineData);
        YAxis axisRight = this.chart.getAxisRight();
        // With no heart rate value the range stays the chart's own (min is still MAX_VALUE).
        if (this.min <= this.max) {
            axisRight.setAxisMinimum(this.min);
            axisRight.setAxisMaximum(this.max);
        }
        this.chart.setData(this.chartData);
        this.chart.notifyDataSetChanged();
        this.chart.invalidate();
    }
}
