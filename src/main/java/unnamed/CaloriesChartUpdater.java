package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Shows the day's calories line on the home card's chart (main thread): the data, then the zoom
 * centred at centerX (1 leaves the whole day in view).
 */
public final class CaloriesChartUpdater implements Runnable {
    public final LineChart chart;
    public final LineData lineData;
    public final float zoom;
    public final float centerX;

    public CaloriesChartUpdater(LineChart chart, LineData lineData, float zoom, float centerX) {
        this.chart = chart;
        this.lineData = lineData;
        this.zoom = zoom;
        this.centerX = centerX;
    }

    @Override
    public final void run() {
        show(this.chart, this.lineData, this.zoom, this.centerX);
    }

    /** The steps shared with the compact card's chart. */
    public static void show(LineChart chart, LineData lineData, float zoom, float centerX) {
        chart.setData(lineData);
        chart.fitScreen();
        if (zoom > 1.0f) {
            chart.zoom(zoom, 1.0f, centerX, 0.0f, YAxis.AxisDependency.LEFT);
        }
        chart.setVisibility(View.VISIBLE);
        chart.invalidate();
    }
}
