package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Lets one run at a time through: a run that finds the gate taken is skipped, not queued. */
public final class Gate {
    private final AtomicBoolean taken = new AtomicBoolean();

    /** Takes the gate; false when another run holds it. */
    public boolean tryEnter() {
        return taken.compareAndSet(false, true);
    }

    public void exit() {
        taken.set(false);
    }
}
