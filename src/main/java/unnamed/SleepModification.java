package unnamed;

import com.mc.miband1.model2.SleepData;

/**
 * A sleep entry the user edited; its range takes precedence over recorded sleep.
 */
public class SleepModification {
    public final SleepData sleepData;

    public SleepModification(SleepData sleepData) {
        this.sleepData = sleepData;
    }
}
