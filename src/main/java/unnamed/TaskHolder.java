package unnamed;

/** A task handed to a dispatcher to run on its thread (DispatchRunnable10 kind 25). */
public interface TaskHolder extends Runnable {
}
