/*
 * Captures a chart, its line data and a zoom, so the compact home card's chart can be filled later
 * by running this object.
 */
package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

/** The compact home card's calories chart: the same update as CaloriesChartUpdater. */
public final class CaloriesChartCompactUpdater implements Runnable {
    public final LineChart chart;
    public final LineData lineData;
    public final float zoom;
    public final float centerX;

    public CaloriesChartCompactUpdater(LineChart chart, LineData lineData, float zoom, float centerX) {
        this.chart = chart;
        this.lineData = lineData;
        this.zoom = zoom;
        this.centerX = centerX;
    }

    @Override
    public final void run() {
        // show calls fitScreen before zooming, so a zoom of 1 or less keeps the whole day in view
        // and a larger one zooms from the full view.
        CaloriesChartUpdater.show(this.chart, this.lineData, this.zoom, this.centerX);
    }
}
