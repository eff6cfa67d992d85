package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns heart rate samples into the chart series of one heart graph style.
 */
public interface IntensityStrategy {
    /** Adds the samples (HeartMonitorData) in time order. */
    void addSamples(UserPreferences userPreferences, List samples);

    /** The chart data sets built from the samples added so far. */
    ArrayList getDataSets(Context context, boolean updateTimeRange);

    /** Whole seconds from the series start to timeStamp (ms). */
    int toSeconds(long timeStamp);

    int getMaxIntensity();
}
