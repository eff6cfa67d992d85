package unnamed;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the heart page's day chart; the page's context is kept for the chart's
 * colours, with the highest rate the chart is scaled for and whether it draws placeholders.
 */
public class HeartRateLineRenderer extends LineChartRenderer {

    public final Context context;
    public final int maxValue;
    public final boolean placeholder;

    public HeartRateLineRenderer(Context context, LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int maxValue, boolean placeholder) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.maxValue = maxValue;
        this.placeholder = placeholder;
    }
}
