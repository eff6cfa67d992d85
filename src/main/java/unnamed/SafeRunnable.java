/*
 * Runs the subclass's execute and discards any Throwable it throws, including Errors.
 */
package unnamed;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable th) {
        }
    }

    public abstract void execute();
}
