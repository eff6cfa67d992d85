// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

/** A chart with x and y axes (line, bar, combined): ranges, zoom and pan, grid, axes and their labels. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    /**
     * Drag, scale, pinch-zoom, double-tap and highlight-per-drag flags are only stored; this stub
     * has no touch handling, so gestures do nothing, unlike the library, whose touch listener acts
     * on them.
     */
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mAxisPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(android.graphics.Color.rgb(240, 240, 240));
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Works the axes' ranges out from the data and lays out the value-to-pixel mapping. */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
        // The content offsets come from the x axis text size times three, not from measured label
        // widths and the legend as in the library.
        float textPx = mXAxis.getTextSize() * 3f;
        mViewPortHandler.restrainViewPort(mExtraLeftOffset + (mAxisLeft.isEnabled() ? textPx : 0f), mExtraTopOffset + textPx / 2f,
                mExtraRightOffset + (mAxisRight.isEnabled() ? textPx : 0f), mExtraBottomOffset + textPx);
        prepareValuePxMatrix();
        postInvalidate();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        mXAxisRenderer.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        // The legend and highlighted values are never drawn in this stub, unlike the library's
        // onDraw, which draws both.
        if (mRenderer != null) mRenderer.drawData(canvas);
        canvas.restoreToCount(save);
        if (mRenderer != null) mRenderer.drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mAxisPaint.setColor(mDescription.getTextColor());
            mAxisPaint.setTextSize(mDescription.getTextSize() * 2f);
            mAxisPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset(), getHeight() - mDescription.getYOffset(), mAxisPaint);
        }
    }

    /** A y axis' grid lines and labels, on its side of the content. */
    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled()) return;
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize() * 2f);
        mAxisPaint.setTypeface(axis.getTypeface());
        mAxisPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        for (int i = 0; i < axis.mEntryCount; i++) {
            float[] pt = {0f, axis.mEntries[i]};
            trans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsY(pt[1])) continue;
            if (axis.isDrawGridLinesEnabled()) {
                Paint grid = new Paint();
                grid.setColor(axis.getGridColor());
                grid.setStrokeWidth(axis.getGridLineWidth());
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], grid);
            }
            if (axis.isDrawLabelsEnabled()) canvas.drawText(axis.getFormattedLabel(i), x, pt[1], mAxisPaint);
        }
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override public LineData getLineData() { return null; }
    @Override public BarData getBarData() { return null; }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    /** Zooms by the given factors around the chart value x, y. */
    public void zoom(float scaleX, float scaleY, float xValue, float yValue, YAxis.AxisDependency axis) {
        float[] pt = {xValue, yValue};
        getTransformer(axis).pointValuesToPixel(pt);
        mViewPortHandler.zoom(scaleX, scaleY, pt[0], pt[1]);
        postInvalidate();
    }

    /** The x range shown may not grow beyond maxXRange: zoomed in so that it fits. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        // The zoom is applied once here and no lasting limit is kept, so later zooming out can
        // show a wider range; the library stores this as a minimum x scale that holds for later
        // zooming.
        float range = mXAxis.mAxisRange;
        if (maxXRange > 0f && range > maxXRange) {
            mViewPortHandler.zoom(range / maxXRange / mViewPortHandler.getScaleX(), 1f, mViewPortHandler.contentLeft(), 0f);
            postInvalidate();
        }
    }

    /** The x range shown may not shrink below minXRange. */
    public void setVisibleXRangeMinimum(float minXRange) {
        // Likewise only a one-time zoom; the library keeps this as a maximum x scale instead.
        float range = mXAxis.mAxisRange;
        if (minXRange > 0f && range / mViewPortHandler.getScaleX() < minXRange) {
            mViewPortHandler.fitScreen();
            mViewPortHandler.zoom(Math.max(1f, range / minXRange), 1f, mViewPortHandler.contentLeft(), 0f);
            postInvalidate();
        }
    }

    public void fitScreen() {
        mViewPortHandler.fitScreen();
        postInvalidate();
    }

    /** Pans so that the chart value xValue stands at the content's left edge. */
    public void moveViewToX(float xValue) {
        float[] pt = {xValue, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
        mViewPortHandler.translateX(pt[0] - mViewPortHandler.contentLeft());
        postInvalidate();
    }

}
