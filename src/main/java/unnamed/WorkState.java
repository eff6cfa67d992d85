package unnamed;

/**
 * The state of a scheduled piece of work.
 */
public enum WorkState {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED
}
