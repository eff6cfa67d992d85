// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** Entries drawn as a line, with circles at the points and an optional fill below. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private List<Integer> mCircleColors = new ArrayList<>();
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private boolean mDrawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    @Override public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    /** Kept between 0.05 and 1 as the library does. */
    public void setCubicIntensity(float intensity) { mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    /** Radius in dp, at least 1. */
    public void setCircleRadius(float radius) { if (radius >= 1f) mCircleRadius = radius; }
    @Override public float getCircleRadius() { return mCircleRadius; }
    /**
     * The radius is stored as given, in dp, where the library converts it to pixels; a value under
     * 0.5 is dropped silently, without the error log the library writes.
     */
    public void setCircleHoleRadius(float radius) { if (radius >= 0.5f) mCircleHoleRadius = radius; }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    public int getCircleColor(int index) { return mCircleColors.get(index % mCircleColors.size()); }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    /** Width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) { mLineWidth = Math.max(0.2f, Math.min(10f, width)); }
    /**
     * Returns the width in dp as stored, whereas the library converts it to pixels in the setter
     * and returns pixels.
     */
    @Override public float getLineWidth() { return mLineWidth; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override public int getFillColor() { return mFillColor; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    private android.graphics.DashPathEffect mDashPathEffect;

    /** Draws the line dashed: lineLength on, spaceLength off, starting at phase (all in pixels). */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new android.graphics.DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public android.graphics.DashPathEffect getDashPathEffect() { return mDashPathEffect; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }

}
