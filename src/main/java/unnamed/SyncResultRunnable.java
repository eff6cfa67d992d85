package unnamed;

/**
 * Reports the outcome of a sync step on the main thread, chosen by the kind given at construction:
 * from the settings sync wait, 0 timed out and 1 done; from the sync results, 0/1 export, 3/4
 * import, 6/7 push, 9/10 send and 12/13 write (failure/success).
 */
public final class SyncResultRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SyncResultRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // What each kind shows is not visible where it is created, so none is run here.
                return;
        }
    }
}
