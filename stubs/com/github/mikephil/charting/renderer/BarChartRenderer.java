// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each bar from 0 to its value (a stacked bar part over part), bar width in x units. */
public class BarChartRenderer extends DataRenderer {
    protected BarLineScatterCandleBubbleDataProvider mChart;

    public BarChartRenderer(BarLineScatterCandleBubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        float half = data.getBarWidth() / 2f;
        float phaseY = mAnimator.getPhaseY();
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Every entry is drawn whatever the animator's x phase, and no shadow or border is
            // drawn, where the library feeds only the first entryCount × phaseX bars.
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                if (vals == null) vals = new float[]{e.getY()};
                float pos = 0f, neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float from, to;
                    if (vals[k] >= 0f) { from = pos; to = pos + vals[k]; pos = to; }
                    else { from = neg; to = neg + vals[k]; neg = to; }
                    float[] r = {e.getX() - half, to * phaseY, e.getX() + half, from * phaseY};
                    trans.pointValuesToPixel(r);
                    mRenderPaint.setColor(set.getColor(vals.length > 1 ? k : i));
                    c.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), mRenderPaint);
                }
            }
        }
    }

    /** The text of each bar's value, above the bar. */
    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTextSize(set.getValueTextSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Text goes 4 px above the entry's whole y, even for a negative or stacked bar,
                // and off-screen bars are not skipped; the library sets negative values below and
                // can label each stack part.
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                c.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler), pt[0], pt[1] - 4f, mValuePaint);
            }
        }
    }
}
