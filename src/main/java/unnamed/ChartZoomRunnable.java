/*
 * Runnable that installs prepared line data into a chart and zooms it horizontally around a given
 * x position, then shows and redraws the chart.
 */
package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

public final class ChartZoomRunnable implements Runnable {
    public final LineChart chart;
    public final LineData data;
    public final float scaleX;
    public final float xValue;

    public ChartZoomRunnable(LineChart lineChart, LineData lineData, float scaleX, float xValue) {
        this.chart = lineChart;
        this.data = lineData;
        this.scaleX = scaleX;
        this.xValue = xValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LineData lineData = this.data;
        LineChart lineChart = this.chart;
        lineChart.setData(lineData);
        // fitScreen clears any earlier zoom, so scaleX is applied from the unzoomed view instead
        // of being multiplied onto the previous scale.
        lineChart.fitScreen();
        lineChart.zoom(this.scaleX, 1.0f, this.xValue, lineChart.getCenterOfView().getY(), lineChart.getAxisLeft().getAxisDependency());
        lineChart.setVisibility(View.VISIBLE);
        lineChart.invalidate();
    }
}
