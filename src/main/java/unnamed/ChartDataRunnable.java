/*
 * Loads line data into a chart and resets its view. It sets the data, undoes any zoom with
 * fitScreen, applies a zoom centred on the view's vertical middle against the left axis, then
 * redraws.
 */
package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

public final class ChartDataRunnable implements Runnable {
    public final LineChart chart;
    public final LineData data;

    public ChartDataRunnable(LineChart lineChart, LineData lineData) {
        this.chart = lineChart;
        this.data = lineData;
    }

    @Override
    public final void run() {
        LineData lineData = this.data;
        LineChart lineChart = this.chart;
        lineChart.setData(lineData);
        lineChart.fitScreen();
        // Factors of 1.0 on both axes keep the scale that fitScreen just set.
        lineChart.zoom(1.0f, 1.0f, 0.0f, lineChart.getCenterOfView().getY(), lineChart.getAxisLeft().getAxisDependency());
        lineChart.invalidate();
    }
}
