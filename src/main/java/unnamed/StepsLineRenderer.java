package unnamed;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the home steps card chart; the card's context is kept for the chart's colours.
 */
public class StepsLineRenderer extends LineChartRenderer {

    public final Context context;

    public StepsLineRenderer(Context context, LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.context = context;
    }
}
