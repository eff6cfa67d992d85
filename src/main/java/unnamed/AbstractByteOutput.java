package unnamed;

import java.nio.ByteBuffer;

/**
 * An output that keeps what is written in a chain of chunks from head to tail; tailPosition is
 * the write position in tail.
 */
public abstract class AbstractByteOutput implements ByteOutput {
    public final IoChunk.Pool pool;
    public IoChunk head;
    public IoChunk tail = IoChunk.EMPTY;
    public int tailPosition;

    protected AbstractByteOutput(IoChunk.Pool pool) {
        this.pool = pool;
    }

    /** Adds an empty chunk from the pool after tail and makes it the tail. */
    public final IoChunk appendNewChunk() {
        IoChunk chunk = pool.borrow();
        if (head == null) {
            head = chunk;
        } else {
            tail.next = chunk;
        }
        tail = chunk;
        tailPosition = 0;
        return chunk;
    }

    @Override
    public void writeFully(ByteBuffer source) {
        while (source.hasRemaining()) {
            IoChunk chunk = tail.writeBuffer.hasRemaining() ? tail : appendNewChunk();
            int count = Math.min(source.remaining(), chunk.writeBuffer.remaining());
            ByteBuffer part = source.duplicate();
            part.limit(part.position() + count);
            chunk.writeBuffer.put(part);
            source.position(source.position() + count);
            chunk.readBuffer.limit(chunk.writeBuffer.position());
            tailPosition = chunk.writeBuffer.position();
        }
    }
}
