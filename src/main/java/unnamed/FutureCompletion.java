package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Completes the owner once the awaited future is done, but only if the owner's pending slot still
 * holds this runnable. The compare-and-set swaps in the future's value, and only the winning
 * thread calls complete, so the owner completes once.
 */
public final class FutureCompletion implements Runnable {
   public final WorkerState owner;
   public final ListenableFuture future;

   public FutureCompletion(WorkerState owner, ListenableFuture future) {
      this.owner = owner;
      this.future = future;
   }

   @Override
   public final void run() {
      if (this.owner.pending == this) {
         Object value = FutureSupport.getDone(this.future);
         if (FutureSupport.HELPER.compareAndSet(this.owner, this, value)) {
            FutureSupport.complete(this.owner);
         }
      }
   }
}
