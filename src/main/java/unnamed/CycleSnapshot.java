/*
 * All four fields are final and set only by the constructor, which stores its arguments without
 * checks. Nothing here ties ovulationDate to ovulationUnknown.
 */
package unnamed;

import java.time.LocalDate;

/**
 * The cycle prediction the menstrual notifications are scheduled from
 * (MenstrualNotificationScheduler.getCycleSnapshot).
 */
public class CycleSnapshot {
    public final LocalDate predictedStart;
    public final boolean ovulationUnknown;
    public final LocalDate ovulationDate;
    public final int kind;

    public CycleSnapshot(LocalDate predictedStart, boolean ovulationUnknown, LocalDate ovulationDate, int kind) {
        this.predictedStart = predictedStart;
        this.ovulationUnknown = ovulationUnknown;
        this.ovulationDate = ovulationDate;
        this.kind = kind;
    }
}
