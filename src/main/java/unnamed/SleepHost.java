package unnamed;

/**
 * Marks an activity that hosts the sleep page (SleepFragment keeps it when attached).
 */
public interface SleepHost {
}
