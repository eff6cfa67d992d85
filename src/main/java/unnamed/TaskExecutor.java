/*
 * Runs Operations on an ExecutorService, by default a new single-thread executor, and keeps the
 * futures of cancellable operations in a list. Each submit wraps the operation in an
 * OperationRunnable, submits it, adds its future to the list if cancellable, then removes every
 * stored future that CompletedFilter matches and returns the new future. submit does no locking
 * around the list.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.RandomAccess;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor {
    public final ExecutorService executor;
    /**
     * Holds only futures of cancellable operations; it is pruned on each submit, including the one
     * just added if the filter matches it.
     */
    public final LinkedList futures;

    public TaskExecutor(ExecutorService executor) {
        // getClass() throws NullPointerException on a null executor, so the object is never built
        // without one.
        executor.getClass();
        this.executor = executor;
        this.futures = new LinkedList<>();
    }

    public final Future submit(Operation operation) {
        int index = 0;
        OperationRunnable runnable = new OperationRunnable(operation, 0);
        Future future = executor.submit(runnable);
        boolean cancellable = operation.cancellable;
        LinkedList futureList = futures;
        if (cancellable) {
            futureList.add(future);
        }
        CompletedFilter completedFilter = new CompletedFilter(this, 26);
        futureList.getClass();
        // Remove in place every stored future the filter matches
        if (!(futureList instanceof RandomAccess)) {
            if (futureList instanceof SequenceBase && !(futureList instanceof kotlin.jvm.internal.markers.KMutableIterable)) {
                kotlin.jvm.internal.TypeIntrinsics.throwCce(futureList, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator iterator = futureList.iterator();
            while (iterator.hasNext()) {
                if ((Boolean) completedFilter.invoke(iterator.next())) {
                    iterator.remove();
                }
            }
        } else {
            // Kept items slide down to writeIndex, then the tail from writeIndex on is removed
            // from the end. Example: with a, b, c and only b matching, c moves to slot 1,
            // writeIndex ends at 2, and slot 2 is removed, leaving a, c.
            int last = futureList.size() - 1;
            if (last >= 0) {
                int writeIndex = 0;
                while (true) {
                    Object item = futureList.get(index);
                    if (!(Boolean) completedFilter.invoke(item)) {
                        if (writeIndex != index) {
                            futureList.set(writeIndex, item);
                        }
                        writeIndex++;
                    }
                    if (index == last) {
                        index = writeIndex;
                        break;
                    }
                    index++;
                }
            }
            if (index < futureList.size()) {
                int tail = futureList.size() - 1;
                if (index <= tail) {
                    while (true) {
                        futureList.remove(tail);
                        if (tail == index) break;
                        tail--;
                    }
                }
            }
        }
        future.getClass();
        return future;
    }

    public static final class Operation {
        public final boolean cancellable;
        public final Function0 function;

        public Operation(boolean cancellable, Function0 function) {
            function.getClass();
            this.cancellable = cancellable;
            this.function = function;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Operation) {
                    Operation other = (Operation) o;
                    if (cancellable == other.cancellable && FileSecurityHelper.areEqual(function, other.function)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int flag = cancellable ? 1 : 0;
            // The hash is (cancellable ? 1 : 0) * 31 plus the function's hash; a cancellable
            // operation whose function hashes to 5 gives 36.
            int result = (flag != 0 ? 1 : flag) * 31;
            Function0 fn = this.function;
            return result + (fn != null ? fn.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "Operation(cancellable=" + cancellable + ", function=" + function + ")";
        }

        /**
         * Kotlin default-argument constructor: bit 0 of mask means cancellable was omitted, so it
         * becomes false.
         */
        public Operation(boolean cancellable, Function0 function, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? false : cancellable, function);
        }
    }

    public TaskExecutor() {
        this(null, 1, null);
    }

    /**
     * Bit 0 of flags replaces service with a new single-thread executor; the no-argument
     * constructor passes 1, so it always gets its own.
     */
    public TaskExecutor(ExecutorService service, int flags, DefaultConstructorMarker marker) {
        this((flags & 1) != 0 ? Executors.newSingleThreadExecutor() : service);
    }
}
