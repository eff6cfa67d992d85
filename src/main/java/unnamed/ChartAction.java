package unnamed;

import com.github.mikephil.charting.charts.Chart;

/**
 * Posted to a chart just before its new data is computed: empties the chart, so the old period's
 * values are not shown while the new ones load. The kind says which chart posted it.
 */
public final class ChartAction implements Runnable {
    public final Chart chart;
    public final int kind;

    public ChartAction(Chart chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public final void run() {
        chart.highlightValues(null);
        chart.clear();
    }
}
