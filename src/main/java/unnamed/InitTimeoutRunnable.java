package unnamed;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Posted when the database setup starts. If the setup has not finished when it runs, the
 * initializer's flags are reset so a later call can start it again (see DeferredTask kind 26).
 */
public final class InitTimeoutRunnable implements Runnable {
    public final DatabaseInitializer initializer;
    public final Context context;
    public final CountDownLatch latch;

    public InitTimeoutRunnable(DatabaseInitializer initializer, Context context, DatabaseConfig config, CountDownLatch latch) {
        this.initializer = initializer;
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (!initializer.loaded) {
            new DeferredTask(26, initializer, context, latch).run();
        }
    }
}
