package unnamed;

/**
 * The callback handed to a dialog, a showcase, a billing connection or a banner when the caller
 * has nothing further to do once it fires: kind 4 the wrong-key notice closed, 5 billing connected
 * again (the next purchase query runs on its own), 6 a showcase closed, 22 a banner loaded.
 */
public final class PostRunnable implements Runnable {
    public final int kind;

    public PostRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Nothing follows these events; the dialog, connection or banner has already done its part.
    }
}
