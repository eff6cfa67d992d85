/*
 * Holds a Throwable as a ResultBase failure and rejects null with an immediate
 * NullPointerException.
 */
package unnamed;

public final class FailureResult extends ResultBase {
    public final Throwable throwable;

    public FailureResult(Throwable throwable) {
        super(null);
        throwable.getClass();

        this.throwable = throwable;
    }
}
