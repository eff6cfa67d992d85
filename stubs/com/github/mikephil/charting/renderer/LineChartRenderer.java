// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each visible line data set as a path (stepped when its mode says so), its fill and its circles. */
public class LineChartRenderer extends DataRenderer {
    protected BarLineScatterCandleBubbleDataProvider mChart;

    public LineChartRenderer(BarLineScatterCandleBubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * phaseY;
        }
        trans.pointValuesToPixel(pts);
        if (count == 0) return;
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            // Any mode but STEPPED is drawn as straight segments, the two Bezier modes included,
            // which the library draws as curves.
            if (set.getMode() == LineDataSet.Mode.STEPPED) path.lineTo(pts[i * 2], pts[i * 2 - 1]);
            path.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill closes at the content's bottom edge, where the library closes it at the y
            // its fill formatter gives.
            fill.lineTo(pts[count * 2 - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        if (set instanceof LineDataSet) mRenderPaint.setPathEffect(((LineDataSet) set).getDashPathEffect());
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (set.isDrawCirclesEnabled()) {
            for (int i = 0; i < count; i++) {
                if (set instanceof LineDataSet) mRenderPaint.setColor(((LineDataSet) set).getCircleColor(i));
                // Circles are solid, unlike the library, which by default draws a hole in each.
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
            }
        }
    }

    /** The text of each visible point's value, above it. */
    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        // Values are drawn at any zoom, where the library draws them only while the entries shown
        // stay under the chart's maximum visible count.
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTextSize(set.getValueTextSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsX(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) continue;
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                c.drawText(text, pt[0], pt[1] - set.getCircleRadius() - 4f, mValuePaint);
            }
        }
    }
}
