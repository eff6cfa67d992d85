package unnamed;

/**
 * A runnable that runs one of the deferred steps of its owner (a BandDataHandler,
 * BandWorkoutControl or AuthRetryListener), chosen by kind.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Object target;

    public RetryTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The steps of kinds 0-28 are not shown at their call sites (the owners post
                // this task without saying what it does), so none is run here.
                return;
        }
    }
}
