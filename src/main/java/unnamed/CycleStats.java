package unnamed;

import java.util.ArrayList;

/**
 * The statistics block of the menstrual screen: average cycle and period lengths, the variation
 * figure (null without two cycles), the length of the last logged period (null when none), how
 * many cycles were measured and the last cycles as CycleEvent rows.
 */
public final class CycleStats {
    public final int averageCycleLength;
    public final int averagePeriodLength;
    public final Integer variation;
    public final Integer lastPeriodLength;
    public final int cycleCount;
    public final ArrayList cycles;

    public CycleStats(int averageCycleLength, int averagePeriodLength, Integer variation, Integer lastPeriodLength, int cycleCount, ArrayList cycles) {
        this.averageCycleLength = averageCycleLength;
        this.averagePeriodLength = averagePeriodLength;
        this.variation = variation;
        this.lastPeriodLength = lastPeriodLength;
        this.cycleCount = cycleCount;
        this.cycles = cycles;
    }
}
