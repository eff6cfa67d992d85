package unnamed;

/**
 * A handler run when a job completes; handlesCancel tells whether it also runs on cancellation.
 */
public abstract class CancelHandlerBase {
    public abstract boolean handlesCancel();

    public abstract void onCompletion(Throwable cause);
}
