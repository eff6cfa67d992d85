/*
 * Runs a two-argument suspend block on a fixed receiver as a resumable Kotlin continuation.
 * invokeSuspend moves through its state field: the first call starts the block with this object as
 * its continuation, and a later resume hands back the block's result. Calls after that only log an
 * error.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.TypeIntrinsics;

public final class BlockCoroutine extends ContinuationImpl {
    public int state;
    public final Function2 block;
    public final Object receiver;

    public BlockCoroutine(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0:
                this.state = 1;
                // If the coroutine was started with a failure result, the exception is rethrown
                // here before the block runs.
                ResultKt.throwOnFailure(result);
                Function2 biPredicate = this.block;
                biPredicate.getClass();
                // Checks that the block takes two arguments before calling it. A suspending block
                // returns the suspension marker and later resumes here in state 1.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(biPredicate, 2);
                return biPredicate.invoke(this.receiver, this);
            case 1:
                this.state = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                ErrorLog.logError("This coroutine had already completed");
                return null;
        }
    }
}
