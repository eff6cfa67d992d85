package unnamed;

import com.mc.miband1.model2.SleepDayData;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts HRV samples by time, as SleepEntryComparator does for breathing samples, and collects the
 * samples outside the time window into outsideEntries while sorting.
 */
public final class HrvEntryComparator implements Comparator<SleepDayData.SleepInfo.TimeOffsetSample> {
    public final long startTime;
    public final long endTime;
    public final List<SleepDayData.SleepInfo.TimeOffsetSample> outsideEntries;

    public HrvEntryComparator(long startTime, long endTime, List<SleepDayData.SleepInfo.TimeOffsetSample> outsideEntries) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.outsideEntries = outsideEntries;
    }

    @Override
    public int compare(SleepDayData.SleepInfo.TimeOffsetSample a, SleepDayData.SleepInfo.TimeOffsetSample b) {
        // Sample times are in seconds, the window in milliseconds.
        long time = a.time;
        if (time < this.startTime / 1000 || time > this.endTime / 1000) {
            if (!outsideEntries.contains(a)) {
                outsideEntries.add(a);
            }
        }
        // The sort may pass a sample only as the second argument (a one-sample list, a run's first).
        if (b.time < this.startTime / 1000 || b.time > this.endTime / 1000) {
            if (!outsideEntries.contains(b)) {
                outsideEntries.add(b);
            }
        }
        return Integer.compare(a.time, b.time);
    }
}
