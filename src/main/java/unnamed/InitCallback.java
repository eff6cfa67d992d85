package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Told by DatabaseInitRunnable how the database setup ended. On success the initializer is marked
 * loaded, the tables' rush_id flags are read, the default statistics rows are made, the pending
 * timeout is cancelled and DeferredTask kind 26 ends the setup. Either way the latch that initialize may wait on is released.
 */
public final class InitCallback {
    public final DatabaseInitializer initializer;
    public final Handler handler;
    public final CountDownLatch latch;
    public final Context context;

    public InitCallback(DatabaseInitializer initializer, DatabaseConfig config, AppDatabaseSettings settings,
                        Context context, boolean runAsync, Handler handler, CountDownLatch latch) {
        this.initializer = initializer;
        this.handler = handler;
        this.latch = latch;
        this.context = context;
    }

    public void onInitialized() {
        try {
            DatabaseInitializer.updateRushIdFlags();
            DatabaseInitializer.ensureDefaultStatistics();
            initializer.loaded = true;
            handler.removeCallbacksAndMessages(null);
            // The setup is over: tells the launcher the data store is up and resets the flags.
            new DeferredTask(26, initializer, context, latch).run();
        } finally {
            latch.countDown();
        }
    }

    /** The timeout stays pending, so it resets the initializer's flags later. */
    public void onFailed(Throwable error) {
        error.printStackTrace();
        latch.countDown();
    }
}
