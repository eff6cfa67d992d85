package unnamed;

/**
 * A thread made by NamedThreadFactory.
 */
public final class WorkerThread extends Thread {
    public WorkerThread(Runnable runnable) {
        super(runnable);
    }
}
