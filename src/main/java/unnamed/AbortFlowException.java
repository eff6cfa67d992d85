package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Thrown by a collector to stop the flow it collects early; owner is the collector that threw it,
 * so only that collector treats it as a normal end.
 */
public final class AbortFlowException extends CancellationException {
    public final transient Object owner;

    public AbortFlowException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
