package unnamed;

/**
 * Holds the data sync state that a timed sync task works on.
 */
public final class TimerHolder {
    public SyncState syncState;
}
