package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart graph "line filled": one heart rate line, filled below. X values are whole seconds after
 * startTime. Each sample also gives a point to the interval maximum and minimum lists, which the
 * "interval min max" style draws. minIntensity stays Integer.MAX_VALUE and maxIntensity 0 until a
 * sample is added.
 */
public class HeartChartDataBuilder implements IntensityStrategy {
    public final long startTime;
    public final ArrayList<Entry> entries = new ArrayList<>();
    public final ArrayList<Entry> maxEntries = new ArrayList<>();
    public final ArrayList<Entry> minEntries = new ArrayList<>();
    public int maxIntensity;
    public int minIntensity = Integer.MAX_VALUE;

    public HeartChartDataBuilder(long startTime) {
        this.startTime = startTime;
    }

    /** Null samples and samples without an intensity are skipped. */
    @Override
    public final void addSamples(UserPreferences userPreferences, List samples) {
        for (Object sample : samples) {
            HeartMonitorData item = (HeartMonitorData) sample;
            if (item == null || item.getIntensity() == 0) {
                continue;
            }
            int x = toSeconds(item.getTimestamp());
            entries.add(new Entry(x, item.getIntensity(), item));
            maxEntries.add(new Entry(x, Math.max(item.getIntensity(), item.getIntensityMax()), item));
            minEntries.add(new Entry(x, item.getIntensityMin() > 0 ? item.getIntensityMin() : item.getIntensity(), item));
            maxIntensity = Math.max(maxIntensity, item.getIntensity());
            minIntensity = Math.min(minIntensity, item.getIntensity());
        }
    }

    /** Whether the area under the heart rate line is filled. */
    public boolean isFilled() {
        return true;
    }

    @Override
    public ArrayList getDataSets(Context context, boolean updateTimeRange) {
        int heartColor = ContextCompat.getColor(context, R.color.heart);
        LineDataSet dataSet = new LineDataSet(entries, "Heart");
        StringUtils2.styleLine(dataSet, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.6f);
        dataSet.setDrawCircles(false);
        dataSet.setColor(heartColor);
        dataSet.setFillColor(heartColor);
        dataSet.setFillAlpha(180);
        dataSet.setDrawFilled(isFilled());
        dataSet.setDrawHorizontalHighlightIndicator(true);
        dataSet.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        return dataSets;
    }

    @Override
    public final int toSeconds(long timeStamp) {
        return (int) ((timeStamp - startTime) / 1000);
    }

    @Override
    public final int getMaxIntensity() {
        return maxIntensity;
    }
}
