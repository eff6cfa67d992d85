package unnamed;

/** The action that follows an ad: the ad callbacks run it once the ad is shown, paid or skipped. */
public final class AdRunnable implements Runnable {
    public final Runnable action;

    public AdRunnable(Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        if (action != null) {
            action.run();
        }
    }
}
