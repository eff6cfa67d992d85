package unnamed;

/**
 * One day of the home card's cycle timeline (CyclePredictor.predictHome): its day of the cycle
 * (1 = the period start), its phase (the CalendarDay codes), whether it is today, and whether it
 * is a predicted period day rather than a logged one.
 */
public final class CycleDay {
    public final int dayIndex;
    public final int phase;
    public final boolean isToday;
    public final boolean isEstimated;

    public CycleDay(int dayIndex, int phase, boolean isToday, boolean isEstimated) {
        this.dayIndex = dayIndex;
        this.phase = phase;
        this.isToday = isToday;
        this.isEstimated = isEstimated;
    }
}
