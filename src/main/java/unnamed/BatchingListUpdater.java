/*
 * Coalesces a stream of list update events. Each event either extends the single pending range of
 * the same kind or flushes that range to the wrapped callback and starts a new one. The pending
 * range lives in state, pendingPosition, pendingCount and pendingPayload, and moves are never
 * batched. Callers must call dispatchPending after the last event, or the final range is never
 * forwarded.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Merges consecutive insert, remove and change events into single ranges before
 * forwarding them to the wrapped callback.
 */
public class BatchingListUpdater implements ListUpdateCallback {
    public final ListUpdateCallback wrapped;
    /**
     * 0 means nothing is pending; 1, 2 and 3 mean a pending insert, remove or change range.
     */
    public int state = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingPayload = null;

    public BatchingListUpdater(ListUpdateCallback wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final void onInserted(int position, int count) {
        // An insert merges when it lands inside or right after the pending range: pending 5 with
        // count 3, plus an insert at 8 of 2, becomes 5 with count 5.
        if (this.state == 1 && position >= this.pendingPosition && position <= this.pendingPosition + this.pendingCount) {
            this.pendingCount += count;
            this.pendingPosition = Math.min(position, this.pendingPosition);
        } else {
            this.dispatchPending();
            this.pendingPosition = position;
            this.pendingCount = count;
            this.state = 1;
        }

    }

    @Override
    public final void onRemoved(int position, int count) {
        // A remove merges when the pending start falls inside the new range: a pending remove at 5
        // with count 2, then a remove at 3 with count 2, becomes 3 with count 4.
        if (this.state == 2 && this.pendingPosition >= position && this.pendingPosition <= position + count) {
            this.pendingCount += count;
            this.pendingPosition = position;
        } else {
            this.dispatchPending();
            this.pendingPosition = position;
            this.pendingCount = count;
            this.state = 2;
        }

    }

    @Override
    public final void onChanged(int position, int count, Object payload) {
        if (this.state == 3) {
            int previousStart = this.pendingPosition;
            int previousCount = this.pendingCount;
            int currentStart = this.pendingPosition;
            int currentCount = this.pendingCount;
            // Change ranges merge when they overlap or touch and the payload is the identical
            // object; equal but distinct payloads cause a flush.
            if (position <= currentStart + currentCount && position + count >= previousStart && this.pendingPayload == payload) {
                this.pendingPosition = Math.min(position, previousStart);
                this.pendingCount = Math.max(previousStart + previousCount, position + count) - this.pendingPosition;
                return;
            }
        }

        this.dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingPayload = payload;
        this.state = 3;
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        // Pending work is flushed first, so the wrapped callback sees events in their original
        // order.
        this.dispatchPending();
        this.wrapped.onMoved(fromPosition, toPosition);
    }

    public final void dispatchPending() {
        if (this.state != 0) {
            switch(this.state) {
                case 1:
                    this.wrapped.onInserted(this.pendingPosition, this.pendingCount);
                    break;
                case 2:
                    this.wrapped.onRemoved(this.pendingPosition, this.pendingCount);
                    break;
                case 3:
                    this.wrapped.onChanged(this.pendingPosition, this.pendingCount, this.pendingPayload);
            }

            this.pendingPayload = null;
            this.state = 0;
        }

    }
}
