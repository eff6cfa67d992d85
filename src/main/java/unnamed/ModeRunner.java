/*
 * Runnable that applies one of two transitions to a ModeController: mode 0 calls setState(false);
 * any other value clears active, calls setState(true), then dispatch(1, false).
 */
package unnamed;

public final class ModeRunner implements Runnable {
    public final ModeController owner;
    public final int mode;

    public ModeRunner(ModeController modeController, int mode) {
        this.mode = mode;
        this.owner = modeController;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ModeController modeController = this.owner;
        switch (mode) {
            case 0:
                modeController.setState(false);
                break;
            default:
                // active is cleared before setState(true) and dispatch run, so both see it false.
                synchronized (this) {
                    modeController.active = false;
                }
                modeController.setState(true);
                modeController.dispatch(1, false);
                break;
        }
    }
}
