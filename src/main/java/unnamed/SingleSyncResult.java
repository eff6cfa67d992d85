package unnamed;

/** One workout: its summary and track JSON and its time in seconds. */
public final class SingleSyncResult extends SyncResult {
    private String summary;
    private String track;
    private long timestamp;

    @Override
    public boolean isSingle() {
        return true;
    }

    public String getSummary() {
        return summary;
    }

    public String getTrack() {
        return track;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
