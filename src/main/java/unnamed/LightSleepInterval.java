package unnamed;

import java.io.Serializable;

/**
 * One light-sleep stretch of a session, as a length in minutes. SleepData lays these back to
 * back from the session start to rebuild its intervals.
 */
public class LightSleepInterval implements Serializable {
    private int duration;

    /** Length of the stretch in minutes. */
    public int getDuration() {
        return duration;
    }
}
