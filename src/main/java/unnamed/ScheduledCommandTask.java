package unnamed;

/**
 * Runs when the wait scheduled for a band command ends: hands the command's result back to
 * the handler's onCommandComplete, which ignores it if another command came in meanwhile.
 */
public final class ScheduledCommandTask implements Runnable {
    public final BandSyncBase control;
    public final byte result;
    public final int kind;

    public ScheduledCommandTask(BandSyncBase control, byte result, int kind) {
        this.control = control;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        control.onCommandComplete(result);
    }
}
