package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer for time charts. Labels are forced onto the first and last time of the chart,
 * so a label that would stick out past the chart's left or right edge is moved inwards until it
 * fits; the other labels are drawn as usual.
 */
public class TimeAxisRenderer extends XAxisRenderer {

    public TimeAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        super(viewPortHandler, xAxis, transformer);
    }

    @Override
    protected void drawLabels(Canvas c, float pos) {
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float[] pt = {mXAxis.mEntries[i], 0f};
            mTrans.pointValuesToPixel(pt);
            float x = pt[0];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i);
            // Labels are drawn centred on x, so half the text width lies on each side.
            float halfWidth = mAxisLabelPaint.measureText(label) / 2f;
            if (x - halfWidth < mViewPortHandler.contentLeft()) {
                x = mViewPortHandler.contentLeft() + halfWidth;
            } else if (x + halfWidth > mViewPortHandler.contentRight()) {
                x = mViewPortHandler.contentRight() - halfWidth;
            }
            c.drawText(label, x, pos, mAxisLabelPaint);
        }
    }
}
