/*
 * Keeps recycled okio segments in buckets chosen by thread id. Each bucket is a singly linked
 * stack, and the limit of its head holds the total pooled bytes. recycle pushes a detached,
 * unshared segment, and take pops one or makes a new one. Both swap the EMPTY marker into the
 * bucket while they work; a caller that finds the marker already there bypasses the pool.
 */
package unnamed;

import okio.Segment;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {

    /**
     * A power of two, so bucketCount - 1 works as a mask. For example, 4 processors give 7, whose
     * highest bit is 4; 1 processor gives 1 bucket.
     */
    public static final int bucketCount = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);

    public static final AtomicReference<Segment>[] buckets;

    static {
        AtomicReference<Segment>[] atomicReferenceArr = new AtomicReference[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            atomicReferenceArr[i] = new AtomicReference<>();
        }
        buckets = atomicReferenceArr;
    }

    public static final void recycle(Segment segment) {
        // Only a segment already unlinked from any list may be pooled.
        if (segment.next != null || segment.prev != null) {
            ErrorReporter.fail("Failed requirement.");
            return;
        }
        if (segment.shared) {
            return; // No pooling of shared segments
        }

        AtomicReference<Segment> bucket = buckets[(int) (Thread.currentThread().getId() & (bucketCount - 1))];
        // Claims the bucket by swapping in EMPTY. Finding EMPTY means another thread holds the
        // bucket, so this segment is dropped.
        Segment first = bucket.getAndSet(EMPTY);

        if (first == EMPTY) {
            return;
        }

        int firstLen = first != null ? first.limit : 0;
        // At 65536 pooled bytes the segment is not added and the old stack is put back. Otherwise,
        // for example, 8192 pooled bytes give the new head a limit of 16384.
        if (firstLen >= 65536) {
            bucket.set(first);

        } else {
            segment.next = first;
            segment.pos = 0;
            segment.limit = firstLen + 8192;
            bucket.set(segment);
        }
    }

    public static final Segment take() {
        AtomicReference<Segment> bucket = buckets[(int) (Thread.currentThread().getId() & (bucketCount - 1))];
        Segment first = bucket.getAndSet(EMPTY);
        if (first == EMPTY) {
            return new Segment();
        }
        // The bucket was empty: null is restored and a new segment is allocated.
        if (first == null) {
            bucket.set(null);
            return new Segment();
        }
        // Pops the head. Its limit held the pool size, so it is reset to 0 before the segment is
        // reused.
        bucket.set(first.next);
        first.next = null;
        first.limit = 0;
        return first;
    }

    // Placed in a bucket while another thread is using it
    public static final Segment EMPTY = new Segment(new byte[0], 0, 0, false, false);
}
