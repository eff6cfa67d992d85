/*
 * Adapts a java.util.concurrent Lock to SimpleLock by forwarding lock and unlock; the no-argument
 * constructor supplies a new ReentrantLock.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockWrapper implements SimpleLock {

    public final Lock lock;

    public LockWrapper(Lock lock, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of i chooses the default: LockWrapper() passes 1, so the null lock it gives is
        // replaced by a ReentrantLock.
        this((i & 1) != 0 ? new ReentrantLock() : lock);
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    @Override
    public final void unlock() {
        this.lock.unlock();
    }

    public LockWrapper(Lock lock) {
        lock.getClass();
        this.lock = lock;
    }

    public LockWrapper() {
        this(null, 1, null);
    }
}
