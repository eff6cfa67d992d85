package unnamed;

/**
 * Starts and stops scheduled work (WorkRequestEnqueuer).
 */
public interface DelayPolicy {
}
