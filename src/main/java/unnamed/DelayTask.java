package unnamed;

/**
 * A device step that only waits the given number of seconds before the next step runs.
 */
public final class DelayTask implements Runnable {
    public final int seconds;

    public DelayTask(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
