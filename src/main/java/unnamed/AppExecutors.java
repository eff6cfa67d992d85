package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's shared background executor for short jobs that must leave the caller's thread. */
public final class AppExecutors {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
