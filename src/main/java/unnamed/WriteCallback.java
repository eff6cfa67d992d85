package unnamed;

/**
 * Told whether an asynchronous write reached the band. Kind 1 follows the call-mute command: once
 * it is written, the app is told the call was muted (as the synchronous path does).
 */
public final class WriteCallback {
    public final BandDataHandler handler;
    public final int kind;

    public WriteCallback(BandDataHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    public void onResult(boolean written) {
        if (kind == 1 && written) {
            handler.bleManager.notifyAction("54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
        }
    }
}
