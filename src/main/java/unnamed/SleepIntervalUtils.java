/*
 * Splits and rebuilds sleep records by time range. subtractIntervals cuts the spans of
 * user-modified entries out of one sleep, clips its intervals into each remaining piece with
 * copyInterval, recomputes each piece through updateTotals and keeps only pieces passing
 * isValidSleep. cutOverlaps separately lets overlay intervals overwrite parts of an interval list
 * in place. All methods are static, and both comparators are built once in the static initializer.
 */
package unnamed;

import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SleepIntervalUtils {
    public static final MultiComparator startOrderComparator;
    /**
     * Used to order each piece's clipped intervals before totals are recomputed.
     */
    public static final MultiComparator endOrderComparator;

    /*
     * Removes the ranges of user-modified sleep entries from the given sleep
     * and rebuilds a sleep entry for every remaining piece.
     */
    public static List<SleepData> subtractIntervals(SleepData sleepData, ArrayList<SleepModification> arrayList) {
        // Ranges start as the whole sleep; each modification splits every range it overlaps.
        // Example: sleep 100 to 500 minus a modification 200 to 300 leaves 100 to 200 and 300 to
        // 500.
        ArrayList<long[]> ranges = new ArrayList<>();
        ranges.add(new long[]{sleepData.getStartDateTime(), sleepData.getEndDateTime()});
        for (SleepModification sleepModification : arrayList) {
            SleepData modifiedSleep = sleepModification.sleepData;
            if (!modifiedSleep.isUserModified()) continue;
            long start = modifiedSleep.getStartDateTime();
            long end = modifiedSleep.getEndDateTime();
            ArrayList<long[]> remaining = new ArrayList<>();
            for (long[] range : ranges) {
                long rangeStart = range[0];
                long rangeEnd = range[1];
                // Overlap uses strict comparisons, so a modification that only touches a range's
                // edge leaves it intact.
                if (start < rangeEnd && end > rangeStart) {
                    if (rangeStart < start) {
                        remaining.add(new long[]{rangeStart, start});
                    }
                    if (end < rangeEnd) {
                        remaining.add(new long[]{end, rangeEnd});
                    }
                    continue;
                }
                remaining.add(range);
            }
            // Once a modification covers everything left, no piece can remain, so the method stops
            // early with an empty list.
            if (remaining.isEmpty()) {
                return Collections.emptyList();
            }
            ranges = remaining;
        }
        // If no modification cut anything, the original object itself is returned instead of a
        // rebuilt copy.
        if (ranges.size() == 1 && ranges.get(0)[0] == sleepData.getStartDateTime() && ranges.get(0)[1] == sleepData.getEndDateTime()) {
            return Collections.singletonList(sleepData);
        }
        ArrayList<SleepData> result = new ArrayList<SleepData>();
        for (long[] range : ranges) {
            List<SleepIntervalData> intervals = sleepData.getIntervals();
            long rangeStart = range[0];
            long rangeEnd = range[1];
            ArrayList<SleepIntervalData> clipped = new ArrayList<>();
            if (intervals != null) {
                for (SleepIntervalData sleepIntervalData : intervals) {
                    long clippedStart = Math.max(rangeStart, sleepIntervalData.getStartDateTime());
                    long clippedEnd = Math.min(rangeEnd, sleepIntervalData.getEndDateTime());
                    if (clippedEnd > clippedStart) {
                        clipped.add(SleepIntervalUtils.copyInterval(sleepIntervalData, clippedStart, clippedEnd));
                    }
                }
                Collections.sort(clipped, endOrderComparator);
            }
            // A range with no surviving intervals produces no sleep entry at all.
            if (clipped.isEmpty()) continue;
            SleepData piece = new SleepData(range[0], range[1], 0, 0, 0, 0);
            piece.setIntervals(clipped);
            long totalLength = sleepData.getEndDateTime() - sleepData.getStartDateTime();
            long pieceLength = range[1] - range[0];
            // Turnover is shared in proportion to length: a 100-long piece of a 400-long sleep
            // with turnover 20 gets round(0.25 × 20) = 5. A zero-length sleep keeps its full
            // turnover.
            int turnOver = totalLength > 0L ? (int)Math.round((double)pieceLength / (double)totalLength * (double)sleepData.getTurnOver()) : sleepData.getTurnOver();
            piece.setTurnOver(turnOver);
            piece.setTurnOverPresent(sleepData.isTurnOverPresent());
            // Totals are recomputed only from the clipped intervals of this piece, so the piece's
            // sleep stages reflect just its own time span.
            SleepIntervalUtils.updateTotals(piece, clipped);
            if (!SleepIntervalUtils.isValidSleep(piece)) continue;
            result.add(piece);
        }
        return result;
    }

    /**
     * Only the type and average heart rate carry over; every other field of the source interval is
     * left at the constructor's defaults.
     */
    public static SleepIntervalData copyInterval(SleepIntervalData sleepIntervalData, long start, long end) {
        SleepIntervalData sleepIntervalData2 = new SleepIntervalData(start, end, sleepIntervalData.getType());
        sleepIntervalData2.setHeartRateAvg(sleepIntervalData.getHeartRateAvg());
        return sleepIntervalData2;
    }

    public static boolean isValidSleep(SleepData sleepData) {
        // A sleep must have a proper range and more than 4 total minutes, so 5 minutes is the
        // shortest accepted.
        if (!SleepIntervalUtils.hasValidRange(sleepData) || sleepData.getTotalMinutes(true) <= 4) {
            return false;
        }
        return true;
    }

    public static boolean hasValidRange(SleepData sleepData) {
        // Null-safe; a zero-length or reversed range is rejected.
        if (sleepData == null || sleepData.getStartDateTime() >= sleepData.getEndDateTime()) {
            return false;
        }
        return true;
    }

    /**
     * Each overlay replaces whatever it covers in arrayList, which is modified in place. Example:
     * base 0 to 100 with overlay 40 to 60 becomes 0 to 40, 60 to 100, then 40 to 60 appended last;
     * the list is not re-sorted. Null and empty overlays are skipped, and base intervals lying
     * wholly inside an overlay are dropped.
     */
    public static void cutOverlaps(ArrayList<SleepIntervalData> arrayList, List<SleepIntervalData> overlays) {
        if (overlays == null) {
            return;
        }
        for (SleepIntervalData sleepIntervalData : overlays) {
            if (sleepIntervalData == null) continue;
            if (sleepIntervalData.getEndDateTime() <= sleepIntervalData.getStartDateTime()) continue;
            ArrayList<SleepIntervalData> arrayList2 = new ArrayList<SleepIntervalData>();
            for (SleepIntervalData sleepIntervalData2 : arrayList) {
                if (sleepIntervalData2.getEndDateTime() > sleepIntervalData.getStartDateTime() && sleepIntervalData2.getStartDateTime() < sleepIntervalData.getEndDateTime()) {
                    if (sleepIntervalData2.getStartDateTime() < sleepIntervalData.getStartDateTime()) {
                        arrayList2.add(SleepIntervalUtils.copyInterval(sleepIntervalData2, sleepIntervalData2.getStartDateTime(), sleepIntervalData.getStartDateTime()));
                    }
                    if (sleepIntervalData2.getEndDateTime() <= sleepIntervalData.getEndDateTime()) continue;
                    arrayList2.add(SleepIntervalUtils.copyInterval(sleepIntervalData2, sleepIntervalData.getEndDateTime(), sleepIntervalData2.getEndDateTime()));
                    continue;
                }
                arrayList2.add(sleepIntervalData2);
            }
            // The list is rebuilt rather than edited while iterating, so later overlays see
            // earlier results.
            arrayList.clear();
            arrayList.addAll(arrayList2);
            arrayList.add(SleepIntervalUtils.copyInterval(sleepIntervalData, sleepIntervalData.getStartDateTime(), sleepIntervalData.getEndDateTime()));
        }
    }

    /**
     * Sums minutes per interval type: type 4 to REM, 5 to NREM, 8 to the separate REM-minutes
     * field, and every other type to awake. Intervals of zero or negative duration are ignored and
     * do not affect the bounds.
     */
    public static void updateTotals(SleepData sleepData, ArrayList<SleepIntervalData> intervals) {
        int remMinutes = 0;
        int awakeMinutes = 0;
        long earliestStart = Long.MAX_VALUE;
        long latestEnd = Long.MIN_VALUE;
        int nremMinutes = 0;
        int type8Minutes = 0;
        for (SleepIntervalData sleepIntervalData : intervals) {
            int duration = sleepIntervalData.getDurationMinutes();
            if (duration <= 0) continue;
            earliestStart = Math.min(earliestStart, sleepIntervalData.getStartDateTime());
            latestEnd = Math.max(latestEnd, sleepIntervalData.getEndDateTime());
            if (sleepIntervalData.getType() == 4) {
                remMinutes += duration;
                continue;
            }
            if (sleepIntervalData.getType() == 5) {
                nremMinutes += duration;
                continue;
            }
            if (sleepIntervalData.getType() == 8) {
                type8Minutes += duration;
                continue;
            }
            awakeMinutes += duration;
        }
        // Bounds only ever widen to cover the intervals, never shrink; with no counted interval
        // they stay unchanged.
        if (earliestStart != Long.MAX_VALUE) {
            sleepData.setStartDateTime(Math.min(sleepData.getStartDateTime(), earliestStart));
            sleepData.setEndDateTime(Math.max(sleepData.getEndDateTime(), latestEnd));
        }
        sleepData.setTotalREM(remMinutes);
        sleepData.setTotalNREM(nremMinutes);
        sleepData.setTotalREMMinutes(type8Minutes);
        sleepData.setAwake(awakeMinutes);
        // The total is the sum of all four buckets, so awake time is included.
        sleepData.setTotalMinutes(remMinutes + nremMinutes + type8Minutes + awakeMinutes);
    }

    static {
        startOrderComparator = new MultiComparator(25);
        endOrderComparator = new MultiComparator(26);
    }
}
