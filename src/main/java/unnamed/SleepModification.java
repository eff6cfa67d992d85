package unnamed;

import com.mc.miband1.model2.SleepData;

/**
 * A sleep entry the user edited; its range takes precedence over recorded sleep.
 */
public class SleepModification {
    public final SleepData sleepData;
    /** A primary entry stands for a whole stored sleep; the others are pieces made while merging. */
    public final boolean primary;

    public SleepModification(SleepData sleepData) {
        this(sleepData, true);
    }

    public SleepModification(SleepData sleepData, boolean primary) {
        this.sleepData = sleepData;
        this.primary = primary;
    }
}
