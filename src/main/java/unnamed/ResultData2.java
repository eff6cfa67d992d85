package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A claim on the database: while one is held, other threads that ask the provider for one wait.
 * The thread that got it releases it once its database work is done; a thread may hold several at
 * once (the lock is reentrant).
 */
public final class ResultData2 {
    private final ReentrantLock lock;
    private boolean released;

    ResultData2(ReentrantLock lock) {
        this.lock = lock;
        lock.lock();
    }

    /** Gives the claim back; a second call, or one from another thread, does nothing. */
    public void release() {
        if (!released && lock.isHeldByCurrentThread()) {
            released = true;
            lock.unlock();
        }
    }
}
