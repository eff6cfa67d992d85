package unnamed;

import com.github.mikephil.charting.charts.Chart;

/**
 * Posted to a chart just before its new data is computed off the main thread: drops the old
 * period's highlight. The chart keeps its data, which the drawing thread replaces (emptying it here
 * could run after the new data is set). The kind says which chart posted it.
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
    }
}
