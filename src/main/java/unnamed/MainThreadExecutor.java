/*
 * Executor that hands every command to a SerialExecutor wrapped around the given background
 * executor and exposes that same executor as a coroutine dispatcher. It also holds a Handler on
 * the main looper and a callback bridge.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public final SerialExecutor executor;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainThreadCallback callbackBridge = new MainThreadCallback(this);

    public MainThreadExecutor(Executor backgroundExecutor) {
        executor = new SerialExecutor(backgroundExecutor);
        dispatcher = kotlinx.coroutines.ExecutorsKt.from(executor);
    }

    public final void execute(Runnable command) {
        executor.execute(command);
    }
}
