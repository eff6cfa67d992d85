package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for the band's reply to a command. The reader thread hands each reply over (after a short
 * delay) and the waiting side reads the result once the latch is released.
 */
public class BandCommandHandler {
    /** Selects the 200 ms wait before a reply is handled instead of 100 ms. */
    public boolean shortDelay;
    /** Whether the band accepted the command. */
    public volatile boolean lastResult;
    /** The value carried by the reply, when it has one. */
    public volatile byte[] responseValue;
    /** The last reply handed over as a whole. */
    public volatile byte[] lastResponse;
    /** Released once per recognised reply; optional. */
    public volatile CountDownLatch responseLatch;

    /** Keeps a whole reply for the waiting side and releases it. */
    public void processResponse(byte[] data) {
        this.lastResponse = data;
        if (this.responseLatch != null) {
            this.responseLatch.countDown();
        }
    }

    /** Handling a reply failed: the command counts as not accepted and the waiting side is released. */
    public void onError() {
        this.lastResult = false;
        if (this.responseLatch != null) {
            this.responseLatch.countDown();
        }
    }
}
