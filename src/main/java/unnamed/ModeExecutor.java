/*
 * Runs each task either on the shared task executor's background executor or directly on the
 * calling thread, depending on the mode fixed at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ModeExecutor implements Executor {
    public final int mode;

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Hand the task to the shared task executor
                AppTaskExecutor.getInstance().delegate.backgroundExecutor.execute(runnable);
                return;
            // Any mode other than 0 runs the task synchronously, so it has finished before execute
            // returns.
            default:
                runnable.run();
                return;
        }
    }
}
