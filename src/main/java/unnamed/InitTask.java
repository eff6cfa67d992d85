package unnamed;

/**
 * Runs the band's set-up once the link's authentication is done (kind 0: the session keys were
 * verified; kind 1: the band needs no key exchange), only while that connection still stands.
 */
public final class InitTask implements Runnable {
    public final BandService service;
    public final long connectionId;
    public final boolean reconnect;
    public final int kind;

    public InitTask(BandService service, long connectionId, boolean reconnect, int kind) {
        this.service = service;
        this.connectionId = connectionId;
        this.reconnect = reconnect;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!service.bleManager.isConnected(connectionId)) {
            return;
        }
        try {
            service.initialize(reconnect);
            service.bleManager.finishAuthentication(connectionId);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            service.bleManager.handleConnectFailure(connectionId, "initialization failed");
        }
    }
}
