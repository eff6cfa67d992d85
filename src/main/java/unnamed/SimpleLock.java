package unnamed;

/**
 * A lock that can be taken and released (LockWrapper wraps a java.util.concurrent lock).
 */
public interface SimpleLock {
    void lock();

    void unlock();
}
