// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Turns an entry's value into the text drawn beside it. */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
