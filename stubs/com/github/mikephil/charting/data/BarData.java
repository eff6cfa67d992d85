// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

/** The bar data sets of a chart and the width of a bar (in x units). */
public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) { mBarWidth = width; }
    public float getBarWidth() { return mBarWidth; }

    /**
     * Lays the bars out in groups, one per entry index, from fromX: each set's bar in turn with barSpace around it,
     * groupSpace between groups (the entries' x values are set anew).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int max = 0;
        for (IBarDataSet set : mDataSets) max = Math.max(max, set.getEntryCount());
        float groupSpaceHalf = groupSpace / 2f, barSpaceHalf = barSpace / 2f, barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < max; i++) {
            fromX += groupSpaceHalf;
            for (IBarDataSet set : mDataSets) {
                fromX += barSpaceHalf + barWidthHalf;
                if (i < set.getEntryCount()) set.getEntryForIndex(i).setX(fromX);
                fromX += barWidthHalf + barSpaceHalf;
            }
            fromX += groupSpaceHalf;
        }
        notifyDataChanged();
    }

    /** Width of one group of bars: each set's bar plus its space, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }
}
