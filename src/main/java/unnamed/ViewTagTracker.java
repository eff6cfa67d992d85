package unnamed;

/** The view tag keys a view tracker uses; -1 means the tag is not used. */
public final class ViewTagTracker {
    public final int timestampTagKey;
    public final int clearTagKey;

    public ViewTagTracker(int timestampTagKey, int clearTagKey) {
        this.timestampTagKey = timestampTagKey;
        this.clearTagKey = clearTagKey;
    }
}
