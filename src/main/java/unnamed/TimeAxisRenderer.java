package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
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
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = centeringEnabled ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
            float halfWidth = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
            if (x - halfWidth < mViewPortHandler.contentLeft()) {
                x = mViewPortHandler.contentLeft() + halfWidth;
            } else if (x + halfWidth > mViewPortHandler.contentRight()) {
                x = mViewPortHandler.contentRight() - halfWidth;
            }
            drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
        }
    }
}
