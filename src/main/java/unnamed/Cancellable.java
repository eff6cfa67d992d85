package unnamed;

/** A running job that can be stopped from outside. */
public interface Cancellable {
    void interrupt();
}
