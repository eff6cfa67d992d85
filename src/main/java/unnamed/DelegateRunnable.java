package unnamed;

/** Runs the runnable it was given, if any (kind 1: the end of a watch face upload). */
public final class DelegateRunnable implements Runnable {
    public final Runnable delegate;
    public final int kind;

    public DelegateRunnable(Runnable delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }
}
