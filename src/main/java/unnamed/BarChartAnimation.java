package unnamed;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a combined chart that holds bars only, with the library's plain bars (ChartAnimation
 * draws the bar-and-line charts with rounded bars).
 */
public final class BarChartAnimation extends BarChartRenderer {
    public final CombinedChart chart;

    public BarChartAnimation(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
    }

    /** Installs this renderer on the chart; the chart's data is set already, so the buffers are made here. */
    public final void execute() {
        initBuffers();
        this.chart.setRenderer(this);
    }
}
