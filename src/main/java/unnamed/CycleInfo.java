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
}
