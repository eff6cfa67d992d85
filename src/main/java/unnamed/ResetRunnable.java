package unnamed;

/**
 * Clears the owner's current task when run.
 */
public final class ResetRunnable implements Runnable {
    public final BandDataHandler owner;

    public ResetRunnable(BandDataHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Nulls firstTask only; the owner stays referenced by this runnable.
        owner.firstTask = null;
    }
}
