package unnamed;

import java.nio.ByteBuffer;

/**
 * An input that reads its source into a chain of chunks. head is the chunk read from (EMPTY when
 * none is loaded), headRemaining the bytes readable in it and tailRemaining the bytes readable in
 * the chunks after it. Subclasses fill chunks from their source.
 */
public abstract class AbstractByteInput implements ByteInput {
    public final IoChunk.Pool pool;
    public IoChunk head = IoChunk.EMPTY;
    public int headRemaining;
    public long tailRemaining;
    private boolean noMoreChunksAvailable;

    protected AbstractByteInput(IoChunk.Pool pool) {
        this.pool = pool;
    }

    /** Reads bytes of the source into destination; returns how many, or -1 at its end. */
    protected abstract int fill(ByteBuffer destination);

    @Override
    public boolean isExhausted() {
        return headRemaining == 0 && tailRemaining == 0 && !prefetch(1);
    }

    /** Loads chunks until at least min bytes are readable; false when the source ends first. */
    public final boolean prefetch(int min) {
        long available = headRemaining + tailRemaining;
        while (available < min) {
            IoChunk chunk = fillChunk();
            if (chunk == null) {
                return false;
            }
            appendChunk(chunk);
            available += chunk.readBuffer.remaining();
        }
        return true;
    }

    /**
     * Makes current, the head, hold at least min readable bytes, moving bytes of the following
     * chunks into it; null when the source ends first.
     */
    public final IoChunk prepareRead(int min, IoChunk current) {
        if (current.readBuffer.remaining() >= min) {
            return current;
        }
        if (!prefetch(min)) {
            return null;
        }
        current = head;
        if (current.readBuffer.remaining() >= min) {
            return current;
        }
        if (current.writeBuffer.capacity() - IoChunk.RESERVED_SIZE < min) {
            throw new IllegalStateException("Can't prepare " + min + " bytes in a chunk of " + current.writeBuffer.capacity());
        }
        // Moves the unread bytes to the reserved gap, then pulls bytes of the next chunks in.
        ByteBuffer unread = current.readBuffer.slice();
        current.reset(current.writeBuffer.capacity());
        current.writeBuffer.position(IoChunk.RESERVED_SIZE);
        current.readBuffer.limit(IoChunk.RESERVED_SIZE);
        current.readBuffer.position(IoChunk.RESERVED_SIZE);
        current.writeBuffer.put(unread);
        while (current.writeBuffer.position() - IoChunk.RESERVED_SIZE < min && current.next != null) {
            IoChunk next = current.next;
            int count = Math.min(next.readBuffer.remaining(), current.writeBuffer.remaining());
            next.readTo(current.writeBuffer, count);
            tailRemaining -= count;
            if (!next.readBuffer.hasRemaining()) {
                current.next = next.next;
                next.release(pool);
            }
        }
        current.readBuffer.limit(current.writeBuffer.position());
        headRemaining = current.readBuffer.remaining();
        return current;
    }

    /** Drops current, a head read to its end, and returns the chunk read next; null at the end. */
    public final IoChunk ensureNext(IoChunk current) {
        IoChunk next = current.next;
        if (current == head) {
            current.release(pool);
            head = IoChunk.EMPTY;
            headRemaining = 0;
        }
        if (next == null) {
            tailRemaining = 0;
            IoChunk chunk = fillChunk();
            if (chunk == null) {
                return null;
            }
            appendChunk(chunk);
            return head;
        }
        head = next;
        headRemaining = next.readBuffer.remaining();
        tailRemaining -= headRemaining;
        return next;
    }

    /**
     * Replaces current, the head, whose start gap was read into, by a chunk holding its unread
     * bytes behind a full reserved gap.
     */
    public final void fixGapAfterRead(IoChunk current) {
        IoChunk chunk = pool.borrow();
        chunk.writeBuffer.position(IoChunk.RESERVED_SIZE);
        chunk.readBuffer.limit(IoChunk.RESERVED_SIZE);
        chunk.readBuffer.position(IoChunk.RESERVED_SIZE);
        int count = Math.min(current.readBuffer.remaining(), chunk.writeBuffer.remaining());
        current.readTo(chunk.writeBuffer, count);
        chunk.readBuffer.limit(chunk.writeBuffer.position());
        if (current.readBuffer.hasRemaining()) {
            // What did not fit stays in current, now after the new chunk.
            chunk.next = current;
            tailRemaining += current.readBuffer.remaining();
        } else {
            chunk.next = current.next;
            current.release(pool);
        }
        head = chunk;
        headRemaining = chunk.readBuffer.remaining();
    }

    @Override
    public long discard(long count) {
        long skipped = 0;
        IoChunk current = head;
        while (skipped < count) {
            if (!current.readBuffer.hasRemaining()) {
                current = ensureNext(current);
                if (current == null) {
                    break;
                }
                continue;
            }
            int step = (int) Math.min(count - skipped, current.readBuffer.remaining());
            current.consume(step);
            headRemaining = current.readBuffer.remaining();
            skipped += step;
        }
        return skipped;
    }

    private IoChunk fillChunk() {
        if (noMoreChunksAvailable) {
            return null;
        }
        IoChunk chunk = pool.borrow();
        int count = fill(chunk.writeBuffer);
        chunk.readBuffer.limit(chunk.writeBuffer.position());
        if (count < 0) {
            noMoreChunksAvailable = true;
        }
        if (!chunk.readBuffer.hasRemaining()) {
            chunk.release(pool);
            return null;
        }
        return chunk;
    }

    private void appendChunk(IoChunk chunk) {
        if (head == IoChunk.EMPTY || (!head.readBuffer.hasRemaining() && head.next == null)) {
            head.release(pool);
            head = chunk;
            headRemaining = chunk.readBuffer.remaining();
            return;
        }
        IoChunk last = head;
        while (last.next != null) {
            last = last.next;
        }
        last.next = chunk;
        tailRemaining += chunk.readBuffer.remaining();
    }
}
