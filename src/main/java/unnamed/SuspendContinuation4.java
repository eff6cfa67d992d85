/*
 * Continuation that keeps the local state of a suspending call in the owner across suspension
 * points. When resumed, it stores the result and hands control back to the owner's continueWith.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

public final class SuspendContinuation4 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingOwner outer;
    public SuspendFrame frame;
    public SuspendLock lock;
    public SuspendScope scope;
    public SuspendTarget target;
    public SuspendingOwner owner;
    public ContextHolder.Element coroutineContext;
    public ChannelHandlerContext handlerContext;
    public Channel channel;

    public SuspendContinuation4(SuspendingOwner suspendingOwner, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.outer = suspendingOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as being resumed, so that
        // continueWith reuses it instead of treating the call as new.
        this.label |= Integer.MIN_VALUE;
        return this.outer.continueWith(null, this);
    }
}
