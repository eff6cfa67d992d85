/*
 * Holds the suspended state of ByteBuffer2.process (buffer, buffer state, count and step reached
 * in label), so that a resume re-enters process where it stopped.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation3 extends ContinuationImpl {
    public Object result;
    public int label;
    public ByteBuffer2 buffer;
    public BufferState bufferState;
    public long count;
    public final ByteBuffer2 owner;

    public ResumeContinuation3(ByteBuffer2 byteBuffer2, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = byteBuffer2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call to process as a resume with this object, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, 0L, this);
    }
}
