/*
 * Tests for the heart rate statistics helper: computeHeartStats, averageIntensity and
 * removeDuplicateIntensity. Readings are built by readings() at offsets from T0, which falls on a
 * whole minute, so each offset lands inside a known minute.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Heart rate statistics the sync, sleep and workout screens compute from the readings. */
@RunWith(RobolectricTestRunner.class)
public class HeartMonitorHelperTest {
    private static final long MINUTE = 60000L;
    /** A whole minute, so offsets below fall inside known minutes. */
    private static final long T0 = 28_333_334L * MINUTE;

    /**
     * Pairs times and values by index, so both arrays must have the same length.
     */
    private static ArrayList<HeartMonitorData> readings(long[] times, int[] values) {
        ArrayList<HeartMonitorData> list = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            list.add(new HeartMonitorData(times[i], values[i]));
        }
        return list;
    }

    @Test
    public void statsGiveMaxAverageMinTheirTimesAndTheSplitAroundAverageAndTopZone() {
        UserPreferences preferences = new UserPreferences();
        preferences.setHeartZone6(100);
        long[] stats = HeartMonitorHelper.computeHeartStats(preferences,
                readings(new long[]{T0, T0 + MINUTE, T0 + 2 * MINUTE}, new int[]{60, 130, 80}));

        // With the readings 60, 130 and 80, the maximum is 130 and the average is 270 / 3 = 90.
        // The minimum is 60, at T0, and the maximum is at T0 + MINUTE.
        assertEquals(130, stats[0]);
        assertEquals(90, stats[1]);
        assertEquals(60, stats[2]);
        assertEquals(T0, stats[3]);
        assertEquals(T0 + MINUTE, stats[4]);
        assertEquals(2, stats[5]); // at or below the average
        assertEquals(1, stats[6]); // above it
        assertEquals(3, stats[7]);
        // With zone 6 set to 100, only 60 and 80 lie below it, which averages to 70.
        assertEquals(70, stats[8]); // average of the readings under zone 6
    }

    @Test
    public void readingsWithoutAHeartRateDoNotCountAsMinimumOrInTheAverage() {
        UserPreferences preferences = new UserPreferences();
        long[] stats = HeartMonitorHelper.computeHeartStats(preferences,
                readings(new long[]{T0, T0 + MINUTE}, new int[]{0, 70}));
        // The 0 reading is skipped, so the minimum is the 70 at T0 + MINUTE.
        assertEquals(70, stats[2]);
        assertEquals(T0 + MINUTE, stats[3]);

        // The 0 is left out, giving (70 + 80) / 2 = 75. An empty list gives 0.
        assertEquals(75, HeartMonitorHelper.averageIntensity(readings(new long[]{T0, T0, T0}, new int[]{0, 70, 80})));
        assertEquals(0, HeartMonitorHelper.averageIntensity(new ArrayList<HeartMonitorData>()));
    }

    @Test
    public void repeatedValueInTheSameMinuteIsDroppedUnlessTheOneBeforeIsInThatMinuteToo() {
        // The 60 falls in minute 0. Both 70 readings fall in minute 1, 10 s and 40 s into it, so
        // the second 70 repeats the first within the same minute.
        ArrayList<HeartMonitorData> list = readings(
                new long[]{T0 + 50000, T0 + MINUTE + 10000, T0 + MINUTE + 40000}, new int[]{60, 70, 70});
        HeartMonitorData repeated = list.get(2);
        HeartMonitorHelper.removeDuplicateIntensity(list);
        assertEquals(2, list.size());
        assertEquals(false, list.contains(repeated));

        ArrayList<HeartMonitorData> sameMinute = readings(
                new long[]{T0 + MINUTE + 5000, T0 + MINUTE + 10000, T0 + MINUTE + 40000}, new int[]{60, 70, 70});
        // Here the 60 is also in minute 1, so all three readings stay.
        HeartMonitorHelper.removeDuplicateIntensity(sameMinute);
        assertEquals(3, sameMinute.size());
    }
}
