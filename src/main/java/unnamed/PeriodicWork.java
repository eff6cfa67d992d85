package unnamed;

/**
 * The once-a-second work of a handler's periodic task, run on the band's executor: sends the
 * band's keep-alive. The task's gate skips a run while the one before it is still going.
 */
public final class PeriodicWork implements Runnable {
    public final Gate gate;
    public final BandCommandBase handler;

    public PeriodicWork(Gate gate, BandCommandBase handler) {
        this.gate = gate;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!gate.tryEnter()) {
            return;
        }
        try {
            handler.bleManager.sendKeepAlive();
        } finally {
            gate.exit();
        }
    }
}
