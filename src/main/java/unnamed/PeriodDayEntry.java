package unnamed;

import java.util.Calendar;

/** One day of a period as PeriodSyncer sends it: the day, whether it is in the period, and its logged value. */
public final class PeriodDayEntry {
    public final Calendar day;
    public final PeriodState state;
    public final long value;

    public PeriodDayEntry(Calendar day, PeriodState state, long value) {
        this.day = day;
        this.state = state;
        this.value = value;
    }
}
