package unnamed;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Adds the heart rate lines to the sleep week chart after its bars are shown: the right axis (the
 * heart lines' axis) spans the shown rates with 10 bpm room on each side, not below 0.
 */
public final class LineChartTask implements Runnable {
    public final CombinedChart chart;
    public final float minValue;
    public final float maxValue;
    public final CombinedData combinedData;
    public final LineData lineData;

    public LineChartTask(CombinedChart chart, float minValue, float maxValue, CombinedData combinedData, LineData lineData) {
        this.chart = chart;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.combinedData = combinedData;
        this.lineData = lineData;
    }

    @Override
    public final void run() {
        if (minValue <= maxValue) {
            chart.getAxisRight().setAxisMinimum(Math.max(0f, minValue - 10f));
            chart.getAxisRight().setAxisMaximum(maxValue + 10f);
        }
        combinedData.setData(lineData);
        chart.setData(combinedData);
        chart.invalidate();
    }
}
