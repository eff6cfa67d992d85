package unnamed;

/** Work of the first band's protocol off the caller's thread: 1 starts an activity sync, 0 stops it. */
public final class ProtocolRunnable implements Runnable {
    public final MiBandV1Protocol protocol;
    public final int kind;

    public ProtocolRunnable(MiBandV1Protocol protocol, int kind) {
        this.protocol = protocol;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!protocol.bleManager.isConnected()) {
            return;
        }
        if (kind == 1) {
            protocol.sendSyncCommand();
        } else {
            protocol.sendStopCommand();
        }
    }
}
