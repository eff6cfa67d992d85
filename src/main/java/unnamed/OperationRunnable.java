package unnamed;

/**
 * Runs the function of a TaskExecutor operation on the executor's thread.
 */
public final class OperationRunnable implements Runnable {
    public final TaskExecutor.Operation operation;
    public final int kind;

    public OperationRunnable(TaskExecutor.Operation operation, int kind) {
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.operation.function.invoke();
    }
}
