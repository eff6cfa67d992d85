package unnamed;

import com.mc.miband1.model2.SleepIntervalData;

import java.util.List;

/**
 * Helpers for stored data.
 */
public final class DataHelpers {
    private DataHelpers() {
    }

    /**
     * Fits intervals, stored for a sleep from oldStart to oldEnd, to the sleep's new bounds
     * newStart..newEnd: an interval wholly outside them is removed, and one that crosses a bound is
     * removed and replaced by its part inside the bounds.
     */
    public static IntervalSplit splitIntervals(long oldStart, long oldEnd, long newStart, long newEnd, List<SleepIntervalData> intervals) {
        IntervalSplit split = new IntervalSplit();
        for (SleepIntervalData interval : intervals) {
            long start = interval.getStartDateTime();
            long end = interval.getEndDateTime();
            if (end <= newStart || start >= newEnd) {
                split.removed.add(interval);
            } else if (start < newStart || end > newEnd) {
                split.removed.add(interval);
                SleepIntervalData part = new SleepIntervalData(Math.max(start, newStart), Math.min(end, newEnd), interval.getType());
                part.setHeartRateAvg(interval.getHeartRateAvg());
                split.added.add(part);
            }
        }
        return split;
    }
}
