package unnamed;

/**
 * A copy policy: a limit and a mode (see CopyLimits.createDefault).
 */
public final class CopyPolicy {
    public final int limit;
    public final CopyModes mode;

    public CopyPolicy(int limit, CopyModes mode) {
        this.limit = limit;
        this.mode = mode;
    }
}
