// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries, its x/y range, and how it is drawn (colors, values text). */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;
    protected List<Integer> mColors = new ArrayList<>();
    protected List<Integer> mValueColors = new ArrayList<>();
    private String mLabel;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected IValueFormatter mValueFormatter;
    protected Typeface mValueTypeface;
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected float mValueTextSize = 17f;
    protected boolean mVisible = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> values, String label) {
        mLabel = label;
        mValues = values == null ? new ArrayList<>() : values;
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) calcMinMax(e);
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    public void notifyDataSetChanged() { calcMinMax(); }

    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override public String getLabel() { return mLabel; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public int getColor() { return mColors.get(0); }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setColors(List<Integer> colors) { mColors = colors; }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) mColors.add(c);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColor(int color, int alpha) {
        setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }

    /** The formatter set, else one with one decimal. */
    @Override
    public IValueFormatter getValueFormatter() {
        // On the first call the one-decimal default is stored in the field and stays the set's
        // formatter until replaced, whereas the library returns a shared default each time without
        // storing it.
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("###,###,##0.0");
            mValueFormatter = (value, entry, index, vph) -> format.format(value);
        }
        return mValueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColors.clear();
        mValueColors.add(color);
    }

    /**
     * The size is stored as given, in dp, whereas the library converts it to pixels on set.
     */
    @Override public void setValueTextSize(float size) { mValueTextSize = size; }
    @Override public float getValueTextSize() { return mValueTextSize; }
    @Override public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    protected com.github.mikephil.charting.utils.MPPointF mIconsOffset = new com.github.mikephil.charting.utils.MPPointF();

    public void setIconsOffset(com.github.mikephil.charting.utils.MPPointF offset) {
        mIconsOffset.x = offset.x;
        mIconsOffset.y = offset.y;
    }

    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    @Override public boolean isVisible() { return mVisible; }
}
