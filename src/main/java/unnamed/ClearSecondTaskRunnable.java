package unnamed;

/**
 * Clears the owner's second pending task (the worker) when run; the counterpart of ResetRunnable,
 * which clears the first one.
 */
public final class ClearSecondTaskRunnable implements Runnable {
    public final BandDataHandler owner;

    public ClearSecondTaskRunnable(BandDataHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.worker = null;
    }
}
