/*
 * Kotlin predicate over one ByteBuffer2, its test picked by the index fixed at construction; each
 * invoke rereads the buffer, so the answer tracks its current state.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CapacityCondition extends FunctionBase implements Function0 {
    public final int index;
    public final ByteBuffer2 source;

    public CapacityCondition(ByteBuffer2 src, int index) {
        super(0);
        this.index = index;
        this.source = src;
    }

    // 0: enough to read, 1: enough room to write, otherwise: buffered bytes fit the capacity
    @Override
    public final Object invoke() {
        int id = this.index;
        ByteBuffer2 buffer = this.source;
        boolean goOn;
        if (id == 0) {
            // Once closed, the result is true whatever the count.
            goOn = buffer.availableForRead() >= buffer.requiredReadCount || buffer.closed;
        } else if (id == 1) {
            goOn = buffer.availableForWrite() >= buffer.requiredWriteCount || buffer.closed;
        } else {
            int pendingSize = (int) buffer.pendingFlush.length();
            // Example: 4000 buffered plus 88 pending is 4088 and passes; 89 pending fails.
            goOn = buffer.writeBuffer.getSize() + pendingSize <= 4088L;
        }
        return goOn;
    }
}
