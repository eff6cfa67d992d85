/*
 * Turns one night's sleep intervals and heart rate samples into a SleepDetailData. build checks
 * the night's window, sets efficiency and turn-overs, then passes the intervals to addStages and
 * the samples to addHeart. addStages walks the intervals once in list order, tracking awake runs
 * and the first sleep. addHeart scans the samples twice: first for averages, the lowest rate and
 * minute coverage, then again to count rises above the median. Heart rate is matched to stages
 * through stageAt only when stages exist, and dataQuality is set last because it reads the
 * coverage that addHeart writes.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the detailed analysis of one night from its sleep intervals (type 5 deep, 4 light, 8 REM,
 * 7 awake) and the heart rate samples taken during it. Figures that need data the night does not
 * have keep the defaults of SleepDetailData.
 */
public abstract class SleepDetailBuilder {
    public static final int TYPE_LIGHT = 4;
    public static final int TYPE_DEEP = 5;
    public static final int TYPE_AWAKE = 7;
    public static final int TYPE_REM = 8;

    /** A heart rate this many bpm above the night's median counts as an episode. */
    public static final int EPISODE_RISE = 20;

    /**
     * intervals may be null; the night's own intervals are then read.
     */
    public static SleepDetailData build(Context context, SleepDayData day, List intervals) {
        if (intervals == null) {
            intervals = day.getIntervalsCached(context);
        }
        SleepDetailData detail = new SleepDetailData();
        long start = day.getStartDateTime();
        long end = day.getEndDateTime();
        // An empty or reversed night returns the defaults untouched, so the later divisions by the
        // night's length never see a zero or negative span.
        if (end <= start) {
            return detail;
        }
        int inBedMinutes = day.getTotalMinutes(true);
        if (inBedMinutes > 0) {
            // Example: 420 minutes asleep out of 480 in bed gives 420*100/480 = 87 by integer
            // division; min caps the result at 100 if asleep minutes exceed bed minutes.
            detail.efficiency = Math.min(100, day.getTotalMinutes(false) * 100 / inBedMinutes);
        }
        detail.movementCount = day.getInfo().getTurnOver();
        boolean hasStages = intervals != null && !intervals.isEmpty();
        if (hasStages) {
            addStages(detail, (List<SleepIntervalData>) intervals, start, end);
        }
        List heartData = day.getSleepHeartData(context, null);
        boolean hasHeart = heartData != null && !heartData.isEmpty();
        if (hasHeart) {
            // Without stages no intervals are passed, so the per-stage heart rate averages stay 0.
            addHeart(detail, (List<HeartMonitorData>) heartData, hasStages ? (List<SleepIntervalData>) intervals : null, start, end);
        }
        // 3 complete, 2 heart rate covering less than half of the night, 1 stages only, 0 neither.
        if (hasStages && hasHeart) {
            detail.dataQuality = detail.coverage >= 50 ? 3 : 2;
        } else {
            detail.dataQuality = hasStages ? 1 : 0;
        }
        return detail;
    }

    private static void addStages(SleepDetailData detail, List<SleepIntervalData> intervals, long start, long end) {
        // Splits the night into three equal spans from start, with the remainder of the division
        // left after the last third. When the night is shorter than 3 ms, third is 0 and the
        // per-third loop below does nothing.
        long third = (end - start) / 3;
        detail.deepByThird = new int[3];
        detail.remByThird = new int[3];
        detail.lightByThird = new int[3];
        long onset = -1;
        long awakeRunStart = -1;
        long awakeRunEnd = -1;
        boolean inRem = false;
        int previousType = -1;
        for (SleepIntervalData interval : intervals) {
            int type = interval.getType();
            long from = interval.getStartDateTime();
            long to = interval.getEndDateTime();
            // Every change of type between consecutive intervals counts, including awake and
            // unrecognized types.
            if (previousType != -1 && type != previousType) {
                detail.stageChanges++;
            }
            previousType = type;
            detail.lastStage = type;
            // Consecutive awake intervals merge into one run that is counted once, and the run's
            // end moves to the latest awake interval.
            if (type == TYPE_AWAKE) {
                if (awakeRunStart < 0) {
                    awakeRunStart = from;
                    detail.awakenings++;
                }
                awakeRunEnd = to;
                // Resetting inRem makes REM after an awakening count as a new cycle.
                inRem = false;
                continue;
            }
            // Any non-awake interval closes the pending awake run, even one of a type skipped just
            // below.
            if (awakeRunStart >= 0) {
                closeAwakeRun(detail, awakeRunStart, awakeRunEnd, onset);
                awakeRunStart = -1;
            }
            if (type != TYPE_DEEP && type != TYPE_LIGHT && type != TYPE_REM) {
                continue;
            }
            // The first deep, light or REM interval fixes onset. fallAsleepMinutes is its distance
            // from going to bed, so an interval starting 25 minutes after start gives 25.
            if (onset < 0) {
                onset = from;
                detail.fallAsleepMinutes = (int) ((from - start) / 60_000L);
            }
            int afterOnset = (int) ((from - onset) / 60_000L);
            if (type == TYPE_DEEP && detail.firstDeepAfter < 0) {
                detail.firstDeepAfter = afterOnset;
            }
            if (type == TYPE_REM) {
                if (detail.firstRemAfter < 0) {
                    detail.firstRemAfter = afterOnset;
                }
                // A REM cycle begins at REM reached from another stage or from an awake run;
                // back-to-back REM intervals stay one cycle.
                if (!inRem) {
                    detail.remCycles++;
                }
            }
            inRem = type == TYPE_REM;
            if (type == TYPE_DEEP) {
                // Only the part of a deep interval within the first three hours after onset
                // counts.
                detail.deepFirst3h += overlapMinutes(from, to, onset, onset + 3 * 3_600_000L);
            }
            for (int i = 0; i < 3 && third > 0; i++) {
                // Example: a light interval from 01:50 to 02:20, with the first third ending at
                // 02:00, adds 10 to lightByThird[0] and 20 to lightByThird[1]. The else branch
                // below only sees light, because other types were skipped above.
                int minutes = overlapMinutes(from, to, start + i * third, start + (i + 1) * third);
                if (type == TYPE_DEEP) {
                    detail.deepByThird[i] += minutes;
                } else if (type == TYPE_REM) {
                    detail.remByThird[i] += minutes;
                } else {
                    detail.lightByThird[i] += minutes;
                }
            }
        }
        // A night that ends awake still has its last awake run measured.
        if (awakeRunStart >= 0) {
            closeAwakeRun(detail, awakeRunStart, awakeRunEnd, onset);
        }
    }

    /** An awake run before the first sleep is the time to fall asleep, not an awakening. */
    private static void closeAwakeRun(SleepDetailData detail, long from, long to, long onset) {
        if (onset < 0) {
            detail.awakenings--;
            return;
        }
        // The run spans from its first awake start to its last awake end. On a tie in length, the
        // earlier run is kept.
        int minutes = (int) ((to - from) / 60_000L);
        if (minutes > detail.longestAwakeningMinutes) {
            detail.longestAwakeningMinutes = minutes;
            detail.longestAwakeningTime = from;
        }
    }

    private static int overlapMinutes(long from, long to, long rangeStart, long rangeEnd) {
        // Intersection of the two ranges; zero or negative means they do not overlap. The result
        // is truncated to whole minutes, so a 90-second overlap gives 1.
        long overlap = Math.min(to, rangeEnd) - Math.max(from, rangeStart);
        return overlap > 0 ? (int) (overlap / 60_000L) : 0;
    }

    private static void addHeart(SleepDetailData detail, List<HeartMonitorData> samples, List<SleepIntervalData> intervals,
                                 long start, long end) {
        ArrayList<Integer> values = new ArrayList<>();
        long firstHourEnd = start + 3_600_000L;
        // The last 15 minutes form the wake window and the hour before that the before-wake
        // window; the else-if below puts each sample in at most one of them.
        long wakeStart = end - 15 * 60_000L;
        long beforeWakeStart = wakeStart - 3_600_000L;
        // Each pair holds a running sum at index 0 and a count at index 1, filled by add and read
        // by average.
        long[] firstHour = new long[2];
        long[] beforeWake = new long[2];
        long[] atWake = new long[2];
        long[][] byStage = new long[3][2];
        // One flag per minute of the night; the extra slot keeps the index of a sample in the last
        // partial minute within bounds.
        boolean[] coveredMinutes = new boolean[(int) ((end - start) / 60_000L) + 1];
        for (HeartMonitorData sample : samples) {
            int bpm = sample.getIntensity();
            long time = sample.getTimestamp();
            // Non-positive readings and samples outside [start, end) are dropped here and again in
            // the second scan, so both scans see the same samples.
            if (bpm <= 0 || time < start || time >= end) {
                continue;
            }
            values.add(bpm);
            coveredMinutes[(int) ((time - start) / 60_000L)] = true;
            // A lowestHr of 0 means not set yet. The strict comparison keeps the earliest time
            // among equal lows.
            if (detail.lowestHr == 0 || bpm < detail.lowestHr) {
                detail.lowestHr = bpm;
                detail.nadirTime = time;
            }
            if (time < firstHourEnd) {
                add(firstHour, bpm);
            }
            if (time >= wakeStart) {
                add(atWake, bpm);
            } else if (time >= beforeWakeStart) {
                add(beforeWake, bpm);
            }
            int stage = intervals == null ? -1 : stageAt(intervals, time);
            if (stage >= 0) {
                add(byStage[stage], bpm);
            }
        }
        // Returning here leaves coverage at 0, so hasHeartData stays false and build rates a night
        // with stages as quality 2.
        if (values.isEmpty()) {
            detail.lowestHr = 0;
            return;
        }
        int covered = 0;
        for (boolean minute : coveredMinutes) {
            if (minute) {
                covered++;
            }
        }
        // Example: an 8-hour night has 481 slots; samples in 240 of them give 240*100/481 = 49.
        detail.coverage = Math.min(100, covered * 100 / coveredMinutes.length);
        detail.firstHourHr = average(firstHour);
        detail.wakeHrStart = average(beforeWake);
        detail.wakeHrEnd = average(atWake);
        detail.deepHr = average(byStage[0]);
        detail.remHr = average(byStage[1]);
        detail.lightHr = average(byStage[2]);
        // The dip is how far the lowest rate falls below the rate of the first hour.
        if (detail.firstHourHr > 0) {
            detail.dipBaseline = detail.firstHourHr;
            // Example: a first-hour average of 60 and a lowest rate of 48 give (60-48)*100/60 =
            // 20.
            detail.dipPercent = Math.max(0, (detail.dipBaseline - detail.lowestHr) * 100 / detail.dipBaseline);
        }
        // Multiplying by 10 keeps one decimal of the standard deviation in an int.
        detail.steadiness = (int) Math.round(SleepAnalysis.stdDev(values) * 10.0);
        int median = (int) Math.round(SleepAnalysis.median(values));
        boolean inEpisode = false;
        for (HeartMonitorData sample : samples) {
            int bpm = sample.getIntensity();
            long time = sample.getTimestamp();
            if (bpm <= 0 || time < start || time >= end) {
                continue;
            }
            // Example: with a median of 58, any reading of 78 or more is high. Consecutive high
            // samples in list order form one episode, and the peak keeps the first time it was
            // reached.
            boolean high = bpm >= median + EPISODE_RISE;
            if (high && !inEpisode) {
                detail.hrEpisodeCount++;
            }
            if (high && bpm > detail.hrEpisodeBpm) {
                detail.hrEpisodeBpm = bpm;
                detail.hrEpisodeTime = time;
            }
            inEpisode = high;
        }
    }

    /** 0 deep, 1 REM, 2 light, or -1 when no sleep interval holds the time. */
    private static int stageAt(List<SleepIntervalData> intervals, long time) {
        // The first interval that holds the time decides. An awake or other type there returns -1,
        // even if a later interval also covers the time.
        for (SleepIntervalData interval : intervals) {
            if (time < interval.getStartDateTime() || time >= interval.getEndDateTime()) {
                continue;
            }
            switch (interval.getType()) {
                case TYPE_DEEP:
                    return 0;
                case TYPE_REM:
                    return 1;
                case TYPE_LIGHT:
                    return 2;
                default:
                    return -1;
            }
        }
        return -1;
    }

    private static void add(long[] sumAndCount, int value) {
        sumAndCount[0] += value;
        sumAndCount[1]++;
    }

    private static int average(long[] sumAndCount) {
        // Rounds to the nearest bpm; an empty pair gives 0, which the fields read as not computed.
        return sumAndCount[1] == 0 ? 0 : (int) Math.round((double) sumAndCount[0] / sumAndCount[1]);
    }
}
