package unnamed;

/**
 * The live data of a workout that runs on the band and the phone together, sent to the band while
 * the workout runs (RunnableDispatcher kind 5): the handler of the band, and what was last sent.
 */
public final class WorkoutSink {
    public final BandSyncBase dataHandler;
    /** Set when the handler starts a new workout over this one. */
    public volatile boolean connected;

    public WorkoutSink(BandSyncBase dataHandler) {
        this.dataHandler = dataHandler;
    }
}
