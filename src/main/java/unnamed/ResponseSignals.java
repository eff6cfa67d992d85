package unnamed;

/**
 * Signals thrown through a response pipeline.
 */
public final class ResponseSignals {
    private ResponseSignals() {
    }

    /** Thrown when a response was already sent: the sender takes it as normal completion. */
    public static final class AlreadyHandled extends IllegalStateException {
        public AlreadyHandled() {
            super("Response has already been sent");
        }
    }
}
