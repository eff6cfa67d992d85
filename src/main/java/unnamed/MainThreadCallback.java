package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs commands on the main thread, through the owner's main-looper handler.
 */
public final class MainThreadCallback implements Executor {
    public final MainThreadExecutor owner;

    public MainThreadCallback(MainThreadExecutor owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable command) {
        owner.mainHandler.post(command);
    }
}
