package unnamed;

import java.time.LocalDate;

/**
 * A prediction of the next menstrual cycle (CyclePredictor): the day the last period started, the
 * predicted start of the next one and the predicted ovulation day. valid is false when the
 * preferences give no last period or no cycle length; ovulationUnknown when no ovulation day can
 * be told.
 */
public class CycleInfo {
    public boolean valid;
    public LocalDate referenceDate;
    public LocalDate predictedStart;
    public boolean ovulationUnknown;
    public LocalDate ovulationDate;

    // The home card's figures (CyclePredictor.predictHome).
    /** Today's phase (the CalendarDay codes). */
    public int phase;
    /** Days since the last period start, that day being 1 (beyond cycleLength when late). */
    public int currentDay;
    /** Today's day in the predicted cycle (1 to cycleLength). */
    public int dayOfCycle;
    public int cycleLength;
    /** Whether the lengths come from logged periods rather than from the settings. */
    public boolean hasPrediction;
    /** Days until the next period start. */
    public int daysLeft;
    /** First and last day of the next period. */
    public LocalDate periodStart;
    public LocalDate periodEnd;
    /** The days of the current cycle (CycleDay), from its first day. */
    public java.util.List timeline;
}
