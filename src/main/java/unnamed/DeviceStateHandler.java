package unnamed;

/**
 * The state of the band's workout fetches: the fetch command under way (setMode), the packet count
 * the band announced and the count received, whether a chained workout fetch is being sent and
 * whether a settings sync waits for the fetch to end.
 */
public final class DeviceStateHandler implements FilterCriteria {
    /** The command byte of the workout fetch under way, 0 when none. */
    public int mode;
    /** The number of packets the band announced for the fetch. */
    public int packetCount;
    /** The number of packets received so far. */
    public int receivedCount;
    /** A chained workout fetch is being sent. */
    public volatile boolean sending;
    /** A settings sync waits for the fetch to end. */
    public volatile boolean pendingSync;

    public synchronized void setMode(int mode) {
        this.mode = mode;
        this.packetCount = 0;
        this.receivedCount = 0;
    }

    public synchronized void setPacketCount(int count) {
        this.packetCount = count;
    }

    public synchronized void handleCount(int count) {
        this.receivedCount = count;
    }

    /** No chained workout fetch is under way. */
    public boolean isIdle() {
        return !sending;
    }

    /**
     * The workout a fetch's summary record starts. The band's workout summary layout is not in this
     * build: no workout is made (null), and the caller ends the fetch.
     */
    public Object createWorkout(com.mc.miband1.bluetooth.BLEManager manager, SyncRecord record) {
        return null;
    }

    /** A data packet of the workout fetch: counted; its layout is not in this build, so its samples are not kept. */
    public synchronized void handleCommand(com.mc.miband1.bluetooth.BLEManager manager, byte command, com.mc.miband1.model2.Workout workout, byte[] data) {
        receivedCount++;
    }

    /** Ends the workout fetch of workout. */
    public synchronized void completeWorkout(com.mc.miband1.bluetooth.BLEManager manager, com.mc.miband1.model2.Workout workout) {
        sending = false;
    }

    public synchronized void release() {
        mode = 0;
        packetCount = 0;
        receivedCount = 0;
        sending = false;
        pendingSync = false;
    }
}
