package unnamed;

import com.github.mikephil.charting.charts.BarChart;

/** Holds a bar chart whose data, label count and date labels a posted task sets. */
public final class BarChartHolder {
    public final BarChart chart;

    public BarChartHolder(BarChart chart) {
        this.chart = chart;
    }
}
