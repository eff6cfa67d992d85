// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/** Bars and lines in one chart, drawn in the given order. */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    protected DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private DataRenderer mBarRenderer;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mBarRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DataRenderer lines = mRenderer;
        mRenderer = new DataRenderer(mAnimator, mViewPortHandler) {
            @Override
            public void drawData(Canvas c) {
                for (DrawOrder order : mDrawOrder) {
                    // Only BAR and LINE draw here; BUBBLE, CANDLE and SCATTER in the order are
                    // passed over, unlike the library, which renders those data types too.
                    if (order == DrawOrder.BAR) mBarRenderer.drawData(c);
                    else if (order == DrawOrder.LINE) lines.drawData(c);
                }
            }

            @Override
            public void drawValues(Canvas c) {
                mBarRenderer.drawValues(c);
                lines.drawValues(c);
            }
        };
        try {
            super.onDraw(canvas);
        } finally {
            mRenderer = lines;
        }
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) mDrawOrder = order;
    }

    @Override
    public LineData getLineData() { return mData == null ? null : mData.getLineData(); }

    @Override
    public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
}
