package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

/** Hands line data to its chart on the chart's UI thread and redraws it. */
public final class LineDataPoster implements Runnable {
    public final LineChart chart;
    public final LineData lineData;

    public LineDataPoster(LineChart chart, LineData lineData) {
        this.chart = chart;
        this.lineData = lineData;
    }

    @Override
    public final void run() {
        chart.setData(lineData);
        chart.invalidate();
    }
}
