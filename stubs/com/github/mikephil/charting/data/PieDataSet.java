// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart. */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace = 0f;
    private float mShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Space between slices in dp, kept between 0 and 20. */
    public void setSliceSpace(float spaceDp) { mSliceSpace = Math.max(0f, Math.min(20f, spaceDp)); }
    public float getSliceSpace() { return mSliceSpace; }
    public void setSelectionShift(float shift) { mShift = shift; }
    public float getSelectionShift() { return mShift; }
}
