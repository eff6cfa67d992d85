package unnamed;

import java.time.LocalDate;

/** One logged cycle in the menstrual history: its start day, its length in days and the length of its period (null when not logged). */
public final class CycleEvent {
    public final LocalDate startDate;
    public final int length;
    public final Integer periodLength;

    public CycleEvent(LocalDate startDate, int length, Integer periodLength) {
        this.startDate = startDate;
        this.length = length;
        this.periodLength = periodLength;
    }
}
