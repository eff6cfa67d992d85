package unnamed;

import java.time.LocalDate;

/**
 * One cell of the menstrual calendar (CycleCalculator.buildDay). phase uses the codes of the home
 * cycle card: 1 period, 2 follicular, 3 fertile, 4 ovulation, 5 luteal, 6 on the pill, 0 unknown.
 */
public final class CalendarDay {
    public static final int PHASE_UNKNOWN = 0;
    public static final int PHASE_PERIOD = 1;
    public static final int PHASE_FOLLICULAR = 2;
    public static final int PHASE_FERTILE = 3;
    public static final int PHASE_OVULATION = 4;
    public static final int PHASE_LUTEAL = 5;
    public static final int PHASE_ON_PILL = 6;

    public final LocalDate date;
    /** Whether the day belongs to the displayed month (the grid also shows days of its neighbours). */
    public final boolean inMonth;
    public final boolean today;
    /** Whether the day has a period log. */
    public final boolean marked;
    /** A logged period day. */
    public final boolean period;
    /** A period day predicted from the cycle, not logged. */
    public final boolean predictedPeriod;
    public final int phase;
    /** Day of the cycle, 1 on the period start; 0 when no cycle start lies before the day. */
    public final int cycleDay;
    /** Days until the next predicted period start; -1 when unknown. */
    public final int daysToNextPeriod;

    public CalendarDay(LocalDate date, boolean inMonth, boolean today, boolean marked, boolean period, boolean predictedPeriod, int phase, int cycleDay, int daysToNextPeriod) {
        this.date = date;
        this.inMonth = inMonth;
        this.today = today;
        this.marked = marked;
        this.period = period;
        this.predictedPeriod = predictedPeriod;
        this.phase = phase;
        this.cycleDay = cycleDay;
        this.daysToNextPeriod = daysToNextPeriod;
    }
}
