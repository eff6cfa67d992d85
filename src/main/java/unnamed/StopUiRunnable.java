package unnamed;

/**
 * Answer to the service's query sent when the official app's connection did not come in time:
 * a reply means the wait is over, so the handler's waiting latch is released.
 */
public final class StopUiRunnable extends ResultCallback3 {
    public final BandDataHandler handler;
    public final int kind;

    public StopUiRunnable(BandDataHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (kind != 0 || result == null) {
            return;
        }
        java.util.concurrent.CountDownLatch latch = handler.latch;
        if (latch != null) {
            latch.countDown();
        }
    }
}
