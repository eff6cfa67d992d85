package unnamed;

/**
 * A reporter the service may hold while it runs; the reminder action 45 shuts it down and clears it.
 */
public interface StatsReporter {
    void shutdown();
}
