/*
 * Supplies the compare-and-set steps a future needs on its waiters, listeners and value fields by
 * locking the future object itself. setNext and setThread are plain writes to a Waiter, and the
 * three swaps report success so callers can retry on false.
 */
package unnamed;

public final class FutureAtomicHelper extends AtomicHelperBase {
    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casWaiters(FutureBase futureBase, Waiter expected, Waiter update) {
        // All three swaps lock the same future, so they are atomic with respect to one another.
        synchronized (futureBase) {
            // Comparison is by reference, so an equal but distinct object makes the swap fail.
            if (futureBase.waiters != expected) {
                return false;
            }
            futureBase.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean casNext(FutureBase futureBase, Listener expected, Listener update) {
        synchronized (futureBase) {
            if (futureBase.listeners != expected) {
                return false;
            }
            futureBase.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casResult(FutureBase futureBase, Object expected, Object update) {
        synchronized (futureBase) {
            if (futureBase.value != expected) {
                return false;
            }
            futureBase.value = update;
            return true;
        }
    }
}
