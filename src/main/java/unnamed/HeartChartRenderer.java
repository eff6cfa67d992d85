package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the heart, stress and sleep detail charts. Instead of a label on every point
 * it labels only the points at the lowest and the highest value of the range the chart was
 * configured with; placeholder (demo) data gets no labels.
 */
public class HeartChartRenderer extends LineChartRenderer {
    public boolean placeholder;
    public float minValue;
    public float maxValue;
    public float labelTextSize;
    public boolean drawLabels;

    public HeartChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /** Sets whether the data is a placeholder, the value range, the label text size in px and whether labels are drawn. */
    public final void configure(boolean placeholder, float minValue, float maxValue, float labelTextSize, boolean drawLabels) {
        this.placeholder = placeholder;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.labelTextSize = labelTextSize;
        this.drawLabels = drawLabels;
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null || this.placeholder || !this.drawLabels) {
            return;
        }
        // each extreme is labelled once, at its first point
        boolean minDrawn = false;
        boolean maxDrawn = false;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTextSize(this.labelTextSize > 0 ? this.labelTextSize : set.getValueTextSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                boolean isMax = !maxDrawn && e.getY() == this.maxValue;
                boolean isMin = !minDrawn && !isMax && e.getY() == this.minValue && this.minValue != this.maxValue;
                if (!isMax && !isMin) {
                    continue;
                }
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsX(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) {
                    continue;
                }
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                c.drawText(text, pt[0], pt[1] - set.getCircleRadius() - 4f, mValuePaint);
                if (isMax) {
                    maxDrawn = true;
                } else {
                    minDrawn = true;
                }
            }
        }
    }
}
