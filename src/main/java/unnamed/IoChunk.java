package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A chunk of memory bytes are written into and read from. readBuffer and writeBuffer are two
 * views of the same memory: readBuffer runs from the read position to the bytes written so far,
 * writeBuffer from the write position to the write limit. Whoever writes through writeBuffer
 * directly moves readBuffer's limit up to the new write position. Chunks of a chain are linked by
 * next; the bytes in front of the read position are the chunk's start gap.
 */
public class IoChunk implements ByteInput {
    /** The start gap a chunk keeps so that bytes can be put back in front of what is read. */
    public static final int RESERVED_SIZE = 8;
    public static final int DEFAULT_SIZE = 4096;
    public static final Pool POOL = new Pool(DEFAULT_SIZE, 1000);
    /** A chunk with no room, standing for "no chunk"; it is never pooled. */
    public static final IoChunk EMPTY = new IoChunk(ByteBuffer.allocate(0));

    public final ByteBuffer readBuffer;
    public final ByteBuffer writeBuffer;
    public IoChunk next;

    public IoChunk(ByteBuffer memory) {
        this.readBuffer = memory.duplicate();
        this.writeBuffer = memory.duplicate();
        reset(memory.capacity());
    }

    /** Empties the chunk: nothing to read, and room to write from the start up to limit. */
    public final void reset(int limit) {
        writeBuffer.clear();
        writeBuffer.limit(limit);
        readBuffer.clear();
        readBuffer.limit(0);
    }

    /** Bytes in front of the read position. */
    public final int startGap() {
        return readBuffer.position();
    }

    /** Copies count readable bytes to destination's free space without consuming them here. */
    public final void transfer(int count, IoChunk destination) {
        ByteBuffer source = readBuffer.duplicate();
        source.limit(source.position() + count);
        destination.writeBuffer.put(source);
        destination.readBuffer.limit(destination.writeBuffer.position());
    }

    /** Marks count readable bytes as read. */
    public final void consume(int count) {
        if (count > readBuffer.remaining()) {
            throw new IllegalArgumentException("Unable to consume " + count + " bytes: only " + readBuffer.remaining() + " are readable");
        }
        readBuffer.position(readBuffer.position() + count);
    }

    /** Reads count bytes into destination. */
    public final void readTo(ByteBuffer destination, int count) {
        ByteBuffer source = readBuffer.duplicate();
        source.limit(source.position() + count);
        destination.put(source);
        readBuffer.position(readBuffer.position() + count);
    }

    /** Gives the chunk back to pool; it must not be used afterwards. */
    public final void release(Pool pool) {
        next = null;
        if (this != EMPTY) {
            pool.recycle(this);
        }
    }

    @Override
    public boolean isExhausted() {
        return !readBuffer.hasRemaining();
    }

    @Override
    public long discard(long count) {
        int skipped = (int) Math.min(count, readBuffer.remaining());
        consume(skipped);
        return skipped;
    }

    /** Keeps up to capacity released chunks of chunkSize bytes for reuse. */
    public static final class Pool {
        public final int chunkSize;
        public final int capacity;
        private final ArrayDeque<IoChunk> free = new ArrayDeque<>();

        public Pool(int chunkSize, int capacity) {
            this.chunkSize = chunkSize;
            this.capacity = capacity;
        }

        public synchronized IoChunk borrow() {
            IoChunk chunk = free.poll();
            if (chunk == null) {
                return new IoChunk(ByteBuffer.allocate(chunkSize));
            }
            chunk.reset(chunk.writeBuffer.capacity());
            return chunk;
        }

        public synchronized void recycle(IoChunk chunk) {
            if (free.size() < capacity && chunk.writeBuffer.capacity() == chunkSize) {
                free.push(chunk);
            }
        }
    }
}
