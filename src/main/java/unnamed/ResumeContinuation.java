/*
 * Continuation that completes a ContinuationHolder: resumeWith atomically replaces the holder's
 * state with the result and wakes whoever was waiting in it. A parked Thread is unparked, a
 * waiting Continuation is resumed with a Failure when the result carries an error, and a failure
 * other than cancellation also cancels the holder's scope. The holder's callback, if set, runs
 * after each successful swap.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;

public final class ResumeContinuation implements Continuation {
    public final CoroutineContext2 context;
    public final ContinuationHolder holder;

    public ResumeContinuation(ContinuationHolder holder) {
        this.holder = holder;
        ResolverScope scope = holder.scope;
        CoroutineContext2 context;
        if (scope != null) {
            EmptyContext emptyContext = EmptyContext.INSTANCE;
            context = SqlExecutor.plus(scope, emptyContext);
        } else {
            context = EmptyContext.INSTANCE;
        }
        this.context = context;
    }

    @Override
    public final CoroutineContext2 getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        // A null unwrap result is stored as Unit, so a null outcome never lands in the state from
        // here.
        Object obj = ResultUtil.unwrap(result);
        if (obj == null) {
            obj = Unit.INSTANCE;
        }
        ContinuationHolder holder = this.holder;
        while (true) {
            Object state = holder.state;
            boolean isThread = state instanceof Thread;
            // States other than a Thread or Continuation are replaced only when
            // FileSecurityHelper.checkState accepts them; otherwise the result is dropped and
            // nothing is woken.
            if (!isThread && !(state instanceof Continuation) && !FileSecurityHelper.checkState(state, this)) {
                return;
            }
            AtomicReferenceFieldUpdater stateUpdater = ContinuationHolder.stateUpdater;
            // The inner loop retries the swap while the state is unchanged; if another thread
            // changed it, the outer loop re-reads and re-classifies it.
            do {
                if (stateUpdater.compareAndSet(holder, state, obj)) {
                    if (isThread) {
                        LockSupport.unpark((Thread) state);
                    } else if (state instanceof Continuation) {
                        Throwable error = ResultUtil.unwrap(result);
                        if (error != null) {
                            ((Continuation) state).resumeWith(new Failure(error));
                        }
                    }
                    // A CancellationException failure leaves the scope alone; any other Failure
                    // cancels it.
                    if (result instanceof Failure && !(ResultUtil.unwrap(result) instanceof CancellationException)) {
                        ResolverScope resolverScope = holder.scope;
                        if (resolverScope != null) {
                            resolverScope.cancel(null);
                        }
                    }
                    Callback2 callback = holder.callback;
                    if (callback != null) {
                        callback.onComplete();
                        return;
                    }
                    return;
                }
            } while (stateUpdater.get(holder) == state);
        }
    }
}
