package unnamed;

/** Kind 0: the scanner stayed idle too long (inactivity timer), so its screen is closed. */
public final class CaptureTask implements Runnable {

    public final BarcodeCaptureManager manager;
    public final int kind;

    public CaptureTask(BarcodeCaptureManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.manager.activity.finish();
    }
}
