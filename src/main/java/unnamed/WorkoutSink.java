package unnamed;

/**
 * The live data of a workout that runs on the band and the phone together, sent to the band while
 * the workout runs (RunnableDispatcher kind 5): the handler of the band, and what was last sent.
 */
public final class WorkoutSink {
    public final BandSyncBase dataHandler;
    /** Set when the handler starts a new workout over this one. */
    public volatile boolean connected;
    /** The steps of the last update sent. */
    public int lastSteps;
    /** The band's characteristic the updates are written to, looked up on the first update. */
    public android.bluetooth.BluetoothGattCharacteristic characteristic;

    public WorkoutSink(BandSyncBase dataHandler) {
        this.dataHandler = dataHandler;
    }
}
