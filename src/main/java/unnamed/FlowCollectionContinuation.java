/*
 * Carries ResponseWriter.write's suspended state between resumptions: label records the resume
 * point, and the other fields keep intermediate values and futures across suspensions.
 */
package unnamed;

import io.netty.channel.ChannelFuture;

public final class FlowCollectionContinuation extends SuspendContinuation {

    public Object result;
    public int label;
    public Object collectedValue;
    public Object pendingValue;
    public ResponseWriter firstState;
    public ResponseWriter secondState;
    public ResponseWriter thirdState;
    public ContentSource sourceFlow;
    public ContentBody firstFuture;
    public ExchangeState.Options sourceOptions;
    public ChannelFuture secondFuture;
    public ChannelFuture writeFuture;
    public ChannelFuture flushFuture;
    public int retryCount;

    public final ResponseWriter owner;

    public FlowCollectionContinuation(ResponseWriter responseWriter, SuspendContinuation completion) {
        super(completion);
        this.owner = responseWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before calling owner.write again follows the coroutine
        // state-machine convention for resuming this existing frame rather than starting a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return owner.write(this);
    }
}
