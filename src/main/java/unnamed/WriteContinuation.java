/*
 * Saved state for a suspended call of ChannelWriter.write; its fields hold the locals, futures and
 * buffer that write needs when it resumes.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;

public final class WriteContinuation extends ContinuationImpl {
    public BufferChannel bufferChannel;
    public WriteJob writeJob;
    public ChannelFuture writeFuture;
    public ChannelWriter nextWriter;
    public Object value;
    public ChannelFuture flushFuture;
    public ChannelFuture closeFuture;
    public int index;
    public int remaining;
    public int written;
    public Object result;
    public int label;
    public ChannelWriter writer;
    public WriteSession session;
    public WriteTarget target;
    public ByteBuf buffer;
    public final ChannelWriter owner;

    public WriteContinuation(ChannelWriter channelWriter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = channelWriter;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the resume point in the low bits while marking this
        // continuation as resumed. write is then re-entered with null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(null, null, 0, this);
    }
}
