/*
 * Shared executors and a main-thread Handler, created once when the class initializes. Each
 * executor has one thread, so its tasks run one at a time in submission order, while the three
 * executors run alongside each other.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPools {
    public static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();
}
