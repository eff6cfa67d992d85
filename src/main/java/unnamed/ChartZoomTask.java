/*
 * Loads a LineChart with new data, resets any zoom, zooms horizontally by scaleX and redraws, all
 * as one Runnable that can be posted to a view or handler. The scaleY field is passed to zoom as
 * the x position to zoom around, with the view's vertical center as y and the left axis as
 * reference. The vertical scale is 1.0, so the y range is left unchanged.
 */
package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public final class ChartZoomTask implements Runnable {
    public final LineChart chart;
    public final LineData data;
    public final float scaleX;
    public final float scaleY;

    public ChartZoomTask(LineChart lineChart, LineData lineData, float scaleX, float scaleY) {
        this.chart = lineChart;
        this.data = lineData;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LineData lineData = this.data;
        LineChart lineChart = this.chart;
        lineChart.setData(lineData);
        // fitScreen comes first so the zoom starts from the unzoomed view; without it each run
        // would multiply onto the zoom left by the previous run.
        lineChart.fitScreen();
        float centerY = lineChart.getCenterOfView().getY();
        YAxis.AxisDependency axisDependency = lineChart.getAxisLeft().getAxisDependency();
        lineChart.zoom(this.scaleX, 1.0f, this.scaleY, centerY, axisDependency);
        lineChart.invalidate();
    }
}
