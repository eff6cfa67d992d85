package unnamed;

import android.content.Context;
import android.graphics.Canvas;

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

    /** Sample (demo) data gets no value labels; real data is labelled at the configured text size. */
    public boolean demo;
    /** How many data sets come before the steps set (goal markers, projection). */
    public int stepsSetIndex;
    public float maxValue;
    public float labelTextSize;

    /** Sets whether the data is a sample, the steps set's index, the highest value and the label text size in px. */
    public final void configure(boolean demo, int stepsSetIndex, float maxValue, float labelTextSize) {
        this.demo = demo;
        this.stepsSetIndex = stepsSetIndex;
        this.maxValue = maxValue;
        this.labelTextSize = labelTextSize;
    }

    @Override
    public void drawValues(Canvas c) {
        if (this.demo) {
            return;
        }
        if (this.labelTextSize > 0) {
            mValuePaint.setTextSize(this.labelTextSize);
        }
        super.drawValues(c);
    }
}
