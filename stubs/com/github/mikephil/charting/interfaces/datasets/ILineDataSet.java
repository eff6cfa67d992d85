// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** A data set drawn as a line. */
public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getLineWidth();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
}
