package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/** A read of the band's settings (module 10), by number: latch is released once the band has answered. */
public final class SettingsRequest {
    public final int id;
    public final Executor executor;
    public final CountDownLatch latch;

    public SettingsRequest(int id, Executor executor, CountDownLatch latch) {
        this.id = id;
        this.executor = executor;
        this.latch = latch;
    }
}
