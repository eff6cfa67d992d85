/*
 * Builds the max and min sets from the maxEntries and minEntries the base class holds. It styles
 * both as thin smoothed lines without circles or highlight, in a translucent heart colour, and
 * returns them ahead of the base class's own data sets.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;

import java.util.ArrayList;

/**
 * Heart graph "interval min max line" (also the default): the heart rate line, not filled,
 * between thin lines of each interval's maximum and minimum.
 */
public class DefaultIntensityStrategy extends HeartChartDataBuilder {

    public DefaultIntensityStrategy(long startTime) {
        super(startTime);
    }

    @Override
    public final boolean isFilled() {
        return false;
    }

    @Override
    public final ArrayList getDataSets(Context context, boolean updateTimeRange) {
        int heartColor = ContextCompat.getColor(context, R.color.heart);
        LineDataSet maxSet = new LineDataSet(maxEntries, "HeartMax");
        StringUtils2.styleLine(maxSet, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 0.8f);
        LineDataSet minSet = new LineDataSet(minEntries, "HeartMin");
        StringUtils2.styleLine(minSet, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 0.8f);
        for (LineDataSet set : new LineDataSet[]{maxSet, minSet}) {
            set.setDrawCircles(false);
            // Alpha 110 of 255 draws the bounds translucent.
            set.setColor(heartColor, 110);
            set.setHighlightEnabled(false);
        }
        // Max and min go in first, so the base class's sets follow them in the returned list.
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(maxSet);
        dataSets.add(minSet);
        dataSets.addAll(super.getDataSets(context, updateTimeRange));
        return dataSets;
    }
}
