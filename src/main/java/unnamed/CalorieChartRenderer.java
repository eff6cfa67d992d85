package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the home calories chart: sample (demo) data gets no value labels; real data
 * is labelled at the configured text size.
 */
public class CalorieChartRenderer extends LineChartRenderer {
    public boolean demo;
    /** 1 when the chart shows recorded data, 0 for the sample data. */
    public int dataFlag;
    public float maxValue;
    public float labelTextSize;

    public CalorieChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /** Sets whether the data is a sample, its flag, the highest value and the label text size in px. */
    public final void configure(boolean demo, int dataFlag, float maxValue, float labelTextSize) {
        this.demo = demo;
        this.dataFlag = dataFlag;
        this.maxValue = maxValue;
        this.labelTextSize = labelTextSize;
    }

    @Override
    public void drawValues(Canvas c) {
        if (this.demo || this.dataFlag == 0) {
            return;
        }
        if (this.labelTextSize > 0) {
            mValuePaint.setTextSize(this.labelTextSize);
        }
        super.drawValues(c);
    }
}
