package unnamed;

/**
 * One load request that can be begun, paused and cleared, and asked for its state.
 */
public interface Request {

    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    /** True while the request has no resource set. */
    boolean isEmpty();

    /** True when other would load the same thing the same way. */
    boolean isEquivalent(Request other);
}
