package unnamed;

/** Holds the step to run when a screen opened for the user comes back. */
public final class ResultWaiter {
    public Runnable onResult;

    public void setOnResult(Runnable onResult) {
        this.onResult = onResult;
    }
}
