package unnamed;

/**
 * A task that resumes a continuation on a dispatcher. takeState hands over the state to resume
 * with (once); a CompletedExceptionally state resumes with its cause, any other state with the
 * state itself.
 */
public abstract class DispatchedTask implements Runnable {
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public abstract Object takeState();

    public Throwable exceptionOf(Object state) {
        return state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
    }

    public Object successValue(Object state) {
        return state;
    }
}
