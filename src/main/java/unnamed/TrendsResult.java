package unnamed;

import java.util.ArrayList;

/**
 * The trends part of the sleep report: the summary of the nights, their averages, the score
 * factors seen on at least half of them, the average night by hour (null when there are too few
 * nights) and the time until which the alerts still apply.
 */
public class TrendsResult {
    public final SegmentState state;
    public final PeriodAverages periodAverages;
    public final long validUntil;
    public final ArrayList<Accumulator> factorStats = new ArrayList<>();
    public float[][] nightMatrix;

    public TrendsResult(SegmentState state, PeriodAverages periodAverages, long validUntil) {
        this.state = state;
        this.periodAverages = periodAverages;
        this.validUntil = validUntil;
    }
}
