package unnamed;

import java.time.LocalDate;

/**
 * The cycle figures the menstrual calendar is drawn with (CycleCalculator.summarize): the cycle
 * and period lengths in days, measured from the logged periods or taken from the settings, and
 * the predicted start of the next period with its ovulation day (null when unknown).
 */
public final class CycleSummary {
    public final int cycleLength;
    public final int periodLength;
    /** Whether the lengths come from logged cycles rather than from the settings. */
    public final boolean measured;
    public final LocalDate nextPeriodStart;
    public final LocalDate ovulationDate;

    public CycleSummary(int cycleLength, int periodLength, boolean measured, LocalDate nextPeriodStart, LocalDate ovulationDate) {
        this.cycleLength = cycleLength;
        this.periodLength = periodLength;
        this.measured = measured;
        this.nextPeriodStart = nextPeriodStart;
        this.ovulationDate = ovulationDate;
    }
}
