/*
 * Replaces the combined chart's drawing: drawData paints the bars itself through drawBars and
 * drawBar, then lets the line renderer draw the lines on top. Each bar, or each part of a stacked
 * bar, is converted from chart values to pixels by its set's transformer. It is then filled as a
 * plain rectangle or a partly rounded path. The rect and path fields are reused for every bar
 * drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renderer of the statistics' combined charts: bars with rounded ends (the radius is capped at
 * half the bar width, so 100 px gives fully round ends), then the lines. roundTop rounds the
 * value end of each bar, roundBottom its base; with both false the bars are plain. start()
 * installs it on the chart.
 */
public final class ChartAnimation extends CombinedChartRenderer {
    public final CombinedChart chart;
    public final float radius;
    public final boolean roundTop;
    public final boolean roundBottom;
    private final RectF rect = new RectF();
    private final Path path = new Path();

    public ChartAnimation(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int radius, boolean roundTop, boolean roundBottom) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
        this.radius = radius;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
    }

    /**
     * Until this is called, the chart keeps its own renderer and this class draws nothing.
     */
    public final void start() {
        this.chart.setRenderer(this);
    }

    @Override
    public void drawData(Canvas c) {
        // Only bars and lines are painted here; other data kinds of the combined chart are not
        // drawn by this renderer.
        drawBars(c);
        mLineRenderer.drawData(c);
    }

    private void drawBars(Canvas c) {
        BarData data = this.chart.getBarData();
        if (data == null) {
            return;
        }
        // Bars are centred on their x value, with half the bar width on each side.
        float half = data.getBarWidth() / 2f;
        // A phaseY below 1 during an animation scales every bar towards its zero line.
        float phaseY = mAnimator.getPhaseY();
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = this.chart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                // A plain entry has no stack values, so it is drawn as a one-part stack of its y.
                if (vals == null) {
                    vals = new float[]{e.getY()};
                }
                // Positive parts stack upward from pos and negative parts downward from neg.
                // Values {3, -2, 4} give segments 0..3, 0..-2 and 3..7.
                float pos = 0f, neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float from, to;
                    if (vals[k] >= 0f) {
                        from = pos;
                        to = pos + vals[k];
                        pos = to;
                    } else {
                        from = neg;
                        to = neg + vals[k];
                        neg = to;
                    }
                    // The array holds left, top, right and bottom in chart values;
                    // pointValuesToPixel converts the pairs in place.
                    float[] r = {e.getX() - half, to * phaseY, e.getX() + half, from * phaseY};
                    trans.pointValuesToPixel(r);
                    // A stacked bar takes its colour by stack index, and a plain bar by entry
                    // index.
                    mRenderPaint.setColor(set.getColor(vals.length > 1 ? k : i));
                    // In a stack only the outer ends are rounded: the top of the last part and
                    // the base of the first.
                    boolean top = this.roundTop && k == vals.length - 1;
                    boolean bottom = this.roundBottom && k == 0;
                    // min and max reorder the pixel ys, since the pixel order of the ends differs
                    // between positive and negative parts.
                    drawBar(c, r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), top, bottom);
                }
            }
        }
    }

    private void drawBar(Canvas c, float left, float top, float right, float bottom, boolean roundTop, boolean roundBottom) {
        if (!roundTop && !roundBottom) {
            c.drawRect(left, top, right, bottom, mRenderPaint);
            return;
        }
        // The radius is clamped to half the width and half the height. A radius of 100 on a bar 20
        // px wide and 8 px tall becomes 4.
        float rad = Math.min(this.radius, Math.min((right - left) / 2f, (bottom - top) / 2f));
        float t = roundTop ? rad : 0f;
        float b = roundBottom ? rad : 0f;
        this.rect.set(left, top, right, bottom);
        this.path.reset();
        // The radii run as x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. So t rounds the on-screen top edge and b the bottom edge.
        this.path.addRoundRect(this.rect, new float[]{t, t, t, t, b, b, b, b}, Path.Direction.CW);
        c.drawPath(this.path, mRenderPaint);
    }
}
