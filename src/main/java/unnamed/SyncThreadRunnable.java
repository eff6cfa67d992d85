package unnamed;

/**
 * A sync of the first band's protocol on its own thread: the band is asked for its data; with
 * sendForPair the realtime steps stop first, as the sensor link stays in use.
 */
public final class SyncThreadRunnable implements Runnable {
    public final MiBandV1Protocol protocol;
    public final boolean activityDataOnly;
    public final int timeout;
    public final boolean ack;
    public final boolean sendForPair;
    public final int kind;

    public SyncThreadRunnable(MiBandV1Protocol protocol, boolean activityDataOnly, int timeout, boolean ack,
                              boolean sendForPair, int kind) {
        this.protocol = protocol;
        this.activityDataOnly = activityDataOnly;
        this.timeout = timeout;
        this.ack = ack;
        this.sendForPair = sendForPair;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!protocol.bleManager.isConnected()) {
            return;
        }
        if (sendForPair) {
            protocol.stopStepNotification();
        }
        protocol.sendSyncCommand();
    }
}
