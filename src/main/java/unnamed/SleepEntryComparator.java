/*
 * Orders heart-rate samples by time, earliest first. As a side effect of sorting, it gathers every
 * sample that falls outside the window into outsideEntries. The window bounds are in milliseconds
 * while sample times are in seconds, so the bounds are divided by 1000. For example, with
 * startTime 5000 the lower bound is 5, and a sample at time 4 is recorded.
 */
package unnamed;

import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;
import java.util.Comparator;

public final class SleepEntryComparator implements Comparator {
    public final long endTime;
    /**
     * Owned by the caller, which reads it after the sort. It is filled as a side effect of
     * compare.
     */
    public final ArrayList outsideEntries;
    public final long startTime;

    public SleepEntryComparator(long startTime, long endTime, ArrayList outsideEntries) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.outsideEntries = outsideEntries;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SleepDayData.SleepInfo.HeartRateSample heartRateSample = (SleepDayData.SleepInfo.HeartRateSample) obj;
        SleepDayData.SleepInfo.HeartRateSample heartRateSample2 = (SleepDayData.SleepInfo.HeartRateSample) obj2;
        long j = heartRateSample.time;
        // Samples outside the time window are collected while sorting.
        if (j < this.startTime / 1000 || j > this.endTime / 1000) {
            ArrayList arrayList = this.outsideEntries;
            // A sort compares each sample several times, so the contains check keeps every outside
            // sample in the list only once. Each check is a linear scan.
            if (!arrayList.contains(heartRateSample)) {
                arrayList.add(heartRateSample);
            }
        }
        // The sort may pass a sample only as the second argument (a one-sample list, a run's first).
        if (heartRateSample2.time < this.startTime / 1000 || heartRateSample2.time > this.endTime / 1000) {
            if (!this.outsideEntries.contains(heartRateSample2)) {
                this.outsideEntries.add(heartRateSample2);
            }
        }
        return Integer.compare(heartRateSample.time, heartRateSample2.time);
    }
}
