package unnamed;

/**
 * Holds the task that is pending for it; the task clears this reference when it is detached.
 */
public class Rank {
    public volatile Object pendingTask;
}
