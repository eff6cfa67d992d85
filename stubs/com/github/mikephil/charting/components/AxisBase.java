// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** An axis: its range (from the data unless set), labels, grid and limit lines. */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    public float[] mEntries = new float[0];
    public int mEntryCount;
    private int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mForceLabels = false;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    public AxisBase() {
        mTextSize = 10f;
        mXOffset = 5f;
        mYOffset = 5f;
    }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    /**
     * Stored only; labels are never centred between grid lines here, unlike the library.
     */
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public float getGridLineWidth() { return mGridLineWidth; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    /** Number of labels, kept between 2 and 25 as the library does. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    protected boolean mDrawLimitLineBehindData = false;

    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLineBehindData = enabled; }
    /**
     * Limit lines are only kept in this list; nothing in this stub draws them, unlike the library.
     */
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    /** The formatter set, else one that prints the value with as many decimals as the label step needs. */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            // The default gives one decimal when granularity is below 1, else none; the library's
            // default takes its decimals from the label step.
            final DecimalFormat format = new DecimalFormat(mGranularity < 1f ? "###,###,##0.0" : "###,###,##0");
            mAxisValueFormatter = (value, axis) -> format.format(value);
        }
        return mAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }


    /** Takes the data's range, unless a minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
        computeEntries();
    }

    /** Label values: mLabelCount steps over the range, rounded to the granularity when it is on. */
    protected void computeEntries() {
        int count = mLabelCount;
        // The step is not rounded, so a range of 0 to 9 with 6 labels gives 9 / 5 = 1.8 and labels
        // 0, 1.8, 3.6, 5.4, 7.2, 9; the library rounds its step.
        float step = mAxisRange / Math.max(1, count - 1);
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        if (mForceLabels || step == 0f) {
            mEntries = new float[count];
            for (int i = 0; i < count; i++) mEntries[i] = mAxisMinimum + i * (mAxisRange / Math.max(1, count - 1));
        } else {
            float first = (float) (Math.ceil(mAxisMinimum / step) * step);
            List<Float> values = new ArrayList<>();
            for (float v = first; v <= mAxisMaximum + step * 1e-4f && values.size() < 100; v += step) values.add(v);
            mEntries = new float[values.size()];
            for (int i = 0; i < mEntries.length; i++) mEntries[i] = values.get(i);
        }
        mEntryCount = mEntries.length;
    }
}
