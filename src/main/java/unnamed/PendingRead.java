package unnamed;

import java.util.concurrent.CountDownLatch;

/** A read of a characteristic that waits for the band's value; the value's arrival completes it. */
public final class PendingRead {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void complete() {
        latch.countDown();
    }
}
